/*
 * Builds and dismisses the home-page guide overlay. showHomeGuide makes maskView visible, records
 * in preferences that the guide was shown, and posts showAllHighlights so the highlight work runs
 * after the current layout pass. showAllHighlights marks highlight rectangles over three views
 * found in the root view and adds tip layouts into maskView at margins worked out from those
 * rectangles. A touch on the mask, or a back press while it is visible, sets it to GONE; the added
 * tips and highlights are not removed here. resetHomeGuide clears the same preference flag and
 * asks StartupHelper to refresh.
 */
package mainpage;

import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.canglong.security.master.R;
import com.cs.bd.commerce.util.DrawUtils;
import com.garvira.arch.ViewController;
import com.garvira.ui.view.MainMaskView;

import com.garvira.arch.SubViewController;
import com.ralrobex.manager.SettingsManager;
import core.feature.tool.launch.StartupHelper;

/**
 * 首页引导遮罩层
 */
public class MainMaskController extends SubViewController implements BackPressHandler {
    /**
     * Holds every highlight and tip view added by this controller; its visibility is the only
     * state isMaskShowing and onBackPressed read.
     */
    public MainMaskView maskView;
    /**
     * Fixed highlight size in pixels, used for the top coin instead of that view's measured size:
     * 50 by 75 dp, which is 100 by 150 px at density 2.
     */
    public int highlightWidth;
    public int highlightHeight;

    public MainMaskController(@NonNull ViewController ctrl, @NonNull View layout) {
        super(ctrl, layout);
        maskView = layout.findViewById(R.id.main_mask);
        highlightWidth = DrawUtils.dip2px(50);
        highlightHeight = DrawUtils.dip2px(75);
    }

    public final void highlightBannerAd() {
        // Looked up from the root view; if the container is absent the method returns without
        // adding a highlight or a tip.
        final View view = getRootView().findViewById(R.id.banner_ad_container);

        if (view == null) return;

        // Posted so the location and measured size are read after the view has been laid out;
        // before layout the measured size is 0 and the rect would be empty.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                int right = x + view.getMeasuredWidth();
                int bottom = y + view.getMeasuredHeight();
                Rect rect = new Rect(x, y, right, bottom);
                // Window coordinates go to the mask unchanged.
                maskView.addHighlight(rect);
            }
        });
    }

    public final void highlightTopCoin() {
        View view = getRootView().findViewById(R.id.top_coin_1_container);
        if (view == null) return;

        // Unlike the banner and fun_clean paths this is not posted, so the location is read at
        // call time, which is inside the post made by showHomeGuide.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Right and bottom come from the fixed fields, so a view at x=40, y=300 with 100 by 150 px
        // gives the rect (40, 300, 140, 450) whatever the view's real size.
        int right = x + highlightWidth;
        int bottom = y + highlightHeight;
        Rect rect = new Rect(x, y, right, bottom);
        maskView.addHighlight(rect);

        // The tip is placed relative to the same rect, so it follows the fixed highlight size
        // rather than the view.
        addCoinTips(rect);
    }

    public final void highlightFunClean() {
        View view = getRootView().findViewById(R.id.fun_clean);
        if (view == null) return;

        // Posted for the same reason as the banner highlight; the tip is added inside the runnable
        // so it uses the measured rect.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                int right = x + view.getMeasuredWidth();
                int bottom = y + view.getMeasuredHeight();
                Rect rect = new Rect(x, y, right, bottom);
                maskView.addHighlight(rect);

                addHongbaoTips(rect);
            }
        });
    }

    /**
     * The coin highlight and the mask tip run at once, while the banner and fun_clean steps post
     * again, so their highlights and the hongbao tip are added after addMaskTips has run.
     */
    public final void showAllHighlights() {
        highlightTopCoin();
        highlightBannerAd();
        highlightFunClean();
        addMaskTips();
    }

    public final void hideMask() {
        maskView.setVisibility(View.GONE);
    }

    /**
     * Consumes the back press only while the mask is visible, and hides it in that case.
     */
    @Override
    public boolean onBackPressed() {
        if (isMaskShowing()) {
            hideMask();
            return true;
        }
        return false;
    }

    /**
     * 查询遮罩层是否显示中
     */
    public boolean isMaskShowing() {
        return maskView.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the shown flag so the guide can appear again after StartupHelper refreshes; always
     * returns false.
     */
    public boolean resetHomeGuide() {
        SettingsManager.getInstance().getPreferences().putBoolean("key_has_home_guide_layer_showed", false);
        StartupHelper.refresh();

        return false;
    }

    public final void addMaskTips() {
        // The rect spans the whole mask, so this depends on maskView having been laid out, which
        // the post in showHomeGuide provides; before layout the width and height are 0 and the tip
        // would sit 30 dp above the top.
        Rect rect = new Rect(0, 0, maskView.getWidth(), maskView.getHeight());
        LayoutInflater inflater = LayoutInflater.from(getRootView().getContext());
        LinearLayout tipsLayout = (LinearLayout) inflater.inflate(R.layout.layout_common_main_mask_tips, null);
        // The tip's top sits 30 dp above the mask's bottom edge; with a 1920 px tall mask at
        // density 2 that is 1920 - 60 = 1860.
        int topMargin = rect.bottom - DrawUtils.dip2px(30);
        // Centres the tip using the tips-width dimension: a 1080 px wide mask and a 600 px tip
        // width give (1080 - 600) / 2 = 240.
        int leftMargin = rect.left + (rect.width() - getRootView().getResources().getDimensionPixelOffset(R.dimen.main_mask_tips_width)) / 2;

        TextView textView = tipsLayout.findViewById(R.id.tv_tips);
        textView.setText(Html.fromHtml(getRootView().getContext().getResources().getString(R.string.main_mask_banner_ad_tips)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        ImageView iv_arrow = tipsLayout.findViewById(R.id.iv_arrow);
        // The arrow is hidden only for this full-width tip; the coin and hongbao tips keep theirs.
        iv_arrow.setVisibility(View.GONE);
        maskView.addView(tipsLayout, params);
    }

    public void showHomeGuide() {
        // Deferred so the mask has its size when addMaskTips reads getWidth and getHeight.
        maskView.post(new Runnable() {
            @Override
            public void run() {
                showAllHighlights();
            }
        });
        // Made visible at once, before the posted highlight work runs.
        maskView.setVisibility(View.VISIBLE);
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch event hides the mask; returning false leaves the event
                // unconsumed.
                hideMask();
                return false;
            }
        });
        // Written on every call, so a later resetHomeGuide is needed for the guide to be flagged
        // as unshown again.
        SettingsManager.getInstance().getPreferences().putBoolean("key_has_home_guide_layer_showed", true);
    }

    public final void addCoinTips(Rect rect) {
        LayoutInflater inflater = LayoutInflater.from(getRootView().getContext());
        LinearLayout tipsLayout = (LinearLayout) inflater.inflate(R.layout.layout_common_main_mask_tips, null);
        // The tip starts 40% down the highlight and at its right edge: top 300 and height 150 give
        // 300 + 60 = 360.
        int topMargin = rect.top + (int) (rect.height() * 0.4f);
        int leftMargin = rect.right;

        TextView textView = tipsLayout.findViewById(R.id.tv_tips);
        textView.setGravity(Gravity.LEFT);
        textView.setText(Html.fromHtml(getRootView().getContext().getResources().getString(R.string.main_mask_coin_tips)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        maskView.addView(tipsLayout, params);
    }

    /**
     * Same placement as addCoinTips, from the rect measured in highlightFunClean; only the string
     * resource differs.
     */
    public final void addHongbaoTips(Rect rect) {
        LayoutInflater inflater = LayoutInflater.from(getRootView().getContext());
        LinearLayout tipsLayout = (LinearLayout) inflater.inflate(R.layout.layout_common_main_mask_tips, null);
        int topMargin = rect.top + (int) (rect.height() * 0.4f);
        int leftMargin = rect.right;

        TextView textView = tipsLayout.findViewById(R.id.tv_tips);
        textView.setGravity(Gravity.LEFT);
        textView.setText(Html.fromHtml(getRootView().getContext().getResources().getString(R.string.main_mask_hongbao_tips)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        maskView.addView(tipsLayout, params);
    }
}
