/*
 * Stand-in for the mini-app platform's service type (com.bytedance.bdp): marks a host service.
 */
package com.bytedance.bdp.bdpbase.service;

public interface IBdpService {
}
