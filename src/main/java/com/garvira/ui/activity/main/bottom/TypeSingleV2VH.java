/*
 * Bottom panel holder with five entries. Every click goes through onViewClicked, which picks a
 * navigation target from the view id. It then asks MainViewModel to navigate from the panel's
 * activity and reports a click code.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.canglong.security.master.R;
import com.garvira.data.AppConfig;

import core.common.home.ui.mainpage.MainViewModel;
import core.common.home.ui.mainpage.component.BaseViewHolder;
import core.common.stat.StatHelper;

/**
 * 控制台入口UI
 */
public class TypeSingleV2VH extends BaseViewHolder {
    public ConstraintLayout tv_wechat;
    public ConstraintLayout tv_power;

    public ConstraintLayout tv_app;
    public ConstraintLayout tv_superboost;
    public ConstraintLayout tv_autoboost;



    public final BottomPanelV2VC bottomPanel;
    /**
     * Read once when the class is initialised, so later config changes do not affect any holder.
     */
    public static final boolean appVisible = AppConfig.getInstance().isAppVisible();

    public TypeSingleV2VH(BottomPanelV2VC bottomPanel, View view) {
        super(view);
        this.bottomPanel = bottomPanel;
        // tv_app is only ever made visible here; when the flag is false, it keeps whatever
        // visibility it already has.
        if(appVisible){
            tv_app.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        // Ids not listed fall to default and do nothing. For example, tv_app navigates to 9 and
        // reports click 7.
        switch (view.getId()) {
            case R.id.tv_wechat:
                navigate(5);
                StatHelper.reportClick(6);
                break;
            case R.id.tv_power:
                navigate(4);
                StatHelper.reportClick(5);
                break;
            case R.id.tv_app:
                navigate(9);
                StatHelper.reportClick(7);
                break;
            case R.id.tv_superboost:
                navigate(11);
                StatHelper.reportClick(4);
                break;
            case R.id.tv_autoboost:
                navigate(13);
                StatHelper.reportClick(9);
                break;
            default:
                break;
        }
    }

    public void navigate(int target) {
        //通过VM来跳转
        bottomPanel.getViewModel(MainViewModel.class)
                .navigate(bottomPanel.getActivity(), target, 2);
    }
}
