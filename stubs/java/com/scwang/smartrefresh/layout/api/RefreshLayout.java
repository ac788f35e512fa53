// Replacement written for this project: the SmartRefreshLayout 1.0 type handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
