/*
 * View binding for the fragment_sync_up_carousel layout, holding a title ImageView and a
 * RecyclerView found inside the root. inflate builds the tree, optionally adds it to a parent and
 * calls bind. bind checks imageView_title and then recyclerView_carouselList, and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.pelvimex.sync_up_ui_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSyncUpCarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageViewTitle;

  public final RecyclerView recyclerViewCarouselList;

  private FragmentSyncUpCarouselBinding(ConstraintLayout rootView,
      ImageView imageViewTitle, RecyclerView recyclerViewCarouselList) {
    this.rootView = rootView;
    this.imageViewTitle = imageViewTitle;
    this.recyclerViewCarouselList = recyclerViewCarouselList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSyncUpCarouselBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSyncUpCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view is returned; the manual addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sync_up_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSyncUpCarouselBinding bind(View rootView) {
    // A break skips the return and leaves id set to the view that was not found, e.g.
    // recyclerView_carouselList when only the list is absent.
    int id;
    missingId: {
      id = R.id.imageView_title;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView_carouselList;
      RecyclerView recyclerViewCarouselList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCarouselList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentSyncUpCarouselBinding((ConstraintLayout) rootView, imageViewTitle,
          recyclerViewCarouselList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
