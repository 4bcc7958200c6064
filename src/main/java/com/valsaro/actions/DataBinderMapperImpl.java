/*
 * Maps this module's two data-binding layouts to binding classes. getDataBinder looks up the
 * resource id in layoutIds to get a local constant. The root view's tag must then equal the
 * expected "layout/<name>_0" string before a binding is built. A missing tag throws
 * RuntimeException and a mismatched tag throws IllegalArgumentException. An unknown layout returns
 * null. collectDependencies adds the base-adapters mapper alongside this one.
 */
package com.valsaro.actions;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import actions.AuthSelectionItemBindingImpl;
import actions.AuthSelectionLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that is not in this module.
   */
  private static final int LAYOUT_AUTHCONFIRMATIONFRAGMENT = 1;

  private static final int LAYOUT_AUTHSELECTIONITEM = 2;

  public static final SparseIntArray layoutIds;

  static  {
    SparseIntArray tmpIds = new SparseIntArray(2);
    layoutIds = tmpIds;
    layoutIds.put(R.layout.auth_confirmation_fragment, LAYOUT_AUTHCONFIRMATIONFRAGMENT);
    layoutIds.put(R.layout.auth_selection_item, LAYOUT_AUTHSELECTIONITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For R.layout.auth_selection_item this yields 2, which selects the second case. For any other
    // id it yields 0, and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUTHCONFIRMATIONFRAGMENT: {
          if ("layout/auth_confirmation_fragment_0".equals(tag)) {
            return new AuthSelectionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_confirmation_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHSELECTIONITEM: {
          if ("layout/auth_selection_item_0".equals(tag)) {
            return new AuthSelectionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_selection_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** The layout id for a root view's tag "layout/<name>_0", or 0 for a tag of another module. */
  @Override
  public int getLayoutId(String tag) {
    // Tags are matched exactly, so a null tag, or a tag with a suffix other than _0, gives 0.
    if ("layout/auth_confirmation_fragment_0".equals(tag)) {
      return R.layout.auth_confirmation_fragment;
    }
    if ("layout/auth_selection_item_0".equals(tag)) {
      return R.layout.auth_selection_item;
    }
    return 0;
  }

  /** This module's bindings name only the _all variable, id 0. */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
