/*
 * Stand-in for the videoshop player's state view (com.ss.android.videoshop.api), handed to its
 * listeners.
 */
package com.ss.android.videoshop.api;

public interface VideoStateInquirer {
}
