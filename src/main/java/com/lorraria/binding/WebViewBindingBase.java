package com.lorraria.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
* Base binding for a layout that holds a web view.
*/
public abstract class WebViewBindingBase extends ViewDataBinding {
  /**
   * Assigned once from the mapped views. Because it is final, a binding never swaps its web view.
   */
  public final WebView webview;
  protected WebViewBindingBase(DataBindingComponent bindingComponent, View root_, WebView webView) {
    super(bindingComponent, root_);
    this.webview = webView;
  }
}
