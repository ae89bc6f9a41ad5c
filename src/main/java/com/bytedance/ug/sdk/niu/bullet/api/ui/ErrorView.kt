/*
 * Builds a white, centered vertical layout with an error message and two flat colored text
 * buttons, reload above back. The host wires their clicks through the two setters.
 */
package com.bytedance.ug.sdk.niu.bullet.api.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.belnevio.read.bullet.R
import com.bytedance.common.utility.UIUtils

/**
 * Shown when the page fails to load: the message, a reload button and a back button.
 */
class ErrorView(context: Context) : LinearLayout(context) {
    /**
     * This is 12dp in pixels, used as each button's top margin and as its padding (doubled on the
     * sides). It must stay declared before reload and back, because button() reads it while they
     * are initialized.
     */
    private val padding = UIUtils.dip2Px(context, 12f).toInt()

    private val reload = button(R.string.niu_bullet_reload, Color.WHITE, Color.rgb(0xF0, 0x41, 0x42))

    private val back = button(R.string.niu_bullet_back, Color.DKGRAY, Color.rgb(0xEE, 0xEE, 0xEE))

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        addView(TextView(context).apply {
            setText(R.string.niu_bullet_load_error)
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
        })
        // Each button gets its own LayoutParams with the top margin, which spaces it below the
        // view above.
        listOf(reload, back).forEach {
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = padding })
        }
    }

    private fun button(text: Int, textColor: Int, color: Int) = TextView(context).apply {
        setText(text)
        setTextColor(textColor)
        setBackgroundColor(color)
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    /**
     * Until a listener is set, tapping back does nothing.
     */
    fun setBackListener(listener: OnClickListener) = back.setOnClickListener(listener)

    fun setReloadListener(listener: OnClickListener) = reload.setOnClickListener(listener)
}
