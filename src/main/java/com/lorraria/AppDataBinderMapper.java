/*
 * Turns a layout resource id and its inflated root view into the matching binding object. A static
 * table converts each of six app layout ids to an internal constant, and getDataBinder switches on
 * that constant. It checks that the root view's tag is the expected "layout/<name>_0" string
 * before constructing the binding class. Unknown layouts give null, a missing tag throws
 * RuntimeException, and a wrong tag throws IllegalArgumentException. collectDependencies adds the
 * library's base-adapters mapper to be consulted alongside this one.
 */
package com.lorraria;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorraria.binding.ActivityEffectBinding;
import com.lorraria.binding.ActivityPrivacyBinding;
import com.lorraria.binding.ActivityTrimmerBinding;
import com.lorraria.binding.MainActivityBindingImpl;
import com.lorraria.binding.PreviewActivityBindingImpl;
import com.lorraria.binding.ProgressDialogBinding;
import com.lorraria.video.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's layouts to their binding classes.
 */
public final class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean the layout is not one of these six.
   */
  private static final int LAYOUT_ACTIVITYEFFECT = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_ACTIVITYPREVIEW = 3;
  private static final int LAYOUT_ACTIVITYPRIVACY = 4;
  private static final int LAYOUT_ACTIVITYTRIMMER = 5;
  private static final int LAYOUT_PROGRESSDIALOG = 6;
  /**
   * The initial capacity of 6 matches the six entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_effect, LAYOUT_ACTIVITYEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trimmer, LAYOUT_ACTIVITYTRIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_main gives 2 and selects the MainActivityBindingImpl case, while
    // an id not in the table gives 0 and falls through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant was inflated, and each case accepts only its own
      // "_0" tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEFFECT: {
          if("layout/activity_effect_0".equals(tag)) {
            return new ActivityEffectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if("layout/activity_preview_0".equals(tag)) {
            return new PreviewActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIMMER: {
          if("layout/activity_trimmer_0".equals(tag)) {
            return new ActivityTrimmerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trimmer is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSDIALOG: {
          if("layout/progress_dialog_0".equals(tag)) {
            return new ProgressDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and this overload returns null on every path once
      // that tag is present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

}
