/*
 * Concrete binding for the two-button step section. The constructor maps the inflated views into
 * eleven slots, passes them to ButtonsSectionBinding, creates two click listeners and calls
 * invalidateAll, which schedules an executeBindings pass that attaches them. Dirty state lives in
 * mDirtyFlags, guarded by synchronizing on this: setViewModel sets bit 0x1, invalidateAll replaces
 * the flags with 0x2, and executeBindings takes and clears them. A click reaches onItemClick,
 * which moves the current StepViewModel to step 1 or 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.StepViewModel;
import com.valsaro.kids.R;

public class ButtonsSectionBindingImpl extends ButtonsSectionBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Gives each listed view id its slot, 3 to 10, in the array built by mapBindings; slots 0 to 2
   * hold the root and the two buttons, which the constructor reads by index and whose tags it
   * clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view_main, 3);
    sViewsWithIds.put(R.id.text_part, 4);
    sViewsWithIds.put(R.id.view_header_section, 5);
    sViewsWithIds.put(R.id.image_calendar, 6);
    sViewsWithIds.put(R.id.image_kid, 7);
    sViewsWithIds.put(R.id.label_header, 8);
    sViewsWithIds.put(R.id.label_description, 9);
    sViewsWithIds.put(R.id.view_footer, 10);
  }
  // listeners
  private final android.view.View.OnClickListener mCallback1;
  private final android.view.View.OnClickListener mCallback2;
  // state fields
  private long mDirtyFlags = -1L;

  public ButtonsSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ButtonsSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The button slots are crossed: firstButton takes slot 2 and secondButton takes slot 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.valsaro.core.views.CustomButton) bindings[2]
        , (com.valsaro.core.views.CustomButton) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.widget.ScrollView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        );
    this.rootLayout.setTag(null);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    mCallback2 = new PositionClickListener(this, 2);
    // Overwrites the initial -1 with 0x2, so the first executeBindings pass attaches the click
    // listeners.
    invalidateAll();
  }

  @Override
  public void setViewModel(StepViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x2 comes only from invalidateAll(), so a later setViewModel does not reattach listeners.
    if ((dirtyFlags & 0x2L) != 0) {
      // firstButton gets the listener built with id 2, which onItemClick turns into setStep(1);
      // secondButton gets id 1, which becomes setStep(2).
      this.firstButton.setOnClickListener(mCallback2);
      this.secondButton.setOnClickListener(mCallback1);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    com.valsaro.core.viewModel.StepViewModel viewModel = mViewModel;

    // Each branch does nothing while no view model is set, so a click before setViewModel is
    // ignored.
    if (sourceId == 1) {
      if ((viewModel != null ? true : false)) {
        viewModel.setStep( 2);
      }
    } else if (sourceId == 2) {
      if ((viewModel != null ? true : false)) {
        viewModel.setStep( 1);
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 57, the same id setViewModel reports through notifyPropertyChanged, is
    // accepted; any other id returns false to tell the caller this binding has no such variable.
    if (variableId == 57) {
      setViewModel((StepViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
