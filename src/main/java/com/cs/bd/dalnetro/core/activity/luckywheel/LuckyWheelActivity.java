/*
 * Hosts the lucky wheel screen with nothing beyond setup. onCreate sets the content layout,
 * applies UiUtils.setStatusBar with 0 and true, and makes the back button finish the activity.
 */
package com.cs.bd.dalnetro.core.activity.luckywheel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.util.UiUtils;

public class LuckyWheelActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        UiUtils.setStatusBar(this, 0, true);

        // activity_lucky_wheel must contain this back button id; otherwise findViewById returns
        // null and setting the listener fails inside onCreate.
        findViewById(R.id.activity_btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }
}
