/*
 * Shows short messages in a tips bar owned by the current BaseActivity and hides each one
 * MSG_DURATION ms later. init registers lifecycle callbacks that bind the tips view on each
 * BaseActivity resume and unbind it when that activity is destroyed. show displays a message only
 * while a view is bound, whereas showMust queues it otherwise. Queued messages are replayed one at
 * a time, on resume and after each hide. All state lives in the one shared instance.
 */
package com.quavara.teaapp.android.ohayoo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavara.teaapp.android.ohayoo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提示框管理
 */
public class DemoTips {
    /**
     * Bound together with mRoot from the resumed BaseActivity; both are null while no such
     * activity is bound.
     */
    private TextView mTvTips;
    /**
     * 消息自动消失时间,ms
     */
    private static final int MSG_DURATION = 2990;

    @SuppressLint("StaticFieldLeak")
    private static DemoTips instance = new DemoTips();

    public static DemoTips getInstance() {
        return instance;
    }


    /**
     * Messages from showMust that arrived with no view bound, consumed from the front.
     */
    private List<String> historyTips = new ArrayList<>();

    /**
     * Created lazily on the main looper by the first show and shared by every pending hide.
     */
    private Handler mUiHandler;

    private View mRoot;

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d("DemoTips", "onActivityResumed: " + activity.getLocalClassName());
                if (activity instanceof BaseActivity) {
                    // Rebinding on every resume makes the latest resumed BaseActivity own the
                    // tips, then one queued message is shown.
                    mRoot = ((BaseActivity) activity).getTipsRoot();
                    mTvTips = ((BaseActivity) activity).getTipsText();
                    showHistoryMsg();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (mRoot == null) {
                    return;
                }
                if (!(activity instanceof BaseActivity)) {
                    return;
                }

                // Only the activity that owns mRoot unbinds, so destroying an older activity after
                // a newer one resumed keeps the newer binding. Cancelling the handler drops the
                // pending hide and its queued replay.
                if (mRoot != null && mRoot.getContext() == activity) {
                    mTvTips = null;
                    mRoot = null;
                    if (mUiHandler != null) {
                        mUiHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });
    }

    public void show(String msg) {
        // Nothing is shown until a resumed BaseActivity has bound mTvTips and mRoot.
        if (mTvTips == null || mRoot == null) {
            return;
        }

        mTvTips.setText(msg);
        mRoot.setVisibility(View.VISIBLE);
        mRoot.requestLayout();

        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        // Each new message cancels the previous hide, so show("a") then show("b") 1000 ms later
        // leaves "b" visible until 2990 ms after the second call.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRoot != null) {
                    mRoot.setVisibility(View.GONE);
                }
                // After hiding, the next queued message is shown, chaining the queue at one
                // message per MSG_DURATION; exceptions from the replay are swallowed.
                try {
                    showHistoryMsg();
                } catch (Throwable e) {
                }
            }
        }, MSG_DURATION);
    }

    private void showHistoryMsg() {
        // Shows the oldest queued message and removes it; that message's own hide then triggers
        // the next replay.
        if (!historyTips.isEmpty()) {
            show(historyTips.get(0));
            historyTips.remove(0);
        }
    }

    /**
     * 必须显示,要么当前有重要信息就显示在当前
     * 要么暂存起来,等其他消息消失了,再显示
     * 保证所有重要信息都显示
     */
    public void showMust(String msg) {
        // Unlike show, a message arriving with no bound view is kept and shown once a BaseActivity
        // resumes.
        if (mTvTips == null || mRoot == null) {
            historyTips.add(msg);
            return;
        }

        show(msg);
    }
}
