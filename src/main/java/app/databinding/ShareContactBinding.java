/*
 * Binds the share-contact step screen to a ShareContactWithKidViewModel and a StepListener, both
 * set through the abstract setters. It keeps the bottom buttons, list, message text, toolbar and a
 * View called loadingSpinner as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.StepListener;
import com.valsaro.core.viewModel.ShareContactWithKidViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class ShareContactBinding extends ViewDataBinding {

  @NonNull
  public final BottomButtonsLayout bottomButtons;

  /**
   * Declared as plain View because it takes the divider2 argument.
   */
  @NonNull
  public final View loadingSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CustomToolbar toolbar;

  protected ShareContactWithKidViewModel viewModel;

  protected StepListener fragment;

  /**
   * divider2 is stored as loadingSpinner and textViewMessage as messageText. Arguments are matched
   * by position, so their order must be kept.
   */
  protected ShareContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, View divider2, RecyclerView recyclerView,
      TextView textViewMessage, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.loadingSpinner = divider2;
    this.recyclerView = recyclerView;
    this.messageText = textViewMessage;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ShareContactWithKidViewModel viewModel);

  public ShareContactWithKidViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFragment(@Nullable StepListener fragment);

  public StepListener getFragment() {
    return fragment;
  }
}
