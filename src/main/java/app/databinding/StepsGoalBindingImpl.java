/*
 * Concrete binding for the daily steps goal editor. The constructor maps the inflated views into
 * eight slots, hands them to EditDailyStepsGoalBinding, builds one click listener and calls
 * invalidateAll. executeBindings then fills the goal input from the view model's getStepsGoal and,
 * on the pass started by invalidateAll, attaches the listener to the logo. A logo click reaches
 * onItemClick, which calls emitGoalSaved on the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.StepsGoalViewModel;

public class StepsGoalBindingImpl extends EditDailyStepsGoalBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_left, 3);
    sViewsWithIds.put(R.id.guideline_right, 4);
    sViewsWithIds.put(R.id.textView_editStepsGoal, 5);
    sViewsWithIds.put(R.id.textInputLayout_editStepsGoal, 6);
    // Slots 3 to 7 come from this id table; slots 0 to 2, the scroll view, logo and goal input,
    // are read by index in the constructor, which clears their tags.
    sViewsWithIds.put(R.id.textView_invalidGoalCount, 7);
  }
  // listeners
  private final android.view.View.OnClickListener mCallback1;
  // state fields
  private long mDirtyFlags = -1L;

  public StepsGoalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private StepsGoalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    this.logoImage.setTag(null);
    this.scrollView.setTag(null);
    this.goalInput.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    // Replaces the initial -1 with 0x2, so the first pass attaches the logo listener and, because
    // mask 0x3 covers 0x2, also writes the goal text.
    invalidateAll();
  }

  @Override
  public void setViewModel(StepsGoalViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(58);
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
    java.lang.String goalInputAndroidTextString = null;
    com.valsaro.kids.viewModel.StepsGoalViewModel viewModel = mViewModel;
    // Mask 0x3 matches after setViewModel (0x1) or invalidateAll (0x2); with no view model the
    // string stays null and null is what gets passed to setText.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
      goalInputAndroidTextString = viewModel.getStepsGoal();
    }
    // The listener is attached only on a pass that carries bit 0x2 from invalidateAll().
    if ((dirtyFlags & 0x2L) != 0) {
      this.logoImage.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.goalInput, goalInputAndroidTextString);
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
    com.valsaro.kids.viewModel.StepsGoalViewModel viewModel = mViewModel;

    // sourceId is not checked because mCallback1 is the only listener; with no view model the
    // click does nothing.
    if ((viewModel != null ? true : false)) {
      viewModel.emitGoalSaved();
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only variable id 58, the id setViewModel reports through notifyPropertyChanged; any
    // other id returns false.
    if (variableId == 58) {
      setViewModel((StepsGoalViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
