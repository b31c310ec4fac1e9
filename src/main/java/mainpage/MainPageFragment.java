/*
 * A home-page fragment that builds its view once through MainPageVC and passes back-press
 * decisions to that controller. onCreateView inflates the layout and creates the controller only
 * when none exists yet, and returns the controller's content view each time. onBackPressed returns
 * the controller's isHongBaoShowing result, and false before the first onCreateView.
 */
package mainpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.canglong.security.master.R;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.ui.activity.main.MainPageVC;

/**
 * 首页 Fragment
 */
public class MainPageFragment extends Fragment implements BackPressHandler{

    public FrameLayout rootLayout;
    public MainPageVC mainPageController;

    @Override
    public boolean onBackPressed() {
        if (mainPageController != null) {
            // Only reports the state; this method hides nothing itself.
            return mainPageController.isHongBaoShowing();
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip inflation and reuse the existing controller, so the background colour
        // is also set only once.
        if (mainPageController == null) {
            LogUtils.i("MainPageFragment", "onCreateView");
            View view = inflater.inflate(R.layout.secure_main_layout, container, false);
            mainPageController = new MainPageVC(this, view);

            rootLayout = view.findViewById(R.id.root);
            rootLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }

        // Returns whatever view the controller holds, not the freshly inflated one.
        return mainPageController.getContentView();
    }
}
