/*
 * Shows one web page chosen by an int extra. The two remote pages load a URL from string resources
 * with JavaScript on. The agreement and privacy texts come from string resources and are wrapped
 * into a small HTML page.
 */
package com.ralrobex.ad.commerce.tuia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The app's own web page: the user agreement (5) or the privacy policy (6); or a page of the outside
 * activity web site, at the address its setting names: the home float's (2) or the red-packet
 * task's (4).
 */
public class InnerWebActivity extends BaseActivity {

    public static final int TYPE_ACTIVITY_FLOAT = 2;
    public static final int TYPE_RED_PACKET = 4;
    public static final int TYPE_USER_AGREEMENT = 5;
    public static final int TYPE_PRIVACY_POLICY = 6;
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * The given context starts the page directly and no new-task flag is added, so the caller is
     * expected to pass an activity.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InnerWebActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_web);
        // A missing extra opens the privacy policy. Any number other than 2 or 4 falls to the
        // local texts, where only 6 gives the privacy policy, so type 3 shows the user agreement.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PRIVACY_POLICY);
        CommonTitle title = findViewById(R.id.title_inner_web);
        title.setOnBackListener(this::finish);
        WebView web = findViewById(R.id.inner_web_view);
        if (type == TYPE_ACTIVITY_FLOAT || type == TYPE_RED_PACKET) {
            boolean redPacket = type == TYPE_RED_PACKET;
            title.setTitleName(redPacket ? R.string.red_packet_web_title : R.string.activity_web_title);
            web.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient makes links open inside this WebView rather than being handed
            // to another app.
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(getString(redPacket ? R.string.red_packet_web_url : R.string.activity_web_url));
            return;
        }
        boolean privacy = type == TYPE_PRIVACY_POLICY;
        title.setTitleName(privacy ? R.string.privacy_policy_title : R.string.user_agreement_title);
        String text = getString(privacy ? R.string.privacy_policy_text : R.string.user_agreement_text);
        // The string goes in as markup inside one paragraph, so tags in the resource render. A
        // null base URL makes the page resolve against about:blank.
        web.loadDataWithBaseURL(null, "<html><body><p>" + text + "</p></body></html>", "text/html", "utf-8", null);
    }
}
