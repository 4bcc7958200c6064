/*
 * Binds a layout made of a RelativeLayout root, a CircleImageView and an initials TextView. It has
 * no variables or observables, so a rebind only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HighlightProfileTwoKidsBinding extends AvatarItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the image and initials view ids to slots 1 and 2 of the bindings array that is handed to
   * the superclass; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.childImage, 1);
    sViewsWithIds.put(R.id.textView_childInitials, 2);
  }

  private long mDirtyFlags = -1L;

  private final RelativeLayout mBoundRootLayout;

  public HighlightProfileTwoKidsBinding(DataBindingComponent bindingComponent, View root) {
    // 3 is the size of the bindings array: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HighlightProfileTwoKidsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mBoundRootLayout = (RelativeLayout) bindings[0];
    this.mBoundRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag here; executeBindings clears it without touching any view.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
    // Returns true for every variableId, so any variable is accepted and ignored.
    return true;
  }
}
