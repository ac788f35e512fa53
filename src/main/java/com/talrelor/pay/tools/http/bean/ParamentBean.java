/*
 * Empty base class for request beans. It adds no serialised fields.
 */
package com.talrelor.pay.tools.http.bean;

public class ParamentBean{

}
