/*
 * Binds the effect screen's layout. Construction collects views from the root into a 15-slot
 * array, passes them to the superclass, clears their tags and creates seven ActivityClickListener
 * objects, each tagged with an id from 1 to 7. The constructor sets dirty bit 0x2 and requests a
 * rebind, so executeBindings then attaches those listeners to their views. Each click returns
 * through onClick with its id and is forwarded to the current EffectActivity if one is set.
 * dirtyFlags is read and written only inside synchronized(this).
 */
package com.lorraria.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.activity.EffectActivity;
import com.lorraria.binding.callback.ActivityClickListener;
import com.lorraria.video.editor.R;
import com.lorraria.widget.DTextView;

import net.protyposis.android.mediaplayer.VideoView;

public final class ActivityEffectBinding extends EffectActivityBinding implements ActivityClickListener.ClickCallback {

  /**
   * No included layouts, so null is passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * These ids fill slots 8 to 14 of the bindings array; mapBindings fills the remaining slots from
   * the root and its tagged views.
   */
  private static final SparseIntArray viewIdLookup;

  /**
   * Each listener field wraps this binding with a fixed id that onClick switches on; the ids run
   * from 1 to 7 with no repeats.
   */
  private final View.OnClickListener fourXClickListener;

  private final View.OnClickListener fourXPlusClickListener;

  private final View.OnClickListener playIndicatorClickListener;

  private final View.OnClickListener videoViewClickListener;

  private final View.OnClickListener normalClickListener;

  private final View.OnClickListener twoXPlusClickListener;

  private final View.OnClickListener twoXClickListener;

  /**
   * Starts at -1, with every bit set, until the constructor narrows it to 0x2.
   */
  private long dirtyFlags = -1L;

  public ActivityEffectBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings must run first because the private constructor's super call needs the found
    // views; 15 is the slot count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdLookup));
  }

  private ActivityEffectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RelativeLayout) bindings[14], (LinearLayout) bindings[4], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[0], (LinearLayout) bindings[5], (ImageView) bindings[2], (TextView) bindings[13], (DTextView) bindings[8], (DTextView) bindings[12], (DTextView) bindings[10], (DTextView) bindings[9], (DTextView) bindings[11], (VideoView) bindings[1] );
    this.decrease2X.setTag(null);
    this.decrease4X.setTag(null);
    this.increase2X.setTag(null);
    this.increase4X.setTag(null);
    this.rootLayout.setTag(null);
    this.normal.setTag(null);
    this.playIndicatorView.setTag(null);
    this.videoView.setTag(null);
    // Stores this binding on the root view so the library can find it from the view later.
    setRootTag(root);
    this.fourXClickListener = new ActivityClickListener(this, 3);
    this.fourXPlusClickListener = new ActivityClickListener(this, 7);
    this.playIndicatorClickListener = new ActivityClickListener(this, 2);
    this.videoViewClickListener = new ActivityClickListener(this, 1);
    this.normalClickListener = new ActivityClickListener(this, 5);
    this.twoXPlusClickListener = new ActivityClickListener(this, 6);
    this.twoXClickListener = new ActivityClickListener(this, 4);
    synchronized(this) {
      // Bit 0x2 means the listeners still need attaching, and requestRebind schedules the
      // executeBindings pass that attaches them.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  static {
    includedLayouts = null;
    viewIdLookup = new SparseIntArray();
      viewIdLookup.put(R.id.txtFourX, 8);
      viewIdLookup.put(R.id.txtTwoX, 9);
      viewIdLookup.put(R.id.txtNormal, 10);
      viewIdLookup.put(R.id.txtTwoXPlus, 11);
      viewIdLookup.put(R.id.txtFourXPlus, 12);
      viewIdLookup.put(R.id.save, 13);
      viewIdLookup.put(R.id.bannerContainer, 14);
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so a bit set while this pass runs is kept
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only when bit 0x2 is set. setEffectActivity only sets 0x1, so a new
    // activity does not reattach them.
    if ((dirtyFlags & 0x2L) != 0) {
      this.decrease2X.setOnClickListener(this.twoXClickListener);
      this.decrease4X.setOnClickListener(this.fourXClickListener);
      this.increase2X.setOnClickListener(this.twoXPlusClickListener);
      this.increase4X.setOnClickListener(this.fourXPlusClickListener);
      this.normal.setOnClickListener(this.normalClickListener);
      this.playIndicatorView.setOnClickListener(this.playIndicatorClickListener);
      this.videoView.setOnClickListener(this.videoViewClickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setEffectActivity(EffectActivity activity) {
    // onClick reads effectActivity when a click happens, so clicks reach a newly set activity
    // through the listeners already attached.
    this.effectActivity = activity;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyChange();
    super.requestRebind();
  }

  @Override
  public void onClick(int _effectActivityId, View _effectActivityView) {
    // Every case does the same thing: it forwards the view to effectActivity.onClick when an
    // activity is set and otherwise drops the click. For example, the normal view's listener
    // carries id 5, so tapping it reaches case 5.
    switch(_effectActivityId) {
      case 3: {

        boolean effectActivityJavaLangObjectNull = false;
        // True means an activity is set, so the call below is skipped while effectActivity is
        // null.
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 7: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 2: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 1: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 5: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 6: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
      case 4: {

        boolean effectActivityJavaLangObjectNull = false;
        effectActivityJavaLangObjectNull = (effectActivity) != (null);
        if (effectActivityJavaLangObjectNull) {
              effectActivity.onClick(_effectActivityView);
        }break;
      }
    }
  }
}
