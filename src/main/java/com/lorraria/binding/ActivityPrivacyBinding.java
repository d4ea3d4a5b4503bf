/*
 * Binds a layout made of a root LinearLayout and a WebView. mapBindings fills two slots: slot 1
 * from the webview id and slot 0 from the root. The layout has no variables, so executeBindings
 * only clears the dirty flags.
 */
package com.lorraria.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.video.editor.R;

public final class ActivityPrivacyBinding extends WebViewBindingBase {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIdLookup;

  private final LinearLayout rootLayout;

  /**
   * Only whether this is nonzero matters, through hasPendingBindings.
   */
  private long dirtyFlags = -1L;

  public ActivityPrivacyBinding(DataBindingComponent bindingComponent, View root) {
    // 2 is the slot count: the root plus the web view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdLookup));
  }

  private ActivityPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (WebView) bindings[1] );
    this.rootLayout = (LinearLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  static {
    includedLayouts = null;
    viewIdLookup = new SparseIntArray();
      viewIdLookup.put(R.id.webview, 1);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With nothing to bind, clearing the flags makes hasPendingBindings false after the first
      // pass.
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
