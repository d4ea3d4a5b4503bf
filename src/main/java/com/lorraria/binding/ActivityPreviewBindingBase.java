/*
 * Abstract base binding that holds the preview layout's views as public final fields, each
 * assigned once from constructor arguments. It also holds a protected PreviewActivity, which
 * subclasses supply through setActivity.
 */
package com.lorraria.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.activity.PreviewActivity;

import net.protyposis.android.mediaplayer.VideoView;

/**
* Base binding for the preview activity layout.
*/
public abstract class ActivityPreviewBindingBase extends ViewDataBinding {

  public final ImageView imgFacebook;

  public final LinearLayout rootLayout;

  public final ImageView playIndicatorView;

  public final ImageView imgWhatsApp;

  public final ImageView imgShare;

  public final RelativeLayout bannerContainer;

  public final ImageView imgInstagram;

  public final VideoView videoView;

  /**
   * This constructor does not assign it, so it stays null until a subclass sets it.
   */
  protected PreviewActivity mActivity;

  /**
   * Parameter order differs from field order, so callers must pass views in this order, starting
   * with bannerContainer.
   */
  protected ActivityPreviewBindingBase(DataBindingComponent bindingComponent, View root_, RelativeLayout bannerContainer, ImageView imgFacebook, ImageView imgInstagram, ImageView imgShare, ImageView imgWhatsApp, LinearLayout rootLayout, ImageView playIndicatorView, VideoView videoView) {
    super(bindingComponent, root_);
    this.bannerContainer = bannerContainer;
    this.imgFacebook = imgFacebook;
    this.imgInstagram = imgInstagram;
    this.imgShare = imgShare;
    this.imgWhatsApp = imgWhatsApp;
    this.rootLayout = rootLayout;
    this.playIndicatorView = playIndicatorView;
    this.videoView = videoView;
  }

  public abstract void setActivity(PreviewActivity activity);
}
