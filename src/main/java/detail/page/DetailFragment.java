/*
 * Shows the detail screen: a top bar with return and token buttons above a vertical list, whose
 * adapter gets the presenter registered next to this view. The presenter pushes data in through
 * the DetailView methods: the detail list, a raffle record, the account token and single-item
 * refreshes. setTouchLocked toggles the shared touchLocked flag, which blocks list touches and
 * makes the return button and back press do nothing. onCreate must run before any of those calls,
 * since it creates the adapter, layout manager, scroller and top bar they use.
 */
package detail.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.TopBarV2;

import dalnetro.sdk.DalneTroCore;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import com.sdk.raffle.core.base.page.detail.adapter.DetailAdapter;
import d.h.a.g.a.f.cash.CashModule;
import d.h.a.g.a.f.task.CoinTaskActivity;
import app.tracking.ad.AdEventReporter;
import com.cs.bd.dalnetro.core.util.UiUtils;

import framework.kit.component.BackPressInterceptor;
import app.util.callback.ClickListener;

public class DetailFragment extends CoinTaskActivity implements DetailView {

    public RecyclerView recyclerView;
    public DetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearSmoothScroller smoothScroller;
    public TopBarV2 topBar;

    /**
     * Set only by setTouchLocked; while true, the return button and back press are ignored and
     * list touches are swallowed.
     */
    public boolean touchLocked;

    /**
     * While attached, claiming every event in onInterceptTouchEvent routes it to an empty
     * onTouchEvent, so neither the list nor its items react to touch; only setTouchLocked attaches
     * and removes it.
     */
    public RecyclerView.OnItemTouchListener touchInterceptor = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_v2);

        //状态栏
        UiUtils.setStatusBar(getActivity(), 0, true);

        // Plain Java casts: if the layout holds these ids with other view types, a
        // ClassCastException is thrown here.
        topBar = (TopBarV2) findView(R.id.topBar);
        topBar.setReturnBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while locked; the return click is reported only on the path that calls
                // close.
                if (!touchLocked) {
                    AdEventReporter.reportReturnClick(getContext());
                    getHost().close();
                }
            }
        });
        topBar.setOnTokenClick(new ClickListener<TopBarV2>() {
            @Override
            public void onClick(TopBarV2 target) {
                AdEventReporter.reportTokenClick(getContext());

                // A host-supplied redeem page class takes priority over the built-in cash page;
                // that branch finishes the current activity after starting the new one, while the
                // fallback branch does not call finish.
                Class exchangePageClass = DalneTroCore.getInstance().getParams().getRedeemActivityClass();
                if (exchangePageClass != null) {
                    LogUtils.d("DetailView", "onCall: 触发客户端自定义兑换页面");
                    Intent intent = new Intent(getActivity(), exchangePageClass);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } else {
                    CashModule.startCashActivity(getContext(), false);
                }
            }
        });

        // Returns true while locked and false otherwise, and sends the return-click report only in
        // the unlocked case, the same as the top bar button.
        getHost().addBackPressInterceptor(new BackPressInterceptor() {
            @Override
            public boolean onBackPressed() {
                if (!touchLocked) {
                    AdEventReporter.reportReturnClick(getContext());
                    return false;
                } else {
                    return true;
                }
            }
        });

        //信息列表
        recyclerView = (RecyclerView) findView(R.id.recyclerView_detail);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter registered in the same host, so getComponent must already
        // find a DetailPresenter here.
        adapter = new DetailAdapter(this, getComponent(DetailPresenter.class), getActivity());
        // Used only by setTouchLocked to scroll back to the top.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: the activity density divided by the density passed in,
                // times 0.8; when both come from the same display this is 0.8 ms per pixel, so a
                // 1000 px scroll takes about 800 ms.
                return getActivity().getResources().getDisplayMetrics().density * 0.8f / displayMetrics.density;
            }

            @Override
            public int getVerticalSnapPreference() {
                // Aligns the target item's top edge with the list's top edge.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        recyclerView.setAdapter(adapter);

        //上报打开页面的情况
        AdEventReporter.reportTokenEnter(getContext());

    }

    @Override
    public void bindDetail(LotteryConfigList info) {
        adapter.setDetail(info);
    }

    @Override
    public void refreshAdapter() {
        // A refresh asked for while the adapter reports busy is dropped, not queued.
        if (!adapter.isBusy()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindRaffleResp(PlayRecord record) {
        adapter.setRaffleResp(record);
    }

    @Override
    public void setTouchLocked(boolean locked) {
        this.touchLocked = locked;
        // Locking first scrolls back to item 0 and then starts swallowing touches; unlocking only
        // removes the interceptor and does not scroll.
        if (touchLocked) {
            smoothScroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(smoothScroller);
            recyclerView.smoothScrollToPosition(0);
            recyclerView.addOnItemTouchListener(touchInterceptor);
        } else {
            recyclerView.removeOnItemTouchListener(touchInterceptor);
        }
    }

    @Override
    public void showToken(@Nullable UserAccount account) {
        topBar.setTokenInfo(account);
    }

    @Override
    public void notifyItemChanged(int index) {
        // Posting to the list's message queue defers the update, so it does not run inside a
        // layout or scroll pass already in progress.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(index);
            }
        });
    }
}
