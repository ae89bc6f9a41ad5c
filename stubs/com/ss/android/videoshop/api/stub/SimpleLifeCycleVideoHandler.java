/*
 * Stand-in for the videoshop player's default lifecycle handler (com.ss.android.videoshop.api.stub):
 * it does nothing of its own.
 */
package com.ss.android.videoshop.api.stub;

public class SimpleLifeCycleVideoHandler {
}
