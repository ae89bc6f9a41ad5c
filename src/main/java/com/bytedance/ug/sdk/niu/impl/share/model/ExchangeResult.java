package com.bytedance.ug.sdk.niu.impl.share.model;

/**
 * The answer of a card exchange: the message to show.
 */
public class ExchangeResult {
    /**
     * Left null unless the answer sets it.
     */
    public String message;
}
