package com.bytedance.ies.bullet.core

/**
 * Feature flags. With lazyLoadParams, params bundles keep the raw input and parse a param when
 * it is first read.
 */
class Experiments(val lazyLoadParams: Boolean = false)
