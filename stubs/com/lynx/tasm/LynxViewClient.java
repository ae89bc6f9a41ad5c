/*
 * Stand-in for the Lynx renderer's view client (com.lynx.tasm): the callbacks a LynxView makes.
 */
package com.lynx.tasm;

public abstract class LynxViewClient {
    public void onFirstScreen() {
    }

    public void onReceivedError(LynxError error) {
    }
}
