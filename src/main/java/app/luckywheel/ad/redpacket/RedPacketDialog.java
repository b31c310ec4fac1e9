/*
 * Shows a full-screen dialog that cannot be cancelled and displays an ad handed out by
 * RedPacketAdCache. When the view is created, it registers three strategies with the cache and
 * then calls consume(). Each strategy's accepts() tests the runtime type of LoadedAd.adObject, and
 * bindAd() fills the dialog's shared view fields. The strategies are inner classes, so they work
 * on the dialog's own views. onDismiss releases the cache and nulls those fields, which turns any
 * later callbacks that check them into no-ops.
 */
package app.luckywheel.ad.redpacket;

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

import com.bytedance.sdk.openadsdk.TTAdConstant;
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

import app.ad.request.LoadedAd;
import app.ads.pool.LuckyWheelRedPacketDialogAd;
import app.ads.reward.DislikeHelper;
import lib.base.util.ViewUtils;

public class RedPacketDialog extends DialogFragment {

	/**
	 * Taken from the inflated view in onCreateView and nulled in onDismiss; the strategies use it
	 * to reach the image manager.
	 */
	private Context mContext;
	private RelativeLayout mAdArea;
	private ImageView mAdIcon;
	private TextView mAdTitle;
	private FrameLayout mContentLayout;
	private TextView mAdDes;
	private ImageView mAdClickBtn;
	/**
	 * Package-private and hidden at first; a delayed task shows it, and onDismiss nulls it.
	 */
	ImageView closeButton;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Both cancel paths are off and the back key is swallowed below, so the close button is
		// the only way to dismiss the dialog from the UI.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_red_packet, container, false);
		mContext = view.getContext();
		DrawUtils.resetDensity(mContext);

		mAdIcon = (ImageView) view.findViewById(R.id.ad_icon);
		mAdTitle = (TextView) view.findViewById(R.id.ad_title);
		mAdClickBtn = (ImageView) view.findViewById(R.id.ad_click_btn);
		mContentLayout = (FrameLayout) view.findViewById(R.id.ad_content);
		mAdDes = (TextView) view.findViewById(R.id.ad_des);
		mAdArea = (RelativeLayout) view.findViewById(R.id.ad_area);
		// The icon stays invisible unless a feed ad binds; the express strategies hide it again.
		mAdIcon.setVisibility(View.INVISIBLE);

		closeButton = (ImageView) view.findViewById(R.id.btn_close);
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
			}
		});
		// Runs 3000 ms after creation; the null and isAdded checks skip it if the dialog was
		// dismissed first, because onDismiss nulls closeButton.
		closeButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (closeButton!=null && isAdded()){
					closeButton.setVisibility(View.VISIBLE);
				}
			}
		},3000L);
		mAdArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any click on the ad area tells the shared cache to stop.
				RedPacketAdCache.getInstance(mContext).stop();
			}
		});

		// Wrapped so that a failure while setting up the dialog window only prints a stack trace
		// instead of aborting view creation.
		try {
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
					// Returning true consumes the back key so it cannot close the dialog; all
					// other keys pass through.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// All three strategies are added before consume(), and each one is bound to this dialog
		// instance's views.
		RedPacketAdCache adCache = RedPacketAdCache.getInstance(mContext);
		adCache.addStrategy(new TtFeedProvider());
		adCache.addStrategy(new TtExpressProvider());
		adCache.addStrategy(new GdtExpressProvider());
		adCache.consume();
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (mContext != null) {
			// The cache is released before the fields below are nulled, while the views still
			// exist.
			RedPacketAdCache.getInstance(mContext).release();
		}
		// The ad view is taken out, so the next dialog can show it.
		if (mContentLayout != null) mContentLayout.removeAllViews();
		// Clearing these references also turns the delayed close-button task and the express
		// strategies' onStop into no-ops, since both check a field first.
		mContext = null;
		mAdArea = null;
		mAdIcon = null;
		mAdTitle = null;
		mContentLayout = null;
		mAdDes = null;
		mAdClickBtn = null;
		closeButton = null;
		super.onDismiss(dialog);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		try {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			//宽高设为屏幕尺寸，铺满整个屏幕。
			final Window win = getDialog().getWindow();
			// The window is sized to the display's full pixel width and height; this happens in
			// onStart, once the dialog window exists.
			win.setLayout(dm.widthPixels, dm.heightPixels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Renders a feed ad from its parts: icon, title, description, and either a video view or the
	 * first image as the content background.
	 */
	public class TtFeedProvider extends RedPacketAdCache.AdStrategy {

		@Override
		public boolean accepts(LoadedAd loadedAd) {
			return loadedAd.adObject instanceof TTFeedAd;
		}

		@Override
		public void bindAd(final LoadedAd loadedAd, final LuckyWheelRedPacketDialogAd ad) {
			mAdIcon.setVisibility(View.VISIBLE);
			final TTFeedAd ttFeedAd = (TTFeedAd) loadedAd.adObject;
			TTImage ttImage = ttFeedAd.getIcon();
			if (ttImage != null) {
				// The icon is scaled to its reported width and height; the callback checks isAdded
				// because the load can finish after the dialog is gone.
				AsyncImageManager.getInstance(mContext).loadImage(null, ttImage.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(ttImage.getWidth(), ttImage.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
					@Override
					public void imageLoadSuccess(String url, Bitmap bitmap, String identifier) {
						if (isAdded()) {
							mAdIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
						}
					}
				});
			}
			mAdClickBtn.setVisibility(View.VISIBLE);
			mAdTitle.setText(ttFeedAd.getTitle());
			mAdDes.setText(ttFeedAd.getDescription());
			// Video mode puts the ad's own view into the content frame; other modes use the first
			// image, and an empty image list leaves the frame blank.
			if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
				showVideoAd(ttFeedAd, mContentLayout);
			} else {
				if (ttFeedAd.getImageList().size() > 0) {
					TTImage ttImageAd = ttFeedAd.getImageList().get(0);
					AsyncImageManager.getInstance(mContext).loadImage(null, ttImageAd.getImageUrl(), new AsyncImageLoader.ImageScaleConfig(ttImageAd.getWidth(), ttImageAd.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
						@Override
						public void imageLoadSuccess(String url, Bitmap bitmap, String identifier) {
							if (isAdded()){
								mContentLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
							}
						}
					});
				}
			}
			// 广告区域同时作为普通点击和创意点击的view
			ttFeedAd.registerViewForInteraction(mAdArea, mAdArea, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd ttNativeAd) {
					// Both click callbacks report to the pool ad in the same way, passing null;
					// onAdShow reports the impression.
					ad.onAdClicked(null);
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
					ad.onAdClicked(null);
				}

				@Override
				public void onAdShow(TTNativeAd ttNativeAd) {
					ad.onAdShowed(null);
				}
			});
			LogUtils.d("LuckyWheelAd_red_packet", "parseTTFeedAd: succeed");
		}

		//show 视频的方式
		public final void showVideoAd(TTFeedAd ttFeedAd, FrameLayout contentLayout) {
			if (contentLayout != null) {
				try {
					View videoView = ttFeedAd.getAdView();
					if (videoView != null) {
						// The view is added only when it has no parent, so a view still attached
						// elsewhere is left there and the frame keeps its old content.
						if (videoView.getParent() == null) {
							contentLayout.removeAllViews();
							contentLayout.addView(videoView);
						}
					}
				} catch (Exception e) {
					LogUtils.d("LuckyWheelAd_red_packet", "parseVideoAd: failed");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Express ads draw their own view, so the whole view goes into the content frame and the icon
	 * stays hidden.
	 */
	public class TtExpressProvider extends RedPacketAdCache.AdStrategy {

		@Override
		public boolean accepts(LoadedAd loadedAd) {
			return loadedAd.adObject instanceof TTNativeExpressAd;
		}

		@Override
		public void onStop() {
			// The guard checks mAdArea even though mContentLayout is what gets cleared; onDismiss
			// nulls both together.
			if (mAdArea != null) {
				ViewUtils.clearViews(mContentLayout);
			}
		}

		@Override
		public void bindAd(LoadedAd loadedAd, LuckyWheelRedPacketDialogAd ad) {
			TTNativeExpressAd ttFeedAd = (TTNativeExpressAd) loadedAd.adObject;
			mContentLayout.removeAllViews();
			mContentLayout.addView(ttFeedAd.getExpressAdView());
			mAdIcon.setVisibility(View.INVISIBLE);
			// The dislike option is attached through the hosting activity.
			DislikeHelper.bindDislike(getActivity(), ttFeedAd);
			LogUtils.d("LuckyWheelAd_red_packet", "parseNativeExpressADView: succeed");
		}
	}

	public class GdtExpressProvider extends RedPacketAdCache.AdStrategy{

		/**
		 * Kept so that onRelease destroys the same view that bindAd showed; it is null until
		 * bindAd runs.
		 */
		private NativeExpressADView nativeExpressView;

		@Override
		public boolean accepts(LoadedAd loadedAd) {
			return loadedAd.adObject instanceof NativeExpressADView;
		}

		@Override
		public void onStop() {
			if (mAdArea!=null){
				ViewUtils.clearViews(mContentLayout);
			}
		}

		@Override
		public void bindAd(LoadedAd loadedAd, LuckyWheelRedPacketDialogAd ad) {
			nativeExpressView = (NativeExpressADView) loadedAd.adObject;
			// Full width with automatic height; the size is set before the view is added and
			// before render() is called.
			nativeExpressView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
			mContentLayout.removeAllViews();
			mContentLayout.addView(nativeExpressView);
			nativeExpressView.render();
			mAdIcon.setVisibility(View.INVISIBLE);
			LogUtils.d("LuckyWheelAd_red_packet", "parseGDTNative: succeed");
		}

		@Override
		public void onRelease() {
			if (nativeExpressView!=null){
				// Skipped when bindAd never ran, since nothing was created that needs destroying.
				nativeExpressView.destroy();
			}
		}
	}
}
