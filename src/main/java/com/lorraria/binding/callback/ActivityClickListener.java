package com.lorraria.binding.callback;

import android.view.View;

/**
 * Click listener that a binding sets on its views: each click reaches the binding's onClick with
 * this listener's source id and the clicked view.
 */
public final class ActivityClickListener implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ActivityClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
