/*
 * Binds a profile card with two FAB buttons, a circular avatar and three text views to an
 * IncomingVideoCallViewModel and DetailsCallbacks. Both arrive through abstract setters. The
 * getters return the protected fields, which are null until a subclass assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomFabButton;
import com.valsaro.kids.fragments.DetailsCallbacks;
import com.valsaro.kids.viewModel.IncomingVideoCallViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
  public final CustomFabButton firstFabButton;

  public final CustomFabButton secondFabButton;

  public final CircleImageView circleImageViewKidAvatar;

  public final TextView nameText;

  public final TextView textViewKidInitials;

  public final TextView statusText;

  protected IncomingVideoCallViewModel viewModel;

  protected DetailsCallbacks fragment;

  /**
   * The guidelines, idText and nameSub are accepted but not stored.
   */
  protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFabButton firstFabButton, CustomFabButton secondFabButton, CircleImageView avatarImage,
      Guideline endGuideline, Guideline guideline, TextView idText, TextView nameText, TextView nameSub,
      TextView tabItem2SubText, TextView tabItem1SubText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFabButton = firstFabButton;
    this.secondFabButton = secondFabButton;
    // The avatarImage argument is exposed as circleImageViewKidAvatar, tabItem2SubText as
    // textViewKidInitials, and tabItem1SubText as statusText.
    this.circleImageViewKidAvatar = avatarImage;
    this.nameText = nameText;
    this.textViewKidInitials = tabItem2SubText;
    this.statusText = tabItem1SubText;
  }

  public abstract void setViewModel(IncomingVideoCallViewModel viewModel);

  public IncomingVideoCallViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setActions(DetailsCallbacks actions);

  /**
   * The DetailsCallbacks passed to setActions are held in the field named fragment.
   */
  public DetailsCallbacks getActions() {
    return fragment;
  }
}
