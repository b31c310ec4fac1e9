/*
 * Lets code hand an action to a step that runs it now when usable, or holds it until then;
 * ActionActivity implements it.
 */
package d.h.a.g.a.f.task;

import androidx.annotation.NonNull;

import app.util.callback.ClickListener;

public interface ActionQueue {
	/**
	 * 当Activity处于不可用状态时，将Action放入队列，可用时再执行
	 *
	 * @return 是否已经触发
	 */
	boolean queueAction(@NonNull ClickListener<Void> action);
}
