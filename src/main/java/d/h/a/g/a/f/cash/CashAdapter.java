/*
 * Binds exchange items into grid cells that show the price, the point cost and a newcomer badge,
 * and highlights one position. The selected position is held here and set by CashActivity, and
 * every change rebinds the whole list.
 */
package d.h.a.g.a.f.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.core.R;

import app.reward.data.ExchangeItem;
import framework.kit.adapter.ItemAdapter;
import framework.kit.adapter.ViewHolder;

public class CashAdapter extends ItemAdapter<ExchangeItem> {

	/**
	 * Holds the position of the highlighted cell, not the item. It starts at 0, so the first cell
	 * is highlighted before any click.
	 */
	public int selectedIndex;

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ViewHolder onCreateHolder(Context context,
									  LayoutInflater inflater,
									  ViewGroup parent,
									  int viewType) {
		// The supplied inflater is not used. The layout is inflated from the parent's context
		// without attaching it, as RecyclerView requires.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_cash, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindHolder(
			ViewHolder holder,
			int position,
			ExchangeItem item,
			int viewType) {
		View container = holder.findView(R.id.container_item_cash);
		ImageView selectedView = holder.findView(R.id.imageView_selected);
		TextView newcomerView = holder.findView(R.id.textView_newcomer_exclusive);
		TextView moneyView = holder.findView(R.id.textView_money);
		TextView coinView = holder.findView(R.id.textView_coin);
		// The badge's visibility follows the item, while its selected state and text color follow
		// the highlight below.
		if (item.isNewExclusive()) {
			newcomerView.setVisibility(View.VISIBLE);
		} else {
			newcomerView.setVisibility(View.GONE);
		}
		if (selectedIndex == position) {
			container.setSelected(true);
			selectedView.setVisibility(View.VISIBLE);
			newcomerView.setSelected(true);
			// A selected cell gets opaque white badge text; other cells get opaque gray.
			newcomerView.setTextColor(0xFFFFFFFF);
		} else {
			container.setSelected(false);
			selectedView.setVisibility(View.GONE);
			newcomerView.setSelected(false);
			newcomerView.setTextColor(0xFF666666);
		}
		moneyView.setText(getContext().getString(R.string.cash_amount, item.getPrice()));
		final int pointPrice = item.getPointPrice();
		coinView.setText(getContext().getString(R.string.cash_expend_coin, pointPrice));
	}

	@Override
	public int getItemViewType(int position) {
		// Every cell uses the same layout.
		return 0;
	}
}
