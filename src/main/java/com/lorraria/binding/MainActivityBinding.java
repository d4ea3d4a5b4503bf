/*
 * Holds the main screen's view references for data binding: one custom text view, two image views
 * and four linear-layout rows, all final and set once by the protected constructor that a concrete
 * subclass calls with views it has looked up. The main activity reference is the only field that
 * can change after construction, and only the subclass's setter writes it.
 */
package com.lorraria.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final com.lorraria.widget.DTextView btnCamera;

    public final android.widget.ImageView imgRate;

    public final android.widget.ImageView imgShare;

    public final android.widget.LinearLayout llCamera;

    public final android.widget.LinearLayout llGallery;

    public final android.widget.LinearLayout llMyCollection;

    public final android.widget.LinearLayout llPrivacy;
    // variables
    protected com.lorraria.activity.MainActivity mMainActivity;

    protected MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_
        , com.lorraria.widget.DTextView btnCamera
        , android.widget.ImageView imgRate
        , android.widget.ImageView imgShare
        , android.widget.LinearLayout llCamera
        , android.widget.LinearLayout llGallery
        , android.widget.LinearLayout llMyCollection
        , android.widget.LinearLayout llPrivacy
    ) {
        // Nothing here attaches listeners or reads the activity; that work is left to the
        // subclass.
        super(bindingComponent, root_);
        this.btnCamera = btnCamera;
        this.imgRate = imgRate;
        this.imgShare = imgShare;
        this.llCamera = llCamera;
        this.llGallery = llGallery;
        this.llMyCollection = llMyCollection;
        this.llPrivacy = llPrivacy;
    }
    public abstract void setMainActivity(com.lorraria.activity.MainActivity activity);
}
