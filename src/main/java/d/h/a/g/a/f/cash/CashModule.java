/*
 * Entry point of the cash screen. It builds the host intent and lists the two steps that make up
 * the screen.
 */
package d.h.a.g.a.f.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import framework.kit.component.BaseActivity;
import framework.kit.component.BaseModule;
import framework.kit.component.HostActivity;

import java.util.List;

public class CashModule extends BaseModule {

	public static void startCashActivity(Context context, boolean fromTaskCenter2334) {
		Intent intent = HostActivity.newIntent(context, CashModule.class);
		// NEW_TASK lets callers start the screen from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CashActivity.tryCashOut reads this flag to decide whether the insufficient-coin dialog
		// offers continue.
		intent.putExtra("from_task_center_2334", fromTaskCenter2334);
		context.startActivity(intent);
	}

	@Override
	public void addSteps(@NonNull Activity host, @NonNull Context context, List<BaseActivity> steps) {
		super.addSteps(host, context, steps);
		// CashActivity, which implements CashView, is added before the loader that looks it up.
		steps.add(new CashActivity());
		steps.add(new CashDataLoader());
	}
}
