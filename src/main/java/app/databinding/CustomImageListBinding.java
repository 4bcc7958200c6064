/*
 * Abstract data binding for a card whose layout holds a root ConstraintLayout, a CustomImage, a
 * RecyclerView and several text views. Only five of those views are kept as public fields for
 * callers. A bindable NotificationViewModel is set through the abstract setViewModel and read back
 * through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.views.CustomImage;
import com.valsaro.core.viewModel.NotificationViewModel;

public abstract class CustomImageListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomImage image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textViewNotifications;

  @Bindable
  protected NotificationViewModel mViewModel;

  protected CustomImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView cardFrame, ImageView buttonExpand, ImageView closeImage,
      CustomImage image, RecyclerView recyclerView, TextView captionText, TextView footerText,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    // The notifications field refers to the view passed in as subtitleText, not the title, caption
    // or footer view, so code that changes the notifications text changes that subtitle view.
    this.textViewNotifications = subtitleText;
  }

  public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

  public NotificationViewModel getViewModel() {
    return mViewModel;
  }
}
