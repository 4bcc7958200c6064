/*
 * Resolves data-binding lookups for this module, which has no layouts of its own, so real bindings
 * come from the three mappers returned by collectDependencies. The tag table starts empty, so both
 * getDataBinder overloads reach return null unless entries are added to it.
 */
package com.valsaro.nalactivitysdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutsRequiringTag;

  static  {
    // A missing key reads back as 0 from SparseIntArray.get, so the > 0 tag checks below fail for
    // any id not put in this table.
    layoutsRequiringTag = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three dependency mappers added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valsaro.actions.DataBinderMapperImpl());
    result.add(new com.valsaro.signupsdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if((layoutsRequiringTag.get(layoutId) > 0)) {
      if ((view.getTag()) == (null)) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A null result means this mapper holds no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so views[0] below cannot index an empty array.
    if((views) == (null) || (views.length) == (0)) {
      return null;
    }
    if((layoutsRequiringTag.get(layoutId) > 0)) {
      if ((views[0].getTag()) == (null)) {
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
