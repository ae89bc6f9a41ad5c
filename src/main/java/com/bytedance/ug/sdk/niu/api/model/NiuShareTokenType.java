package com.bytedance.ug.sdk.niu.api.model;

/**
 * Kind of a share token handed to parseTextToken and isNiuShareToken.
 */
public enum NiuShareTokenType {
}
