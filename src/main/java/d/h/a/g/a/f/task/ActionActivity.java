/*
 * Screen step that runs Action tasks, handles their outcome, and holds actions queued while the
 * step is not resumed. Every postAction variant ends in runPostAction. It attaches the task to the
 * host, optionally reports progress through the TaskHost coordinator, and installs
 * PostActionCallback. On failure, that callback first lets an optional predicate claim the error.
 * Otherwise it offers a retry through the TaskHost coin dialog or cancels the RaffleSession, then
 * calls onActionFailed. A retry reruns the same factory with the same flags, callback and
 * predicate. queueAction and onResume share pendingActions.
 */
package d.h.a.g.a.f.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rewards.sdk.base.core.app.ui.common.raffle.RaffleSession;
import app.sdk.game.reward.core.net.Action;
import app.util.Logger;

import framework.kit.component.BaseActivity;
import app.core.task.AsyncTask;
import app.core.task.TaskCallback;
import app.core.task.TaskFactory;
import common.util.CollectionUtils;
import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;
import framework.kit.util.function.Predicate;
import framework.kit.util.function.Predicates;

import java.util.ArrayList;
import java.util.List;

public class ActionActivity extends BaseActivity implements ActionQueue {

	/**
	 * Actions queued while the step was not resumed, in arrival order. The list stays null until
	 * the first one is queued.
	 */
	public List<ClickListener<Void>> pendingActions;

	/**
	 * 提交任务，显示进度，失败时弹出重试
	 */
	public <Result> void postAction(
			Action<Result> taskFactory,
			@Nullable ClickListener<Result> callback) {
		postAction(taskFactory, callback, null);
	}

	/**
	 * 提交任务，不显示进度，失败时不弹出重试
	 */
	public <Result> void postActionSilently(
			Action<Result> taskFactory,
			@Nullable ClickListener<Result> callback) {
		postActionSilently(taskFactory, callback, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// queueAction creates the list lazily, so it can still be null here.
		final int nCount = CollectionUtils.size(pendingActions);
		if (nCount > 0) {
			for (int i = 0; i < nCount; ++i) {
				AdSlotConfigurer.dispatch(pendingActions.get(i));
			}
			// The list is cleared after flushing so each queued action is dispatched on one resume
			// only.
			pendingActions.clear();
		}
	}


	/**
	 * 提交任务，可指定失败处理
	 */
	public <Result> void postAction(
			Action<Result> action,
			@Nullable ClickListener<Result> callback,
			@Nullable Predicate<Throwable, Boolean> onFailure) {
		// Retry dialog and progress are both on.
		postActionWithFlags(action, true, true, callback, onFailure);
	}

	public <Result> void postActionSilently(
			Action<Result> action,
			@Nullable ClickListener<Result> callback,
			@Nullable Predicate<Throwable, Boolean> onFailure) {
		// Both flags are off: there is no progress and no retry dialog, and an unclaimed failure
		// cancels the RaffleSession instead.
		postActionWithFlags(action, false, false, callback, onFailure);
	}


	@Override
	public boolean queueAction(@NonNull ClickListener<Void> action) {
		// Returns true when the action is dispatched now and false when it is held for the next
		// onResume.
		if (isResumed()) {
			AdSlotConfigurer.dispatch(action);
			return true;
		} else {
			if (pendingActions == null) {
				pendingActions = new ArrayList<>();
			}
			pendingActions.add(action);
			return false;
		}
	}

	public <Result> void postActionWithFlags(
			Action<Result> spec,
			boolean canRetry,
			boolean withProgress,
			@Nullable ClickListener<Result> callback,
			@Nullable Predicate<Throwable, Boolean> onError) {
		runPostAction(spec.toFactory(), canRetry, withProgress, callback, onError);
	}

	/**
	 * Hook called after every failure the predicate did not claim. It is empty here so subclasses
	 * can override it.
	 */
	public void onActionFailed(Throwable e) {

	}

	public <Result> void runPostAction(
			final TaskFactory<Void, Result> factory,
			final boolean canRetry,
			final boolean withProgress,
			@Nullable ClickListener<Result> callback,
			@Nullable Predicate<Throwable, Boolean> onError) {
		Logger.log("postAction: ",
				getClass().getSimpleName(), "提交任务：", factory.getClass().getSimpleName());
		// The factory, not the task, is kept in the callback so a retry can create a fresh task
		// from it.
		AsyncTask<Void, Void, Result> task = factory.create().attach(getHost(), true);
		// A null progress callback means the task runs without a progress indicator.
		task.setProgressCallback(withProgress ? getComponent(TaskHost.class).getTaskCoordinator() : null);
		task.setCallback(new PostActionCallback<Result>(this, callback, onError, canRetry, factory, withProgress));
		task.execute();
	}

	static class PostActionCallback<Result> extends TaskCallback<Result> {
		private final ActionActivity activity;
		private final ClickListener callback;
		private final Predicate predicate;
		private final boolean canRetry;
		private final TaskFactory factory;
		private final boolean withProgress;

		public PostActionCallback(ActionActivity activity,
								  ClickListener callback,
								  Predicate predicate,
								  boolean canRetry,
								  TaskFactory factory,
								  boolean withProgress) {
			this.activity = activity;
			this.callback = callback;
			this.predicate = predicate;
			this.canRetry = canRetry;
			this.factory = factory;
			this.withProgress = withProgress;
		}

		@Override
		public void onFailure(Throwable e) {
			super.onFailure(e);
			Logger.error("postAction.onFailure: ", e);
			// Only a predicate result of Boolean.TRUE claims the error; in that case no retry
			// dialog, raffle cancel or onActionFailed follows.
			if (Boolean.TRUE.equals(Predicates.apply(predicate, e))) {
				return;
			}
			if (canRetry) {
				// When the TaskHost is CoinTaskActivity, the retry runs only if the user picks
				// continue in the coin dialog or in the cash dialog that follows it.
				activity.getComponent(TaskHost.class).showCoinDialog(new RetryCallback(this));
			} else {
				RaffleSession.getInstance().cancel();
			}
			activity.onActionFailed(e);
		}

		@Override
		public void onSuccess(Result result) {
			super.onSuccess(result);
			try {
				// An exception thrown by the success callback is routed into onFailure, so it can
				// bring up the retry dialog just like a failed task.
				AdSlotConfigurer.dispatch(callback, result);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(e);
			}
		}

		private static class RetryCallback implements ClickListener<Void> {
			final PostActionCallback postCallback;

			public RetryCallback(PostActionCallback postCallback) {
				this.postCallback = postCallback;
			}

			@Override
			public void onClick(Void v) {
				// Reruns with the original factory and flags, so a failed retry can offer another
				// retry.
				postCallback.activity.runPostAction(postCallback.factory,
						postCallback.canRetry,
						postCallback.withProgress,
						postCallback.callback,
						postCallback.predicate);
			}
		}
	}
}
