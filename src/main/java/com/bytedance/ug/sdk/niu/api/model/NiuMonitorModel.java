package com.bytedance.ug.sdk.niu.api.model;

/**
 * Lynx monitor switches of the settings key lynx_monitor_android; no field of it is read.
 */
public class NiuMonitorModel {
}
