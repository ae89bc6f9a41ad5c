/*
 * A title bar that inflates a back button, a centred title and a "more" view into itself, then
 * styles them from XML attributes. Every constructor runs initFromAttributes, which first inflates
 * the layout and applies the attributes, then binds a back click that finishes the host Activity.
 * When no AttributeSet is given, only inflation happens and the layout's own defaults remain. The
 * public setters work on the views found during inflation, so they are only usable after
 * construction, which the constructors guarantee.
 */
package com.ss.android.qrscan.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.belnevio.read.bullet.R;

public class TitleView extends RelativeLayout {


    private TextView backButton;
    private TextView titleView;
    private int backTextColorRes;
    private int titleTextColorRes;

    /**
     * Reached only when has_line is true; otherwise the divider keeps whatever visibility the
     * inflated layout gives it.
     */
    private void showDividerLine() {
        View line = this.findViewById(R.id.line);
        line.setVisibility(VISIBLE);
    }


    /**
     * The colour is read only when back_text is non-empty, so a colour given without text is
     * ignored. The image is applied independently as the left compound drawable at its intrinsic
     * size. A resource id of 0 means the attribute was not set.
     */
    private void applyBackAttributes(TypedArray typedArray) {
        String backText = typedArray.getString(R.styleable.TitleView_back_text);
        if (!StringUtils.isEmpty(backText)) {
            backButton.setText(backText);
            backTextColorRes = typedArray.getResourceId(R.styleable.TitleView_back_text_color, 0);
            if (backTextColorRes != 0) {
                backButton.setTextColor(getResources().getColor(backTextColorRes));
            }
        }
        int backImg = typedArray.getResourceId(R.styleable.TitleView_back_img, 0);
        if (backImg != 0) {
            Drawable backDrawable = getResources().getDrawable(backImg);
            backButton.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        }
    }

    /**
     * Code-only construction passes null, so no attributes are read.
     */
    public TitleView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    /**
     * initViews must run first because it assigns backButton; reversing the calls would
     * dereference a null field in bindBackClick.
     */
    private void initFromAttributes(AttributeSet attrs) {
        initViews(attrs);
        bindBackClick();
    }

    /**
     * The click finishes the host only when the view's context is an Activity; with any other
     * context, such as a wrapper, the click does nothing.
     */
    private void bindBackClick() {
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getContext();
                if (ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }
        });
    }


    /**
     * Follows the same rule as the back text: the colour applies only when the title text is
     * non-empty.
     */
    private void applyTitleAttributes(TypedArray typedArray) {
        String title = typedArray.getString(R.styleable.TitleView_title_text);
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleTextColorRes = typedArray.getResourceId(R.styleable.TitleView_title_text_color, 0);
            if (titleTextColorRes != 0) {
                titleView.setTextColor(getResources().getColor(titleTextColorRes));
            }
        }
    }

    /**
     * Inflating with this as root attaches the layout, so the returned view is this and the
     * lookups search the inflated children. can_back defaults to true; when it is false, the back
     * attributes are skipped but the click listener is still bound. recycle runs after the last
     * read, and no attribute may be read after it.
     */
    private void initViews(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qr_title_view, this);
        backButton = view.findViewById(R.id.tv_back);
        titleView = view.findViewById(R.id.tv_title);
        moreView = view.findViewById(R.id.tv_more);
        if (attrs == null) {
            return;
        }
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
        boolean canBack = attributes.getBoolean(R.styleable.TitleView_can_back, true);
        if (canBack) {
            applyBackAttributes(attributes);
        }
        applyTitleAttributes(attributes);
        applyMoreAttributes(attributes);
        if (attributes.getBoolean(R.styleable.TitleView_has_line, false)) {
            showDividerLine();
        }
        attributes.recycle();
    }

    /**
     * Padding counts only when it is positive; it goes through UIUtils.dip2Px and is applied to
     * all four sides, so 8 yields dip2Px(8) pixels on each edge. The more image sits on the right
     * side.
     */
    private void applyMoreAttributes(TypedArray typedArray) {
        String moreText = typedArray.getString(R.styleable.TitleView_more_text);
        if (!StringUtils.isEmpty(moreText)) {
            moreView.setText(moreText);
            moreTextColorRes = typedArray.getResourceId(R.styleable.TitleView_more_text_color, 0);
            if (moreTextColorRes != 0) {
                moreView.setTextColor(getResources().getColor(moreTextColorRes));
            }
        }
        int padding = typedArray.getInt(R.styleable.TitleView_more_text_padding, 0);
        if (padding > 0) {
            padding = (int)UIUtils.dip2Px(getContext(), padding);
            moreView.setPadding(padding, padding, padding, padding);
        }
        int drawableId = typedArray.getResourceId(R.styleable.TitleView_more_img, 0);
        if (drawableId != 0) {
            Drawable moreDrawable = getResources().getDrawable(drawableId);
            moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, moreDrawable, null);
        }
    }
    private int moreTextColorRes;
    private TextView moreView;

    public void setMoreClickListener(View.OnClickListener listener) {
        moreView.setOnClickListener(listener);
    }

    public void setMoreEnabled(boolean enabled) {
        moreView.setEnabled(enabled);
    }

    /**
     * Empty text is ignored, so this method cannot clear the title.
     */
    public void setTitleText(String text) {
        if (!StringUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * colorId is a colour resource id, not a colour value; it is resolved once, and the same
     * shadow goes to all three views.
     */
    public void setTextShadow(float radius, float dx, float dy, int colorId) {
        int color = getResources().getColor(colorId);
        backButton.setShadowLayer(radius, dx, dy, color);
        moreView.setShadowLayer(radius, dx, dy, color);
        titleView.setShadowLayer(radius, dx, dy, color);

    }
}
