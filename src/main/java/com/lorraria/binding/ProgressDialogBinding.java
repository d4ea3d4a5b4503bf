/*
 * Binds the progress dialog layout of a root LinearLayout and two DTextViews. mapBindings fills
 * slot 1 from txtTitle and slot 2 from txtPercentage. The superclass takes them as percentage
 * first and title second. No variables are bound, so executeBindings only clears the dirty flags.
 */
package com.lorraria.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.video.editor.R;
import com.lorraria.widget.DTextView;

public final class ProgressDialogBinding extends ProgressDialogBindingBase {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIdLookup;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  public ProgressDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdLookup));
  }

  private ProgressDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (txtPercentage) becomes percentageText and slot 1 (txtTitle) becomes titleText,
    // matching the base constructor's parameter order.
    super(bindingComponent, root, (DTextView) bindings[2], (DTextView) bindings[1] );
    this.rootLayout = (LinearLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
      // Bit 0x1 makes hasPendingBindings true until the rebind requested next runs
      // executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
    includedLayouts = null;
    viewIdLookup = new SparseIntArray();
      viewIdLookup.put(R.id.txtTitle, 1);
      viewIdLookup.put(R.id.txtPercentage, 2);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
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
