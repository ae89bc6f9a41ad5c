package com.bytedance.ies.bullet.kit.lynx.platform

/**
 * A native module a host adds to Lynx pages.
 */
interface ILynxModule
