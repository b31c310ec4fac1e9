/*
 * Shows a full-screen daily sign-in dialog with a grid of reward entries and one ad slot filled
 * from a shared ad pool. onCreate gets a SignViewModel scoped to the parent fragment and observes
 * its bonus state. sign() asks the model to sign in, and a successful state of type 1 comes back
 * through that observer, records the day, posts a BonusParam for the parent and closes the dialog.
 * onCreateView builds the views, registers three ad binders on IdiomDialogAdPool and calls
 * consume(-1). Each binder claims an ad by its object's class and fills adArea. onDestroy releases
 * the pool and clears the bonus state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;
import app.sign.viewmodel.SignViewModel;
import app.ad.pool2.IdiomDialogAdPool;
import app.ad.idiom.pool.IdiomAdCache;
import app.ad.request.LoadedAd;
import app.ads.dialog.IdiomDialogAd;
import app.ads.reward.DislikeHelper;
import app.util.ArgChecker;
import lib.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignDialog extends DialogFragment {

    /**
     * Must be set through setSignInfos before the view is created, because onViewCreated is the
     * only place that reads it; if it is null the grid stays empty.
     */
    public List<LotteryConfig> signInfos;
    public SignViewModel viewModel;
    /**
     * Holds the inflater's context from onCreateView and is used by the pool and the image loader.
     * onDestroy clears it, so the pool is released there only if a view was ever created.
     */
    public Context context;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public TextView todayText;
    public SignAdapter adapter;

    /**
     * The ad views are looked up in onCreateView and cleared in onDestroy. The binders' suspend
     * methods check adArea for null because they may run after that point.
     */
    public ImageView adIcon;
    public TextView adTitle;
    public TextView adClickButton;
    public FrameLayout adContent;
    public TextView adDesc;
    public RelativeLayout adArea;
    public FrameLayout adClickArea;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are used right below, so the dialog has to be shown as a child of a fragment
        // while it is attached to an activity.
        ArgChecker.check(getParentFragment());
        ArgChecker.check(getActivity());
        // Scoping the model to the parent fragment gives this dialog and the parent the same
        // instance, which is how the BonusParam posted below reaches the parent.
        viewModel = new ViewModelProvider(getParentFragment(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(SignViewModel.class);

        // The observer is tied to this dialog's lifecycle, so it stops receiving values once the
        // dialog is destroyed, even though the model lives on with the parent.
        viewModel
                .getBonusState()
                .observe(this, new Observer<SignViewModel.BonusState>() {
                    @Override
                    public void onChanged(@Nullable SignViewModel.BonusState bonusState) {
                        // onDestroy posts null so the model no longer holds a finished result;
                        // that null is skipped here.
                        if (bonusState == null) return;
                        switch (bonusState.type) {
                            case 1:
                                // Only a successful state 1 records today's sign-in, passes
                                // bonusState.showDialog to the parent through BonusParam, and closes
                                // the dialog. A failure only logs, and the dialog stays open.
                                if (bonusState.success) {
                                    // Marks today as signed, which is what the isSignedToday guard
                                    // in sign() later checks to refuse a second sign-in.
                                    ConfigManager.getInstance(getContext())
                                            .getSignPrefs()
                                            .trySignIn();
                                    LogUtils.d("SignDialog", "onChanged: 签到成功");
                                    SignViewModel.BonusParam param = new SignViewModel.BonusParam();
                                    param.show = bonusState.showDialog;
                                    viewModel
                                            .getBonusParam()
                                            .postValue(param);
                                    dismiss();
                                    return;

                                } else {
                                    LogUtils.d("SignDialog", "onChanged: 签到失败");
                                    return;
                                }
                            default:
                                return;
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
        // context is set only in onCreateView, so if no view was created this skips releasing the
        // pool.
        if (context != null) {
            IdiomDialogAdPool.getInstance(context).releaseAll();
        }
        context = null;
        adArea = null;
        adIcon = null;
        adTitle = null;
        adContent = null;
        adDesc = null;
        adClickButton = null;
        adClickArea = null;
        super.onDestroy();
        // Runs after super.onDestroy, when this dialog's observer has already been removed, so the
        // null is left in the shared model without reaching the switch above.
        viewModel.getBonusState().postValue(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Sizes the window to the full display metrics. Any exception, such as a missing
            // dialog or activity, is printed and the dialog keeps its default size.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);

            // The back key and outside touches cannot close the dialog. It closes only through the
            // close button or a successful sign-in.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign, container, false);
        this.context = inflater.getContext();
        recyclerView = view.findViewById(R.id.recycler);
        closeButton = view.findViewById(R.id.btn_close);
        // The close button stays hidden for 1000 ms after the view is built, then appears.
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 1000);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Creates the adapter, which onViewCreated needs, so this call must come before that
        // callback.
        setupRecycler(recyclerView);

        todayText = view.findViewById(R.id.today);
        // The label shows the stored continuous-day count plus one. For example, 2 continuous days
        // gives 3, the day being signed now.
        todayText.setText("今天是第" + (ConfigManager.getInstance(getContext())
                .getSignPrefs()
                .getContinuousDays() + 1)
                + "天");

        // 以下是广告
        adIcon = view.findViewById(R.id.ad_icon);
        adTitle = view.findViewById(R.id.ad_title);
        adClickButton = view.findViewById(R.id.ad_click_btn);
        adContent = view.findViewById(R.id.ad_content);
        adDesc = view.findViewById(R.id.ad_des);
        adArea = view.findViewById(R.id.ad_area);
        // The area stays hidden until one of the binders' bind methods makes it visible.
        adArea.setVisibility(View.GONE);

        adClickArea = view.findViewById(R.id.ad_click_area);

        // Tapping the click area calls suspend on the pool instead of dismissing the dialog.
        adClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdiomDialogAdPool
                        .getInstance(context)
                        .suspend();
            }
        });

        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is drawn. A failure is printed and does not stop view creation.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The binders are registered on the pool before consume is called, so an ad the pool hands
        // out can be matched to one of the three by its class.
        IdiomAdCache nativeAdInfoCache = IdiomDialogAdPool.getInstance(context);
        nativeAdInfoCache.addStrategy(new FeedAdBinder());
        nativeAdInfoCache.addStrategy(new ExpressAdBinder());
        nativeAdInfoCache.addStrategy(new NativeAdBinder());
        nativeAdInfoCache.consume(-1);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (signInfos != null) {
            // Sorts the caller's list in place by LotteryConfig's natural order before the adapter
            // receives it with the continuous-day count.
            Collections.sort(signInfos);
            adapter.setData(signInfos, ConfigManager
                    .getInstance(getContext())
                    .getSignPrefs()
                    .getContinuousDays());
        }
    }

    public final void setupRecycler(RecyclerView recyclerView) {
        // Four columns, with position 6 taking two spans. Seven entries fill two rows: positions
        // 0–3 fill the first row, and 4, 5 and the wide 6 (1+1+2) fill the second.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and gets its data in onViewCreated.
        adapter = new SignAdapter(new ArrayList<LotteryConfig>(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing if today is already signed. Otherwise the result arrives later through the
     * bonus-state observer set up in onCreate.
     */
    public void sign(boolean videoAd, int value) {
        if (ConfigManager.getInstance(getContext())
                .getSignPrefs()
                .isSignedToday()) {
            LogUtils.d("SignDialog", "今天已经签到过了");
            return;
        }
        viewModel.sign(value, videoAd, 1); //用value数值进行签到
    }

    public void setSignInfos(List<LotteryConfig> signInfos) {
        this.signInfos = signInfos;
    }

    /**
     * Handles TTNativeExpressAd objects by moving the SDK's own rendered view into adArea and
     * attaching the dislike handling to the current activity.
     */
    public class ExpressAdBinder extends IdiomAdCache.AdStrategy<IdiomDialogAd> {
        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.hide(adArea);
            }
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            // Each binder tests a different ad object class, so each ad matches one of the three
            // binders at most.
            return ad.adObject instanceof TTNativeExpressAd;
        }

        @Override
        public void bind(LoadedAd loadedAd, IdiomDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            TTNativeExpressAd ttNativeAd = (TTNativeExpressAd) loadedAd.adObject;
            View adView = ttNativeAd.getExpressAdView();
            // Clears any earlier ad so the area holds only the current one. The pool hands a kept
            // ad to the next dialog, so its view leaves the last dialog's area first.
            adArea.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adArea.addView(adView);
            DislikeHelper.bindDislike(getActivity(), ttNativeAd);
            LogUtils.d("SignDialog", "parseNativeExpressADView: succeed");
        }
    }

    /**
     * Handles TTFeedAd objects by filling the dialog's own icon, title, description and content
     * views. Only video-mode ads insert the SDK's view.
     */
    public class FeedAdBinder extends IdiomAdCache.AdStrategy<IdiomDialogAd> {
        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.hide(adArea);
            }
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            return ad.adObject instanceof TTFeedAd;
        }

        @Override
        public void bind(final LoadedAd loadedAd, final IdiomDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            final TTFeedAd ttFeedAd = (TTFeedAd) loadedAd.adObject;
            //icon
            TTImage icon = ttFeedAd.getIcon();

            if (icon != null) {
                // The icon loads asynchronously. The isAdded check keeps getResources from being
                // called after the dialog has been detached, where it would throw.
                AsyncImageManager.getInstance(context).loadImage(null, icon.getImageUrl(),
                        new AsyncImageLoader.ImageScaleConfig(icon.getWidth(), icon.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                            @Override
                            public void imageLoadSuccess(String url, Bitmap bitmap, String key) {
                                if (isAdded()) {
                                    adIcon.setBackground(new BitmapDrawable(getResources(), bitmap));
                                }
                            }
                        });
            }

            adClickButton.setVisibility(View.VISIBLE);
            adTitle.setText(ttFeedAd.getTitle());
            adDesc.setText(ttFeedAd.getDescription());
            int mode = ttFeedAd.getImageMode();
            //视频广告
            if (mode == TTAdConstant.IMAGE_MODE_VIDEO) {
                attachAdView(ttFeedAd, adContent);
            } else {
                // display image
                int imgWidth = 0;
                int imgHeight = 0;
                // Only the first image of the list is shown. An empty list leaves adContent
                // without a background.
                List<TTImage> bannerImgs = ttFeedAd.getImageList();
                String bannerImgUrl = "";
                if (bannerImgs.size() > 0) {
                    TTImage bannerImg = bannerImgs.get(0);
                    bannerImgUrl = bannerImg.getImageUrl();
                    imgWidth = bannerImg.getWidth();
                    imgHeight = bannerImg.getHeight();
                    AsyncImageManager.getInstance(context).loadImage(null, bannerImgUrl,
                            new AsyncImageLoader.ImageScaleConfig(imgWidth, imgHeight, true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                                @Override
                                public void imageLoadSuccess(String url, Bitmap bitmap, String key) {
                                    if (isAdded()) {
                                        adContent.setBackground(new BitmapDrawable(getResources(), bitmap));
                                    }
                                }
                            });
                }

            }
            // adArea is passed as both the container and the clickable view. Clicks, creative
            // clicks and impressions are all forwarded to dialogAd with a null argument.
            ttFeedAd.registerViewForInteraction(adArea, adArea, new TTNativeAd.AdInteractionListener() {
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
            LogUtils.d("SignDialog", "parseTTFeedAd: succeed");
        }

        /**
         * 将广告视图加入容器（仅当该视图尚未有父容器时）。
         */
        public final void attachAdView(TTFeedAd ad, FrameLayout adContainer) {
            if (adContainer != null) {
                try {
                    // A null view, or one that already has a parent, leaves the container
                    // unchanged. Exceptions are logged, not rethrown, so the rest of bind still
                    // runs.
                    View adView = ad.getAdView();
                    if (adView != null) {
                        if (adView.getParent() == null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("SignDialog", "parseVideoAd: failed");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles NativeExpressADView objects. The view is kept in a field so release can destroy it
     * later.
     */
    public class NativeAdBinder extends IdiomAdCache.AdStrategy<IdiomDialogAd> {
        public NativeExpressADView nativeADView;

        @Override
        public void suspend() {
            if (adArea != null) {
                ViewUtils.hide(adArea);
            }
        }

        @Override
        public boolean canHandle(LoadedAd ad) {
            return ad.adObject instanceof NativeExpressADView;
        }

        @Override
        public void bind(LoadedAd ad, IdiomDialogAd dialogAd) {
            adArea.setVisibility(View.VISIBLE);
            nativeADView = (NativeExpressADView) ad.adObject;
            // The size must be set before render. Full width with automatic height lets the ad
            // take adArea's width and its own height.
            nativeADView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
            adArea.removeAllViews();
            adArea.addView(nativeADView);
            // Called after the view is added to adArea, so rendering happens inside the dialog's
            // layout.
            nativeADView.render();
            LogUtils.d("SignDialog", "parseGDTNative: succeed");
        }

        @Override
        public void release() {
            // Destroys the view once and clears the field, so a second release call does nothing.
            if (nativeADView != null) {
                nativeADView.destroy();
                nativeADView = null;
            }
        }
    }
}
