/*
 * Binds the trimmer layout: a root LinearLayout, a VideoTrimmerView and a progress LinearLayout.
 * mapBindings fills three slots: 0 for the root, 1 for videoTrimmerView and 2 for
 * trimmingProgressView. No variables are bound, so executeBindings only clears the flags that the
 * constructor set.
 */
package com.lorraria.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.video.editor.R;
import com.lorraria.widget.VideoTrimmerView;

public final class ActivityTrimmerBinding extends VideoTrimmerBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIdLookup;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ActivityTrimmerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdLookup));
  }

  private ActivityTrimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the progress layout in slot 2 before the trimmer view in slot 1, so the
    // argument order does not follow the slot numbers.
    super(bindingComponent, root, (LinearLayout) bindings[2], (VideoTrimmerView) bindings[1] );
    this.rootLayout = (LinearLayout) bindings[0] ;
    // The root's tag is cleared after mapping, and setRootTag then stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
    includedLayouts = null;
    viewIdLookup = new SparseIntArray();
      viewIdLookup.put(R.id.videoTrimmerView, 1);
      viewIdLookup.put(R.id.trimmingProgressView, 2);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No variables are bound, so this pass only resets the flags and makes hasPendingBindings
      // return false.
      this.dirtyFlags = 0;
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

}
