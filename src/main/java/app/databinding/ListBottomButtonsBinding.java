/*
 * Abstract binding for a list screen with bottom buttons. It exposes the next button, the buttons
 * layout, a title, a separator and a recycler view, and declares a GroupInviteViewModel and a
 * NavigationListener variable whose setters subclasses supply.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.NavigationListener;
import com.valsaro.core.viewModel.GroupInviteViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;

public abstract class ListBottomButtonsBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton nextButton;

  @NonNull
  public final BottomButtonsLayout buttonsLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both variables are null until a subclass's setter stores them, and the getters return them
   * with no null handling.
   */
  protected GroupInviteViewModel mViewModel;

  protected NavigationListener mFragment;

  /**
   * The five fields take the arguments of the same name.
   */
  protected ListBottomButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton nextButton, BottomButtonsLayout buttonsLayout, TextView textView,
      CustomTextView titleText, View separator, RecyclerView recyclerView,
      View customTextView_header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.buttonsLayout = buttonsLayout;
    this.titleText = titleText;
    this.separator = separator;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable GroupInviteViewModel viewModel);

  public GroupInviteViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable NavigationListener fragment);

  public NavigationListener getFragment() {
    return mFragment;
  }
}
