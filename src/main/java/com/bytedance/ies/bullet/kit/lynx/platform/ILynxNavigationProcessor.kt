package com.bytedance.ies.bullet.kit.lynx.platform

/**
 * Handles navigation that a Lynx page asks for.
 */
interface ILynxNavigationProcessor
