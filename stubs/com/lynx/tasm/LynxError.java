/*
 * Stand-in for the Lynx renderer's error (com.lynx.tasm).
 */
package com.lynx.tasm;

public class LynxError {
    private final String msg;

    public LynxError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
