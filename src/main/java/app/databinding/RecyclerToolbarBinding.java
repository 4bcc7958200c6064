/*
 * Abstract data-binding base for a contact-list screen with bottom buttons, a RecyclerView and a
 * toolbar. It holds a SelectChildActionListener and a KidsContactsViewModel in protected fields
 * that a subclass fills through setListener and setViewModel; each getter returns null until its
 * setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.SelectChildActionListener;
import com.valsaro.core.viewModel.KidsContactsViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public final BottomButtonsLayout bottomButtons;

  public final RecyclerView recyclerView;

  public final CustomToolbar toolbar;

  protected SelectChildActionListener fragment;

  /**
   * The startText view is accepted but not kept; recyclerView is recyclerviewContacts and toolbar
   * is toolbarView.
   */
  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, RecyclerView recyclerviewContacts,
      TextView startText, CustomToolbar toolbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.recyclerView = recyclerviewContacts;
    this.toolbar = toolbarView;
  }

  public abstract void setListener(SelectChildActionListener listener);

  public SelectChildActionListener getListener() {
    return fragment;
  }

  protected KidsContactsViewModel mViewModel;

  public abstract void setViewModel(KidsContactsViewModel viewModel);

  public KidsContactsViewModel getViewModel() {
    return mViewModel;
  }
}
