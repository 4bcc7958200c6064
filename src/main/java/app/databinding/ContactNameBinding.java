/*
 * Binds a layout holding a ConstraintLayout, an image and a text view, with no variables and no
 * observables, so each binding pass only clears the dirty state. The constructor maps the three
 * views and clears their binding tags. invalidateAll then schedules a rebind, and executeBindings
 * simply resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class ContactNameBinding extends ImageCardBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageview_contactNameRequired, 1);
    sViewsWithIds.put(R.id.textView_contactNameRequired, 2);
  }
  private long mDirtyFlags = -1L;

  public ContactNameBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 3-slot array: slot 0 is the ConstraintLayout handed to the base class,
    // and slots 1 and 2 come from the view ids registered in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ContactNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable slots are used (the third argument is 0), and onFieldChange never reports a
    // change.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    this.contentLayout.setTag(null);
    setRootTag(root);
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
