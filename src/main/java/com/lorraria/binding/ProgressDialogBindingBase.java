/*
 * Abstract base binding that exposes the progress dialog's percentage and title text views as
 * public final fields.
 */
package com.lorraria.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.widget.DTextView;

/**
* Base binding for the progress dialog layout.
*/
public abstract class ProgressDialogBindingBase extends ViewDataBinding {

  public final DTextView percentageText;
  public final DTextView titleText;

  /**
   * Percentage comes before title, so subclasses must pass the views in that order.
   */
  protected ProgressDialogBindingBase(DataBindingComponent bindingComponent, View root_, DTextView percentageText, DTextView titleText) {
    super(bindingComponent, root_);
    this.percentageText = percentageText;
    this.titleText = titleText;
  }

}
