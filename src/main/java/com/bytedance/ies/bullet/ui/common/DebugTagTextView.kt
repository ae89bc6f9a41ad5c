package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.widget.TextView

/**
 * The tag a debuggable container shows over its page: the debug prefix and the kit type.
 */
class DebugTagTextView(context: Context) : TextView(context)
