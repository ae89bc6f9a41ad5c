package com.bytedance.ug.sdk.niu.impl.share.model;

/**
 * The answer of a video share; nothing of it is read.
 */
public class ShareVideoResult {
}
