package com.bytedance.ug.sdk.niu.bullet.api.ui

/**
 * The SDK's Lynx page container, in the manifest with a translucent start theme.
 */
class NiuBulletContainerActivity : NiuAbsBulletContainerActivity()
