/*
 * Adds a hidden tips overlay on top of each subclass's content: a full-screen FrameLayout holding
 * one bottom-aligned TextView. onCreate builds it, and the two getters let other code set the text
 * and show or hide the bar.
 */
package com.quavara.teaapp.android.ohayoo.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen that carries the tips bar DemoTips shows its messages on.
 */
public class BaseActivity extends FragmentActivity {
    private FrameLayout tipsRoot;
    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsRoot = new FrameLayout(this);
        // Starts GONE, so the overlay takes no space and shows nothing until a caller makes
        // getTipsRoot() visible.
        tipsRoot.setVisibility(View.GONE);
        tipsText = new TextView(this);
        tipsText.setTextColor(Color.WHITE);
        // ARGB 0xCC000000 is black at alpha 204 of 255, about 80% opaque.
        tipsText.setBackgroundColor(0xCC000000);
        tipsText.setGravity(Gravity.CENTER);
        tipsRoot.addView(tipsText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addContentView(tipsRoot, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getTipsRoot() {
        return tipsRoot;
    }

    public TextView getTipsText() {
        return tipsText;
    }
}
