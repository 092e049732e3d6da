/*
 * Gives fragments shared helpers for closing the activity, popping the back stack and sizing views
 * in dp, and turns configuration changes into an orientation hook. The orientation is first read
 * in onActivityCreated; onConfigurationChanged compares each new configuration against it and,
 * only on a real change, records it, calls onOrientationChanged, then refreshes mLayoutState.
 */
package com.quavara.teaapp.android.ohayoo.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavara.teaapp.android.ohayoo.utils.LGDemoUtils;

import java.util.Objects;


public class BaseFragment extends Fragment {

    public enum LayoutState{
        PORTRAIT,
        LANDSCAPE,
    }

    /**
     * Updated only after onOrientationChanged returns, so inside that hook it still holds the
     * previous state.
     */
    protected LayoutState mLayoutState = LayoutState.PORTRAIT;

    //方向未知时的初始值
    private int mOrientation = -100;


    /**
     * Does nothing when the fragment is detached or the activity is already finishing, so a second
     * call is a no-op.
     */
    protected void finishUI() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        activity.finish();
    }

    protected void back() {
        FragmentActivity activity = getActivity();
        // With an empty back stack nothing happens; the activity is not finished here.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }





    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mOrientation = getActivity().getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change that keeps the same orientation returns here without calling the
        // hook.
        if(mOrientation == newConfig.orientation){
            return;
        }

        mOrientation = newConfig.orientation; //记录方向
        onOrientationChanged(mOrientation == Configuration.ORIENTATION_PORTRAIT);//通知各Fragment切换
        mLayoutState = isPortrait() ? LayoutState.PORTRAIT : LayoutState.LANDSCAPE;
    }

    protected void onOrientationChanged(boolean portrait){
        //nothing to do...
    }


    /**
     * Converts defaultDpH with LGDemoUtils.dp2px; requireNonNull throws when the fragment has no
     * context. Passing the same params back to setLayoutParams makes the view apply the new size.
     */
    protected void adjustHeight(View targetView,int defaultDpH){
        targetView.getLayoutParams().height = LGDemoUtils.dp2px(
                Objects.requireNonNull(getContext()),
                defaultDpH);
        targetView.setLayoutParams(targetView.getLayoutParams());
    }

    protected void adjustWidth(View targetView,int defaultDpW){
        targetView.getLayoutParams().width = LGDemoUtils.dp2px(
                Objects.requireNonNull(getContext()),
                defaultDpW);
        targetView.setLayoutParams(targetView.getLayoutParams());
    }

    /**
     * Reads the live configuration, not mOrientation.
     */
    protected boolean isPortrait(){
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    
}
