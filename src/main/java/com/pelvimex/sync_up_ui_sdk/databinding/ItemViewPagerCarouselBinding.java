/*
 * View binding for the item_view_pager_carousel layout, exposing six child views: a button
 * container, a get-started Button, content and logo images, a NestedScrollView and a description
 * TextView. inflate creates the tree, optionally adds it to a parent and passes it to bind. bind
 * looks up the six ids one after another inside the root, and either builds the binding or throws
 * a NullPointerException for the first id that is missing.
 */
package com.pelvimex.sync_up_ui_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valsaro.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemViewPagerCarouselBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout buttonContainer;

  public final Button getStartedButton;

  public final ImageView imageViewContent;

  public final ImageView imageViewLogo;

  public final NestedScrollView scrollView;

  public final TextView textViewContentDescription;

  private ItemViewPagerCarouselBinding(ConstraintLayout rootView,
      ConstraintLayout buttonContainer, Button getStartedButton,
      ImageView imageViewContent, ImageView imageViewLogo,
      NestedScrollView scrollView, TextView textViewContentDescription) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.getStartedButton = getStartedButton;
    this.imageViewContent = imageViewContent;
    this.imageViewLogo = imageViewLogo;
    this.scrollView = scrollView;
    this.textViewContentDescription = textViewContentDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemViewPagerCarouselBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemViewPagerCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the item's own root; addView runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_pager_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemViewPagerCarouselBinding bind(View rootView) {
    // id is updated before each lookup, so once a break leaves the block it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.getStartedButton;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.imageView_content;
      ImageView imageViewContent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContent == null) {
        break missingId;
      }

      // Order decides the message: if imageView_logo and scrollView are both missing, the
      // exception names imageView_logo because it is checked first.
      id = R.id.imageView_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView_content_description;
      TextView textViewContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentDescription == null) {
        break missingId;
      }

      return new ItemViewPagerCarouselBinding((ConstraintLayout) rootView, buttonContainer,
          getStartedButton, imageViewContent, imageViewLogo, scrollView,
          textViewContentDescription);
    }
    // The message holds the full resource name, in package:type/entry form, of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
