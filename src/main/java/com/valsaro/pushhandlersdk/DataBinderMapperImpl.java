/*
 * Resolves data-binding classes for four push layouts. The static table turns a layout resource id
 * into a case number from 1 to 4. getDataBinder checks the root view's generated tag and
 * constructs the binding class for that case, and getLayoutId maps a tag back to its layout id.
 * Layouts outside the table yield null or 0.
 */
package com.valsaro.pushhandlersdk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.dat2.ContainerBinding;
import app.dat2.LocationBinding;
import app.dat2.DatStatusBinding;
import app.dat2.PinBinding;

import wo.LayoutRes;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id and valued 1 to 4. SparseIntArray returns 0 for an absent key, and
   * the > 0 checks treat that as a layout this mapper does not own.
   */
  public static final SparseIntArray layoutIdByCode = new SparseIntArray(4);

  static {
    // Each case number here must have a matching case in getDataBinder. A number with no case
    // falls through the switch to null.
    layoutIdByCode.put(LayoutRes.activity_push_bio, 1);
    layoutIdByCode.put(LayoutRes.activity_push_pin, 2);
    layoutIdByCode.put(LayoutRes.fragment_push_bio_confirmation, 3);
    layoutIdByCode.put(LayoutRes.push_bio_authentication_fragment, 4);
  }

  /**
   * Lists one further mapper, the library's base adapters mapper, which the data binding framework
   * consults alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutIdCode) {
    // layoutIdCode is a layout resource id. For example, LayoutRes.activity_push_pin yields 2,
    // while an unknown id yields 0 and the method returns null.
    int localizedLayoutId = layoutIdByCode.get(layoutIdCode);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Generated bindings rely on the tag that data binding writes on the layout's root view. A
      // view inflated without it is rejected here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this layout's root tag exactly. Any other non-null tag throws
          // IllegalArgumentException quoting the received value.
          if ("layout/activity_push_bio_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_bio is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_push_pin_0".equals(tag)) {
            return new PinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_pin is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_push_bio_confirmation_0".equals(tag)) {
            return new LocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_bio_confirmation is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/push_bio_authentication_fragment_0".equals(tag)) {
            return new DatStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for push_bio_authentication_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * With no views this returns null. For a known layout it requires a tag on the first view and
   * then returns null, as it does for an unknown layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutIdCode) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByCode.get(layoutIdCode);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** The layout id for a root view's tag "layout/<name>_0", or 0 for a tag of another module. */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_push_bio_0".equals(tag)) {
      return LayoutRes.activity_push_bio;
    }
    if ("layout/activity_push_pin_0".equals(tag)) {
      return LayoutRes.activity_push_pin;
    }
    if ("layout/fragment_push_bio_confirmation_0".equals(tag)) {
      return LayoutRes.fragment_push_bio_confirmation;
    }
    if ("layout/push_bio_authentication_fragment_0".equals(tag)) {
      return LayoutRes.push_bio_authentication_fragment;
    }
    return 0;
  }

  /** This module's bindings name only the _all variable, id 0. */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
