package com.bytedance.ies.bullet.kit.lynx.platform

/**
 * The custom elements a host adds to Lynx pages.
 */
interface ILynxBehaviorBundle
