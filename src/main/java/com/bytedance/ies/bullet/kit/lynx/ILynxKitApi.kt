package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKitApi
import com.bytedance.ies.bullet.core.kit.IKitDelegatesProvider
import com.bytedance.ies.bullet.core.kit.IKitGlobalSettingsProvider
import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.core.kit.IKitSettingsProvider

/**
 * The Lynx kit, enabled with BulletBase.Builder.enableKitApi(ILynxKitApi::class.java, ...).
 */
interface ILynxKitApi : IKitApi<IKitSettingsProvider, IKitDelegatesProvider, IKitInstanceApi, IKitGlobalSettingsProvider>
