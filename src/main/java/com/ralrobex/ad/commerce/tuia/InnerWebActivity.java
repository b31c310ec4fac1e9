package com.ralrobex.ad.commerce.tuia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The app's own web page: the user agreement (5) or the privacy policy (6).
 */
public class InnerWebActivity extends BaseActivity {

    public static final int TYPE_USER_AGREEMENT = 5;
    public static final int TYPE_PRIVACY_POLICY = 6;
    private static final String EXTRA_TYPE = "extra_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InnerWebActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        boolean privacy = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PRIVACY_POLICY) == TYPE_PRIVACY_POLICY;
        CommonTitle title = findViewById(R.id.title_inner_web);
        title.setTitleName(privacy ? R.string.privacy_policy_title : R.string.user_agreement_title);
        title.setOnBackListener(this::finish);
        WebView web = findViewById(R.id.inner_web_view);
        String text = getString(privacy ? R.string.privacy_policy_text : R.string.user_agreement_text);
        web.loadDataWithBaseURL(null, "<html><body><p>" + text + "</p></body></html>", "text/html", "utf-8", null);
    }
}
