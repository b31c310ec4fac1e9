/*
 * Shows a splash page that cycles hint texts and fills a progress bar while a splash ad is
 * prepared, then opens SecureMainActivity and finishes. Entry can come from a 6-second handler
 * message, a check message sent 5 seconds after an ad template attaches, the ad closing through
 * onSplashClosed, onResume after an ad click, or the back key while the container holds a view.
 * The entered flag lets the first of these win, and later ones return early. If privacy has not
 * been accepted, the privacy page opens first, and the timers restart when it returns with request
 * code 10010.
 */
package com.ralrobex.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.canglong.security.master.R;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.view.GradientRoundProgress;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.application.SecureApplication;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.data.AppConfig;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.util.ThreadOption;

import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.splash.ContainerAdHelper;
import app.ad.splash.GdtSplashAdOpt;
import app.ad.splash.SplashCallback;
import app.ad.splash.TTSplashAdOpt;
import base.common.collect.PrivacyHelper;
import base.common.event.bus.PrivacyAgreedEvent;
import base.common.event.bus.SplashEvent;
import base.common.feature.privacy.state.PrivacyState;
import base.common.message.MsgHandler;
import base.stat.report.StatReporter;

public class SplashActivity extends BaseSplashActivity
		implements MsgHandler.Callback, SplashCallback {
	private static final String TAG = "SplashAdContainer";
	private static final int MESSAGE_ENTER_MAIN_PAGE = 1;
	private static final int MESSAGE_CHECK_AD_SHOWN = 2;
	/**
	 * Delay after an ad template attaches before MESSAGE_CHECK_AD_SHOWN forces entry, giving the
	 * attached ad time to show.
	 */
	private static final int WAITING_AD_DELAY = 5000;

	/**
	 * Delivers both message codes to handleMsg, where each ends in enterMainPage.
	 */
	private final MsgHandler handler = new MsgHandler(this);
	private GradientRoundProgress progressBar;
	private int[] hintResIds = new int[3];
	private TextView hintText;
	private TextView adCountDownText;
	private int hintIndex;
	private ContainerAdHelper adView;
	private CountDownTimer countDownTimer;

	/**
	 * Read on entry to decide whether a no-ad reason is reported.
	 */
	boolean adShown = false;

	/**
	 * Shared by enterMainPage and onSplashClosed so the main page is started once; the ad listener
	 * and onCountdownTick also stop acting once it is set.
	 */
	private boolean entered = false;
	/**
	 * Set by an ad click; onPause then drops the timed entry messages and onResume enters the main
	 * page.
	 */
	private boolean enterFromClick = false;

	AdRequester.AdRequesterListener adListener = new AdRequester.AdRequesterListener() {
		@Override
		public void onTemplateAttached(AdRequester requester, LoadedAd data) {
			super.onTemplateAttached(requester, data);
			// Once entry has begun or the page is finishing, an attached ad is ignored instead of
			// being shown on a closing page.
			if (entered || isFinishing()) {
				// 页面跳转中，不展示广告
				LogUtils.w(TAG, "界面跳转中，不展示广告");
				if (GdtSplashAdOpt.isActive()) {
					LogUtils.w(TAG, "GDT广告，重置requester");
				}
				return;
			}
			// Swaps the 6-second fallback for a 5-second check counted from now, so a shown ad is
			// not cut off early but a stalled one still leads to entry.
			handler.removeMessages(MESSAGE_ENTER_MAIN_PAGE);
			handler.sendEmptyMessageDelayed(MESSAGE_CHECK_AD_SHOWN, WAITING_AD_DELAY);
			showAd();
		}

		@Override
		public void onClosed(AdRequester requester) {
			super.onClosed(requester);
			Log.d(TAG, "onAdSkip");
			LogUtils.d(TAG, "onAdClosed: 开屏广告跳过");
		}

		@Override
		public void onClicked(AdRequester requester) {
			super.onClicked(requester);
			StatReporter.reportClick();
			Log.d(TAG, "onAdClicked");
			enterFromClick = true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BgsHelper.startHoldTask(this);
		setPreCreateFlag(false);
		super.onCreate(savedInstanceState);

		StatReporter.reportBrand(Build.BRAND);

		hintResIds[0] = R.string.hint_one;
		hintResIds[1] = R.string.hint_two;
		hintResIds[2] = R.string.hint_three;
		hintIndex = 0;

		hintText = findViewById(R.id.hint_text);
		progressBar = findViewById(R.id.process_bar);

		// Returns before the ad helper, event bus registration and timers are set up;
		// onActivityResult later restarts the countdown and fallback message.
		if (!isPrivacyAccepted()) {
			showPrivacyPage();
			return;
		}

		// Old callbacks are cleared and the helper reset before this page's listener is set and
		// prepare is called.
		if (adView != null) {

			adView.clearCallbacks();
			adView.reset();
			adView.setListener(adListener);
			adView.prepare();
		}

		SecureApplication.getEventBus().register(this);

		StatReporter.reportConfig("" + AppConfig.getInstance().getReportValue());
		startCountDown();

		// Fallback entry after 6 seconds, matching the hint timer and progress animation, for when
		// no ad template attaches.
		handler.sendEmptyMessageDelayed(MESSAGE_ENTER_MAIN_PAGE, 6 * 1000);
	}

	@Override
	protected void initViews() {
		adCountDownText = findViewById(R.id.ad_count_down);
		// The splash options show their ad in this page's container and report back to it.
		GdtSplashAdOpt.INSTANCE.activity = this;
		GdtSplashAdOpt.INSTANCE.container = splashContainer;
		GdtSplashAdOpt.INSTANCE.skipView = adCountDownText;
		GdtSplashAdOpt.INSTANCE.callback = this;
		TTSplashAdOpt.INSTANCE.skipView = adCountDownText;
		adView = new ContainerAdHelper(this, CommerceAd.getSplashModuleId(),
				GdtSplashAdOpt.INSTANCE, TTSplashAdOpt.INSTANCE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (adView != null) {

			adView.clearCallbacks();
		}

		// Pending entry messages are dropped so none fires after destroy, and the shared splash
		// options are reset so they stop holding this page's activity, container and views.
		handler.removeCallbacksAndMessages(null);
		GdtSplashAdOpt.INSTANCE.reset();
		TTSplashAdOpt.INSTANCE.reset();
		SecureApplication.getEventBus().unregister(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		if (enterFromClick) {
			// onResume enters the main page after the landing page, so no timed entry is needed.
			handler.removeMessages(MESSAGE_CHECK_AD_SHOWN);
			handler.removeMessages(MESSAGE_ENTER_MAIN_PAGE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (enterFromClick) {
			LogUtils.i(TAG, "onResume enterApp");
			enterMainPage();
		} else {
			LogUtils.i(TAG, "onResume not from click");
		}
	}

	@Override
	public void onBackPressed() {
		// A child in the container means an ad is on screen, so back skips it and enters the main
		// page; otherwise back behaves as usual.
		if (splashContainer.getChildCount() > 0) {
			skipAdAndEnter();
		} else {
			super.onBackPressed();
		}
	}

	private void skipAdAndEnter() {
		adCountDownText.setVisibility(View.GONE);
		adView.reset();
		enterMainPage();

	}

	private void startCountDown() {
		cancelCountDown();
		// Changes the hint about every 2 seconds for 6 seconds; hintIndex wraps modulo 3 so it
		// stays inside hintResIds, going 0, 1, 2, 0.
		countDownTimer = new CountDownTimer(6000, 2000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (isFinishing()) {
					return;
				}
				hintText.setText(getResources().getString(hintResIds[hintIndex]));
				hintIndex++;
				hintIndex = hintIndex % 3;
			}

			@Override
			public void onFinish() {
			}
		}.start();

		progressBar.setMax(100);
		// Animates progress up to 100 over the same 6 seconds as the hint timer.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
		valueAnimator.setDuration(6000);
		valueAnimator.addUpdateListener(
				animation -> progressBar.setProgress((int) animation.getAnimatedValue()));
		valueAnimator.start();
	}

	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	private void enterMainPage() {
		// Makes repeated calls from the timer, the check message, onResume or the back key do
		// nothing.
		if (entered) {
			return;
		}

		entered = true;

		startActivity(new Intent(this, SecureMainActivity.class));

		// With GdtSplashAdOpt active, the container is made nearly transparent and the helper
		// reset before it is attached below.
		if (GdtSplashAdOpt.isActive() && adView != null) {
			splashContainer.setAlpha(0.01f);
			adView.reset();
			LogUtils.w(TAG, "reset");
		}

		// Reason "1" when there is no network, "2" when the helper reports isLoaded2, "3"
		// otherwise.
		if (!adShown) {
			if (!NetUtil.isNetWorkAvailable(this)) {
				StatReporter.reportNoAdReason("1");
			} else if (adView != null && adView.isLoaded2()) {
				StatReporter.reportNoAdReason("2");
			} else {
				StatReporter.reportNoAdReason("3");
			}
		}

		if (PrivacyState.isAccepted()) {
			PrivacyHelper.setEnabled(true);
			PrivacyHelper.start();

			SecureApplication.postEvent(new PrivacyAgreedEvent());
		}

		// The helper is attached to the container just before this page finishes.
		if (adView != null) {
			adView.attach(splashContainer);
		}
		finish();
		overridePendingTransition(R.anim.zero, R.anim.zero);
	}

	private boolean showAd() {
		return adView.canAttach(splashContainer);
	}

	private boolean isPrivacyAccepted() {
		return PrivacyState.isAccepted();
	}

	private void showPrivacyPage() {
		Log.d(TAG, "showPrivacyPage: ");
		Intent intent = new Intent(this, PrivacyActivity.class);
		// Request code 10010 is matched in onActivityResult; pending messages and the countdown
		// are stopped so the page does not leave while the privacy page is open.
		startActivityForResult(intent, 10010, null);
		handler.removeCallbacksAndMessages(null);
		cancelCountDown();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Restarts the fallback message and countdown for any result code.
		if (requestCode == 10010) {
			handler.sendEmptyMessageDelayed(MESSAGE_ENTER_MAIN_PAGE, 6 * 1000);
			startCountDown();
		}
	}

	public void onEventMainThread(SplashEvent splashEvent) {

	}

	@Override
	public void handleMsg(Message msg) {
		// Both codes take the same path; the entered guard turns whichever arrives second into a
		// no-op.
		switch (msg.what) {
		case MESSAGE_ENTER_MAIN_PAGE:
		case MESSAGE_CHECK_AD_SHOWN:
			enterMainPage();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void onCountdownTick(long time) {
		if (!entered) {
			adCountDownText.setAlpha(1f);
			// Milliseconds are truncated to whole seconds, so 4800 ms shows 4.
			int lastTime = (int) (time / 1000);
			adCountDownText.setText(getResources().getString(R.string.ad_count_down, lastTime));
		}
	}

	@Override
	public void onSplashClosed() {
		// Shares the entered guard with enterMainPage; unlike that path, the helper is attached
		// 100 ms after finish through a main-thread post.
		if (entered) {
			return;
		}
		entered = true;
		if (adCountDownText != null) {
			adCountDownText.setAlpha(0.01f);
		}
		startActivity(new Intent(this, SecureMainActivity.class));

		if (!adShown) {
			if (!NetUtil.isNetWorkAvailable(this)) {
				StatReporter.reportNoAdReason("1");
			} else if (adView != null && adView.isLoaded2()) {
				StatReporter.reportNoAdReason("2");
			} else {
				StatReporter.reportNoAdReason("3");
			}
		}
		finish();
		ThreadOption.mainThread.post(() -> {
			if (adView != null) {
				adView.attach(splashContainer);
			}
		}, 100);
	}
}
