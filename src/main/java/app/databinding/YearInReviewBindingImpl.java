/*
 * Concrete binding for the year-in-review card. The constructor maps the inflated views into
 * eleven slots, passes them to YearInReviewBinding, keeps the root layout itself, builds two click
 * listeners and calls invalidateAll, whose rebind attaches them. A click on the action button or
 * the year-in-review text reaches onItemClick, which calls the current HighlightsListener.
 * setFragment marks bit 0x1 dirty and announces id 28, while setViewModel only stores the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.HighlightsListener;
import com.valsaro.kids.viewModel.HighlightsListViewModel;

public class YearInReviewBindingImpl extends YearInReviewBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Slots 3 to 10 come from this id table; slots 0 to 2, the root layout, the action button and
   * the text, are read by index in the constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_left_indicator, 3);
    sViewsWithIds.put(R.id.guideline_bottom_indicator, 4);
    sViewsWithIds.put(R.id.guideline_right_indicator, 5);
    sViewsWithIds.put(R.id.guideline_middle_indicator, 6);
    sViewsWithIds.put(R.id.txt_year, 7);
    sViewsWithIds.put(R.id.txt_year_in_review, 8);
    sViewsWithIds.put(R.id.txt_available_until, 9);
    sViewsWithIds.put(R.id.imageview_logo, 10);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback1;
  private final android.view.View.OnClickListener mCallback2;
  // state fields
  private long mDirtyFlags = -1L;

  public YearInReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private YearInReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 4 is the bottom
    // guideline and slot 3 the left one.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (com.valsaro.core.views.CustomButton) bindings[1]
        , (com.valsaro.core.views.CustomTextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // The root layout is kept here because the superclass does not store it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.actionButton.setTag(null);
    this.yearInReviewText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 2);
    mCallback1 = new PositionClickListener(this, 1);
    // Replaces the initial -1 with 0x4, the only bit executeBindings tests.
    invalidateAll();
  }

  @Override
  public void setFragment(HighlightsListener Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Bit 0x1 is not tested in executeBindings, so this rebind leaves the listeners as they are;
      // the new fragment is picked up at the next click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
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
    // Bit 0x4 is set only by invalidateAll(), so listeners are attached on that pass and not after
    // setFragment.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionButton.setOnClickListener(mCallback1);
      this.yearInReviewText.setOnClickListener(mCallback2);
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    boolean fragmentJavaLangObjectNull = false;
    com.valsaro.kids.fragments.HighlightsListener fragment = mFragment;

    // Id 1 is the action button's listener and closes the highlights; id 2 is the text's and
    // selects a highlight. With no fragment set, either click does nothing.
    if (sourceId == 1) {
      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {
        fragment.onHighlightsClosed();
      }
    }
    else if (sourceId == 2) {
      fragmentJavaLangObjectNull = (fragment) != (null);
      if (fragmentJavaLangObjectNull) {
        fragment.onHighlightSelected();
      }
    }
  }

  @Override
  public void setViewModel(HighlightsListViewModel ViewModel) {
        // Stores the model without marking it dirty or requesting a rebind; executeBindings does
        // not read it.
        this.mViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 28 sets the fragment; any other id is taken as the view model when the value is a
    // HighlightsListViewModel, and otherwise false is returned. A null value with another id fails
    // instanceof and returns false.
    if (variableId == 28) {
      setFragment((HighlightsListener) variable);
    } else if (variable instanceof HighlightsListViewModel) {
      setViewModel((HighlightsListViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
