/*
 * Shows a full-screen reward dialog that cannot be cancelled, with an optional double-reward
 * button and an ad slot filled from a shared gift ad pool. showBonusDialog passes the double flag
 * in the arguments. onCreate attaches to the parent fragment's SignViewModel, and onCreateView
 * reads the flag, wires the buttons, registers three renderer strategies with the pool and calls
 * consume. Each renderer accepts one ad object type in canHandle and, in bind, fills the ad views
 * held by the outer dialog. A successful bonus state of type 3 closes the dialog, and onDestroy
 * releases the pool and drops the view references.
 */
package app.reward.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageLoader;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.cs.bd.dalnetro.core.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.ad.idiom.pool.IdiomAdCache;
import app.ad.pool2.IdiomGiftAdPool;
import app.ad.request.LoadedAd;
import app.ads.dialog.IdiomRedPacketDialogAd;
import app.ads.reward.DislikeHelper;
import app.helper.config.ConfigManager;
import app.sign.viewmodel.SignViewModel;

import lib.base.util.ViewUtils;

public class BonusDialog extends DialogFragment {
    /**
     * Taken from the inflated view in onCreateView and cleared in onDestroy; the click listener
     * and the renderers use it to reach the ad pool and the image loader.
     */
    Context context;
    private RelativeLayout adArea;
    private ImageView adIcon;
    private TextView adTitle;
    private FrameLayout adContent;
    private TextView adDes;
    private LinearLayout adClickArea;
    private TextView adClickBtn;
    private TextView doubleBtn, backBtn;
    SignViewModel viewModel;
    /**
     * Award style from the A/B config, read in onCreateView; here it only selects which log line
     * is written.
     */
    private int type = 0;
    /**
     * Controls both whether the double button is shown and whether closing posts a skipped double;
     * it comes from the "get_boolean" argument and stays false when no arguments are set.
     */
    private boolean doubleBonus = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_item_bonus, container, false);
        context = view.getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            doubleBonus = bundle.getBoolean("get_boolean");
        }
        LogUtils.d("BonusDialog", "是否翻倍：" + doubleBonus);
        type = ConfigManager.getInstance(context).getAbConfig().getProperties().getAwardToggleStyle();
        if (1 == type) {
            LogUtils.d("BonusDialog", "处理红包弹框");
        } else {
            LogUtils.d("BonusDialog", "处理普通弹框");
        }
        doubleBtn = view.findViewById(R.id.bonus_double);
        backBtn = view.findViewById(R.id.bonus_back);
        // With no double offered the button is removed, so requestDouble can only be reached when
        // doubleBonus is true.
        doubleBtn.setVisibility(doubleBonus ? View.VISIBLE : View.GONE);
        doubleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a doubled reward with type 3 and logs the returned value; the observer
                // in onCreate dismisses only when a type 3 state reports success, so the dialog
                // stays open after a failure.
                LogUtils.d("BonusDialog", "onClick: 调用翻倍： " + viewModel.requestDouble(false, 3));
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip flag tells observers of the shared view model that the offered double
                // was declined; nothing is posted when no double was offered.
                if (doubleBonus) {
                    viewModel.getSkipDouble().postValue(true);
                }
                dismiss();
            }
        });
        adIcon = view.findViewById(R.id.ad_icon);
        adTitle = view.findViewById(R.id.ad_title);
        adClickBtn = view.findViewById(R.id.ad_click_btn);
        adContent = view.findViewById(R.id.ad_content);
        adDes = view.findViewById(R.id.ad_des);
        adArea = view.findViewById(R.id.ad_area);
        // The ad block stays hidden until a renderer's bind makes it visible, so no empty frame is
        // shown when no ad gets bound.
        adArea.setVisibility(View.GONE);
        adClickArea = view.findViewById(R.id.ad_click_area);
        adClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdiomGiftAdPool.getInstance(context).suspend();
            }
        });
        // Strategies are added only after every view lookup above because each bind dereferences
        // adArea and the other view fields, and consume may bind straight away.
        IdiomAdCache adCache = IdiomGiftAdPool.getInstance(context);
        adCache.addStrategy(new TTFeedAdRenderer());
        adCache.addStrategy(new TTNativeExpressRenderer());
        adCache.addStrategy(new NativeExpressAdRenderer());
        adCache.consume(-1);
        try {
            // Any exception is printed and ignored, so the view is still returned even if the
            // window cannot be styled.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the parent fragment makes this dialog share one SignViewModel with it;
        // getParentFragment must be non-null, so the dialog has to be added through a fragment's
        // child manager.
        viewModel = new ViewModelProvider(getParentFragment(), new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(SignViewModel.class);
        viewModel.getBonusState().observe(this, new Observer<SignViewModel.BonusState>() {
            @Override
            public void onChanged(@Nullable SignViewModel.BonusState bonusState) {
                if (bonusState != null) {
                    // Only type 3, the type sent by the double button, is handled; all other bonus
                    // states are ignored.
                    if (bonusState.type == 3) {
                        if (bonusState.success) {
                            LogUtils.d("BonusDialog", "onChanged: 翻倍成功");
                            dismiss();
                        } else {
                            LogUtils.d("BonusDialog", "onChanged: 翻倍失败");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is released only if onCreateView ran and set the context; the view fields are
        // then nulled so the renderers' suspend checks find no area.
        if (context != null) {
            IdiomGiftAdPool.getInstance(context).releaseAll();
        }
        context = null;
        adArea = null;
        adIcon = null;
        adTitle = null;
        adContent = null;
        adDes = null;
        adClickBtn = null;
        adClickArea = null;
    }

    /**
     * 显示奖励弹框
     *
     * @param doubleBonus 是否显示翻倍按钮
     * @param manager     用于添加弹框的 FragmentManager
     */
    public static void showBonusDialog(boolean doubleBonus, FragmentManager manager) {
        BonusDialog bonusDialog = new BonusDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("get_boolean", doubleBonus);
        bonusDialog.setArguments(bundle);
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.add(bonusDialog, "bonus");
        // Allowing state loss lets the dialog be added even after the host has saved its state,
        // but such an add is not restored if that state is later recreated.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Runs in onStart, once the dialog window exists, and stretches it to the full display
            // size; the back key and outside touches cannot close it, leaving the two buttons and
            // a successful double as the ways out.
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a native feed ad by hand into the icon, title, description and content views, and
     * reports clicks and impressions back to the dialog ad object.
     */
    public class TTFeedAdRenderer extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {

        @Override
        public boolean canHandle(LoadedAd loadedAd) {
            return loadedAd.adObject instanceof TTFeedAd;
        }

        @Override
        public void bind(final LoadedAd adapter, final IdiomRedPacketDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            TTFeedAd ttFeedAd = (TTFeedAd) adapter.adObject;
            // 广告logo
            TTImage icon = ttFeedAd.getIcon();
            if (icon != null) {
                // Image callbacks can arrive after the dialog has gone, so each one checks isAdded
                // first, because getResources throws on a detached fragment.
                AsyncImageManager.getInstance(context).loadImage(null, icon.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(icon.getWidth(), icon.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                    @Override
                    public void imageLoadSuccess(String s, Bitmap bitmap, String s1) {
                        if (isAdded()) {
                            adIcon.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                });
            }
            // 点击按钮
            adClickBtn.setVisibility(View.VISIBLE);
            // 广告标题
            adTitle.setText(ttFeedAd.getTitle());
            // 广告描述
            adDes.setText(ttFeedAd.getDescription());
            // Video mode places the ad's own view in the content frame; other modes use the first
            // listed image as the content background, and an empty list leaves the frame blank.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                showVideoAd(ttFeedAd, adContent);
            } else {
                if (ttFeedAd.getImageList().size() > 0) {
                    // 显示图片广告
                    TTImage img = ttFeedAd.getImageList().get(0);
                    AsyncImageManager.getInstance(context).loadImage(null, img.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(img.getWidth(), img.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                        @Override
                        public void imageLoadSuccess(String s, Bitmap bitmap, String s1) {
                            if (isAdded()) {
                                adContent.setBackground(new BitmapDrawable(getResources(), bitmap));
                            }
                        }
                    });
                }
            }
            // The whole ad area is both the container and the clickable view; an ad click and a
            // creative click are both reported as a click, and the show event is reported as an
            // impression.
            ttFeedAd.registerViewForInteraction(adArea, adArea,
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            dialogAd.onAdClicked(null);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            dialogAd.onAdClicked(null);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            dialogAd.onAdShowed(null);
                        }
                    });
            LogUtils.d("BonusDialog", "parseTTFeedAd: succeed");
        }

        @Override
        public void suspend() {
            // adArea is null after onDestroy, so a late suspend does nothing.
            if (adArea != null) {
                ViewUtils.clear(adArea);
            }
        }

        // 视频广告
        private void showVideoAd(TTFeedAd ttFeedAd, FrameLayout video) {
            if (video != null) {
                try {
                    View videoView = ttFeedAd.getAdView();
                    // 只有在TTFeedAd返回的View没有父view时，才加入到自己的容器中
                    if (null != videoView && videoView.getParent() == null) {
                        // Removing old children keeps a single video in the frame; the parent
                        // check above avoids the exception addView throws for a view that already
                        // has a parent, and any failure only leaves the frame unchanged.
                        video.removeAllViews();
                        video.addView(videoView);
                    }
                } catch (Exception e) {
                    LogUtils.d("BonusDialog", "parseVideoAd: failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Renders a template ad by placing the ad's ready-made view in the ad area and attaching
     * dislike handling through DislikeHelper.
     */
    public class TTNativeExpressRenderer extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {

        @Override
        public boolean canHandle(LoadedAd loadedAd) {
            return loadedAd.adObject instanceof TTNativeExpressAd;
        }

        @Override
        public void bind(final LoadedAd adapter, final IdiomRedPacketDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            TTNativeExpressAd ttAd = (TTNativeExpressAd) adapter.adObject;
            // Clearing first keeps exactly one ad view in the area if bind runs more than once.
            adArea.removeAllViews();
            adArea.addView(ttAd.getExpressAdView());
            DislikeHelper.bindDislike(getActivity(), ttAd);
            LogUtils.d("BonusDialog", "parseNativeExpressADView: succeed");
        }

        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.clear(adArea);
            }
        }
    }

    /**
     * Renders a second kind of template ad; unlike the other two renderers, it keeps the bound
     * view so that release can destroy it.
     */
    public class NativeExpressAdRenderer extends IdiomAdCache.AdStrategy<IdiomRedPacketDialogAd> {

        NativeExpressADView adView;

        @Override
        public boolean canHandle(LoadedAd loadedAd) {
            return loadedAd.adObject instanceof NativeExpressADView;
        }

        @Override
        public void bind(final LoadedAd adapter, final IdiomRedPacketDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            adView = (NativeExpressADView) adapter.adObject;
            // Full width and automatic height size the view to the ad area, and render is called
            // only after the view is attached.
            adView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
            adArea.removeAllViews();
            adArea.addView(adView);
            adView.render();
            LogUtils.d("BonusDialog", "parseGDTNative: succeed");
        }

        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.clear(adArea);
            }
        }

        @Override
        public void release() {
            // Destroys and forgets the last bound view, so a second call finds null and does
            // nothing.
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }
}
