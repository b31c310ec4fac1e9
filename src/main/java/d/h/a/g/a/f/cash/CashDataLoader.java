/*
 * Fetches the user's credits and the exchange item list together in one task, then passes both to
 * the CashView step through showCashInfo. Loading starts in onCreate. It starts again each time
 * the cash_data_action_load_data broadcast arrives, through a receiver registered in onCreate and
 * released in onDestroy. The error handler only shows a toast.
 */
package d.h.a.g.a.f.cash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.cs.bd.dalnetro.core.R;

import dalnetro.sdk.DalneTroSdk;
import app.reward.data.ExchangeItem;
import app.reward.data.UserAccount;
import app.util.Logger;
import d.h.a.g.a.f.task.ActionActivity;

import app.core.task.AsyncTask;
import app.core.task.TaskFactory;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

import java.util.List;
import java.util.concurrent.Callable;

public class CashDataLoader extends ActionActivity implements CashDataMarker {
	public BroadcastReceiver dataReceiver;

	public void loadCashData() {
		AsyncTask<Void, Void, Pair<UserAccount, List<ExchangeItem>>> task = TaskFactory.of(new Callable<Pair<UserAccount, List<ExchangeItem>>>() {
			@Override
			public Pair<UserAccount, List<ExchangeItem>> call() throws Exception {
				// Both synchronous calls run inside the task's callable, credits first, and are
				// paired so one success callback receives both.
				UserAccount account = DalneTroSdk.getInstance(getContext()).getCreditsSync();
				List<ExchangeItem> goods = DalneTroSdk.getInstance(getContext()).getGoodsSync(2);
				return Pair.create(account, goods);
			}
		});
		// Progress is reported through the coordinator that CashView exposes, so the loading
		// indicator belongs to the cash screen.
		task.setProgressCallback(getComponent(CashView.class).getTaskCoordinator());
		task.onSuccess(new ClickListener<Pair<UserAccount, List<ExchangeItem>>>() {
			@Override
			public void onClick(Pair<UserAccount, List<ExchangeItem>> values) {
				// first holds the account and second holds the item list. showCashInfo itself
				// ignores a null account or a null or empty list.
				getComponent(CashView.class).showCashInfo(values.first, values.second);
			}
		});
		task.onError(new ClickListener<Throwable>() {
			@Override
			public void onClick(Throwable e) {
				ToastUtil.show(getContext(), R.string.dalnetro_tips_error);
			}
		});
		task.execute();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCashData();
		dataReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Logger.log("CashDataFun", "reload data");
				loadCashData();
			}
		};
		// The receiver stays registered for the activity's lifetime, and any sender of this action
		// triggers a full reload.
		getActivity().registerReceiver(dataReceiver, new IntentFilter("cash_data_action_load_data"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset stop a repeated onDestroy from unregistering twice, which
		// Android rejects with an exception.
		if (dataReceiver != null) {
			getActivity().unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}
	}
}
