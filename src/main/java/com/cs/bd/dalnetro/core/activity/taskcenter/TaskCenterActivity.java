/*
 * Shows the task-center screen from its layout, adjusts the status bar through UiUtils and closes
 * the screen when the back button is tapped.
 */
package com.cs.bd.dalnetro.core.activity.taskcenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.util.UiUtils;

/**
 * 任务中心
 */
public class TaskCenterActivity extends AppCompatActivity {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_center);
    UiUtils.setStatusBar(this, 0, true);

    findViewById(R.id.activity_btn_back)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // No result is set before finishing, so a caller waiting for one gets the default
            // canceled result.
            TaskCenterActivity.this.finish();
          }
        });
  }
}
