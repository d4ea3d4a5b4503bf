/*
 * Holds the video trimmer layout's two views, a LinearLayout progress container and the trimmer
 * widget, as final references that a concrete subclass supplies once through the protected
 * constructor. It declares no variables, setters or listeners, so it gives only typed access to
 * those views.
 */
package com.lorraria.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoTrimmerBinding extends ViewDataBinding {

    public final android.widget.LinearLayout trimmingProgressView;

    public final com.lorraria.widget.VideoTrimmerView videoTrimmerView;

    /**
     * The progress view and trimmer view are stored as given.
     */
    protected VideoTrimmerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.LinearLayout trimmingProgressView
        , com.lorraria.widget.VideoTrimmerView videoTrimmerView
    ) {
        super(bindingComponent, root_);
        this.trimmingProgressView = trimmingProgressView;
        this.videoTrimmerView = videoTrimmerView;
    }
}
