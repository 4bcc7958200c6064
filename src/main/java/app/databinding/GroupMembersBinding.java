/*
 * Binds a toolbar list screen. Its title follows an observable name, its divider follows an
 * observable loading flag, and the toolbar back action goes to a click listener. The two
 * observables are registered under local ids 0 and 1, and onFieldChange turns their changes into
 * bits 0x1 and 0x2. setFragment sets 0x4, setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings snapshots and clears these bits, re-reads only what a dirty bit covers, and then
 * updates the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.ClickListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.RemoveGroupMemberViewModel;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

public class GroupMembersBinding extends ListToolbarBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mRootLayout;

  private final View.OnClickListener mCallback1;

  private long mDirtyFlags = -1;

  public GroupMembersBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private GroupMembersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 2 observable slots, matching local ids 0 and 1 used with updateRegistration.
    super(bindingComponent, root, 2, (Guideline) bindings[4], (Guideline) bindings[5], (View) bindings[3], (RecyclerView) bindings[7], (CustomTextView) bindings[2], (CustomToolbar) bindings[1], (View) bindings[6]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.titleText.setTag(null);
    this.toolbar.setTag(null);
    this.setRootTag(root);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 0x10. That bit is in all three view masks (0x19, 0x1a and 0x10), so it refreshes
      // everything, including the back listener.
      mDirtyFlags = 16;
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
  public void setViewModel(RemoveGroupMemberViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x8 is in both the name and loading masks, so a new view model re-reads and
      // re-registers both observables.
      mDirtyFlags |= 8;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  public void setFragment(ClickListener fragment) {
    this.fragment = fragment;
    synchronized(this) {
      // Bit 0x4 is in no mask that executeBindings tests. fragment is read only when a click
      // happens.
      mDirtyFlags |= 4;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceView, View view) {
    // ListToolbarBinding.fragment != null
    boolean fragmentJavaLangObjectNull = (fragment) != (null);
    if (fragmentJavaLangObjectNull) {
      // ListToolbarBinding.fragment
      fragment.onClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelLoadingViewGone = 0;
    ObservableBoolean viewModelLoading = null;
    ObservableField<String> viewModelName = null;
    String viewModelNameGet = null;
    boolean viewModelLoadingGet = false;
    // Takes the snapshot and clears it under the lock, so a change during the pass sets a fresh
    // bit instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // ListToolbarBinding.viewModel
    RemoveGroupMemberViewModel viewModel = this.viewModel;

    // Together the three masks match any of name, loading, view model or full rebind.
    if ((((dirtyFlags) & (0x000000019)) != 0) || (((dirtyFlags) & (0x00000001b)) != 0)
          || (((dirtyFlags) & (0x00000001a)) != 0)) {


      // 0x19 is the name bit 0x1, the view-model bit 0x8 and the full-rebind bit 0x10.
      if (((dirtyFlags) & (0x000000019)) != 0) {


        if (viewModel != null) {
          // read viewModel.name
          viewModelName = viewModel.getName();
        }
        // Registers the name under local id 0 so its changes reach onFieldChange case 0. A null
        // drops any earlier registration.
        updateRegistration(0, viewModelName);


        if (viewModelName != null) {
          // read viewModel.name.get()
          viewModelNameGet = viewModelName.get();
        }
      }
      // 0x1a is the loading bit 0x2 plus the view-model and full-rebind bits.
      if (((dirtyFlags) & (0x00000001a)) != 0) {


        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getLoading();
        }
        updateRegistration(1, viewModelLoading);


        if (viewModelLoading != null) {
          // read viewModel.loading.get()
          viewModelLoadingGet = viewModelLoading.get();
        }


        if ((dirtyFlags & 0x1a) != 0) {
          if(viewModelLoadingGet) {
                    dirtyFlags |= 0x40;
          }
          else {
                    dirtyFlags |= 0x20;
          }
        }


            // read viewModel.loading.get() ? View.VISIBLE : View.GONE
        viewModelLoadingViewGone = viewModelLoadingGet ? View.VISIBLE : View.GONE;
      }
    }


    if ((dirtyFlags & 0x1a) != 0) {
      this.dividerView.setVisibility(viewModelLoadingViewGone);
    }
    // The name becomes both the title text and its content description. setContentDescription is
    // available from API level 4.
    if ((dirtyFlags & 0x19) != 0) {
      if (getBuildSdkInt() >= 4) {
        this.titleText.setContentDescription(viewModelNameGet);
      }
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
    }
    // Installs the back listener only on a full rebind.
    if ((dirtyFlags & 0x10) != 0) {
      ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback1);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps local ids 0 and 1 to their handlers. Any other id returns false and asks for no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelName((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means the whole value changed, so the bit is set and true asks for a rebind. Any
   * other property id is ignored.
   */
  private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_spinner, 3);
    sViewsWithIds.put(R.id.guideLine_left, 4);
    sViewsWithIds.put(R.id.guideLine_right, 5);
    sViewsWithIds.put(R.id.view_divider1, 6);
    sViewsWithIds.put(R.id.recyclerView_groupMembersList, 7);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 58 and 28 are the ones the setters pass to notifyPropertyChanged. Any other id returns
    // false, and a value of the wrong type makes the cast throw.
    if (variableId == 58) {
      setViewModel((RemoveGroupMemberViewModel) variable);
    } else if (variableId == 28) {
      setFragment((ClickListener) variable);
    } else {
      return false;
    }
    return true;
  }
}
