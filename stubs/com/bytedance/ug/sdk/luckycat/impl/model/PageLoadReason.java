// Stand-in for the LuckyCat web SDK's page load reasons: the one the code names and the first load.
package com.bytedance.ug.sdk.luckycat.impl.model;

public enum PageLoadReason {
    FIRST_LOAD,
    KEEP_LIVE_RETRY
}
