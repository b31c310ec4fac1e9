/*
 * TaskHost step that supplies the progress callback for tasks and a two-stage retry flow.
 * showCoinDialog is the first stage: continue runs the retry and cancel opens showCashDialog. In
 * the cash dialog, continue also runs the retry and cancel finishes the host.
 */
package d.h.a.g.a.f.task;

import androidx.annotation.NonNull;

import app.tracking.ad.AdEventReporter;
import rewards.sdk.base.core.app.ui.common.dialog.CashDialog;
import rewards.sdk.base.core.app.widget.CoinDialog;
import rewards.sdk.base.core.app.widget.TaskDataBuilder;
import rewards.sdk.base.core.app.widget.TaskDataSource;

import app.core.task.ProgressCallback;
import framework.kit.util.Lazy;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;
import framework.kit.util.function.Predicate;

public class CoinTaskActivity extends ActionActivity implements TaskHost {
	public Lazy<TaskDataSource> helperCache;

	@NonNull
	@Override
	public ProgressCallback getTaskCoordinator() {
		// The Lazy holder is created on the first call; its function builds the TaskDataSource
		// from the current host.
		if (helperCache == null) {
			helperCache = new Lazy<>(new Predicate<Void, TaskDataSource>() {
				@Override
				public TaskDataSource apply(Void input) {
					TaskDataBuilder builder = new TaskDataBuilder(getHost());
					return new TaskDataSource(builder.build());
				}
			});
		}
		return helperCache.get();
	}

	public void showCashDialog(final ClickListener<Void> listener) {
		CashDialog dialog = new CashDialog(getHost());
		dialog.setCancelListener(new ClickListener<Void>() {
			@Override
			public void onClick(Void value) {
				getHost().finish();
			}
		});
		dialog.setContinueListener(new ClickListener<Void>() {
			@Override
			public void onClick(Void value) {
				// Continue in either dialog dispatches the same listener and reports a retry
				// event.
				AdSlotConfigurer.dispatch(listener);
				AdEventReporter.reportRetry(getActivity());
			}
		});
		dialog.show();
	}

	@Override
	public void showCoinDialog(final ClickListener<Void> listener) {
		CoinDialog dialog = new CoinDialog(getHost());
		dialog.setCancelListener(new ClickListener<Void>() {
			@Override
			public void onClick(Void value) {
				// Declining here does not close the screen; the cash dialog gives a second choice
				// first.
				showCashDialog(listener);
			}
		});
		dialog.setContinueListener(new ClickListener<Void>() {
			@Override
			public void onClick(Void value) {
				AdSlotConfigurer.dispatch(listener);
				AdEventReporter.reportRetry(getActivity());
			}
		});
		dialog.show();
	}
}
