// Stand-in for a native express ad: render() answers with a plain view at the slot's express size;
// tapping that view stands for the user closing the ad through its dislike button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    /**
     * Answers synchronously here; the real ad renders asynchronously before onRenderSuccess.
     */
    public void render() {
        View view = new View(context);
        view.setBackgroundColor(0xFF2E7D32);
        view.setOnClickListener(v -> {
            if (dislike != null) {
                dislike.onSelected(0, "close");
            }
        });
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }
}
