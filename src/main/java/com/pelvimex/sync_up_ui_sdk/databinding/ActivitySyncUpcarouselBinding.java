/*
 * View binding for the activity_sync_upcarousel layout: inflate builds the tree, optionally adds
 * it to a parent and passes the root to bind, which just wraps it.
 */
package com.pelvimex.sync_up_ui_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsaro.kids.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySyncUpcarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivitySyncUpcarouselBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySyncUpcarouselBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySyncUpcarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view, not parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sync_upcarousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySyncUpcarouselBinding bind(View rootView) {
    // Without this check the cast below would accept null and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySyncUpcarouselBinding((ConstraintLayout) rootView);
  }
}
