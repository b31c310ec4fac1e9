/*
 * Shows the idiom screen. onCreate inflates its layout, applies UiUtils.setStatusBar with 0 and
 * true, and wires the back button to finish the activity; there is no other state or logic.
 */
package com.cs.bd.dalnetro.core.activity.idiom;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.util.UiUtils;

public class IdiomActivity extends AppCompatActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idiom);
		UiUtils.setStatusBar(this, 0, true);
		findViewById(R.id.idiom_activity_btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



}
