/*
 * Working replacement for the web offline cache library's source check (com.bytedance.ies.weboffline).
 */
package com.bytedance.ies.weboffline;

public interface IOfflineSourceCheck {
    boolean isSourceReady(String source);
}
