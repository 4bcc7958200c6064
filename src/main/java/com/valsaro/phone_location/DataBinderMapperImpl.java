/*
 * Data-binding mapper for this module that creates no bindings of its own: both getDataBinder
 * overloads return null and getLayoutId returns 0. Its real work is collectDependencies, which
 * lists five mappers from other modules and the base adapters library for the data binding runtime
 * to consult.
 */
package com.valsaro.phone_location;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty, so get returns SparseIntArray's default of 0 for every layout id unless entries
   * are added.
   */
  private static final SparseIntArray tagsByViewId = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> _mapperDependencies = new ArrayList<DataBinderMapper>(5);
    _mapperDependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    _mapperDependencies.add(new com.valsaro.actions.DataBinderMapperImpl());
    _mapperDependencies.add(new com.valsaro.nalactivitysdk.DataBinderMapperImpl());
    _mapperDependencies.add(new com.valsaro.pushhandlersdk.DataBinderMapperImpl());
    _mapperDependencies.add(new com.valsaro.signupsdk.DataBinderMapperImpl());
    return _mapperDependencies;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {

    // The tag check runs only for a layout id mapped to a positive value. An unmapped id reads as
    // 0 and skips straight to returning null.
    if (tagsByViewId.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {

    // A null or empty array returns null before views[0] is read, so it cannot index out of
    // bounds.
    if (views == null || views.length == 0) {
      return null;
    }

    if (tagsByViewId.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** This module has no layouts of its own, so no tag names one. */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /** This module's bindings name only the _all variable, id 0. */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
