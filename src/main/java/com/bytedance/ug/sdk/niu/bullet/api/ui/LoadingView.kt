/*
 * Shows the loading string as centered grey text, with no progress indicator or state of its own.
 */
package com.bytedance.ug.sdk.niu.bullet.api.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.belnevio.read.bullet.R

/**
 * Shown while the page loads.
 */
class LoadingView(context: Context) : TextView(context) {
    init {
        setText(R.string.niu_bullet_loading)
        setTextColor(Color.GRAY)
        gravity = Gravity.CENTER
    }
}
