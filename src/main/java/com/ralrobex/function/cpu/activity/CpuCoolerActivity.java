/*
 * Runs a fixed three-second cooler page. onCreate chooses cooling or scanning from a fresh
 * CpuStatusManager check and records the starting temperature. A delayed runnable then saves the
 * outcome, posts the events and tells the animation holder it is done. onDestroy cancels that
 * runnable, so a page closed early records and posts nothing.
 */
package com.ralrobex.function.cpu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.function.cpu.anim.CpuAnimViewHolder;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;
import com.ralrobex.function.cpu.event.CpuScanDoneEvent;
import com.ralrobex.function.cpu.event.CpuTempEvent;
import com.ralrobex.util.TemperatureUtils;

/**
 * The CPU cooler page: a cooling run when the CPU needs it (scene 1, cooling labels), otherwise a
 * scan (scene 2, memory labels). When the animation ends a cooling is recorded, the temperatures
 * before and after are posted, then the done event; the holder shows the result.
 */
public class CpuCoolerActivity extends AppCompatActivity {
    /**
     * The animation's length; the result is recorded only after it passes.
     */
    static final long RUN_MS = 3000;
    private CpuAnimViewHolder holder;
    /**
     * Kept as one Runnable instance, so onDestroy removes exactly what onCreate posted.
     */
    private final Runnable finishRun = this::onRunFinished;
    private boolean cooling;
    private int startTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CpuStatusManager manager = CpuStatusManager.getInstance();
        if (manager != null) {
            // The cooler decides on a fresh reading, not on the one cached since the app's start.
            manager.clearCache();
        }
        // Decided once; without a manager the page always takes the scan path.
        cooling = manager != null && manager.needsCooling();
        startTemp = TemperatureUtils.getCpuTemperature();
        View view = CpuAnimViewHolder.inflateView(getLayoutInflater(), null, false);
        setContentView(view);
        // Scene and scan type are numbered the other way round: cooling is scene 1 but scanType 2,
        // which matches CpuScanDoneEvent.
        holder = new CpuAnimViewHolder(this, view, cooling ? 1 : 2);
        holder.setScanType(cooling ? 2 : 1);
        holder.setBackListener(this::finish);
        SecureApplication.postDelayed(finishRun, RUN_MS);
    }

    private void onRunFinished() {
        // The page may already be closing while the runnable is still queued; in that case nothing
        // is recorded.
        if (isFinishing()) {
            return;
        }
        CpuStatusManager manager = CpuStatusManager.getInstance();
        int endTemp = TemperatureUtils.getCpuTemperature();
        if (manager != null) {
            if (cooling) {
                manager.resetAndCool();
            }
            // A reading of 0 or below, such as the -1 of a failed read, is not saved, though
            // CpuTempEvent still carries it.
            if (endTemp > 0) {
                manager.saveTemperatureAfterCooling(new CpuTemperature(endTemp, TemperatureUnit.Celsius));
            }
        }
        // The holder's temperature handler goes with its done handlers, so it comes first.
        SecureApplication.getGlobalEventBus().post(new CpuTempEvent(startTemp, endTemp, "℃"));
        if (cooling) {
            SecureApplication.getGlobalEventBus().post(new CpuCoolDoneEvent());
        } else {
            SecureApplication.getGlobalEventBus().post(new CpuScanDoneEvent(1));
        }
        holder.reportScanDone();
    }

    @Override
    protected void onDestroy() {
        SecureApplication.removeFromUiThread(finishRun);
        holder.release();
        super.onDestroy();
    }
}
