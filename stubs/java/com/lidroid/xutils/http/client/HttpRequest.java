// Replacement written for this project for xUtils 2's HttpRequest: only the method enum the code names.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
