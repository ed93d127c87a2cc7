/*
 * Request kinds; ApiRequest posts only POST and POSTFILE and sends the rest as GET.
 */
package com.solmelio.gansu.common.net.request.model;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
