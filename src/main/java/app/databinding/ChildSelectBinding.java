/*
 * Binds a toolbar-and-list layout whose only dynamic parts are two click listeners and the toolbar
 * action text. No observables are registered, so onFieldChange never reports a change, and only
 * the 0x4 bit set by invalidateAll gives executeBindings any work. The toolbar action calls the
 * fragment's onBack, and the bottom primary button calls onPrimaryButtonClicked. Both look up the
 * fragment when the click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.SelectChildActionListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.KidsContactsViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class ChildSelectBinding extends RecyclerToolbarBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mRootLayout;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  /**
   * Bit 0x2 marks a new listener and 0x4 a full rebind. The constructor's invalidateAll replaces
   * the initial -1 with 4.
   */
  private long mDirtyFlags = -1;

  public ChildSelectBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ChildSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable slots, which agrees with onFieldChange always returning false.
    super(bindingComponent, root, 0, (BottomButtonsLayout) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[3], (CustomToolbar) bindings[1]);
    this.bottomButtons.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.toolbar.setTag(null);
    this.setRootTag(root);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.mCallback2 = new PositionClickListener(this, 2);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void setListener(SelectChildActionListener fragment) {
    this.fragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setViewModel(KidsContactsViewModel viewModel) {
        this.mViewModel = viewModel;
  }

  @Override
  public final void onItemClick(int sourceView, View view) {
    // Position 1 is the toolbar action listener and position 2 the bottom primary button. Each
    // case does nothing while fragment is null.
    switch(sourceView) {
      case 1: {
        // RecyclerToolbarBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // RecyclerToolbarBinding.fragment
          fragment.onBack();
        }
        break;
      }
      case 2: {
        // RecyclerToolbarBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // RecyclerToolbarBinding.fragment
          fragment.onPrimaryButtonClicked();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs only on a full rebind. The cancel string is read from the toolbar's resources each time
    // this block runs.
    if (((dirtyFlags) & (0x000000004)) != 0) {
      ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback2);
      ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mCallback1);
      ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.cancel));
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView_selectChildTitle, 3);
    sViewsWithIds.put(R.id.recyclerView_childList, 4);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 28 is checked first. After that, any KidsContactsViewModel is accepted whatever its
    // variable id, and any other value returns false.
    if (variableId == 28) {
      setListener((SelectChildActionListener) variable);
    } else if (variable instanceof KidsContactsViewModel) {
      setViewModel((KidsContactsViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
