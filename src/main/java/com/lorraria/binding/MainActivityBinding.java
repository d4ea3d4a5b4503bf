package com.lorraria.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the main screen's views as final fields. The activity variable changes only through
 * setMainActivity.
 */
public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * Filled from the view with id btnCamera, slot 7 in the implementation.
     */
    public final com.lorraria.widget.DTextView cameraLabel;

    public final android.widget.ImageView firstIcon;

    public final android.widget.ImageView secondIcon;

    public final android.widget.LinearLayout thirdLayout;

    public final android.widget.LinearLayout fourthLayout;

    public final android.widget.LinearLayout fifthLayout;

    public final android.widget.LinearLayout sixthLayout;
    // variables
    protected com.lorraria.activity.MainActivity mMainActivity;

    /**
     * Several parameters share a type (two ImageViews, four LinearLayouts). Swapping two of them
     * still compiles but binds the wrong view.
     */
    protected MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_
        , com.lorraria.widget.DTextView cameraLabel
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.LinearLayout thirdLayout
        , android.widget.LinearLayout fourthLayout
        , android.widget.LinearLayout fifthLayout
        , android.widget.LinearLayout sixthLayout
    ) {
        super(bindingComponent, root_);
        this.cameraLabel = cameraLabel;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
    }
    public abstract void setMainActivity(com.lorraria.activity.MainActivity MainActivity);
}
