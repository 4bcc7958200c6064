/*
 * Abstract binding for an image grid screen. It keeps only the CustomImage view as a field and
 * declares a ConfirmListener and a ChildAdminViewModel variable. Subclasses implement both
 * setters, and the getters return mFragment and mViewModel as they stand, null until a subclass
 * stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.fragments.ConfirmListener;
import com.valsaro.kids.viewModel.ChildAdminViewModel;

public abstract class ImageGridBinding extends ViewDataBinding {
  @NonNull
  public final CustomImage image;

  protected ConfirmListener mFragment;

  /**
   * Of the many views passed in, only image is stored.
   */
  protected ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImage image, ImageButton imageButton, Guideline guideline_left,
      Guideline guideline_right, ImageView imageView_sampleImage1, ImageView imageView_sampleImage2,
      ImageView imageView_sampleImage3, ImageView imageView_sampleImage4,
      LinearLayout linearLayout_card1, LinearLayout linearLayout_card2,
      LinearLayout linearLayout_card3, TextView textView_applyFilterButton,
      TextView textView_takePhotoButton, TextView textView_title, TextView textView_viewTitle,
      TextView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setListener(@Nullable ConfirmListener listener);

  public ConfirmListener getListener() {
    return mFragment;
  }

  protected ChildAdminViewModel mViewModel;

  public abstract void setViewModel(@Nullable ChildAdminViewModel viewModel);

  public ChildAdminViewModel getViewModel() {
    return mViewModel;
  }
}
