/*
 * A guide page with two buttons: set opens the wallpaper chooser for a result, and skip closes the
 * page. Whatever the chooser returns, the page closes once the answer under its own request code
 * comes back.
 */
package com.ralrobex.function.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;

/**
 * The standard wallpaper guide: tells what the wallpaper does and opens the system picker.
 */
public class WallpaperSettingsActivity extends BaseActivity {

    private static final String EXTRA_FROM = "extra_from";
    private static final int REQUEST_SET_WALLPAPER = 2021;

    /**
     * Extras given here are merged after the from value, so a bundle entry with the same key
     * replaces it.
     */
    public static void start(Context context, int from, Bundle extras) {
        Intent intent = new Intent(context, WallpaperSettingsActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_settings);
        findViewById(R.id.wallpaper_set).setOnClickListener(v ->
                LiveWallpaperLauncher.requestSetWallpaper(this, this, REQUEST_SET_WALLPAPER));
        findViewById(R.id.wallpaper_skip).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request closes the page. The result code is not checked, so setting a
        // wallpaper and cancelling both end here.
        if (requestCode == REQUEST_SET_WALLPAPER) {
            finish();
        }
    }
}
