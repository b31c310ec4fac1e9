/*
 * Second splash page: SplashLoader preloads into the splash container while an 8-second timer
 * cycles loading texts and fills a progress bar, entering SecureMainActivity when it ends unless
 * an ad was clicked. When onAdLoaded is called and no privacy page is needed, loadAd shows the
 * splash ad; its load cancels the 8-second timer and its ready callback starts a 5-second ad timer
 * with a visible countdown. Closing, video end, the skip view, the ad timer ending and returning
 * after a click all lead to enterMainAndFinish. The KEY_FIRST_SPLASH preference decides which show
 * and click stats are reported.
 */
package com.ralrobex.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.canglong.security.master.R;
import com.ralrobex.view.GradientRoundProgress;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.data.AppConfig;
import com.garvira.ui.activity.main.DefaultMainActivity;
import com.garvira.ui.activity.main.SecureMainActivity;

import base.common.ad.data.AdItem;
import base.common.ad.data.listener.splash.AdCountdownCallback;
import base.common.collect.PrivacyHelper;
import base.common.event.bus.PrivacyAgreedEvent;
import base.common.feature.privacy.state.PrivacyState;
import com.ralrobex.manager.SettingsManager;
import base.common.splashad.OnLoadedCallback;
import base.common.splashad.OnReadyCallback;
import base.common.splashad.SplashAd;
import base.common.splashad.SplashConfig;
import base.common.splashad.SplashLoader;
import app.util.Logger;
import base.stat.report.StatReporter;

public class SplashV2Activity extends BaseSplashActivity {

	/** 是否展示v2版加载页 */
	private boolean useV2Layout = true;

	private TextView adCountDownText;

	private TextView hintText;

	private CountDownTimer countDownTimer;

	/** 是否需要弹出隐私页 */
	private boolean needPrivacy;

	/** 是否点击过广告 */
	private boolean adClicked;

	/** 是否通过广告进入首页 */
	private boolean enteredFromAd;

	/** 当前启动是否是第一次启动 */
	private boolean firstSplash;

	private GradientRoundProgress progressBar;

	private ProgressBar hintProgressBar;

	private int[] introResIds = new int[3];

	private String[] introTexts = new String[3];

	/**
	 * Set at the start of onCreate; onAdLoaded logs the elapsed milliseconds from it.
	 */
	private long startTime = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		BgsHelper.startHoldTask(this);
		setPreCreateFlag(false);

		// Evaluated before super.onCreate; onAdLoaded checks again through needShowPrivacy.
		needPrivacy = needShowPrivacy();
		super.onCreate(savedInstanceState);

		SplashLoader.preload(this, SplashConfig.getInstance(), splashContainer);

		StatReporter.reportBrand(Build.BRAND);
		// Started even when the privacy page follows; showPrivacyPage cancels it and
		// onActivityResult restarts it.
		startCountdown();
		if (needPrivacy) {
			Log.i("SplashAdContainerV2", "IS_SHOW_PRIVACY_PAGE:true");
			showPrivacyPage();
			return;
		}
		// Defaults to true, so a missing key counts as a first splash; left false when onCreate
		// returned early for the privacy page.
		firstSplash = SettingsManager.getInstance().getPreferences().getBoolean("KEY_FIRST_SPLASH", true);

		Logger.log("SplashV2_KOO", "是否首次开屏_firstSplash__：" + firstSplash);

	}

	@Override
	public void onDestroy() {
		// Clears the first-splash flag on leaving unless the ad-click path was taken, which clears
		// it itself when it is still true.
		if (!enteredFromAd && SettingsManager.getInstance().getPreferences().getBoolean("KEY_FIRST_SPLASH", true)) {
			SettingsManager.getInstance().getPreferences().putBoolean("KEY_FIRST_SPLASH", false);
		}
		super.onDestroy();
		uiHandler.removeCallbacksAndMessages(null);
		SplashLoader.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		// After an ad click the page waits here, and returning from the landing page is what
		// enters the main page.
		if (adClicked) {
			LogUtils.i("SplashAdContainerV2", "点击完开屏广告后回到启动页");
			enterMainAndFinish();
		}
	}

	/**
	 * 隐私页返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Restarts the countdown for any result code from the privacy page.
		if (requestCode == 10010) {
			startCountdown();
		}
	}

	/**
	 * 禁止按返回键
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 请求开屏广告
	 */
	private void loadAd() {

		SplashLoader.show(this, this, SplashConfig.getInstance(), splashContainer, new SplashAd.Listener() {
			@Override
			public void onShown(SplashAd splashAd) {
				Logger.log("SplashV2_KOO", "是否首次开屏__广告展示成功__：" + firstSplash);

				// Reports 1 for a first splash and 2 otherwise.
				if (firstSplash) {
					StatReporter.reportAdShow(1, 1);

				} else {
					StatReporter.reportAdShow(2, 1);
				}
			}

			@Override
			public void onAdClicked() {
				LogUtils.i("SplashAdContainerV2", "onAdClicked==");
				// Stops the loading timer so its onFinish cannot enter the main page while the
				// landing page is open; adClicked also blocks the ad timer's onFinish.
				cancelCountdown();
				adClicked = true;

				// Read before it is cleared, so only the first click on a first splash reports 1.
				boolean boo = SettingsManager.getInstance().getPreferences().getBoolean("KEY_FIRST_SPLASH", true);

				enteredFromAd = true;

				if (boo) {
					SettingsManager.getInstance().getPreferences().putBoolean("KEY_FIRST_SPLASH", false);
					StatReporter.reportFirstAdClick(1, 1);
				} else {
					StatReporter.reportFirstAdClick(2, 1);
				}

			}

			@Override
			public void onAdClosed() {
				LogUtils.i("SplashAdContainerV2", "onAdClosed  enterApp");
				enterMainAndFinish();
			}

			@Override
			public void onVideoPlayFinished() {
				LogUtils.i("SplashAdContainerV2", "onVideoPlayFinished");
				enterMainAndFinish();
			}
		}, new OnLoadedCallback() {

			@Override
			public void onLoaded() {
				LogUtils.i("SplashAdContainerV2", "开屏广告加载成功");
				// Once an ad loads, the 8-second loading timer no longer forces entry; the ad
				// timer started in onReady takes over.
				cancelCountdown();
			}
		}, new OnReadyCallback() {
			@Override
			public void onReady() {
				// Replaces any earlier ad timer so only one counts down.
				if (adTimer != null) {
					adTimer.cancel();
					adTimer = null;
				}
				adTimer = new CountDownTimer(5000L, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
						LogUtils.i("SplashAdContainerV2", "开屏广告倒计时回调：" + millisUntilFinished);

						adCountDownText.setVisibility(View.VISIBLE);
						// The added 1 rounds up, so 4300 ms left shows 5 and the display runs 5
						// down to 1 instead of 4 down to 0.
						int second = (int) (millisUntilFinished / 1000L) + 1;

						adCountDownText.setText(SecureApplication.getAppContext().getResources().getString(R.string.ad_count_down, second));
					}

					@Override
					public void onFinish() {
						LogUtils.i("SplashAdContainerV2", "开屏广告倒计时结束 mIsAdClicked=" + adClicked);
						// After a click, entry waits for onResume instead.
						if (!adClicked) {
							enterMainAndFinish();
						}
					}
				};
				adTimer.start();
			}
		});
	}

	private CountDownTimer adTimer = null;

	private AdCountdownCallback adCountdownCallback = new AdCountdownCallback() {

		/**
		 * 开屏广告已经显示出来
		 */
		@Override
		public void onShown(AdItem adItem) {
			LogUtils.i("SplashAdContainerV2", "开屏广告展示回调");

		}

		/**
		 * 开屏广告倒计时结束
		 */
		@Override
		public void onCountdownEnd(AdItem adItem) {
			LogUtils.i("SplashAdContainerV2", "开屏广告倒计时结束");
			enterMainAndFinish();
		}

		/**
		 * 点击开屏广告
		 */
		@Override
		public void onClicked(AdItem adItem) {
			LogUtils.i("SplashAdContainerV2", "点击开屏广告");
			cancelCountdown();
			adClicked = true;
			StatReporter.reportAdClick(adItem);

		}

		@Override
		public void onFinished(AdItem adItem) {
			LogUtils.i("SplashAdContainerV2", "开屏广告结束，页面跳转");
			enterMainAndFinish();

		}

		/**
		 * 每秒倒计时一次
		 */
		@Override
		public void onCountdownTick(AdItem adItem, long millisUntilFinished) {
			LogUtils.i("SplashAdContainerV2", "开屏广告倒计时回调：" + millisUntilFinished);

			adCountDownText.setVisibility(View.VISIBLE);
			// Truncates without adding 1, so 4300 ms shows 4.
			int second = (int) (millisUntilFinished / 1000L);
			adCountDownText.setText(SecureApplication.getAppContext().getResources().getString(R.string.ad_count_down, second));
		}
	};

	/**
	 * 是否需要隐私页
	 */
	private boolean needShowPrivacy() {

		Log.d("needShowPrivacyPage: ", "" + PrivacyState.isAccepted());
		// The privacy page is needed only when AppConfig enables it and privacy is not yet
		// accepted.
		return AppConfig.getInstance().isPrivacyPageEnabled() && !PrivacyState.isAccepted();
	}

	/**
	 * 打开隐私页
	 */
	private void showPrivacyPage() {
		Log.d("SplashAdContainerV2", "showPrivacyPage: ");
		Intent intent = new Intent(this, PrivacyActivity.class);
		startActivityForResult(intent, 10010, null);
		// Stops the countdown so its onFinish does not enter the main page behind the privacy
		// page.
		cancelCountdown();
	}

	/**
	 * 开启倒计时.
	 */
	private void startCountdown() {

		cancelCountdown();
		// Steps the hint text about every 2 seconds for 8 seconds and enters the main page in
		// onFinish.
		countDownTimer = new CountDownTimer(8000L, 2000L) {

			// Held per timer, so each restart begins again at the first text; the modulo keeps it
			// within the three-entry arrays.
			private int index = 0;

			@Override
			public void onTick(long millisUntilFinished) {
				if (isFinishing()) {
					return;
				}
				if (useV2Layout) {
					hintText.setText(introTexts[index]);
					index++;
					index %= 3;
				} else {
					int introResId = introResIds[index];
					hintText.setText(SecureApplication.getAppContext().getResources().getString(introResId));
					index++;
					index %= 3;
				}
			}

			@Override
			public void onFinish() {
				LogUtils.i("SplashAdContainerV2", "进度条加载完成");
				LogUtils.i("SplashAdContainerV2", "onFinish  enterApp");
				if (!adClicked) {
					enterMainAndFinish();
				}

			}
		}.start();

		// Progress animates up to 100 over 8 seconds, matching the countdown.
		if (useV2Layout) {
			hintProgressBar.setMax(100);
			ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
			valueAnimator.setDuration(8 * 1000);
			valueAnimator.addUpdateListener(
					animation -> hintProgressBar.setProgress((Integer) animation.getAnimatedValue()));
			valueAnimator.start();
		} else {
			progressBar.setMax(100);
			ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
			valueAnimator.setDuration(8 * 1000);
			valueAnimator.addUpdateListener(
					animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
			valueAnimator.start();
		}

	}

	/**
	 * 取消计时器回调.
	 */
	private void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * 进入主页，同时结束本页面
	 */
	private void enterMainAndFinish() {

		// Cancelled first so neither the countdown's nor the ad timer's onFinish can trigger
		// another entry.
		cancelCountdown();
		if (adTimer != null) {
			adTimer.cancel();
		}
		Intent intent = new Intent(SplashV2Activity.this, SecureMainActivity.class);
		// Marks that the main page was started from this page.
		intent.putExtra(DefaultMainActivity.EXTRA_FROM_ACTIVITY, true);
		startActivity(intent);

		// The privacy helper is enabled and started, and the agreed event posted, only when
		// privacy is accepted.
		if (PrivacyState.isAccepted()) {
			PrivacyHelper.setEnabled(true);
			PrivacyHelper.start();
			SecureApplication.postEvent(new PrivacyAgreedEvent());
		}

		finish();
		// 关闭过度动画
		overridePendingTransition(R.anim.zero, R.anim.zero);
	}

	@Override
	public int getLayoutId() {

		// The layout follows useV2Layout, which also picks the texts in initViews and the bar in
		// startCountdown.
		return useV2Layout ? R.layout.activity_splash_v2 : R.layout.activity_splash;
	}

	@Override
	public void initViews() {

		if (useV2Layout) {
			// The three texts differ only in trailing dots, padded with spaces to the same length.
			introTexts[0] = "垃圾清理引擎加载中.  ";
			introTexts[1] = "垃圾清理引擎加载中.. ";
			introTexts[2] = "垃圾清理引擎加载中...";
		} else {
			introResIds[0] = R.string.hint_one;
			introResIds[1] = R.string.hint_two;
			introResIds[2] = R.string.hint_three;
		}

		hintText = findViewById(R.id.hint_text);
		hintProgressBar = findViewById(R.id.process_bar);
		// The iv_close view serves both as the ad countdown text and as the skip button.
		adCountDownText = findViewById(R.id.iv_close);

		adCountDownText.setOnClickListener(view -> {
			LogUtils.i("SplashAdContainerV2", "点击开屏广告跳过按钮");
			enterMainAndFinish();
		});

	}

	@Override
	public void onAdLoaded() {
		LogUtils.i("SplashAdContainerV2", "耗时：" + (System.currentTimeMillis() - startTime) + "毫秒");

		// No ad is requested while the privacy page is open.
		if (!needShowPrivacy()) {
			loadAd();
		}
	}

}
