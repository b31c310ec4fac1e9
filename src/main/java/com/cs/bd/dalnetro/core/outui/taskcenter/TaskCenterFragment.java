/*
 * A fragment whose task center behaviour is split into bridges. Each time it resumes, it loads the
 * account detail, the first goods and the credits on a background task and hands them to every
 * bridge as one AdComponents.
 */
package com.cs.bd.dalnetro.core.outui.taskcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import dalnetro.sdk.DalneTroSdk;
import dalnetro.sdk.internal.game.core.fragment.BaseFragment;
import dalnetro.sdk.internal.game.core.fragment.FragmentBridge;
import app.ad.model.AdComponents;
import app.core.task.AsyncTask;
import app.core.task.TaskFactory;
import app.net.action.DetailRequest;
import app.sign.bridge.SignBridge;
import app.sign.bridge.TaskCenterAdBridge;
import app.sign.bridge.TaskCenterBridge;
import app.sign.bridge.TaskCenterCoinBridge;
import app.sign.bridge.TaskCenterDailyTaskBridge;
import app.sign.bridge.TaskCenterJumpBridge;
import app.util.callback.ClickListener;
import common.util.CollectionUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hosts the task center screen. The behaviour lives in the bridges registered below; each gets
 * the SDK's lotteries (the sign days and the daily tasks), the first goods and the user's account
 * that this fragment loads.
 */
public class TaskCenterFragment extends BaseFragment {
    @Override
    public void registerBridges(List<FragmentBridge> bridges) {
        // Every bridge added here receives the loaded data through a cast to TaskCenterBridge, so
        // each one must implement that interface.
        bridges.add(new SignBridge(this));
        bridges.add(new TaskCenterAdBridge(this));
        bridges.add(new TaskCenterCoinBridge(this));
        bridges.add(new TaskCenterDailyTaskBridge(this));
        bridges.add(new TaskCenterJumpBridge(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_center, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded again on each return from a game or the cash-out, so the coins and the tasks'
        // progress are current.
        final Context context = getContext().getApplicationContext();
        // All three loads run one after another inside one call, so the bridges always get them
        // together.
        AsyncTask<Void, Void, AdComponents> task = TaskFactory.of(new Callable<AdComponents>() {
            @Override
            public AdComponents call() throws Exception {
                DalneTroSdk sdk = DalneTroSdk.getInstance(context);
                return new AdComponents(new DetailRequest().call(),
                        CollectionUtils.first(sdk.getGoodsSync(0)), sdk.getCreditsSync());
            }
        });
        task.onSuccess(new ClickListener<AdComponents>() {
            @Override
            public void onClick(AdComponents components) {
                // Runs for each successful load, so every resume refreshes all bridges with the
                // same AdComponents.
                for (FragmentBridge bridge : bridges) {
                    ((TaskCenterBridge) bridge).setData(components);
                }
            }
        });
        task.execute();
    }
}
