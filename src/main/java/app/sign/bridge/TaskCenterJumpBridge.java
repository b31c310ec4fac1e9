/*
 * Wires three entry views in the task center to screens opened through the DalneTroSdk singleton:
 * the lucky wheel, the scratch entry and the idiom game. The bridge keeps no state and ignores
 * task-center data changes.
 */
package app.sign.bridge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cs.bd.dalnetro.core.R;

import app.ad.model.AdComponents;
import dalnetro.sdk.DalneTroSdk;

public class TaskCenterJumpBridge extends TaskCenterBridge {

    public TaskCenterJumpBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onDataChanged(@Nullable AdComponents components) {

    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        View luckyWheelEntry = v.findViewById(R.id.task_center_jump_lucky_wheel);
        luckyWheelEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click fetches the SDK instance using the application context of the clicked
                // view.
                DalneTroSdk.getInstance(v.getContext().getApplicationContext()).openLuckyWheel();
            }
        });

        View scratchEntry = v.findViewById(R.id.task_center_jump_scratch);
        scratchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scratch entry calls openDetail.
                DalneTroSdk.getInstance(v.getContext().getApplicationContext()).openDetail();
            }
        });

        View idiomEntry = v.findViewById(R.id.task_center_jump_idiom);
        idiomEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalneTroSdk.getInstance(v.getContext().getApplicationContext()).openIdiom();
            }
        });


    }
}
