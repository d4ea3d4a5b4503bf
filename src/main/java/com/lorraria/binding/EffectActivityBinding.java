package com.lorraria.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds fifteen views of the effect screen and the EffectActivity variable. The variable is set
 * only through setEffectActivity, which a subclass provides.
 */
public abstract class EffectActivityBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout bannerContainer;

    public final android.widget.LinearLayout firstPanel;

    public final android.widget.LinearLayout secondPanel;

    public final android.widget.LinearLayout thirdPanel;

    public final android.widget.LinearLayout fourthPanel;

    public final android.widget.LinearLayout fifthPanel;

    public final android.widget.LinearLayout sixthPanel;

    public final android.widget.ImageView previewImage;

    public final android.widget.TextView titleText;

    public final com.lorraria.widget.DTextView labelOne;

    public final com.lorraria.widget.DTextView labelTwo;

    public final com.lorraria.widget.DTextView labelThree;

    public final com.lorraria.widget.DTextView labelFour;

    public final com.lorraria.widget.DTextView labelFive;

    public final net.protyposis.android.mediaplayer.VideoView videoView;
    // variables
    protected com.lorraria.activity.EffectActivity mEffectActivity;

    /**
     * Parameters must arrive in field order. Six LinearLayouts and five DTextViews share types, so
     * passing two of them swapped compiles without error but binds the wrong view.
     */
    protected EffectActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.RelativeLayout bannerContainer
        , android.widget.LinearLayout firstPanel
        , android.widget.LinearLayout secondPanel
        , android.widget.LinearLayout thirdPanel
        , android.widget.LinearLayout fourthPanel
        , android.widget.LinearLayout fifthPanel
        , android.widget.LinearLayout sixthPanel
        , android.widget.ImageView previewImage
        , android.widget.TextView titleText
        , com.lorraria.widget.DTextView labelOne
        , com.lorraria.widget.DTextView labelTwo
        , com.lorraria.widget.DTextView labelThree
        , com.lorraria.widget.DTextView labelFour
        , com.lorraria.widget.DTextView labelFive
        , net.protyposis.android.mediaplayer.VideoView videoView
    ) {
        super(bindingComponent, root_);
        this.bannerContainer = bannerContainer;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.sixthPanel = sixthPanel;
        this.previewImage = previewImage;
        this.titleText = titleText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.videoView = videoView;
    }
    /**
     * The only entry point for the activity variable. Until it is called, mEffectActivity stays
     * null.
     */
    public abstract void setEffectActivity(com.lorraria.activity.EffectActivity EffectActivity);
}
