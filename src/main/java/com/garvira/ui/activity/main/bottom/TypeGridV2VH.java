/*
 * Drives the home grid of boost, clean, CPU and super-boost entries. The constructor observes the
 * RAM LiveData of MainViewModel and the CPU status LiveData of ThermalViewModel under the panel's
 * lifecycle owner, and each update restyles one item and shows or hides its hint. Clicks come in
 * through TypeGridV2VH_ViewBinding, which also fills the view fields. A tagged item opens a
 * function through the event bus, an untagged one goes to actionListener, and StatHelper records
 * the click.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.canglong.security.master.R;
import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.MainGridItemViewV2;

import core.common.data.memory.ram.RamUsage;
import core.common.home.ui.mainpage.MainViewModel;
import core.common.home.ui.mainpage.component.BaseViewHolder;
import core.common.home.ui.mainpage.component.ThermalViewModel;
import core.common.stat.StatHelper;
import core.feature.event.bottom.BottomEvent;
import core.feature.tool.cpu.status.CpuStatus;
import core.feature.tool.monitor.temperature.TemperatureReading;

/**
 * 首页功能入口宫格UI
 */
public class TypeGridV2VH extends BaseViewHolder {
    /**
     * Assigned by TypeGridV2VH_ViewBinding and set to null by its unbind.
     */
    public MainGridItemViewV2 mBoostItem;
    public MainGridItemViewV2 mCleanItem;
    public MainGridItemViewV2 mCpuItem;
    public MainGridItemViewV2 mSuperBoost;
    public TextView mBoostHint;
    public TextView mCPUHint;

    public final GridV2ActionListener actionListener;
    public final BottomPanelV2VC bottomPanel;

    public TypeGridV2VH(BottomPanelV2VC bottomPanel, View itemView, @NonNull GridV2ActionListener actionListener) {
        super(itemView);
        this.bottomPanel = bottomPanel;
        this.actionListener = actionListener;
        // LiveData removes both observers itself when this owner is destroyed.
        final LifecycleOwner owner = bottomPanel.getLifecycleOwner();
        bottomPanel
                .getViewModel(MainViewModel.class)
                .getLiveData()
                .observe(owner, new Observer<RamUsage>() {
                    @Override
                    public void onChanged(@Nullable RamUsage ramUsage) {
                        // A null sample becomes a fresh RamUsage, so updateBoostItem never gets
                        // null.
                        if (ramUsage == null) {
                            ramUsage = new RamUsage();
                        }
                        LogUtils.i("dev", "GridPanelVC ramData percent is " + ramUsage.getPercent());
                        onRamChanged(ramUsage);
                    }
                });
        bottomPanel
                .getViewModel(ThermalViewModel.class)
                .getLiveData()
                .observe(owner, new Observer<CpuStatus>() {
                    @Override
                    public void onChanged(@Nullable CpuStatus cpuStatus) {
                        onCpuChanged(cpuStatus);
                    }
                });
        WeChatLuckyMoneySettingsActivity.initSettings();
    }

    private void onRamChanged(RamUsage ramUsage) {
        updateBoostItem(ramUsage);
    }

    public void onBoostClick(View v) {
        // A missing tag counts as 0, and a tag must hold an Integer to get through the cast. Tag 0
        // sends action 2. Any other value, such as 5, posts BottomEvent(0) and reports function 1.
        // Click code 1 is reported in both cases.
        int tag = 0;
        if (v.getTag() != null) {
            tag = (int) v.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(2);
        }else{
            openFunction(1);
        }
        StatHelper.reportClick(1);
    }

    public void onCPUClick(View view) {
        // Same tag rule as boost: 0 sends action 3, any other value opens function 2, and click
        // code 3 is reported.
        int tag = 0;
        if (view.getTag() != null) {
            tag = (int) view.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(3);
        }else{
            openFunction(2);
        }
        StatHelper.reportClick(3);
    }

    public void onCleanClick(View view) {
        // Same tag rule: 0 sends action 1, any other value opens function 0, and click code 2 is
        // reported.
        int tag = 0;
        if (view.getTag() != null) {
            tag = (int) view.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(1);
        }else{
            openFunction(0);
        }
        StatHelper.reportClick(2);
    }


    public void onSuperBoostClick(View v) {
        // There is no tag check here, so this always sends action 6 and reports click code 8.
        actionListener.onAction(6);
        StatHelper.reportClick(8);
    }

    private void onCpuChanged(@Nullable CpuStatus cpuStatus) {
        updateCpuItem(cpuStatus);
    }

    private boolean isNeedCPuCool(CpuStatus cpuStatus) {
        // The reading is refreshed before the comparison. The test is strict, so 42 °C gives false
        // and 43 gives true.
        TemperatureReading temperature = cpuStatus.getTemperature();
        temperature.refresh();
        return temperature.getCelsius() > 42;
    }

    public final void updateCpuItem(CpuStatus cpuStatus) {
        boolean needCPuCool = isNeedCPuCool(cpuStatus);
        if (needCPuCool) {
            // The reading is refreshed a second time, so the hint shows the newer value, which may
            // differ from the one just compared.
            TemperatureReading temperature = cpuStatus.getTemperature();
            temperature.refresh();
            mCPUHint.setText(temperature.getCelsius() + "℃");
            mCPUHint.setVisibility(View.VISIBLE);
        } else {
            mCPUHint.setVisibility(View.GONE);
        }
        // The icon, label and colour are reset on every update, whatever the reading.
        mCpuItem.setImageResource(R.drawable.home_cpu);
        mCpuItem.setText(R.string.home_main_panel_cpu);
        mCpuItem.setTextColor(ContextCompat.getColor(
                SecureApplication.getAppContext(),
                R.color.text_normal));
    }

    public final void updateBoostItem(RamUsage ramUsage) {
        float percent = ramUsage.getPercent();
        // The test is strictly above 0.6: 0.65 shows the hint and 0.6 hides it.
        if (percent > 0.6f) {
            mBoostHint.setVisibility(View.VISIBLE);
        } else {
            mBoostHint.setVisibility(View.GONE);
        }
        mBoostItem.setImageResource(R.drawable.home_speed);
        mBoostItem.setText(R.string.home_main_panel_boost);
        mBoostItem.setTextColor(ContextCompat.getColor(
                SecureApplication.getAppContext(),
                R.color.text_normal));
    }

    /**
     * Every function entry posts the same BottomEvent(0), and only the reported index tells them
     * apart.
     */
    public final void openFunction(int index) {
        SecureApplication.getEventBus().post(new BottomEvent(0));
        StatHelper.reportFunction(index);
    }

    /**
     * Receives action codes 1, 2, 3 and 6 from the click handlers above.
     */
    public interface GridV2ActionListener{
        void onAction(int action);
    }
}
