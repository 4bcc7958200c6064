/*
 * Binds a school-mode list screen to a SchoolModeListViewModel and a Refreshable fragment. The
 * view model's isEmpty observable controls the visibility of container, and a click on the fab
 * calls the fragment's onRefreshed. Setters and observable changes set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits, re-reads isEmpty when the view
 * model or its value changed, and attaches the click listener only on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.Refreshable;
import com.valsaro.kids.viewModel.SchoolModeListViewModel;

public class SchoolModeListBinding extends ContactsListBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_spinner, 2);
    sViewsWithIds.put(R.id.guideline_left, 3);
    sViewsWithIds.put(R.id.guideline_right, 4);
    sViewsWithIds.put(R.id.recycler_view_school_mode_list, 5);
    sViewsWithIds.put(R.id.constraintLayout_empty_list_school_modes, 6);
    sViewsWithIds.put(R.id.imageView_noSchoolModeImage, 7);
    sViewsWithIds.put(R.id.textView_school_mode_title, 8);
    sViewsWithIds.put(R.id.textView_school_mode_no_item_description, 9);
  }
  /**
   * Bit 0x1 marks an isEmpty change, 0x2 a fragment set, 0x4 a view model set and 0x8 a full
   * invalidation.
   */
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener clickListener;

  public SchoolModeListBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots: 0 is the ConstraintLayout kept as rootLayout, 1 is the fab, and 2 to 9 are the
    // views listed by id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SchoolModeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 matches the single observable slot 0, which is used for isEmpty.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    this.fab.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new PositionClickListener(this, 1);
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
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsEmpty(androidx.databinding.ObservableBoolean IsEmpty, int fieldId) {
    // Only fieldId 0, the whole-value notification of an ObservableBoolean, marks the flag;
    // returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setFragment(Refreshable Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      // The fragment plays no part in any view property, so 0x2 is outside every mask in
      // executeBindings; the click handler reads the field when the click happens.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  @Override
  public void setViewModel(SchoolModeListViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valsaro.kids.viewModel.SchoolModeListViewModel viewModel = this.viewModel;
    ObservableBoolean viewModelIsEmpty = null;
    // Mask 0xd covers isEmpty, view model and full invalidation, and leaves out the fragment bit.
    long emptyFlags = dirtyFlags & 0xdL;
    int viewModelIsEmptyVisibility = 0;

    if (emptyFlags != 0) {
      if (viewModel != null) {
        viewModelIsEmpty = viewModel.isEmpty();
      }
      // Slot 0 is re-registered on each pass, so a replaced view model's observable is watched
      // instead of the old one.
      updateRegistration(0, viewModelIsEmpty);
      boolean isEmpty;
      if (viewModelIsEmpty != null) {
        isEmpty = viewModelIsEmpty.get();
      } else {
        isEmpty = false;
      }
      if (emptyFlags != 0) {
        dirtyFlags |= isEmpty ? 0x20L : 0x10L;
      }
      // The default of 0 is View.VISIBLE, so an empty list shows container. Any other case,
      // including a null view model or a null observable, gives GONE.
      if (!isEmpty) {
        viewModelIsEmptyVisibility = View.GONE;
      }
    }

    // The listener is attached on a full invalidation, and onItemClick reads the current fragment,
    // so setFragment needs no reattachment.
    if ((dirtyFlags & 0x8L) != 0) {
      this.fab.setOnClickListener(clickListener);
    }

    if ((dirtyFlags & 0xdL) != 0) {
          this.container.setVisibility(viewModelIsEmptyVisibility);
    }
  }
  @Override
    public final void onItemClick(int position, View view)
  {
            // The position is ignored because only the fab uses this callback; without a fragment,
            // the click does nothing.
            com.valsaro.kids.fragments.Refreshable fragment = this.fragment;
            boolean fragmentNotNull = (fragment != null);
            if(fragmentNotNull) {
                fragment.onRefreshed();      }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 52 sets the fragment and 53 sets the view model; any other id returns false.
    if (variableId == 52) {
      setFragment((Refreshable) variable);
    } else if (variableId == 53) {
      setViewModel((SchoolModeListViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
