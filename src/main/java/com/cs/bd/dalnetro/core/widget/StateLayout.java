/*
 * A FrameLayout that switches between showing its children and an inflated progress overlay
 * through a StateHolder of State subclasses. The listener given to the StateHolder attaches each
 * State it receives to this layout, and the content state is selected once inflation finishes.
 * ContentState saves child visibilities when left, optionally hiding the children before progress,
 * and restores them when entered again. ProgressState inflates the progress layout on attach and
 * toggles its visibility. createIndicator wraps this as a ProgressCallback: show switches to
 * progress, and hide hands its listener to AdSlotConfigurer.dispatch.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import sdk.core.app.module.base.state.StatefulView;

import app.core.task.ProgressCallback;

import app.core.util.StateHolder;

import app.ad.util.func.AdSlotConfigurer;
import app.util.callback.ClickListener;

public class StateLayout extends FrameLayout implements StatefulView {

    public static final int DEFAULT_PROGRESS_LAYOUT = R.layout.layout_loading;

    /**
     * Drives the transitions; its listener calls attach on each State it is handed, binding the
     * state to this layout.
     */
    public final StateHolder<State> stateHolder;
    /**
     * The indicator is cached along with the listener it was built for.
     */
    public ProgressCallback indicator;
    public ClickListener<StateLayout> indicatorCallback;

    public int progressLayoutId;
    /**
     * Defaults to true, so children are hidden while progress shows unless the attribute turns it
     * off.
     */
    public boolean hideContentBeforeProgress;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateHolder = new StateHolder<>(new ClickListener<State>() {
            @Override
            public void onClick(State state) {
                state.attach(StateLayout.this);
            }
        });

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        hideContentBeforeProgress = ta.getBoolean(R.styleable.StateLayout_hideContentBeforeProgress, true);
        // Falls back to the bundled loading layout when the attribute is absent.
        progressLayoutId = ta.getResourceId(R.styleable.StateLayout_progressLayout, DEFAULT_PROGRESS_LAYOUT);
        ta.getResourceId(R.styleable.StateLayout_errLayout, -1);
        ta.getResourceId(R.styleable.StateLayout_errRefreshBtn, -1);
        ta.getResourceId(R.styleable.StateLayout_emptyLayout, -1);
        ta.getResourceId(R.styleable.StateLayout_emptyRefreshBtn, -1);
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children exist; on the first entry ContentState has no saved
        // visibilities, so nothing changes.
        stateHolder.setState(ContentState.class);
    }

    public void showContent() {
        stateHolder.getState().showContent();
    }

    public ProgressCallback getIndicator() {
        // A new listener object is created on every call, so the reference check in
        // createIndicator fails and each call builds a new indicator. That listener switches back
        // to content.
        return createIndicator(new ClickListener<StateLayout>() {
            @Override
            public void onClick(StateLayout layout) {
                layout.showContent();
            }
        });
    }

    public ProgressCallback createIndicator(@Nullable final ClickListener<StateLayout> listener) {
        // Rebuilds only on the first call or when a different listener reference is passed; the
        // same listener gets the cached indicator back.
        if (indicatorCallback != listener || indicator == null) {
            indicatorCallback = listener;
            indicator = new ProgressCallback() {

                @Override
                public boolean isShowing() {
                    // Reports showing only while the current state is ProgressState.
                    return stateHolder.getState() instanceof ProgressState;
                }

                @Override
                public void show() {
                    stateHolder.getState().showProgress();
                }

                @Override
                public void hide() {
                    // Hiding does not switch state itself; the state changes only if the
                    // dispatched listener does so, as the one from getIndicator calls showContent.
                    AdSlotConfigurer.dispatch(listener, StateLayout.this);
                }
            };
        }
        return indicator;
    }

    /**
     * Base for both states; layout is null until attach runs.
     */
    public static class State extends StateHolder.StateBase {

        public StateLayout layout;

        public void attach(@NonNull StateLayout layout) {
            this.layout = layout;
        }

        public void showContent() {
            // Switching to the state already active does nothing.
            if (!(this instanceof ContentState)) {
                switchTo(ContentState.class);
            }
        }

        public void showProgress() {
            if (!(this instanceof ProgressState)) {
                switchTo(ProgressState.class);
            }
        }
    }

    public static class ContentState extends State {

        /**
         * Saved visibilities, keyed by each child's hashCode.
         */
        public final SparseIntArray visibilities;

        public ContentState() {
            visibilities = new SparseIntArray();
        }

        @Override
        public void onEnter(@Nullable Object data) {
            super.onEnter(data);
            if (visibilities.size() == 0) {
                return;
            }

            final StateLayout layout = this.layout;
            final int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                int key = child.hashCode();
                // Only children recorded when the state was last left are restored; children added
                // afterward keep their own visibility.
                if (visibilities.indexOfKey(key) >= 0) {
                    child.setVisibility(visibilities.get(key));
                }
            }
        }

        @Override
        public void onLeave() {
            super.onLeave();
            final StateLayout layout = this.layout;
            final int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                // Visibilities are saved before any hiding, so re-entry restores the original
                // values rather than INVISIBLE.
                visibilities.put(child.hashCode(), child.getVisibility());
            }

            // INVISIBLE rather than GONE keeps the children's layout space while the overlay
            // shows.
            if (getNextState() == ProgressState.class && layout.hideContentBeforeProgress) {
                for (int i = 0, size = layout.getChildCount(); i < size; i++) {
                    layout.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public static class ProgressState extends State {

        public View progressView;

        @Override
        public void attach(@NonNull StateLayout layout) {
            super.attach(layout);

            // A progress layout id of 0 or less makes attaching throw.
            if (layout.progressLayoutId <= 0) {
                throw new IllegalStateException();
            }

            progressView = LayoutInflater
                    .from(layout.getContext())
                    .inflate(layout.progressLayoutId, layout, false);
            // 避免子视图穿透
            progressView.setClickable(true);
            progressView.setLongClickable(true);
            progressView.setFocusableInTouchMode(true);
            // Added as the last child, so it draws above the content.
            layout.addView(progressView);
        }

        @Override
        public void onLeave() {
            super.onLeave();
            // The overlay is kept and hidden when progress ends.
            progressView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onEnter(@Nullable Object data) {
            super.onEnter(data);
            progressView.setVisibility(View.VISIBLE);
        }
    }
}
