/*
 * Binds a screen with a toolbar, a text view and a recycler view, where only the toolbar is set up
 * from code: its back and action clicks and its action text. setListener stores the
 * AvatarGalleryActionListener, sets bit 0x1 and requests a rebind. executeBindings() acts only on
 * the invalidate-all bit 0x2, which invalidateAll() sets from the constructor. Clicks pass through
 * PositionClickListener to onItemClick, which reads the listener at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

/**
 * Binding whose toolbar back and action clicks are forwarded to a AvatarGalleryActionListener.
 */
@SuppressWarnings("unchecked")
public class AvatarPickerBinding extends AvatarGalleryBinding implements PositionClickListener.PositionClickCallback {
  /**
   * This layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 2 and 3 are found by id. Slot 0 is the root and slot 1 the CustomToolbar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_choose_avatar, 2);
    sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_avatar_view, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener clickListener2;
  private final android.view.View.OnClickListener clickListener1;

  public AvatarPickerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AvatarPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing observable is watched, so onFieldChange never reports a change.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.valsaro.core.views.CustomToolbar) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // listeners
    clickListener2 = new PositionClickListener(this, 2);
    // Listener 1 becomes the toolbar back click (onGranted) and listener 2 the action click
    // (onDenied).
    clickListener1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          mDirtyFlags = 0x2L;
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
  public void setListener(@Nullable com.valsaro.core.fragments.AvatarGalleryActionListener Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // executeBindings() never tests 0x1. The bit only makes hasPendingBindings() true until the
      // next pass, and clicks pick up the new listener directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackView) {;
  switch(sourceId) {
    case 1: {
      com.valsaro.core.fragments.AvatarGalleryActionListener fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      // A click with no listener set is ignored.
      if (frgmntJavaLangObjectNull) {
        fragment.onGranted();
      }
      break;
    }
    case 2: {
      com.valsaro.core.fragments.AvatarGalleryActionListener fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onDenied();
      }
      break;
    }
  } 
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so setters that run later schedule a fresh pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the first pass, or a later invalidateAll(), wires the toolbar; setListener alone never
    // reaches these calls.
    if ((dirtyFlags & 0x2L) != 0) {
      com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, clickListener1);
      com.valsaro.core.util.ViewHelpersKt.setToolbarActionClickListener(this.toolbar, clickListener2);
      // The action text is read from resources through the toolbar's own Resources at bind time.
      com.valsaro.core.util.ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.cancel));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidate all
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 13 is accepted. A non-listener object under that id throws ClassCastException.
    if (variableId == 13) {
      setListener((com.valsaro.core.fragments.AvatarGalleryActionListener) variable);
    } else {
      return false;
    }
    return true;
  }
}
