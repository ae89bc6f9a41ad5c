package com.bytedance.ug.sdk.niu.impl.share.model;

/**
 * The answer of an invite's ack: the message to show.
 */
public class AckInviteResult {
    /**
     * Left null unless the answer sets it.
     */
    public String message;
}
