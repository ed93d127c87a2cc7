/*
 * Immutable base URL that ApiRequest prepends to relative and portal paths.
 */
package com.solmelio.gansu.common.net.request;

public class RequestConfig {
    private final String baseUrl;

    public RequestConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
