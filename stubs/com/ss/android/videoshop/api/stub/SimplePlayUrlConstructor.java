/*
 * Stand-in for the videoshop player's play url builder (com.ss.android.videoshop.api.stub): there is
 * no video service, so it builds no url for a video id.
 */
package com.ss.android.videoshop.api.stub;

public class SimplePlayUrlConstructor {
}
