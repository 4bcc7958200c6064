/*
 * Binds a code-entry layout whose only dynamic parts are three click listeners, forwarded to a
 * state-callbacks object. No observables are registered, so onFieldChange never reports a change.
 * Only the 0x4 bit from invalidateAll makes executeBindings install the listeners. Each click
 * looks up the fragment when it happens, so the callbacks object can be set before or after that
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.StateCallbacks;
import com.valsaro.kids.viewModel.PairingViewModel;
import com.valsaro.kids.views.ICCIDView;

public class EnterIccidBinding extends IccidBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mRootLayout;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback3;

  /**
   * Bit 0x1 marks new callbacks and 0x4 a full rebind. The constructor's invalidateAll replaces
   * the initial -1 with 4.
   */
  private long mDirtyFlags = -1;

  public EnterIccidBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is the size of the view array, slots 0 to 9. sViewsWithIds supplies slots 3 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private EnterIccidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable slots, which agrees with onFieldChange always returning false.
    super(bindingComponent, root, 0, (BottomButtonsLayout) bindings[2], (ICCIDView) bindings[6], (ImageView) bindings[8], (ConstraintLayout) bindings[7], (ImageView) bindings[3], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[5], (CustomToolbar) bindings[1]);
    this.bottomButtons.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.toolbar.setTag(null);
    this.setRootTag(root);
    this.mCallback2 = new PositionClickListener(this, 2);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.mCallback3 = new PositionClickListener(this, 3);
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
  public void setStateCallbacks(StateCallbacks fragment) {
    this.fragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setViewModel(PairingViewModel viewModel) {
        this.mViewModel = viewModel;
  }

  @Override
  public final void onItemClick(int sourceView, View view) {
    // Position 1 is the toolbar back listener and calls onReset. Position 2 is the bottom primary
    // button and calls onExit. Position 3 is the bottom clickable text and calls onEnter. A null
    // fragment makes any click do nothing.
    switch(sourceView) {
      case 3: {
        // IccidBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // IccidBinding.fragment
          fragment.onEnter();
        }
        break;
      }
      case 1: {
        // IccidBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // IccidBinding.fragment
          fragment.onReset();
        }
        break;
      }
      case 2: {
        // IccidBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // IccidBinding.fragment
          fragment.onExit();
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
    // Installs all three listeners only on a full rebind. They are final fields, so later passes
    // never need them again.
    if (((dirtyFlags) & (0x000000004)) != 0) {
      ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback2);
      ViewHelpersKt.setBottomClickableTextClickListener(this.bottomButtons, this.mCallback3);
      ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback1);
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lottie_view_animation, 3);
    sViewsWithIds.put(R.id.textView_enterIccidCode, 4);
    sViewsWithIds.put(R.id.textView_findICCIDDesc, 5);
    sViewsWithIds.put(R.id.editText_iccid_view, 6);
    sViewsWithIds.put(R.id.layout_requiredTextFieldParent, 7);
    sViewsWithIds.put(R.id.imageview_contactNameRequired, 8);
    sViewsWithIds.put(R.id.textView_contactNameRequired, 9);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 28 is checked first. After that, any PairingViewModel is accepted whatever its id, and
    // any other value returns false.
    if (variableId == 28) {
      setStateCallbacks((StateCallbacks) variable);
    } else if (variable instanceof PairingViewModel) {
      setViewModel((PairingViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
