/*
 * Stand-in for the BDLynx SDK's app description (com.bytedance.sdk.bdlynx).
 */
package com.bytedance.sdk.bdlynx.base;

public class BDLynxAppInfo {
}
