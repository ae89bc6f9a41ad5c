package com.bytedance.ies.bullet.core.kit

import android.net.Uri
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

/**
 * The kit process container for uri and context provider factory.
 */
data class KitProcessUnit(
    val uri: Uri,
    val providerFactory: ContextProviderFactory
)
