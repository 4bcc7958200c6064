/*
 * Binds a places screen layout that has no variables and no observables. It maps four views,
 * clears the binding tags on the two layouts it keeps, and each rebind only resets the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public class PlacesMainBinding extends PlacesActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.places_main_contentId, 2);
    sViewsWithIds.put(R.id.constraintLayout_top_status_bar, 3);
  }
  private long mDirtyFlags = -1L;
  // views
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public PlacesMainBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 is the ConstraintLayout handed to the base class, 1 is the CoordinatorLayout
    // kept here, and 2 and 3 come from the ids in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PlacesMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[2]
        );
    // The CoordinatorLayout is held only by this class and is not passed to the base class, so
    // this class clears its tag itself.
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.placesConstraintLayoutRootView.setTag(null);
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
      // 0x1 is the only flag, and executeBindings clears it without touching any view.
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
