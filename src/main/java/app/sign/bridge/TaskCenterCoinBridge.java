/*
 * Shows the user's coin balance and its equivalent in the task center, and opens the cash screen
 * from the withdraw button. onCreate gets a CoinViewModel scoped to the fragment, onDataChanged
 * pushes task-center data into it, and onViewCreated observes its two LiveData values with the
 * fragment as owner. onCreate must run before onViewCreated, which uses the view model without a
 * null check.
 */
package app.sign.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cs.bd.dalnetro.core.R;

import app.ad.model.AdComponents;
import app.sign.bridge.viewmodel.CoinViewModel;
import d.h.a.g.a.f.cash.CashModule;
import app.util.ArgChecker;

public class TaskCenterCoinBridge extends TaskCenterBridge {

    public CoinViewModel coinViewModel;

    public TaskCenterCoinBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Activity activity = getFragment().getActivity();
        // The activity must be attached, since the view-model factory is built from its
        // Application.
        ArgChecker.check(activity);
        ViewModelProvider viewModelProvider = new ViewModelProvider(getFragment(),
                new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()));
        coinViewModel = viewModelProvider.get(CoinViewModel.class);
    }


    @Override
    public void onDataChanged(AdComponents components) {
        // Data can arrive before onCreate, when no view model exists yet; such data is not
        // forwarded.
        if (coinViewModel != null) {
            coinViewModel.setData(components);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        TextView coin = v.findViewById(R.id.task_center_my_coin);
        coinViewModel.getCoins().observe(getFragment(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer coins) {
                // A null count clears the text instead of showing "null".
                coin.setText(coins == null ? "" : String.valueOf(coins));
            }
        });
        TextView coinEquivalent = v.findViewById(R.id.task_center_my_coin_equivalent);
        coinViewModel.getCoinEquivalent().observe(getFragment(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                coinEquivalent.setText(s);
            }
        });

        v.findViewById(R.id.task_center_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashModule.startCashActivity(getFragment().getContext(), true);
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }


}
