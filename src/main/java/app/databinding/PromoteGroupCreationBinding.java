/*
 * Concrete binding for a promotion card with a button, an image and a label, all wired to a
 * GetStartedViewModel. The constructor finds the views through mapBindings, creates three
 * PositionClickListeners numbered 1 to 3, and calls invalidateAll. That sets dirty bit 0x2, so the
 * next executeBindings attaches the listeners. Clicks arrive in onItemClick, which reads
 * mViewModel at click time. A later setViewModel therefore takes effect without rebinding any
 * view. mDirtyFlags is shared state and is only read or changed inside synchronized blocks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.viewModel.GetStartedViewModel;
import com.valsaro.kids.R;

public class PromoteGroupCreationBinding extends EndOfListBinding implements PositionClickListener.PositionClickCallback {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * The indices 4 to 6 give each id's slot in the bindings array from mapBindings. Slots 0 to 3
   * hold the root, image, button and label.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_promote_group_creation, 4);
    sViewsWithIds.put(R.id.label_promote_group_creation, 5);
    sViewsWithIds.put(R.id.view_bottom, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @Nullable
  private final View.OnClickListener clickListener2;
  @Nullable
  private final View.OnClickListener clickListener3;
  @Nullable
  private final View.OnClickListener clickListener1;
  /**
   * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public PromoteGroupCreationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots cover indices 0 to 6, which is the root, the three bound views and the three
    // views looked up by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, PromoteGroupCreationBinding.sIncludes, PromoteGroupCreationBinding.sViewsWithIds));
  }
  private PromoteGroupCreationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot layout: button is slot 2, image slot 1, label slot 3, and the
    // three id views are slots 4, 5 and 6. A slot that does not match the declared type fails here
    // with a ClassCastException.
    super(bindingComponent, root, 0
        , (CustomButton) bindings[2]
        , (CustomImage) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (CustomTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        );
    // Clears the tags that mapBindings used to locate these views, so they no longer carry binding
    // markers.
    this.button.setTag(null);
    this.image.setTag(null);
    this.label.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view, so the binding can later be found from that view.
    setRootTag(root);
    // listeners
    clickListener2 = new PositionClickListener(this, 2);
    clickListener3 = new PositionClickListener(this, 3);
    clickListener1 = new PositionClickListener(this, 1);
    // Must come after the listeners are created, because the rebind it schedules attaches them to
    // the views.
    invalidateAll();
  }
  @Override
  public void setViewModel(@Nullable GetStartedViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x1 marks the view model as changed, but executeBindings only acts on bit 0x2. Nothing
      // in the views is updated here, and clicks pick up the new model when they read mViewModel.
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable accepts, so observers of that variable are told it
    // changed.
    notifyPropertyChanged(58);
    super.requestRebind();
  }
  // Listener Stub Implementations
  @Override
  public final void onItemClick(int flag, View view) {
    // Each case first copies mViewModel into a local, so a concurrent setViewModel cannot swap it
    // between the null check and the call. A null model makes the click do nothing. Cases 1 and 3
    // both call onSkipClicked, so the image and the label lead to the same action, while the
    // button calls onGetStartedClicked.
    switch(flag) {
      case 1: {
        GetStartedViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = ((viewModel != null) ? true : false);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSkipClicked();
        }
        break;
      }
      case 2: {
        GetStartedViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = ((viewModel != null) ? true : false);
        if (viewModelJavaLangObjectNull) {
          viewModel.onGetStartedClicked();
        }
        break;
      }
      case 3: {
        GetStartedViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = ((viewModel != null) ? true : false);
        if (viewModelJavaLangObjectNull) {
          viewModel.onSkipClicked();
        }
        break;
      }
    }
  }
  // Rebinds the variables with the updated values
  @Override
  protected void executeBindings() {
    // Copying and clearing the flags under the lock means a bit set by another thread after the
    // snapshot stays set for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Listeners are attached only when bit 0x2 is set, which only invalidateAll sets. A pass with
    // just 0x1 from setViewModel does nothing.
    if ((dirtyFlags & 0x2L) != 0) {
        this.button.setOnClickListener(this.clickListener2);
        this.image.setOnClickListener(this.clickListener1);
        this.label.setOnClickListener(this.clickListener3);
    }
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
    // Returning false means no observable field change ever triggers a rebind. This matches the
    // zero local field count passed to the super constructor.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, telling the caller this binding has no such variable. A value
    // with the accepted id but of another type throws a ClassCastException in the cast.
    if (variableId == 58) {
      setViewModel((GetStartedViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
