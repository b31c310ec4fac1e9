/*
 * Shows one task-center ad inside a fragment's view and ties the ad's life to the fragment's.
 * onCreate builds a single AdLoader whose callback creates TaskCenterAd requesters and sends each
 * loaded ad to inflateAd. onViewCreated binds the widgets and calls prepare() on the requester,
 * and onDestroyView destroys any held ad and drops the widgets. inflateAd picks a layout from the
 * ad object's runtime type: express views go whole into adContent, while feed ads fill the icon,
 * title, description and media widgets and register adArea for clicks. A null adArea is the shared
 * signal that no view is alive, and the failure-retry and inflate paths both check it.
 */
package app.sign.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.imagemanager.AsyncImageLoader;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.cs.bd.dalnetro.core.R;
import com.garvira.util.ThreadOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import app.ad.AdLoader;
import app.ad.model.AdComponents;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ads.dialog.TaskCenterAd;
import app.ads.reward.DislikeHelper;
import dalnetro.sdk.DalneTroCore;
import app.util.Logger;

public class TaskCenterAdBridge extends TaskCenterBridge {


    /**
     * Created once in onCreate and kept across view rebuilds; tryDestroyAd releases the loader but
     * leaves this field set.
     */
    public AdLoader<TaskCenterAd> adLoader;

    /**
     * These widgets are bound in onViewCreated and set back to null in onDestroyView, so the async
     * image callbacks below null-check them before use.
     */
    public ImageView adIcon;
    public TextView adTitle;
    public TextView adClickButton;
    public FrameLayout adContent;
    public TextView adDescription;
    /**
     * Clickable root registered with feed ads; when it is null, the other methods treat the view
     * as gone.
     */
    public ViewGroup adArea;



    public TaskCenterAdBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onDataChanged(@Nullable AdComponents components) {
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Logger.log("TaskCenterAdBridge", "onAttachFragment: ");
    }

    @Override
    public void onDestroyView() {
        Logger.log("TaskCenterAdBridge", "onDestroyView: ");
        // Destroys the ad while the widgets are still bound, since destroyAd clears adContent only
        // when it is non-null.
        tryDestroyAd();
        adIcon = null;
        adTitle = null;
        adClickButton = null;
        adContent = null;
        adDescription = null;
        adArea = null;
    }

    /**
     * 如果广告已经载入，则摧毁广告对象；反之则什么都不做
     */
    public final void tryDestroyAd() {
        Logger.log("TaskCenterAdBridge", "tryDestroyAd: ");
        if (adLoader.requester != null && adLoader.requester.getHolder() != null) {
            destroyAd(adLoader.requester.getHolder());
        }
        // Runs whether or not an ad was held, so the loader is released even when nothing loaded.
        adLoader.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.log("TaskCenterAdBridge", "onCreate: ");
        // The guard keeps one loader per bridge even if onCreate runs again.
        if (adLoader == null) {
            adLoader = new AdLoader<TaskCenterAd>("TaskCenterAd", getFragment().getContext(), new AdLoader.AdLoadCallback<TaskCenterAd>() {
                @Override
                public void onLoaded(TaskCenterAd task) {
                    Logger.log("TaskCenterAdBridge", "onLoaded: " + task + " " + task.getHolder().adObject);
                    inflateAd(task.getHolder());
                }

                @Override
                public TaskCenterAd create(Context c) {
                    Logger.log("TaskCenterAdBridge", "newRequester: ");
                    // Each requester is built from the context passed in and the parameters held
                    // by the DalneTroCore singleton.
                    return new TaskCenterAd(c, DalneTroCore.getInstance().getParams());
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }
            }) {
                public int failCount = 0;

                @Override
                public void onAdFailed(AdRequester adRequester, int errorCode) {
                    super.onAdFailed(adRequester, errorCode);

                    // Once the view is gone there is no retry. While it lives, each failure
                    // schedules another load() on the main thread after 2000 ms, and failCount
                    // only feeds the log, so retries continue for as long as loads keep failing.
                    if (adArea == null) return;

                    failCount++;
                    Logger.log("TaskCenterAdBridge", "onAdFailed: 当前失败" + failCount + "次，2s后进行重试");
                    ThreadOption.mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("TaskCenterAdBridge", "onAdFailed: 进行重试");
                            load();
                        }
                    }, 2000);
                }
            };
        }
    }

    public final void inflateAd(LoadedAd ad) {
        // A load can finish after onDestroyView; in that case the ad is destroyed instead of
        // shown.
        if (adArea == null) {
            Logger.log("TaskCenterAdBridge", "inflateAd: view has been destory. Destroy ad.");
            tryDestroyAd();
            return;
        }
        Object o = ad.adObject;
        if (o instanceof NativeExpressADView) { //channel : gdt
            Logger.log("TaskCenterAdBridge", "inflateAd: instanceof NativeExpressADView");
            NativeExpressADView nativeExpressADView = (NativeExpressADView) ad.adObject;
            nativeExpressADView.setAdSize(new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Hiding the native widgets also hides adContent, so adContent is made visible again
            // just below to hold the express view.
            setAdVisibility(View.GONE);
            // A View may have only one parent, and addView throws if it already has one, so the
            // old parent is emptied first.
            if (nativeExpressADView.getParent() != null) {
                ((ViewGroup) nativeExpressADView.getParent()).removeAllViews();
            }
            adContent.setVisibility(View.VISIBLE);
            adContent.removeAllViews();
            adContent.addView(nativeExpressADView);

            //调用render方法后sdk才会开始展示广告
            nativeExpressADView.render();


        } else if (o instanceof TTNativeExpressAd) { //channel : tt
            Logger.log("TaskCenterAdBridge", "inflateAd: instanceof TTNativeExpressAd");
            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) ad.adObject;
            setAdVisibility(View.GONE);
            adContent.setVisibility(View.VISIBLE);
            adContent.removeAllViews();
            adContent.addView(ttNativeExpressAd.getExpressAdView());
            // Dislike handling for the express ad is bound to the hosting activity.
            DislikeHelper.bindDislike(getFragment().getActivity(), ttNativeExpressAd);

        } else if (o instanceof TTFeedAd) { //channel : tt
            Logger.log("TaskCenterAdBridge", "inflateAd: instanceof TTFeedAd");
            TTNativeAd ttNativeAd = (TTFeedAd) ad.adObject;
            // Feed ads are drawn from their separate parts, so all native widgets are shown.
            setAdVisibility(View.VISIBLE);

            TTImage icon = ttNativeAd.getIcon();
            if (icon != null) {
                AsyncImageManager.getInstance(getFragment().getContext()).
                        loadImage(null, icon.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(icon.getWidth(), icon.getHeight(), true),
                                null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                                    @Override
                                    public void imageLoadSuccess(String s, Bitmap bitmap, String s1) {
                                        // The image arrives later; if the view was destroyed in
                                        // the meantime adIcon is null and the bitmap is dropped.
                                        if (adIcon != null) {
                                            adIcon.setBackground(new BitmapDrawable(getFragment().getResources(), bitmap));
                                        }
                                    }
                                });
            }

            adTitle.setText(ttNativeAd.getTitle());

            adDescription.setText(ttNativeAd.getDescription());

            // image mode 5: video ad
            if (ttNativeAd.getImageMode() == 5) {
                try {
                    if (adContent != null) {
                        View video = ttNativeAd.getAdView();
                        if (video != null) {
                            if (video.getParent() == null) {
                                adContent.removeAllViews();
                                adContent.addView(video);
                            } else {
                                Logger.log("TaskCenterAdBridge", "parseVideoAd: video.getParent() = null");
                            }
                        } else {
                            Logger.log("TaskCenterAdBridge", "parseVideoAd: video = null");
                        }
                    } else {
                        Logger.log("TaskCenterAdBridge", "parseVideoAd: adContent = null");
                    }
                } catch (Exception e) {
                    Logger.log("TaskCenterAdBridge", "parseVideoAd: failed");
                    e.printStackTrace();
                }
            } else {
                List<TTImage> imageList = ttNativeAd.getImageList();
                // Only the first image is used, as adContent's background; clearing the children
                // first removes any video or express view left from an earlier ad.
                if (imageList.size() > 0) {
                    adContent.removeAllViews();

                    TTImage ttImage = imageList.get(0);
                    AsyncImageManager.getInstance(getFragment().getContext()).
                            loadImage(null, ttImage.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(ttImage.getWidth(), ttImage.getHeight(), true),
                                    null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                                        @Override
                                        public void imageLoadSuccess(String s, Bitmap bitmap, String s1) {
                                            if (adContent != null) {
                                                adContent.setBackground(new BitmapDrawable(getFragment().getResources(), bitmap));
                                            }
                                        }
                                    });
                } else {
                    Logger.log("TaskCenterAdBridge", "parseAd: 没找到可供加载的图片");
                }
            }

            // adArea is registered as both the click view and the creative view. Both kinds of
            // click are reported to the ad's slot as the same onAdClicked.
            ttNativeAd.registerViewForInteraction(adArea, adArea, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttAd) {
                    ad.slot.onAdClicked(null);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttAd) {
                    ad.slot.onAdClicked(null);
                }

                @Override
                public void onAdShow(TTNativeAd ttAd) {
                    // Show events go to the same slot, as onAdShowed with a null argument.
                    ad.slot.onAdShowed(null);
                }
            });
        } else {
            // An unknown type leaves the widgets exactly as they were.
            Logger.log("TaskCenterAdBridge", "inflateAd: no defined inflate strategy for " + ad);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        Logger.log("TaskCenterAdBridge", "onViewCreated: ");
        adIcon = v.findViewById(R.id.ad_icon);
        adTitle = v.findViewById(R.id.ad_title);
        adClickButton = v.findViewById(R.id.ad_click_btn);
        adArea = v.findViewById(R.id.ad_area);
        adContent = v.findViewById(R.id.ad_content);
        adDescription = v.findViewById(R.id.ad_des);

        // The widgets are bound before prepare() so that a load result reaching inflateAd finds
        // adArea set and does not take the destroy path.
        adLoader.getRequester().prepare();
    }

    /**
     * Toggles the five native widgets but not adArea; none of them is null-checked, so call this
     * only while the view is bound.
     */
    public final void setAdVisibility(int visibility) {
        adIcon.setVisibility(visibility);
        adContent.setVisibility(visibility);
        adTitle.setVisibility(visibility);
        adClickButton.setVisibility(visibility);
        adDescription.setVisibility(visibility);
    }

    public final void destroyAd(LoadedAd ad) {
        Object o = ad.adObject;
        // Express views of this class are detached and then destroyed; feed ads only have
        // adContent cleared, and any other type is only logged.
        if (o instanceof NativeExpressADView) {
            Logger.log("TaskCenterAdBridge", "destroyAd: instanceof NativeExpressADView");
            if (adContent != null) adContent.removeAllViews();
            NativeExpressADView gdt = (NativeExpressADView) ad.adObject;
            gdt.destroy();
        } else if (o instanceof TTFeedAd) {
            Logger.log("TaskCenterAdBridge", "destroyAd: instanceof TTFeedAd");
            if (adContent != null) adContent.removeAllViews();
        } else {
            Logger.log("TaskCenterAdBridge", "destroyAd: no defined destroy strategy for " + ad);
        }
    }
}
