/*
 * Hosts the main screen's fragments and runs the first-launch guides, accessibility prompts, the
 * exit flow and the storage-permission flow. On first entry, onCreate does one of three things: it
 * starts a wallpaper request under request code 2020 with a floating animated hint, opens the
 * wallpaper settings screen, or launches the boost feature. The floating hint is replayed by
 * periodicTask on the shared handler. onResume and onActivityResult then read the outcome from the
 * "wallpaper" preferences or the result code, launch boost and clear the handler. Back presses go
 * through an exit dialog and an exit ad, whose outcome is kept in exitState. The
 * storage-permission methods pass permissionDialog, pendingRequestCode and resultCallback between
 * the rationale dialog and the system permission result.
 */
package com.garvira.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldeRo.util.PermissionUtil;
import com.ralrobex.activity.FragmentActivity;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.ad.commerce.CommerceAdBridge;
import com.ralrobex.core.AppCore;
import com.ralrobex.eventbus.EventBusManager;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.AccessibilityServiceChangedEvent;
import com.ralrobex.function.boost.BoostLauncher;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;
import com.ralrobex.function.boost.accessibility.AccessibilityStatus;
import com.ralrobex.function.boost.accessibility.AccessibilityToggle;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.clean.config.CleanFeatureSwitch;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.livewallpaper.LiveWallpaperLauncher;
import com.ralrobex.function.livewallpaper.WallpaperSettingsActivity;
import com.ralrobex.function.menu.activity.MenuSettingFragment;
import com.ralrobex.function.toast.ToastHelper;
import com.ralrobex.function.tool.fragments.ToolCabinetFragment;
import com.ralrobex.service.HomeKeyListener;
import com.ralrobex.service.HomeKeyWatcher;
import com.ralrobex.util.OverlayPermissionChecker;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.preferences.PreferencesManager;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.buychannel.DeviceInfoCollector;
import com.garvira.data.AppConfig;
import com.garvira.statistic.Statistic103;
import com.garvira.util.FloatingWindowHelper;

import flow.frame.ad.requester.AdRequester;

/**
 * Default style of main activity.
 */
public class DefaultMainActivity extends FragmentActivity {

    public static final String EXTRA_FROM_ACTIVITY = "extra_from_activity";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum gap used by accessibilityTipDue.
     */
    private static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000L;
    /**
     * Stays false until the first back press has shown the exit dialog; after that, back goes
     * straight to requestExitAd.
     */
    private boolean backPressedOnce = false;
    /**
     * These three fields are written by requestStoragePermission and onPermissionDialogResult and
     * read back in onPermissionsResult, which arrives later through a separate callback.
     */
    PermissionRationaleDialog permissionDialog;
    int pendingRequestCode;
    ResultCallback resultCallback;

    /**
     * Only the wallpaper-animation branch of onCreate sets these, so they stay null otherwise;
     * that is why onDestroy and periodicTask check floatingWindow for null.
     */
    private FloatingWindowHelper floatingWindow;
    private LottieAnimationView wallpaperAnimView;
    private WindowManager.LayoutParams windowParams;
    private View floatingView;
    private HomeKeyWatcher homeKeyWatcher;
    private SharedViewModel viewModel;

    /**
     * Without an Activity context there is no task to join, so FLAG_ACTIVITY_NEW_TASK is added as
     * Android requires for starting an activity from such a context.
     */
    public static Intent createLauncherIntent(Context context) {
        Intent intent = new Intent(context, SecureMainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Mutates and returns the same intent so it can be chained onto createLauncherIntent, as
     * createIntent does.
     */
    public static Intent withExtras(Intent intent, int requestCode, boolean isVip) {
        intent.putExtra("extra_for_enter_statistics", requestCode);
        intent.putExtra("extra_is_transit", isVip);
        return intent;
    }

    public static Intent withStatisticsSource(Intent intent, int requestCode) {
        return withExtras(intent, requestCode, false);
    }

    public static Intent createIntent(Context context, int requestCode, boolean isVip) {
        return withExtras(createLauncherIntent(context), requestCode, isVip);
    }

    /**
     * Holds the last value returned by CommerceAd.showAd. It is compared with ShowedAdType.failed
     * in onBackPressed and the quit button, and with ShowedAdType.video in the ad-close callback.
     */
    private int exitState;

    private final EventBusManager eventBus = EventBusManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoinConfig.init();
        // Subclasses such as TabMainActivity call showFragment right after super.onCreate returns,
        // so the fragment provider has to be set here first.
        setFragmentProvider(new MainFragmentFactory());
        viewModel = ViewModelProviders.of(this).get(SharedViewModel.class);

        // Exactly one guide runs, and only on the first entry, because setFirstEnterDone is
        // reached after every branch.
        if (CleanFeatureSwitch.isFirstEnter()) {
            if (AbManager.getInstance().isWallpaperGuideEnabled()) {
                if (PermissionUtil.isSupportedRom() && AbManager.getInstance().isWallpaperAnimEnabled()) { //wallpaper
                    Statistic103.uploadWallpaperGuideType(2);

                    // The hint view is inflated without a parent because periodicTask adds it as a
                    // floating window rather than to this activity's layout; setRepeatCount(2)
                    // replays the animation twice after its first run.
                    floatingView = LayoutInflater.from(this).inflate(R.layout.wallpaper_anim_view, null, false);
                    floatingWindow = new FloatingWindowHelper(getApplicationContext());
                    wallpaperAnimView = floatingView.findViewById(R.id.wallpaper_anim_view);
                    wallpaperAnimView.setAnimation("finger_click.json");
                    wallpaperAnimView.setRepeatCount(2);
                    wallpaperAnimView.playAnimation();

                    windowParams = createOverlayLayoutParams();

                    // The "wallpaper" preferences are written before the wallpaper request starts;
                    // onResume and onActivityResult later read the same file for
                    // "wallPaperOppoBack".
                    PreferencesManager wallpaperManager = new PreferencesManager(this, "wallpaper", 0);
                    wallpaperManager.putBoolean("wallPaperOption", true);
                    wallpaperManager.putString("wallPaperOnlineUrl", "2131232079");
                    wallpaperManager.commit(true);

                    // 2020 is the request code that onActivityResult matches to handle the
                    // wallpaper outcome.
                    LiveWallpaperLauncher.requestSetWallpaper(this, this, 2020);

                    Statistic103.uploadWallpaperGuideShow(1, Build.BRAND, Build.VERSION.RELEASE);
                    // Posting runs periodicTask at once; it then reschedules itself every 5 s
                    // until something calls handler.removeCallbacksAndMessages.
                    handler.post(periodicTask);

                } else {   //standard
                    WallpaperSettingsActivity.start(this, 1, null);
                    Statistic103.uploadWallpaperGuideType(1);
                }
            } else {
                BoostLauncher.launch(this);
            }

            CleanFeatureSwitch.setFirstEnterDone();

        }

        //enhancement
        if (PermissionUtil.isSupportedRom() && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28 && AbManager.getInstance().isAccessibilityEnhanceEnabled()) {
            // The subscriber is registered only on supported ROMs, API 23 to 28 and when the A/B
            // switch is on; its events end in onBoostAccessibilityChanged.
            eventBus.register(boostEventSubscriber);
        }
        //enhancement end

        //accessibility tips
        if (AccessibilityStatus.getInstance().isServiceEnabled()
                || AppCore.getInstance().getPreferences().getBoolean("key_was_open_auto", false)
                || CleanFeatureSwitch.isCommerceEnabled()
                || !accessibilityTipDue
                || !PermissionUtil.isSupportedRom()
                || Build.VERSION.SDK_INT < 23
                || Build.VERSION.SDK_INT > 28) {
        } else {
            // Reached only when every condition above is false: the service is off,
            // "key_was_open_auto" is unset, commerce is off, the tip is due, the ROM is supported
            // and the API level is 23 to 28. The isFinishing check keeps the dialog off a window
            // that is going away.
            AccessibilityGuideDialog dialog = new AccessibilityGuideDialog(this, 1);
            if (!isFinishing()) {
                dialog.show();
            }
            LogUtils.i("弹窗监听", "弹窗开启");
        }
        //accessibility tips end

        homeKeyWatcher = new HomeKeyWatcher(this, new HomeKeyListener() {
            @Override
            public void onLongPressHomeKey() {
            }

            @Override
            public void onRecentKeyPressed() {
                // A home or recent-key press clears all pending handler work, which stops
                // periodicTask from re-adding the floating hint.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onHomeKeyPressed() {
                handler.removeCallbacksAndMessages(null);
            }
        });

        if (CleanFeatureSwitch.isCommerceEnabled()) {
            CommerceAd.getLaunchAdManager().load(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first: it uploads the entry statistic, loads the home
        // ad and delivers events the bus has been holding.
        Statistic103.uploadMainEnter(AbManager.getInstance().isWallpaperAnimEnabled());
        CommerceAd.getHomeAdManager().load(this);
        eventBus.dispatchPending();

        // With the service enabled and "key_back_for_accessibility" set, the service is marked
        // opened and the flag cleared, so this happens once. With the service off, the flag set
        // and a supported ROM, a guide dialog of the type stored in "key_box_or_auto" (default 0)
        // is shown. Every other combination does nothing.
        boolean openBack = AppCore.getInstance().getPreferences().getBoolean("key_back_for_accessibility", false);
        int whichdialog = AppCore.getInstance().getPreferences().getInt("key_box_or_auto", 0);
        //持续返回监听
        if (AccessibilityStatus.getInstance().isServiceEnabled() && openBack) {
            LogUtils.i("返回监听", "辅助功能已开启");
            AccessibilityToggle.setOpened(true);
            AppCore.getInstance().getPreferences().putBoolean("key_back_for_accessibility", false);
        } else if (AccessibilityStatus.getInstance().isServiceEnabled() || !openBack || !PermissionUtil.isSupportedRom()) {

        } else {
            AccessibilityGuideDialog dialog2 = new AccessibilityGuideDialog(this, whichdialog);
            if (!isFinishing()) {
                dialog2.show();
            }
        }
        //持续返回监听end

        PreferencesManager wallpaperManager = new PreferencesManager(this, "wallpaper", 0);

        //壁纸反馈
        if (wallpaperManager.getInt("wallPaperOppoBack", 0) == 1) {
            // A stored value of 1 uploads a wallpaper result and a value of 2 uploads cancel and
            // back events. Both values launch boost and stop the floating hint; any other value,
            // including the default 0, does nothing.
            LogUtils.i("壁纸反馈", "辅助功能已开启");

            BoostLauncher.launch(this);

            Statistic103.uploadWallpaperResult(1, 1, Build.BRAND, Build.VERSION.RELEASE);
            handler.removeCallbacksAndMessages(null);

        } else if (wallpaperManager.getInt("wallPaperOppoBack", 0) == 2) {

            BoostLauncher.launch(this);

            Statistic103.uploadWallpaperCancel(1, Build.BRAND, Build.VERSION.RELEASE);
            Statistic103.uploadWallpaperBack(1, Build.BRAND, Build.VERSION.RELEASE);
            handler.removeCallbacksAndMessages(null);

        }
        //壁纸反馈 end

    }

    @Override
    protected void onDestroy() {
        // Clearing the handler before super.onDestroy stops periodicTask from adding the floating
        // view again after the activity is gone.
        if (CommerceAd.adService != null) {
            CommerceAd.adService.destroy();
        }
        if (homeKeyWatcher != null) {
            homeKeyWatcher.release();
        }
        SecureApplication.getGlobalEventBus().unregister(boostEventSubscriber);
        handler.removeCallbacksAndMessages(null);
        if (floatingWindow != null) {
            floatingWindow.dismiss();
        }

        LogUtils.i("返回监听", "关闭应用");

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 4616 overlay permission is checked through OverlayPermissionChecker; for 4617
        // it is checked through Settings.canDrawOverlays, which exists only from API 23, hence the
        // version check.
        if (requestCode == 4616) {
            if (OverlayPermissionChecker.canDrawOverlays(this)) {
                AccessibilityGuideDialog.showOverlayGuide();
            } else {
                ToastHelper.show(this, "开启悬浮窗失败", 2000);
            }
        } else if (requestCode == 4617 && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ToastHelper.show(this, "权限授予失败,无法开启悬浮窗", 2000);
            } else {
                AccessibilityGuideDialog.showOverlayGuide();
            }
        }

        // Result of the wallpaper request started in onCreate with code 2020.
        if (requestCode == 2020) {
            if (resultCode == Activity.RESULT_OK) {
                BoostLauncher.launch(this);

                Statistic103.uploadWallpaperResult(1, 2, Build.BRAND, Build.VERSION.RELEASE);
                handler.removeCallbacksAndMessages(null);

                finish();
            } else if (0 == resultCode) {

                // A cancel (result code 0) is skipped when "wallPaperOppoBack" already holds 2,
                // the case in which onResume itself launches boost and uploads the cancel event.
                PreferencesManager wallpaperManager = new PreferencesManager(this, "wallpaper", 0);
                if (wallpaperManager.getInt("wallPaperOppoBack", 0) != 2) {
                    Log.d("onActivityResult: ", "回调成功");

                    BoostLauncher.launch(this);

                    Statistic103.uploadWallpaperCancel(1, Build.BRAND, Build.VERSION.RELEASE);
                    handler.removeCallbacksAndMessages(null);

                    finish();
                }
            }
        }
    }

    /**
     * Static, and reads only global state: when the service is now enabled it uploads the dialog
     * type from "key_box_or_auto", defaulting to 0.
     */
    private static void onBoostAccessibilityChanged(AccessibilityServiceChangedEvent event) {
        LogUtils.i("yzhPerm", "BoostAccessibilityServiceEnableChangedEvent");
        if (AccessibilityStatus.getInstance().isServiceEnabled()) {
            LogUtils.i("yzhPerm", "BoostAccessibilityServiceEnableChangedEvent true");

            int whichdialog = AppCore.getInstance().getPreferences().getInt("key_box_or_auto", 0);
            Statistic103.uploadAccessibilityOpened(whichdialog, Build.BRAND, Build.VERSION.RELEASE);
        }
    }

    @Override
    public void onBackPressed() {

        // A visible ad bridge takes the press first, then handleBackPressed; only after both
        // decline does the exit logic run.
        if (CommerceAdBridge.isShowing()) {
            CommerceAdBridge.dismiss();
            return;
        }

        if (handleBackPressed()) {
            return;
        }

        if (backPressedOnce) {
            exitState = requestExitAd();
        } else {
            showExitDialog();
            showCommerceAd();
            backPressedOnce = true;
        }

        // On a first press exitState still holds whatever an earlier requestExitAd stored, or 0 if
        // none has run, so this check can also fire on that press.
        if (exitState == CommerceAd.ShowedAdType.failed) {
            CommerceAd.getHomeAdManager().release();
            super.onBackPressed();
        }

    }

    /**
     * Created at construction and delegates to the static handler, so the same instance can be
     * registered in onCreate and unregistered in onDestroy.
     */
    private final IOnEventMainThreadSubscriber<AccessibilityServiceChangedEvent> boostEventSubscriber =
            new IOnEventMainThreadSubscriber<AccessibilityServiceChangedEvent>() {
                @Override
                public void onEventMainThread(AccessibilityServiceChangedEvent event) {
                    onBoostAccessibilityChanged(event);
                }
            };

    /**
     * Only preloads the exit ad; requestExitAd is what shows it.
     */
    public void showCommerceAd() {
        CommerceAd.getExitAdManager().load(this);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread, so periodicTask touches views there.
     */
    private Handler handler = new Handler();

    // Re-attaches the floating hint view and replays its animation every 5 seconds
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // The previous window is dismissed before a new helper is created so repeated runs do
            // not stack copies of the floating view.
            if (floatingWindow != null) {
                floatingWindow.dismiss();
            }
            floatingWindow = new FloatingWindowHelper(getApplicationContext());
            floatingWindow.show(floatingView, windowParams);
            wallpaperAnimView.playAnimation();
            Log.d("timetask", "run: ");
            handler.postDelayed(periodicTask, 5000);
        }
    };

    private int requestExitAd() {
        // The bridge is attached to the content view so onBackPressed can later detect and dismiss
        // a showing ad through CommerceAdBridge.
        CommerceAdBridge.attachTo((ViewGroup) findViewById(android.R.id.content));

        return CommerceAd.showAd(this,
                "5",
                new AdRequester.Callback() {
                    @Override
                    public void onAdClosed(AdRequester adRequester) {
                        super.onAdClosed(adRequester);
                        viewModel.notifyExit();
                        // A video ad gets 400 ms before finishing, any other type 0 ms; the home
                        // ad is released first so it does not outlive the activity.
                        long delay = exitState == CommerceAd.ShowedAdType.video ? 400 : 0;
                        SecureApplication.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CommerceAd.getHomeAdManager().release();
                                finish();
                            }
                        }, delay);
                    }
                });

    }

    /**
     * Builds the exit dialog. Quit requests the exit ad and finishes at once only when that
     * request failed; otherwise finish happens in the ad-close callback inside requestExitAd. Stay
     * navigates with MainNavigator.start and dismisses.
     */
    private void showExitDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_exit, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        FrameLayout adContainer = dialogView.findViewById(R.id.ad_container);

        TextView quit = dialogView.findViewById(R.id.dialog_ignore_list_cancel);
        TextView stay = dialogView.findViewById(R.id.dialog_ignore_list_ok);

        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitState = requestExitAd();
                dialog.dismiss();
                Statistic103.uploadExitDialogQuit();
                if (exitState == CommerceAd.ShowedAdType.failed) {
                    finish();
                }
            }
        });

        stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainNavigator.start(DefaultMainActivity.this, 1);

                dialog.dismiss();
                Statistic103.uploadExitDialogStay();
            }
        });

        dialog.show();
        Statistic103.uploadExitDialogShow();

    }

    /**
     * If storage permission is already held, the callback gets false immediately and no dialog is
     * shown; otherwise the callback is kept for onPermissionsResult.
     */
    public void requestStoragePermission(int requestCode, ResultCallback cb) {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (cb != null) {
                cb.onResult(false);
            }
            return;
        }

        resultCallback = cb;
        permissionDialog = PermissionRationaleDialog.show(getSupportFragmentManager(), requestCode,
                (boolean granted) -> onPermissionDialogResult(requestCode, granted));
    }

    /**
     * Accepting the rationale stores the code for the statistic and starts the system request;
     * declining only closes the dialog, so resultCallback is never called in that case.
     */
    private void onPermissionDialogResult(int requestCode, boolean granted) {
        if (granted) {
            pendingRequestCode = requestCode;
            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onPermissionsResult(boolean granted, String[] perms, int[] results) {
        super.onPermissionsResult(granted, perms, results);
        // Device info is collected only when the system request granted READ_PHONE_STATE, on API
        // 23 and above.
        if (AppConfig.getInstance().getSdkInt() >= Build.VERSION_CODES.M) {
            if (granted && hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                DeviceInfoCollector.collect(getApplicationContext());
            }
        }

        // After a grant, the callback receives false, matching the already-granted path in
        // requestStoragePermission.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Statistic103.uploadStoragePermissionGranted(pendingRequestCode);
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            ResultCallback callback = this.resultCallback;
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            // After a denial, a false shouldShowRequestPermissionRationale means the system will
            // not ask again. The callback then receives true and the app-details settings screen
            // opens, with TransGuideActivity started after it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                ResultCallback callback = this.resultCallback;
                if (callback != null) {
                    callback.onResult(true);
                }

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                startActivity(new Intent(this, TransGuideActivity.class));
            }
        }
    }

    //wallpaper
    private static WindowManager.LayoutParams createOverlayLayoutParams() {

        // The overlay never takes focus and lets touches outside it pass through; it sits at the
        // bottom with a 200 px horizontal offset and sizes to its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 200;
        layoutParams.y = 0;
        return layoutParams;
    }
    //wallpaper end

    public
    @interface Tabs {
        /**
         * Tab positions passed to showFragment and used in statistics; MainFragmentFactory builds
         * fragments for positions 1 to 3 only.
         */
        int Clean = 1;
        int Tool = 2;
        int Mine = 3;
        int guaguale = 4;
        int dazhuangpan = 5;
    }

    static class MainFragmentFactory implements FragmentProvider {

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case Tabs.Clean:
                    return new CleanFragment();
                case Tabs.Tool:
                    return new ToolCabinetFragment();
                case Tabs.Mine:
                    return new MenuSettingFragment();
                default:
                    // Positions 4 and 5, and any other value, get null.
                    return null;
            }
        }
    }

    //enhancement
    private long closeAccessibilityTime = AppCore.getInstance().getPreferences().getLong("key_close_accessibility", System.currentTimeMillis());
    /**
     * A missing "key_close_accessibility" defaults to now, so the gap is about 0 and the tip is
     * not due. A value stored 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000, so it is
     * due. Both fields are set at construction, before onCreate reads accessibilityTipDue.
     */
    private boolean accessibilityTipDue = (System.currentTimeMillis() - closeAccessibilityTime) > MILLIS_IN_DAY;
    //enhancement end

    //permissionPage
    interface ResultCallback {
        /**
         * onPermissionsResult passes true only when it is about to open the app-details settings
         * screen, and false after a grant or when permission was already held.
         */
        void onResult(boolean isGoSettingAllowed);
    }
    //permissionPage end

}
