/*
 * Combines the generic kit instance API with view-component access into one Lynx type.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.kit.IKitInstanceApi
import com.bytedance.ies.bullet.ui.common.kit.IViewComponentsProvider

interface ILynxKitContainerApi : IKitInstanceApi, IViewComponentsProvider
