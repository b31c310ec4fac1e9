/*
 * Action step that keeps the AdPool singleton, fetched in onCreate; getTaskHelper returns null
 * until onCreate has run.
 */
package d.h.a.g.a.f.task;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.pool.AdPool;

public class TaskActivity extends ActionActivity {

	public AdPool getTaskHelper() {
		return taskHelper;
	}

	public AdPool taskHelper;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskHelper = AdPool.getInstance();
	}
}
