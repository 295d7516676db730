/*
 * Base activity that pairs each screen with a presenter from createPresenter. onCreate registers
 * with EventBus, attaches the view, sets the layout with one memory-freeing retry, calls
 * presenter.onCreate and queues idle work. The presenter then follows the activity through resume,
 * state save and restore, and destroy. AppMode.currentMode travels in the saved bundle.
 * onPostCreate wires the shared loading overlay and its report and try-again buttons, each of
 * which hides the overlay.
 */
package com.fenneno.collagemaker.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenneno.baseutils.widget.AnimCircleView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AppMode;
import unnamed.AppStatus;
import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.ErrorDialog;
import unnamed.IdleTasks;
import unnamed.Logger2;
import unnamed.Strings;
import unnamed.ViewUtils;

public abstract class PresenterActivity<V, T extends BasePresenter<V>> extends BaseActivity {
    public static final String TAG = Strings.decode("", "");
    public T presenter;
    public AnimCircleView animCircleView;
    public FrameLayout loadingLayout;
    public void showLoading() {
        ViewUtils.setVisible(loadingLayout, true);
    }

    /** Screens with a banner hide it here when ads may not be shown. */
    public void updateBannerVisibility() {
    }

    /**
     * The circle's animator is cancelled before hiding, so it does not keep running while
     * invisible. The layout is hidden whether or not the circle was visible.
     */
    public void hideLoading() {
        if (ViewUtils.isVisible(animCircleView)) {
            animCircleView.animator.cancel();
            ViewUtils.setVisible(animCircleView, false);
        }
        ViewUtils.setVisible(loadingLayout, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof PickerActivity) {
            Logger2.log(TAG, Strings.decode("", ""));
        } else if (this instanceof EditActivity) {
            Logger2.log(TAG, Strings.decode("", ""));
        }
        AppStatus.Flags.interrupted = false;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        presenter = createPresenter();
        T t = presenter;
        // The view is attached before the layout exists. presenter.onCreate runs only after the
        // layout attempt below.
        t.attachView(this);
        try {
            setContentView(getLayoutId());
            ButterKnife.bind(this, getWindow().getDecorView());
        } catch (Throwable e) {
            e.printStackTrace();
            // Free memory and try the layout once more
            com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
            releaseMemory();
            System.gc();
            try {
                setContentView(getLayoutId());
                ButterKnife.bind(this, getWindow().getDecorView());
            } catch (Throwable e2) {
                e2.printStackTrace();
                AppUtils.reportError(e2);
                // After a second failure, initFailed is set and an ErrorDialog is shown.
                // presenter.onCreate below still runs.
                initFailed = true;
                Logger2.log(TAG, Strings.decode("", ""));
                new ErrorDialog(this).show();
            }
        }
        t = presenter;
        t.onCreate(getIntent(), null, savedInstanceState);
        postIdleWork();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These views exist only if the layout set in onCreate contains them, which is why the
        // listeners below are guarded by null checks.
        animCircleView = (AnimCircleView) findViewById(R.id.hv);
        loadingLayout = (FrameLayout) findViewById(R.id.lk);
        TextView reportButton = (TextView) findViewById(R.id.li);
        TextView tryAgainButton = (TextView) findViewById(R.id.lh);
        ViewUtils.applyStyle(reportButton, this);
        ViewUtils.applyStyle(tryAgainButton, this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
            }
        };
        if (loadingLayout != null) {
            loadingLayout.setOnClickListener(onClickListener);
        }
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
                hideLoading();
                feedbackHelper.show(PresenterActivity.this, true);
            }
        };
        if (reportButton != null) {
            reportButton.setOnClickListener(onClickListener1);
        }
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                Logger2.log(Strings.decode("", ""), Strings.decode("", ""));
            }
        };
        if (tryAgainButton != null) {
            tryAgainButton.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The mode is restored before the presenter's own restore, so the presenter sees the saved
        // mode.
        if (savedInstanceState != null && savedInstanceState.containsKey(Strings.decode("", ""))) {
            AppMode.currentMode = savedInstanceState.getInt(Strings.decode("", ""));
        }
        T t = presenter;
        Bundle result = savedInstanceState;
        t.onRestoreInstanceState(result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onRestoreInstanceState checks for.
        outState.putInt(Strings.decode("", ""), AppMode.currentMode);
        BasePresenter t = presenter;
        t.onSaveInstanceState(outState);
    }

    public abstract T createPresenter();

    public abstract int getLayoutId();

    /**
     * Queues IdleTasks to run the next time this thread's message queue goes idle. Returning false
     * removes the handler after one run, and clearing the field lets a later call queue it again.
     * While one is pending, further calls do nothing.
     */
    public void postIdleWork() {
        if (idleHandler == null) {
            idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    IdleTasks.getInstance().run();
                    idleHandler = null;
                    return false;
                }
            };
            Looper.myQueue().addIdleHandler(idleHandler);
        }
    }

    public MessageQueue.IdleHandler idleHandler;

    @Override
    @Subscribe
    public void onEvent(Object obj) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed screen stops taking the events that onCreate signed it up for.
        EventBus.getDefault().unregister(this);
        Objects.requireNonNull(presenter);
        T t = presenter;
        t.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Objects.requireNonNull(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached again on every resume, before presenter.onResume.
        T t = presenter;
        t.attachView(this);
        presenter.onResume();
    }

    /**
     * Set only when the layout could not be set even after the retry in onCreate.
     */
    public boolean initFailed = false;
}
