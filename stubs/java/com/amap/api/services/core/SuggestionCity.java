// Stand-in for the AMap search SDK: a city that a place search suggests; this search suggests none.
package com.amap.api.services.core;

public class SuggestionCity {
}
