/*
 * Base reply: a success flag plus a message that holds any request error.
 */
package com.solmelio.gansu.common.base;

public class CommonResponse {
    public boolean _success;
    public String message;

    public void set_success(boolean success) {
        _success = success;
    }
}
