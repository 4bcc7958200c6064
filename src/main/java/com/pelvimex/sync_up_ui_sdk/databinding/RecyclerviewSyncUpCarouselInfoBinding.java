/*
 * View binding for the recyclerview_sync_up_carousel_info layout, holding one ImageView. inflate
 * builds the tree, optionally adds it to a parent and calls bind, which finds imageView_carousel
 * inside the root or throws a NullPointerException naming it.
 */
package com.pelvimex.sync_up_ui_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsaro.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerviewSyncUpCarouselInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageViewCarousel;

  private RecyclerviewSyncUpCarouselInfoBinding(ConstraintLayout rootView,
      ImageView imageViewCarousel) {
    this.rootView = rootView;
    this.imageViewCarousel = imageViewCarousel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerviewSyncUpCarouselInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerviewSyncUpCarouselInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is added to parent explicitly below, and
    // parent must be non-null at that point.
    View root = inflater.inflate(R.layout.recyclerview_sync_up_carousel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerviewSyncUpCarouselInfoBinding bind(View rootView) {
    int id;
    // With a single lookup, the error path can only report imageView_carousel.
    missingId: {
      id = R.id.imageView_carousel;
      ImageView imageViewCarousel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCarousel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new RecyclerviewSyncUpCarouselInfoBinding((ConstraintLayout) rootView,
          imageViewCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
