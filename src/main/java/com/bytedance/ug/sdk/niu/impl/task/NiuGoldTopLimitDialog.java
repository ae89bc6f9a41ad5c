/*
 * Shows a dialog activity with a title, a subtitle, a button and a row of up to three app slots,
 * each filled with a logo and a name looked up in a fixed map by the numeric ids listed in a JSON
 * extra. initViews finds the views, initData sets the texts from the extras and then passes the
 * extra to bindAppList, and initActions makes the button close the dialog. bindAppList hides the
 * whole row and resets the button margin when the extra has no usable list, and hides the second
 * and third slots when fewer ids are given. NiuGoldShrinkDialog reads its extras under these same
 * key constants.
 */
package com.bytedance.ug.sdk.niu.impl.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ug.sdk.niu.base.log.NiuLogger;
import com.bytedance.ug.sdk.niu.impl.anim.NiuDialogAnimator;
import com.bytedance.ug.sdk.niu.impl.dialog.BaseDialogActivity;
import com.bytedance.ug.sdk.niu.impl.report.DialogReporter;
import com.bytedance.ug.sdk.niu.impl.util.AppInstallChecker;
import com.bytedance.ug.sdk.niu.impl.widget.NiuClickListener;
import com.bytedance.ug.sdk.niu.impl.widget.RoundCornerImageView;
import com.belnevio.read.bullet.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NiuGoldTopLimitDialog extends BaseDialogActivity {

    public static final String titleKey = "title";

    public static final String subTitleKey = "sub_title";

    /**
     * Key of a JSON string; this dialog reads its "app_list" array, and NiuGoldShrinkDialog reads
     * its "desc" field.
     */
    public static final String extraKey = "extra";

    /**
     * This dialog reads its button text under "action_dec", while the other two dialogs read
     * "action_desc".
     */
    public static final String actionDescKey = "action_dec";

    private static final String logTag = "NiuGoldTopLimitDialog";

    private TextView titleView;
    private TextView subTitleView;
    private View confirmView;
    private TextView confirmTextView;
    /**
     * Row that holds the app slots; it is hidden entirely when no ids can be read.
     */
    private View appListView;
    private RelativeLayout rootLayout;
    /**
     * Containers for the second and third slots, hidden when the list is shorter; the first slot
     * is never hidden on its own.
     */
    private View app3View;
    private View app2View;

    /**
     * Maps an app id to its logo drawable and display name; an id missing from the map leaves that
     * slot's logo and name as the layout has them.
     */
    private static final Map<Integer, Pair<Integer, String>> appInfoMap = new HashMap<>();

    static {

        appInfoMap.put(2329, new Pair<>(R.drawable.niu_logo_douyin_lite, "抖音极速版"));
        appInfoMap.put(35, new Pair<>(R.drawable.niu_logo_toutiao_lite, "头条极速版"));

        appInfoMap.put(1967, new Pair<>(R.drawable.niu_logo_xiaoshuo, "番茄小说"));

        appInfoMap.put(3040, new Pair<>(R.drawable.niu_logo_changting, "番茄畅听"));
    }

    /**
     * Collapses the app row and sets the button's top margin to 36dp, converted to pixels for the
     * screen density, such as 108 px at density 3; the cast requires confirmView's parent to be a
     * RelativeLayout.
     */
    private void hideAppList() {
        appListView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmView.getLayoutParams();
        layoutParams.topMargin = (int) UIUtils.dip2Px(this, 36f);
        confirmView.setLayoutParams(layoutParams);
    }

    /**
     * Reads the "app_list" ids and fills the slots in order. A parse error is only logged and
     * leaves appList null, so malformed JSON and a missing or empty array all end in hideAppList.
     * If an entry cannot be read as an int, the loop stops and later entries stay 0.
     */
    private void bindAppList(String json) {
        if (TextUtils.isEmpty(json)) {
            hideAppList();
            return;
        }

        int[] appList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("app_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                appList = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    appList[i] = jsonArray.getInt(i);
                }
            }
        } catch (JSONException e) {
            NiuLogger.i(logTag, e.getMessage(), e);
        }
        NiuLogger.i(logTag, "app_list: " + Arrays.toString(appList));

        if (appList == null || appList.length < 1) {
            hideAppList();
            return;
        }

        Pair<Integer, String> appInfo;
        RoundCornerImageView logoView;
        TextView appNameView;
        // The first slot always takes appList[0]; an id not in the map keeps the layout's logo and
        // name.
        appInfo = appInfoMap.get(appList[0]);
        logoView = findViewById(R.id.iv_app_logo_1);
        appNameView = findViewById(R.id.tv_app_name_1);
        if (appInfo != null && appInfo.first != null) {
            logoView.setImageResource(appInfo.first);
            appNameView.setText(appInfo.second);
            // Each known logo gets a 1.2dp border in niu_FFD6B1, except for id 2329.
            if (appList[0] != 2329) {
                logoView.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
            }
        }

        // With one id the second slot is hidden here, and control falls through to the final line,
        // which hides the third.
        if (appList.length == 1) {
            app2View.setVisibility(View.GONE);
        } else {
            appInfo = appInfoMap.get(appList[1]);
            logoView = findViewById(R.id.iv_app_logo_2);
            appNameView = findViewById(R.id.tv_app_name_2);
            if (appInfo != null && appInfo.first != null) {
                logoView.setImageResource(appInfo.first);
                appNameView.setText(appInfo.second);
                if (appList[1] != 2329) {
                    logoView.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
                }
            }

            // Three or more ids fill the third slot and return before the final hide; ids past the
            // third are ignored.
            if (appList.length != 2) {
                appInfo = appInfoMap.get(appList[2]);
                logoView = findViewById(R.id.iv_app_logo_3);
                appNameView = findViewById(R.id.tv_app_name_3);
                if (appInfo != null && appInfo.first != null) {
                    logoView.setImageResource(appInfo.first);
                    appNameView.setText(appInfo.second);
                    if (appList[2] != 2329) {
                        logoView.setBorder((int) UIUtils.dip2Px(this, 1.2f), getResources().getColor(R.color.niu_FFD6B1));
                    }
                }
                return;
            }
        }

        // Reached with one or two ids, so the third slot is hidden in both cases.
        app3View.setVisibility(View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.niu_dialog_gold_top_limit;
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            NiuLogger.e(logTag, "bundle == null");
            finish();
            return;
        }

        String extra = bundle.getString(extraKey);
        NiuLogger.i(logTag, "extra: " + extra);

        String title = bundle.getString(titleKey);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String subTitle = bundle.getString(subTitleKey);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }

        String actionDesc = bundle.getString(actionDescKey);
        if (!TextUtils.isEmpty(actionDesc)) {
            confirmTextView.setText(actionDesc);
        }

        // The app list is bound after the texts, and before showing is reported and the enter
        // animation plays.
        bindAppList(extra);

        DialogReporter.reportGoldTopLimitShow();
        NiuDialogAnimator.playEnterAnimation(mLayoutContent);
    }

    @Override
    protected void initViews() {

        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        confirmView = findViewById(R.id.rl_confirm);
        confirmTextView = findViewById(R.id.tv_confirm);
        appListView = findViewById(R.id.ll_app_list);
        rootLayout = findViewById(R.id.rl_root);
        app2View = findViewById(R.id.rl_app_2);
        app3View = findViewById(R.id.rl_app_3);

        // Only the title and button get the custom font; the subtitle keeps the layout's typeface.
        AppInstallChecker.applyFont(titleView);
        AppInstallChecker.applyFont(confirmTextView);
    }

    @Override
    protected void initActions() {
        super.initActions();

        // This dialog has no close button; confirm only animates out and finishes, opening no link
        // and reporting no click.
        confirmView.setOnClickListener(new NiuClickListener() {
            @Override
            public void onSingleClick(@NonNull View v) {

                NiuDialogAnimator.finishWithAnimation(
                        NiuGoldTopLimitDialog.this, mLayoutContent);
            }
        });
    }

    /**
     * Back does the same as the confirm button.
     */
    @Override
    public void onBackPressed() {

        NiuDialogAnimator.finishWithAnimation(this, mLayoutContent);
    }
}
