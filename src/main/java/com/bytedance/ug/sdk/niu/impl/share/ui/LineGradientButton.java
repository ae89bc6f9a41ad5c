/*
 * Draws a pill-shaped button with an optional gradient border, a vertical gradient fill and
 * centred text. The constructor reads the style, text size, text colour and text from XML
 * attributes. initGradientColors then picks the colour stops and border width for that style. On
 * each draw, onDraw rebuilds the shaders and rectangles from the current size and paints the
 * border, then the fill inset by the border width, then the text.
 */
package com.bytedance.ug.sdk.niu.impl.share.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.belnevio.read.bullet.R;

/**
 * 渐变样式的按钮
 */
public class LineGradientButton extends View{
    // 渐变颜色组
    private int[] gradientColors = new int[]{};
    // 渐变颜色每个点的position
    private float[] gradientPositions = new float[]{};
    // stroke色值组
    private int[] strokeColors = new int[]{};
    // stroke渐变每个点的position
    private float[] strokePositions = new float[]{};
    /**
     * 1 dp in pixels for styles 0, 1 and 4, otherwise 0; the border is drawn only when this is
     * positive.
     */
    private int strokeWidth;
    private String text;
    private int textSize;
    private int textColor;
    /**
     * Read from niu_style; values 0 to 4 match the style constants, and any other value matches no
     * case, leaving the colour arrays empty.
     */
    private int style; // 按钮样式

    private LinearGradient strokeShader;
    private LinearGradient gradientShader;

    private RectF strokeRect;
    private RectF backgroundRect;

    private Paint paint;

    private final int STYLE_PRIMARY = 0;

    private final int STYLE_SECONDARY = 1;

    private final int STYLE_TERTIARY = 2;

    private final int STYLE_QUATERNARY= 3;

    private final int STYLE_QUINARY= 4;

    public LineGradientButton(Context context) {
        this(context,null);
    }

    public LineGradientButton(Context context, @Nullable AttributeSet attrs) {
        // Without attributes the style stays 0, the text size and colour stay 0, and the text
        // stays null until setText.
        super(context, attrs,0);

        if (attrs != null) {
            TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.LineGradientButton);
            style = attrsArray.getInt(R.styleable.LineGradientButton_niu_style, 0);
            // Defaults to 16 dp converted to pixels.
            textSize = attrsArray.getDimensionPixelSize(R.styleable.LineGradientButton_niu_text_size, (int) UIUtils.dip2Px(getContext(), 16f));
            textColor = attrsArray.getColor(R.styleable.LineGradientButton_niu_text_color, context.getResources().getColor(R.color.niu_fff3b9));
            text = attrsArray.getString(R.styleable.LineGradientButton_niu_text);

            // A TypedArray must be recycled once read.
            attrsArray.recycle();
        }
        init();
    }

    private void init() {
        // Forces software rendering for this view.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        initGradientColors();

    }

    /**
     * 根据按钮style类型初始化色值、渐变position、stroke宽度
     */
    private void initGradientColors() {
        // The tertiary style reuses the primary fill but sets no border width; the quaternary
        // style sets no stroke colours, so neither draws a border.
        switch (style) {
            case STYLE_PRIMARY:
                gradientColors = new int[]{
                        0xffff846b,
                        0xffff896f,
                        0xffff7258,
                        0xfffb4032,
                        0xfffd2b65
                };
                // Each position pairs with the colour at the same index, so the two arrays must
                // have equal length, with positions rising from 0 to 1.
                gradientPositions = new float[]{
                        0f,
                        0.1425f,
                        0.2583f,
                        0.7656f,
                        1f
                };
                strokeColors = new int[] {
                        0xffffea84,
                        0xffffea84
                };
                break;
            case STYLE_SECONDARY:
                gradientColors = new int[]{
                        0xffffdb87,
                        0xffffe58e,
                        0xffffed94,
                        0xffffc86a,
                        0xffffbb56
                };
                gradientPositions = new float[]{
                        0f,
                        0.1458f,
                        0.2638f,
                        0.7455f,
                        1f
                };
                strokeColors = new int[] {
                        0xffffed9b,
                        0xffffa800
                };
                break;
            case STYLE_QUATERNARY:
                gradientColors = new int[]{
                        0xfffffcef,
                        0xfffff6de,
                        0xffffdaa8,
                        0xffffd094,
                        0xffffd094
                };
                gradientPositions = new float[]{
                        0f,
                        0.1755f,
                        0.7031f,
                        0.8385f,
                        1f
                };

                break;
            case STYLE_QUINARY:
                gradientColors = new int[]{
                        0xffffe48b,
                        0xffffe89d,
                        0xffffd788,
                        0xffffc582
                };
                gradientPositions = new float[]{
                        0f,
                        0.1354f,
                        0.849f,
                        1f
                };

                strokeColors = new int[] {
                        0xffffbe5f,
                        0xffeda15b
                };
                break;
            case STYLE_TERTIARY:
                gradientColors = new int[]{
                        0xffff846b,
                        0xffff896f,
                        0xffff7258,
                        0xfffb4032,
                        0xfffd2b65
                };
                gradientPositions = new float[]{
                        0f,
                        0.1425f,
                        0.2583f,
                        0.7656f,
                        1f
                };

                break;
        }

        // Only bordered styles get the two stroke stops that pair with their two stroke colours.
        if (style == STYLE_PRIMARY || style == STYLE_SECONDARY || style == STYLE_QUINARY) {
            strokePositions = new float[]{
                    0f,
                    1f
            };
            strokeWidth = (int) UIUtils.dip2Px(getContext(), 1f);
        } else {
            strokeWidth = 0;
        }
    }

    private void initShaders() {
        // Runs top to bottom over the current height; CLAMP holds the end colours beyond the
        // range.
        gradientShader = new LinearGradient(
                0f,0f, 0f, getHeight(),
                gradientColors, gradientPositions,
                Shader.TileMode.CLAMP
        );
        // Insetting by the stroke width leaves the border visible as a ring around the fill.
        backgroundRect = new RectF(
                strokeWidth, strokeWidth,
                getWidth() - strokeWidth, getHeight() - strokeWidth
        );
        // Holds only for styles 0, 1 and 4, which set stroke colours, positions and a nonzero
        // width.
        if (strokeWidth > 0 && strokeColors.length > 0 && strokePositions.length > 0) {
            strokeShader = new LinearGradient(
                    0f,0f, 0f, getHeight(),
                    strokeColors, strokePositions,
                    Shader.TileMode.CLAMP
            );
            strokeRect = new RectF(
                    0, 0,
                    getWidth(), getHeight()
            );
        }

        // A fresh Paint is made on each draw and shared by the border, the fill and the text.
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilt on each draw so that size changes are picked up.
        initShaders();

        if (strokeWidth > 0 && strokeColors.length > 0 && strokePositions.length > 0) {
            paint.setShader(strokeShader);
            // Corner radii equal to the height give fully rounded ends.
            canvas.drawRoundRect(strokeRect, getHeight(), getHeight(), paint);
        }
        paint.setShader(gradientShader);
        canvas.drawRoundRect(backgroundRect, getHeight(), getHeight(), paint);

        if (!TextUtils.isEmpty(text)) {
            // Clears the gradient so the text uses the solid textColor.
            paint.setShader(null);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(textColor);
            paint.setTextSize(textSize);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float topOffset = fontMetrics.top;
            float bottomOffset = fontMetrics.bottom;

            // Centres the text vertically. Example: height 100, top -30 and bottom 8 give 50 + 15
            // - 4 = 61.
            int baseLine = (int) (getHeight() / 2 - topOffset / 2 - bottomOffset / 2);
            // Centre alignment places the text midway across the width, using integer half-width.
            canvas.drawText(text, getWidth() / 2, baseLine, paint);

        }
    }

    /**
     * Only stores the text; the new text appears on the next onDraw, which this method does not
     * request.
     */
    public void setText(String text) {
        this.text = text;
    }
}
