/*
 * Binds a terms screen, with a web view, an agree check box and an accept button, to an
 * InviteNewMembersViewModel and a LoadingListener. The constructor maps views by position into
 * public fields. The two abstract setters let a subclass fill the protected fields that the
 * getters return.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.LoadingListener;
import com.valsaro.core.viewModel.InviteNewMembersViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class InviteCoppaTermsBinding extends ViewDataBinding {

  @NonNull
  public final CustomButton acceptButton;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * textView, textViewItem and view are declared as plain View, so anything beyond View methods
   * needs a cast.
   */
  @NonNull
  public final View textView;

  @NonNull
  public final View textViewItem;

  @NonNull
  public final View view;

  @NonNull
  public final WebView webView;

  protected InviteNewMembersViewModel viewModel;

  protected LoadingListener fragment;

  /**
   * Mapping is positional: faceImage becomes buttonBack and legacyTextView, an AppCompatCheckBox,
   * becomes checkBox. progressContainer is passed but not kept.
   */
  protected InviteCoppaTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton acceptButton, ImageView faceImage, AppCompatCheckBox legacyTextView,
      FrameLayout progressContainer, View textView, View textViewItem, View view, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.buttonBack = faceImage;
    this.checkBox = legacyTextView;
    this.textView = textView;
    this.textViewItem = textViewItem;
    this.view = view;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable InviteNewMembersViewModel viewModel);

  public InviteNewMembersViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFragment(@Nullable LoadingListener fragment);

  public LoadingListener getFragment() {
    return fragment;
  }
}
