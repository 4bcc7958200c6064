/*
 * Abstract data-binding base for a toolbar-and-list screen: it exposes a divider, the
 * RecyclerView, the title text and the toolbar, and holds a ClickListener and a
 * RemoveGroupMemberViewModel that a subclass sets through setFragment and setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.ClickListener;
import com.valsaro.core.viewModel.RemoveGroupMemberViewModel;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;

public abstract class ListToolbarBinding extends ViewDataBinding {
  public final View dividerView;

  public final RecyclerView recyclerView;

  public final CustomTextView titleText;

  public final CustomToolbar toolbar;

  /**
   * Returned by getFragment and null until a subclass's setFragment stores a value.
   */
  protected ClickListener fragment;

  protected RemoveGroupMemberViewModel viewModel;

  /**
   * The guidelines and the empty-list view are not kept; dividerView is the divider parameter and
   * toolbar is toolbarView.
   */
  protected ListToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, Guideline guidelineEnd, View divider,
      RecyclerView recyclerView, CustomTextView toolbarTitleTv, CustomToolbar toolbarView,
      View viewEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = divider;
    this.recyclerView = recyclerView;
    this.titleText = toolbarTitleTv;
    this.toolbar = toolbarView;
  }

  public abstract void setFragment(ClickListener fragment);

  public ClickListener getFragment() {
    return fragment;
  }

  public abstract void setViewModel(RemoveGroupMemberViewModel viewModel);

  public RemoveGroupMemberViewModel getViewModel() {
    return viewModel;
  }
}
