/*
 * Base splash screen that inflates the subclass layout, runs a one-time runtime permission
 * request, and then schedules a delayed ad preload. onCreate either requests permissions, which
 * happens only the first time on API 23+, or calls the hooks directly. onPermissionResult
 * continues the flow once the request answers. Subclasses supply getLayoutId and may override
 * initViews, onSplashReady, onPermissionsChecked and onAdLoaded.
 */
package com.ralrobex.splash;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.AdCacheManager;
import com.ralrobex.ad.commerce.AdManager;
import com.ralrobex.function.coin.DalneTroManager;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.buychannel.DeviceInfoCollector;
import com.garvira.data.AppConfig;
import com.garvira.statistic.Statistic103;

/**
 * 开屏页内容，内容区域由布局文件中的 @id/splash_container ViewGroup 控制，具体的内容方法由子类提供
 */
public abstract class BaseSplashActivity extends BaseActivity {
	protected FrameLayout splashContainer;
	protected final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * This flag is static, so every instance in the process shares it. Only the first splash on
	 * API 23+ requests permissions; later ones just call onPermissionsChecked, with no
	 * onSplashReady call and no ad load.
	 */
	static boolean permissionRequested = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		splashContainer = (FrameLayout) findViewById(R.id.splash_container);
		// initViews runs after splashContainer is assigned, so overrides can use it.
		initViews();
		if (AppConfig.getInstance().getSdkInt() >= 23) {//Android 6.0及以上
			if (permissionRequested) {
				//只请求一次
				if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					//已经获取到权限
					Statistic103.recordStoragePermissionState(-1);//记录-1
				}
				requestRuntimePermissions(new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_WIFI_STATE
				});
				// The flag is cleared right after the request, so a recreated splash does not ask
				// again.
				permissionRequested = false;
			} else {
				onPermissionsChecked();
			}
		} else {
			onPermissionsChecked();
			onSplashReady();
			scheduleAdLoad();
		}
	}

	@Override
	protected void onPermissionResult(boolean hasPermission, String[] grantedPermissions, int[] grantResults) {
		super.onPermissionResult(hasPermission, grantedPermissions, grantResults);
		if (AppConfig.getInstance().getSdkInt() >= 23) {//Android 6.0及以上
			if (hasPermission && hasPermission(Manifest.permission.READ_PHONE_STATE)) {
				//已经获取到读取手机状态信息权限
				DeviceInfoCollector.collect(getApplicationContext());
			}
			// Ads are scheduled only while storage permission is held. Without it the splash still
			// gets onSplashReady but no preload.
			if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				//已经获取到写入外部存储权限
				scheduleAdLoad();
				if (hasPermission) {
					Statistic103.recordPermissionDialogAgreed();//应用权限弹框 用户同意的事件
					if(isAllGranted(grantResults)) {
						Statistic103.recordPermissionsAllGranted();
					}
				}
			}
			onSplashReady();
		}

		// This runs on every API level, and on API 23+ it comes after onSplashReady.
		onPermissionsChecked();
	}

	protected void onPermissionsChecked() {

	}

	protected void preloadAds() {
		if (DalneTroManager.isEnabled()) {
			AdManager.getDefault().preload();
			AdManager.getLoader().load();

			AdManager.getSecondary().preload();
			AdCacheManager.getDefault().preload();
			AdCacheManager.getSecondary().preload();
		}
		// This is called whether or not the preload branch ran, so subclasses always get the
		// callback.
		onAdLoaded();
	}

	/**
	 * Called when the ad preload is done.
	 */
	protected void onAdLoaded() {
	}

	// 延迟3秒预加载广告
	private void scheduleAdLoad() {
		// Runs after 3000 ms. preloadAds does nothing unless DalneTroManager.isEnabled().
		SecureApplication.postDelayed(this::preloadAds, 3000);
	}

	protected void initViews() {

	}

	protected void onSplashReady() {
	}

	protected abstract int getLayoutId();
}
