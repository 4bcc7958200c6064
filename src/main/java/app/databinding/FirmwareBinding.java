/*
 * Binds a dialog-style layout whose only live binding is a click listener on the dismiss button,
 * routed through a PositionClickListener back to this class. setFragment or setVariable(28) stores
 * the dismiss listener, and a click then calls its onDismissRequested, reading the field at the
 * moment of the click. Dirty bit 0x2 comes from invalidateAll and 0x1 from setFragment.
 * executeBindings acts only on 0x2, so the listener is attached on a full invalidation such as the
 * one the constructor runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.DialogDismissListener;
import com.valsaro.kids.R;

public class FirmwareBinding extends ActionButtonBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView_Firmware, 2);
    sViewsWithIds.put(R.id.image_grab_bar, 3);
    sViewsWithIds.put(R.id.guideline_left, 4);
    sViewsWithIds.put(R.id.guideline_right, 5);
    sViewsWithIds.put(R.id.label_header, 6);
    sViewsWithIds.put(R.id.label_details, 7);
  }
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener clickListener;

  public FirmwareBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the ConstraintLayout kept as rootLayout, 1 is the dismiss button, and 2 to
    // 7 are the views listed by id in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FirmwareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        );
    this.dismissButton.setTag(null);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setFragment(DialogDismissListener Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Setting the fragment needs no new listener on the button, since onItemClick reads
    // this.fragment at click time; the 0x1 bit only marks a binding as pending.
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x2L) != 0) {
      this.dismissButton.setOnClickListener(clickListener);
    }
  }
  @Override
    public final void onItemClick(int position, View view)
  {
            com.valsaro.core.fragments.DialogDismissListener fragment = this.fragment;
            boolean fragmentNotNull = (fragment != null);
            // With no fragment set, the click is dropped silently.
            if(fragmentNotNull) {
                fragment.onDismissRequested();      }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other variable id returns false, telling the caller that this binding did not take it.
    if (variableId == 28) {
      setFragment((DialogDismissListener) variable);
    } else {
      return false;
    }
    return true;
  }
}
