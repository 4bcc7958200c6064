/*
 * View binding for the fragment_product_carousel layout that finds a back-button container, a back
 * button and a ViewPager2 inside the root and keeps them as public final fields. inflate creates
 * the tree, optionally adds it to a parent and passes it to bind. bind either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package com.pelvimex.sync_up_ui_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProductCarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout backButtonContainer;

  public final ImageButton buttonBack;

  public final ViewPager2 viewPager;

  private FragmentProductCarouselBinding(ConstraintLayout rootView,
      ConstraintLayout backButtonContainer, ImageButton buttonBack,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
    this.buttonBack = buttonBack;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProductCarouselBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProductCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductCarouselBinding bind(View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Lookups run in a fixed order: if both button_back and viewPager are absent, only button_back
    // is reported.
    missingId: {
      id = R.id.back_button_container;
      ConstraintLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root itself must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new FragmentProductCarouselBinding((ConstraintLayout) rootView, backButtonContainer,
          buttonBack, viewPager);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
