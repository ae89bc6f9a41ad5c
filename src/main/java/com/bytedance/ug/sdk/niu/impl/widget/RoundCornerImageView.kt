/*
 * An image view that clips its picture to a rounded rectangle and can draw a border stroke around
 * it. The radius defaults to 12dp and, like the border width and color, can be set from XML
 * attributes. setBorder changes the border at runtime. onSizeChanged keeps the clip and border
 * rectangles in step with the size. onDraw shrinks the image inward by the border width, clips and
 * draws it, then draws the border over it at full scale.
 */
package com.bytedance.ug.sdk.niu.impl.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.support.annotation.ColorInt
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.belnevio.read.bullet.R

import java.util.HashMap

internal class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Corner radius in pixels, shared by the clip and the border. The clip uses it minus
     * borderWidth.
     */
    private var radius: Float
    private var clipPath = Path()
    /**
     * Full view bounds in unscaled coordinates; the clip path is built from it on each draw.
     */
    private var contentRect = RectF()

    private val borderPath = Path()
    /**
     * View bounds inset by half the border width, so a stroke centred on its edge stays inside the
     * view.
     */
    private val borderRect = RectF()
    private val borderPaint = Paint()
    private var borderWidth = 0
    private var borderColor = 0


    init {
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
        )

        // The attribute values override the defaults, and the array is recycled after reading.
        context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView)?.run {
            borderWidth = getDimensionPixelSize(R.styleable.RoundCornerImageView_border_width, 0)
            radius = getDimensionPixelSize(R.styleable.RoundCornerImageView_radius, radius.toInt()).toFloat()
            borderColor = getColor(R.styleable.RoundCornerImageView_border_color, context.resources.getColor(R.color.niu_transparent))
            recycle()
        }
    }


    /**
     * Rebuilds the border path from borderRect on each call, so it follows the latest setBorder or
     * size change.
     */
    private fun drawBorder(canvas: Canvas) {
        borderPath.reset()
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderWidth.toFloat()
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE

        borderPath.addRoundRect(borderRect, radius, radius, Path.Direction.CW)
        canvas.drawPath(borderPath, borderPaint)
    }

    override fun onDraw(canvas: Canvas) {
        // 软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the view switches to a software layer before clipping to a path.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        canvas.save()

        val widthScaleDesc: Float
        val heightScaleDesc: Float
        // Before layout the size is 0, and the scale stays 1 to avoid dividing by zero.
        if (width > 0 && height > 0) {
            widthScaleDesc = (width - borderWidth * 2) * 1.0f / width
            heightScaleDesc = (height - borderWidth * 2) * 1.0f / height
        } else {
            widthScaleDesc = 1f
            heightScaleDesc = 1f
        }

        // 向内缩放
        canvas.scale(widthScaleDesc, heightScaleDesc, width / 2f, height / 2f)
        // 保证图片直接四个角是圆角
        clipPath.reset()
        // Example: width 100 and border 4 give a scale of 0.92, so the image covers 92px centred
        // and leaves a 4px band on each side.
        clipPath.addRoundRect(contentRect, radius - borderWidth, radius - borderWidth, Path.Direction.CW)
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
        // The border is drawn after restore, so the scale and clip don't apply to it.
        canvas.restore()

        // A border width of 0 skips the stroke, and the image alone is drawn.
        if (borderWidth > 0) {
            // 画边框
            drawBorder(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentRect[0f, 0f, width.toFloat()] = height.toFloat()
        // Example: width 100 and border 4 give a rectangle from 2 to 98, so the 4px stroke covers
        // 0 to 4 and 96 to 100.
        borderRect[borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f] = height - borderWidth / 2f
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A stored null reads the same as a missing key, so a failed lookup is retried.
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.let {
                it[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun setBorder(width: Int, @ColorInt color: Int) {
        // Only a changed width or color triggers an update.
        if (width == borderWidth && color == borderColor) {
            return
        }
        borderWidth = width
        borderColor = color
        // The inset follows the new width at once, as onSizeChanged sets it only on a new size.
        borderRect[borderWidth / 2f, borderWidth / 2f, this.width - borderWidth / 2f] = this.height - borderWidth / 2f
        // Only redraws; the view size and layout stay the same.
        invalidate()
    }

}
