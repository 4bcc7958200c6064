/*
 * Binds a web content screen to a TermsFaqViewModel and a RefreshListener fragment. The view
 * model's header field becomes the toolbar title, and its getLoading observable shows or hides
 * progressBar. The toolbar back button and the bottom primary button forward clicks to the
 * fragment. setFragment, setViewModel and observable changes set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits, re-reads and re-registers only the
 * observables those bits affect, and writes the title and progress visibility under the same
 * masks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.RefreshListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.TermsFaqViewModel;
import com.valsaro.kids.R;

public class WebViewBinding extends WebContentBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_spinner, 3);
    sViewsWithIds.put(R.id.guideline_left, 4);
    sViewsWithIds.put(R.id.guideline_right, 5);
    sViewsWithIds.put(R.id.webView, 6);
    sViewsWithIds.put(R.id.ll_noInternetConnection, 7);
  }
  /**
   * Bit 0x1 marks a header change, 0x2 a loading change, 0x4 a fragment set, 0x8 a view model set
   * and 0x10 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener clickListener2;
  private final android.view.View.OnClickListener clickListener1;

  public WebViewBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the ConstraintLayout kept as rootLayout, 1 is the toolbar, 2 is the bottom
    // buttons, and 3 to 7 are the views listed by id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 matches observable slots 0 (header) and 1 (loading), which updateRegistration uses.
    super(bindingComponent, root, 2
        , (com.valsaro.core.views.BottomButtonsLayout) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.view.View) bindings[3]
        , (com.valsaro.core.views.CustomToolbar) bindings[1]
        , (android.webkit.WebView) bindings[6]
        );
    this.bottomButtons.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener2 = new PositionClickListener(this, 2);
    this.clickListener1 = new PositionClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
    // fieldId 0 is the whole-value notification that a set call on an ObservableField or
    // ObservableBoolean sends; returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsVisible(androidx.databinding.ObservableBoolean IsVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(RefreshListener Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      // No view property reads the fragment, so 0x4 is outside every mask in executeBindings;
      // clicks read this.fragment when they happen.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  @Override
  public void setViewModel(TermsFaqViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valsaro.core.viewModel.TermsFaqViewModel viewModel = this.mViewModel;
    ObservableBoolean viewModelIsVisible = null;
    java.lang.String viewModelTitle = null;
    int viewModelIsVisibleVisibility = 0;

    // 0x1b is every bit except the fragment bit. Within it, 0x19 (header, view model and full
    // invalidation) re-reads the title, and 0x1a (loading, view model and full invalidation)
    // re-reads the progress state.
    if ((dirtyFlags & 0x1bL) != 0) {
      if ((dirtyFlags & 0x19L) != 0) {
        ObservableField<String> viewModelTitleField;
        if (viewModel != null) {
          viewModelTitleField = viewModel.getHeader();
        } else {
          viewModelTitleField = null;
        }
        // Re-registering slot 0 watches the current view model's header; with no view model or no
        // field, the title becomes null.
        updateRegistration(0, viewModelTitleField);
        if (viewModelTitleField != null) {
          viewModelTitle = viewModelTitleField.get();
        } else {
          viewModelTitle = null;
        }
      } else {
        viewModelTitle = null;
      }
      long visibleFlags = dirtyFlags & 0x1aL;
      if (visibleFlags != 0) {
        if (viewModel != null) {
          viewModelIsVisible = viewModel.getLoading();
        }
        updateRegistration(1, viewModelIsVisible);
        boolean isVisible;
        if (viewModelIsVisible != null) {
          isVisible = viewModelIsVisible.get();
        } else {
          isVisible = false;
        }
        if (visibleFlags != 0) {
          dirtyFlags |= isVisible ? 0x40L : 0x20L;
        }
        // The visibility stays 0, which is View.VISIBLE, only while getLoading is true. A false
        // value, a missing view model or a missing observable gives GONE.
        if (!isVisible) {
          viewModelIsVisibleVisibility = View.GONE;
        }
      }
    }

    if ((dirtyFlags & 0x10L) != 0) {
      // Both listeners are set only on a full invalidation, as the constructor runs, since the
      // handlers read the fragment at click time.
      ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, clickListener2);
      ViewHelpersKt.setToolbarBackClickListener(this.toolbar, clickListener1);
    }

    if ((dirtyFlags & 0x1aL) != 0) {
          this.progressBar.setVisibility(viewModelIsVisibleVisibility);
    }
    // This is guarded by the title mask, so a loading-only change does not reset the toolbar
    // title.
    if ((dirtyFlags & 0x19L) != 0) {
          this.toolbar.setTitle(viewModelTitle);
    }
  }
  @Override
    public final void onItemClick(int position, View view)
  {
    // Position 1 calls the fragment's onClose and position 2 its onRefresh; any other position, or
    // a null fragment, does nothing.
    switch(position)
          {
          case 1:
          {
            com.valsaro.core.fragments.RefreshListener fragment = this.fragment;
            boolean fragmentNotNull = (fragment != null);
            if(fragmentNotNull) {
                fragment.onClose();      }
            break;
          }
          case 2:
          {
            com.valsaro.core.fragments.RefreshListener fragment1 = this.fragment;
            boolean fragmentNotNull1 = (fragment1 != null);
            if(fragmentNotNull1) {
                fragment1.onRefresh();      }
            break;
          }
        }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 28 sets the fragment and 58 sets the view model; any other id returns false.
    if (variableId == 28) {
      setFragment((RefreshListener) variable);
    } else if (variableId == 58) {
      setViewModel((TermsFaqViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
