/*
 * Shows a full-screen popup, which the user cannot cancel, whose body is one ad taken from the
 * shared GiftAdCache. onCreateView inflates the layout, stores its views in fields, registers
 * three inner handlers on the cache and calls consume. Each handler accepts one ad object type in
 * canHandle and draws that ad into the shared views in bind. The close button appears after three
 * seconds. onDismiss releases the cache and sets the view fields to null, which some later
 * callbacks check before touching views.
 */
package app.idiom.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageLoader;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.cs.bd.dalnetro.core.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.ad.idiom.pool.GiftAdCache;
import app.ad.idiom.pool.IdiomAdCache;
import app.ads.dialog.IdiomRedPacketDialogAd;
import app.ads.reward.DislikeHelper;
import app.tracking.ad.AdEventReporter;

import app.ad.request.LoadedAd;
import lib.base.util.ViewUtils;

/*
 * 红包弹窗
 * */
public class RedPacketDialog extends DialogFragment {
    /**
     * Taken from the inflated view and set to null in onDismiss. The handlers use it for the image
     * loader and the event reports.
     */
    public Context context;

    /**
     * Taps here suspend the cache only while a TtFeedHandler is the current strategy.
     */
    public RelativeLayout rootLayout;//全屏背景父容器
    public ImageView adIcon;  //广告图标
    public TextView adTitle;  //广告标题
    public ImageView clickButton; //点击广告
    public FrameLayout adContent; //广告容器
    public TextView adDesc;        //描述
    public RelativeLayout adArea; //广告区域
    /**
     * Hidden at first and shown by a delayed task. The task reads this field, so setting it to
     * null in onDismiss stops a late show.
     */
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports that the popup appeared, with the same code 4 that the ad click reports in this
        // class use.
        AdEventReporter.reportIdiomPop(getContext(), 4);
    }

    @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with the back-key listener set in onCreateView, these settings leave the close
        // button as the way to dismiss the popup from inside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // 红包弹窗, 加载基本布局
        View contentView =
                inflater.inflate(R.layout.dialog_red_packet, container, false);

        context = contentView.getContext();
        DrawUtils.resetDensity(context);

        rootLayout = contentView.findViewById(R.id.red_packet_root);
        adIcon = contentView.findViewById(R.id.ad_icon);
        adTitle = contentView.findViewById(R.id.ad_title);
        clickButton = contentView.findViewById(R.id.ad_click_btn);
        adContent = contentView.findViewById(R.id.ad_content);
        adDesc = contentView.findViewById(R.id.ad_des);
        adArea = contentView.findViewById(R.id.ad_area);

        // The icon stays hidden unless TtFeedHandler binds a feed ad; the other two handlers set
        // it invisible again.
        adIcon.setVisibility(View.INVISIBLE);
        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setVisibility(View.INVISIBLE);
        // 关闭按钮: 关闭弹窗
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // 关闭按钮 3 秒后才显示
        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may be gone by the time 3000 ms pass: onDismiss sets closeButton to
                // null, and isAdded turns false once the fragment is removed.
                if (closeButton != null && isAdded()) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps outside the ad area act only for feed ads, where they suspend the cache.
                if (GiftAdCache.getInstance(getContext())
                        .getCurrentStrategy() instanceof TtFeedHandler) {
                    GiftAdCache.getInstance(context).suspend();
                }
            }
        });
        adArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feed ads report their clicks in the interaction listener registered in
                // TtFeedHandler.bind, so this path reports only for the other ad types. The cache
                // is suspended for every type.
                if (!(GiftAdCache.getInstance(getContext())
                        .getCurrentStrategy() instanceof TtFeedHandler)) {
                    AdEventReporter.reportIdiomPopAd(context, 4);
                }
                GiftAdCache.getInstance(context).suspend();
            }
        });

        try {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so back does not dismiss the popup;
                    // other keys pass through unchanged.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            // 隐藏标题
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置透明背景
            getDialog().getWindow()
                    .setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                            android.R.color.transparent)));
        } catch (Exception e) {
            // A failure in this window setup is only printed, and the ad setup below still runs.
            e.printStackTrace();
        }

        // 广告弹窗的广告来自广告缓存池
        IdiomAdCache adCache = GiftAdCache.getInstance(context);
        // The handlers are added before consume(0) is called, and each one tests for a different
        // ad object type in canHandle.
        adCache.addStrategy(new TtFeedHandler());
        adCache.addStrategy(new TtExpressHandler());
        adCache.addStrategy(new GdtNativeHandler());
        adCache.consume(0);
        return contentView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases cached ads and takes the ad view out, so the next dialog can show it, then
        // drops the view references so late callbacks see null.
        if (context != null) {
            // context is still null when onCreateView never ran, and in that case nothing was
            // taken from the cache.
            GiftAdCache.getInstance(context).releaseAll();
        }
        if (adContent != null) adContent.removeAllViews();
        context = null;
        adIcon = null;
        adTitle = null;
        adContent = null;
        adDesc = null;
        clickButton = null;
        adArea = null;
        closeButton = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Sizes the window to the whole display in pixels, for example 1080 by 2340 on such a
            // screen. An exception from a missing activity or dialog is only printed.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a feed ad piece by piece: an icon loaded asynchronously, the title and description,
     * and either a video view or the first image as the content background. It then registers
     * adArea with the ad object, which reports shows and clicks to the listener, and these are
     * passed on to the IdiomRedPacketDialogAd.
     */
    public class TtFeedHandler extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {

        @Override
        public void suspend() {
            super.suspend();
            // Unlike the other two handlers, this clears the whole adArea rather than only
            // adContent, after the base class suspend.
            ViewUtils.clear(adArea);
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            return ad.adObject instanceof TTFeedAd;
        }

        @Override
        public void bind(LoadedAd res, final IdiomRedPacketDialogAd dialogAd) {
            TTFeedAd ttFeedAd = (TTFeedAd) res.adObject;
            adIcon.setVisibility(View.VISIBLE);
            TTImage icon = ttFeedAd.getIcon();
            final AsyncImageManager imageLoader = AsyncImageManager.getInstance(context);
            if (icon != null) {
                AsyncImageLoader.ImageScaleConfig config =
                        new AsyncImageLoader.ImageScaleConfig(icon.getWidth(), icon.getHeight(), true);
                imageLoader.loadImage(null, icon.getImageUrl(), config, null,
                        new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                            @Override
                            public void imageLoadSuccess(String url, Bitmap bitmap, String imagePath) {
                                // Images arrive asynchronously, possibly after dismissal, so the
                                // drawable is set only while the fragment is still added.
                                if (RedPacketDialog.this.isAdded()) {
                                    adIcon.setImageDrawable(
                                            new BitmapDrawable(RedPacketDialog.this.getResources(),
                                                    bitmap));
                                }
                            }
                        });
            }

            clickButton.setVisibility(View.VISIBLE);
            adTitle.setText(ttFeedAd.getTitle());
            adDesc.setText(ttFeedAd.getDescription());
            // 5: 视频广告
            if (ttFeedAd.getImageMode() == 5) {
                renderVideoAd(ttFeedAd, adContent);
            } else {
                // With no images, adContent keeps whatever it already had; only the first image is
                // used.
                if (ttFeedAd.getImageList().size() > 0) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    AsyncImageLoader.ImageScaleConfig contentConfig =
                            new AsyncImageLoader.ImageScaleConfig(image.getWidth(),
                                    image.getHeight(), true);
                    imageLoader.loadImage(null, image.getImageUrl(), contentConfig, null,

                            new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                                @Override
                                public void imageLoadSuccess(String url, Bitmap bitmap,
                                                             String imagePath) {
                                    if (isAdded()) {
                                        adContent.setBackground(
                                                new BitmapDrawable(getResources(), bitmap));
                                    }
                                }
                            });
                }
            }

            ttFeedAd.registerViewForInteraction(adArea, adArea, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Both click callbacks report and notify dialogAd in the same way, so normal
                    // clicks and creative clicks count alike.
                    AdEventReporter.reportIdiomPopAd(context, 4);
                    dialogAd.onAdClicked(null);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdEventReporter.reportIdiomPopAd(context, 4);
                    dialogAd.onAdClicked(null);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    dialogAd.onAdShowed(null);
                }
            });
            LogUtils.d("Idiom_gift_red_packet", "parseTTFeedAd: succeed");
        }

        /**
         * The parameter hides the outer adArea field, and bind passes adContent here. The video
         * view is added only when it has no parent, because Android throws when a view that
         * already has a parent is added again. Any exception is logged and swallowed.
         */
        public final void renderVideoAd(TTFeedAd ttFeedAd, FrameLayout adArea) {
            if (adArea == null) {
                return;
            }

            try {
                View videoView = ttFeedAd.getAdView();
                if (videoView != null && videoView.getParent() == null) {
                    adArea.removeAllViews();
                    adArea.addView(videoView);
                }
            } catch (Exception e) {
                LogUtils.d("Idiom_gift_red_packet", "parseVideoAd: failed");
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an express ad by putting the ad's own ready-made view alone into adContent and hiding
     * the icon. DislikeHelper receives the hosting activity to attach its dislike handling.
     */
    public class TtExpressHandler extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {
        @Override
        public void suspend() {
            // onDismiss sets adArea to null, so this check skips the clear once the dialog is
            // gone.
            if (adArea != null) {
                ViewUtils.clear(adContent);
            }
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            return ad.adObject instanceof TTNativeExpressAd;
        }

        @Override
        public void bind(LoadedAd res, IdiomRedPacketDialogAd dialogAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) res.adObject;
            adContent.removeAllViews();
            adContent.addView(ad.getExpressAdView());
            adIcon.setVisibility(View.INVISIBLE);

            DislikeHelper.bindDislike(getActivity(), ad);
            LogUtils.d("Idiom_gift_red_packet", "parseNativeExpressADView: succeed");
        }
    }

    /**
     * Shows a NativeExpressADView: the view is sized, placed alone in adContent and then rendered.
     * It is kept in adView so that release can destroy it.
     */
    public class GdtNativeHandler extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {
        public NativeExpressADView adView;

        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.clear(adContent);
            }
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            return ad.adObject instanceof NativeExpressADView;
        }

        @Override
        public void bind(LoadedAd res, IdiomRedPacketDialogAd dialogAd) {
            adView = (NativeExpressADView) res.adObject;
            adView.setAdSize(new ADSize(-1, -2));
            adContent.removeAllViews();
            adContent.addView(adView);
            adView.render();

            adIcon.setVisibility(View.INVISIBLE);
            LogUtils.d("Idiom_gift_red_packet", "parseGDTNative: succeed");
        }

        @Override
        public void release() {
            // adView is null until bind runs, so calling release before any bind does nothing.
            if (adView != null) {
                adView.destroy();
            }
        }
    }
}
