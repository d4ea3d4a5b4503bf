/*
 * Declares the base view holder for the effect screen layout on top of the data binding base
 * class, keeping fifteen final references to views from that layout, from the banner container to
 * the video view. A concrete subclass looks the views up and passes them all to the protected
 * constructor in one call, after which the references never change. The activity field is the only
 * mutable state, and it is declared protected so the subclass that implements the setter can write
 * it.
 */
package com.lorraria.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EffectActivityBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout bannerContainer;

    public final android.widget.LinearLayout decrease2X;

    public final android.widget.LinearLayout decrease4X;

    public final android.widget.LinearLayout increase2X;

    public final android.widget.LinearLayout increase4X;

    public final android.widget.LinearLayout rootLayout;

    public final android.widget.LinearLayout normal;

    public final android.widget.ImageView playIndicatorView;

    public final android.widget.TextView save;

    public final com.lorraria.widget.DTextView txtFourX;

    public final com.lorraria.widget.DTextView txtFourXPlus;

    public final com.lorraria.widget.DTextView txtNormal;

    public final com.lorraria.widget.DTextView txtTwoX;

    public final com.lorraria.widget.DTextView txtTwoXPlus;

    /**
     * This player view comes from the protyposis mediaplayer library, not
     * android.widget.VideoView, so callers get that library's API through this field.
     */
    public final net.protyposis.android.mediaplayer.VideoView videoView;
    // variables
    protected com.lorraria.activity.EffectActivity effectActivity;

    protected EffectActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.RelativeLayout bannerContainer
        , android.widget.LinearLayout decrease2X
        , android.widget.LinearLayout decrease4X
        , android.widget.LinearLayout increase2X
        , android.widget.LinearLayout increase4X
        , android.widget.LinearLayout rootLayout
        , android.widget.LinearLayout normal
        , android.widget.ImageView playIndicatorView
        , android.widget.TextView save
        , com.lorraria.widget.DTextView txtFourX
        , com.lorraria.widget.DTextView txtFourXPlus
        , com.lorraria.widget.DTextView txtNormal
        , com.lorraria.widget.DTextView txtTwoX
        , com.lorraria.widget.DTextView txtTwoXPlus
        , net.protyposis.android.mediaplayer.VideoView videoView
    ) {
        // Java requires the base constructor to run first, and it receives the root view; each
        // view argument is then stored as given, with no null check, so a missing view stays null.
        super(bindingComponent, root_);
        this.bannerContainer = bannerContainer;
        this.decrease2X = decrease2X;
        this.decrease4X = decrease4X;
        this.increase2X = increase2X;
        this.increase4X = increase4X;
        this.rootLayout = rootLayout;
        this.normal = normal;
        this.playIndicatorView = playIndicatorView;
        this.save = save;
        this.txtFourX = txtFourX;
        this.txtFourXPlus = txtFourXPlus;
        this.txtNormal = txtNormal;
        this.txtTwoX = txtTwoX;
        this.txtTwoXPlus = txtTwoXPlus;
        this.videoView = videoView;
    }
    /**
     * The only entry point for the activity variable. Until it is called, effectActivity stays
     * null.
     */
    public abstract void setEffectActivity(com.lorraria.activity.EffectActivity activity);
}
