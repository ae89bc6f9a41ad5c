// Stand-in for the LuckyCat web SDK's browser page: an activity showing a LuckyCatBrowserFragment
// on the url parameter of its schema (the intent's data).
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class LuckyCatBrowserActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("bundle_url", getIntent().getData() == null ? null : getIntent().getData().getQueryParameter("url"));
            LuckyCatBrowserFragment fragment = new LuckyCatBrowserFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
