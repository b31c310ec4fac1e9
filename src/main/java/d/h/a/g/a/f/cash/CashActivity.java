/*
 * Shows the user's coin balance, an approximate cash value and a two-column grid of exchange
 * items, and starts a cash-out for the selected item. initViews wires the views during onCreate.
 * showCashInfo receives the account and the item list, fills in the balance, and derives a
 * coin-to-money rate from the first item with usable prices. It then sorts and filters the items
 * and selects the first one. tryCashOut runs from the cash button and opens CashInfoActivity, or
 * shows InsufficientCoinDialog when the balance is below the item's point price. userCoins and
 * selectedGood carry state between showCashInfo, item clicks and tryCashOut.
 */
package d.h.a.g.a.f.cash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.cashoutnew.view.TitleBar;

import app.helper.config.ConfigManager;
import app.reward.data.ExchangeItem;
import app.reward.data.UserAccount;
import app.tracking.ad.AdEventReporter;
import cashout.flow.CashInfoActivity;
import d.h.a.g.a.f.task.CoinTaskActivity;
import rewards.sdk.base.core.app.widget.DividerDecoration;

import framework.kit.adapter.ItemAdapter;
import common.util.CollectionUtils;
import app.util.NetworkUtil;
import frame.base.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CashActivity extends CoinTaskActivity implements CashView {
	public int userCoins;
	public RecyclerView goodsList;
	public double cashRate;
	public TextView coinAmountView;
	public TextView moneyAmountView;
	/**
	 * The pattern has a literal prefix and at most two decimals, so 2.5 renders as 约2.5元 and 3
	 * renders as 约3元.
	 */
	public NumberFormat moneyFormat = new DecimalFormat("约##.##元");
	public CashAdapter adapter;
	public TitleBar titleBar;
	/**
	 * This is the item the cash button acts on. Item clicks set it, and showCashInfo resets it to
	 * the first remaining item.
	 */
	public ExchangeItem selectedGood;

	public final void initViews() {
		coinAmountView = findView(R.id.textView_coin_amount);
		moneyAmountView = findView(R.id.textView_money_amount);
		titleBar = findView(R.id.titleBar_cash);
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHost().finish();
			}
		});
		goodsList = findView(R.id.recyclerView_cash);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		goodsList.setLayoutManager(layoutManager);
		goodsList.addItemDecoration(new DividerDecoration(getContext(), R.drawable.divide_shape_16dp, false));
		goodsList.setHasFixedSize(true);
		adapter = new CashAdapter();
		// The tapped position is highlighted in the adapter and also remembered as the item to
		// cash out.
		adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position) {
				adapter.setSelectedIndex(position);
				selectedGood = adapter.getItem(position);
			}
		});
		goodsList.setAdapter(adapter);
		findView(R.id.textView_cash_immediately).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tryCashOut();
			}
		});
	}

	public final void tryCashOut() {
		// A missing network and a missing selection both end here, with the same toast and no
		// further action.
		if (!NetworkUtil.isNetworkAvailable(getContext()) || selectedGood == null) {
			ToastUtil.show(getContext(), R.string.cash_no_net);
			return;
		}
		if (userCoins < selectedGood.getPointPrice()) { //金币不够
			// The continue button is hidden unless the screen was opened with
			// from_task_center_2334 set to true, for example through CashModule.startCashActivity.
			final boolean hideContinue =
					!getActivity().getIntent().getBooleanExtra("from_task_center_2334", false);
			final InsufficientCoinDialog dialog = new InsufficientCoinDialog(getHost(), hideContinue);
			dialog.setContinueListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting RESULT_OK before finishing lets the opener tell this exit apart from
					// the title bar's back button, which finishes without setting a result.
					finishWithResult();
					dialog.dismiss();
				}
			});
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			CashInfoActivity.start(getContext(), selectedGood);
		}
	}

	public final void finishWithResult() {
		getActivity().setResult(Activity.RESULT_OK);
		getHost().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		AdEventReporter.reportWithdraw(getContext());
		initViews();
	}

	@Override
	public void showCashInfo(UserAccount userInfo, List<ExchangeItem> goods) {
		// This returns before touching any view or field, so an empty response leaves the previous
		// balance, rate and list on screen.
		if (userInfo == null || goods == null || goods.isEmpty()) {
			LogUtils.e("CashViewFun", "display: userInfo or goodList is empty");
			return;
		}
		coinAmountView.setText(userInfo.getFormattedPoint());
		userCoins = userInfo.getTotalPoint();

		// 获取金币💰换算≈人民币💴的汇率cashRate
		boolean rateFound = false;
		double tempDiv = 0;
		double tempDividend = 0;
		// Scans the items in list order for the first one whose price parses to a positive number
		// and whose point price is positive; a price that fails to parse is caught here.
		for (ExchangeItem item : goods) {
			try {
				tempDividend = Double.valueOf(item.getPrice());
			} catch (Exception ignore) {
			}
			tempDiv = item.getPointPrice();
			if (tempDiv > 0 && tempDividend > 0) {
				rateFound = true;
				break;
			}
		}
		if (rateFound) {
			// This is money per coin. An item priced 1 for 10000 points gives 0.0001, so a balance
			// of 25000 coins shows as 约2.5元.
			cashRate = tempDividend / tempDiv;
			LogUtils.d("CashViewFun", "init onCall: rate set to " + cashRate);
		} else {
			LogUtils.d("CashViewFun", "init onCall: cannot find rate. rate set to 0.");
		}

		//根据汇率约等于显示人民币💴数目
		if (cashRate == 0) {
			moneyAmountView.setVisibility(View.GONE);
		} else {
			moneyAmountView.setVisibility(View.VISIBLE);
			String moneyText = moneyFormat.format(cashRate * userInfo.getTotalPoint());
			moneyAmountView.setText(moneyText);
		}

		//排序
		Collections.sort(goods, new Comparator<ExchangeItem>() {
			@Override
			public int compare(ExchangeItem o1, ExchangeItem o2) {
				if (o1.isNewExclusive() && !o2.isNewExclusive()) {
					return -1;
				}
				if (!o1.isNewExclusive() && o2.isNewExclusive()) {
					return 1;
				}
				if (o1.getPointPrice() > o2.getPointPrice()) {
					return 1;
				} else if (o1.getPointPrice() < o2.getPointPrice()) {
					return -1;
				}
				return 0;
			}
		});

		//去除新人专享
		boolean newExclusiveUsed = ConfigManager.getInstance(getContext()).getCtrlConfig().hasReceivedNewcomerExclusive();
		if (newExclusiveUsed) {
			LogUtils.d("CashViewFun", "新人专享已经使用过，不在显示。");
			CollectionUtils.filter(goods, new CollectionUtils.Filter<ExchangeItem>() {
				@Override
				public boolean accept(ExchangeItem item) {
					return !item.isNewExclusive();
				}
			});
		}
		//去掉售罄商品
		CollectionUtils.filter(goods, new CollectionUtils.Filter<ExchangeItem>() {
			@Override
			public boolean accept(ExchangeItem item) {
				return item.getStock() != 0;
			}
		});
		adapter.setItems(goods);
		// The selection is reset to position 0 so the highlight and selectedGood agree with the
		// new list.
		adapter.setSelectedIndex(0);
		selectedGood = CollectionUtils.first(goods);
		adapter.notifyDataSetChanged();
	}
}
