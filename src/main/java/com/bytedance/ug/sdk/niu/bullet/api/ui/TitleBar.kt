/*
 * A horizontal white row with the back text first and the title after it, both vertically centred.
 * Callers wire the back tap through setBackListener and fill the title through setTitleIfMissing.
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
 * The page's title bar: a back button and the title.
 */
class TitleBar(context: Context) : LinearLayout(context) {
    /**
     * 12 dp converted to pixels for this screen's density, used as the back text's padding on
     * every side.
     */
    private val padding = UIUtils.dip2Px(context, 12f).toInt()

    private val back = TextView(context).apply {
        setText(R.string.niu_bullet_back)
        setTextColor(Color.rgb(0xF0, 0x41, 0x42))
        setPadding(padding, padding, padding, padding)
    }

    private val title = TextView(context).apply {
        setTextColor(Color.BLACK)
        textSize = 17f
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(back)
        addView(title)
    }

    fun setBackListener(listener: OnClickListener) = back.setOnClickListener(listener)

    /**
     * Only the first non-empty text sticks: a later call finds the title filled and keeps the
     * earlier text.
     */
    fun setTitleIfMissing(text: String) {
        if (title.text.isEmpty()) {
            title.text = text
        }
    }
}
