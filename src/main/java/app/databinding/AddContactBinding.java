/*
 * Binds the add-contact screen: it captures its views, wires three click listeners that forward to
 * a PhoneContactListener, and passes a ToggleController down to one included CheckableItemBinding.
 * Each setter stores its variable, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings() later copies and clears those bits under the lock and does only the work they
 * select. Clicks come back through PositionClickListener as onItemClick(sourceId) and read
 * mFragment at that moment. The included binding shares this binding's lifecycle owner, pending
 * state and invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

@SuppressWarnings("unchecked")
public class AddContactBinding extends AddContactFragmentBinding implements PositionClickListener.PositionClickCallback {
  /**
   * Sized for the 13 binding slots. The included item layout fills slot 5, inside the view held in
   * slot 3.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
  static {
    sIncludes.setIncludes(3, new String[] {"item_set_as_emergency_contact_field"}, new int[] {5}, new int[] {com.valsaro.kids.R.layout.item_set_as_emergency_contact_field});
  }
  /**
   * Maps layout view ids to binding slots 6 to 12, which the private constructor casts into the
   * superclass fields.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_header, 6);
    sViewsWithIds.put(com.valsaro.kids.R.id.guideline_50_per, 7);
    sViewsWithIds.put(com.valsaro.kids.R.id.imageView_importContact, 8);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_importContact, 9);
    sViewsWithIds.put(com.valsaro.kids.R.id.scrollView2, 10);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_addContactTitle, 11);
    sViewsWithIds.put(com.valsaro.kids.R.id.contactFormView_addContact, 12);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final LinearLayout contactsLayout;
  // listeners
  private final android.view.View.OnClickListener secondClickListener;
  private final android.view.View.OnClickListener firstClickListener;
  private final android.view.View.OnClickListener thirdClickListener;

  /**
   * mapBindings fills a 13-slot array (indices 0 to 12) from root. The private constructor then
   * casts each slot to its view type.
   */
  public AddContactBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private AddContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the included viewDescription binding, which B watches as field 0.
    super(bindingComponent, root, 1
        , (com.valsaro.core.views.CustomTextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.valsaro.core.views.ContactFormView) bindings[12]
        , (com.valsaro.core.views.CustomConstraintLayout) bindings[1]
        , (com.valsaro.core.views.BottomButtonsLayout) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (CheckableItemBinding) bindings[5]
        , (android.widget.ScrollView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        );
    // Views located through binding tags have those tags cleared once they are held in fields.
    this.pageTitle.setTag(null);
    this.containerImportContact.setTag(null);
    this.bottomButtons.setTag(null);
    // Makes viewDescription a child binding, so its rebinds run through this binding's
    // executeBindings() rather than on their own.
    setContainedBinding(this.viewDescription);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contactsLayout = (android.widget.LinearLayout) bindings[3];
    this.contactsLayout.setTag(null);
    // Tags root with this binding so the binding can later be looked up from the view.
    setRootTag(root);
    // listeners
    secondClickListener = new PositionClickListener(this, 2);
    // Each listener carries its own sourceId, and all three call back into this binding's
    // onItemClick.
    firstClickListener = new PositionClickListener(this, 1);
    thirdClickListener = new PositionClickListener(this, 3);
    // Marks everything dirty, so the next executeBindings() pass attaches the listeners. This replaces the
    // all-ones start value of mDirtyFlags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // This is an assignment, not an OR. It leaves only the invalidate-all bit, which executeBindings()
          // treats as covering the fragment owner too.
          mDirtyFlags = 0x10L;
    }
    // The included binding is invalidated too, so the executeBindingsOn call in the next pass
    // fully rebinds its views.
    viewDescription.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending if any own flag is set or the included binding still has work. The lock covers only
    // the read of mDirtyFlags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (viewDescription.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.valsaro.core.viewModel.AddContactViewModel ViewModel) {
    // The view model is not bound by this layout.
  }
  @Override
  public void setListener(@Nullable com.valsaro.core.fragments.PhoneContactListener Fragment) {
    // executeBindings() never tests 0x4. onItemClick reads mFragment at click time, so a new fragment takes
    // effect without rebinding views.
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setFragmentOwner(@Nullable com.valsaro.core.fragments.ToggleController FragmentOwner) {
    // Flag 0x2 makes the next executeBindings() pass hand this owner to the included viewDescription binding.
    this.mFragmentOwner = FragmentOwner;
    synchronized(this) {
      // Example: after only this setter, executeBindings() reads 0x2. Since 0x2 & 0x12 is nonzero,
      // the owner is passed down; since 0x2 & 0x10 is zero, the listeners are not set again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so both observe data under one lifecycle.
    viewDescription.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onIncludedFieldChange((CheckableItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onIncludedFieldChange(CheckableItemBinding Item4, int fieldId) {
    switch (fieldId) {
      // Field id 0 sets bit 0x1, which makes hasPendingBindings() true, and returning true reports
      // the change to the base class. executeBindings() has no branch for 0x1, but every pass
      // still runs executeBindingsOn(viewDescription).
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackView) {;
  switch(sourceId) {
    case 1: {
      // mFragment is read once into a local. With no listener set, the click does nothing; the
      // other two cases work the same way.
      com.valsaro.core.fragments.PhoneContactListener fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onDone();
      }
      break;
    }
    case 2: {
      com.valsaro.core.fragments.PhoneContactListener fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onCancel();
      }
      break;
    }
    case 3: {
      com.valsaro.core.fragments.PhoneContactListener fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onSkip();
      }
      break;
    }
  } 
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setter that runs during this pass marks
      // a new rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valsaro.core.fragments.ToggleController fragmentOwner = mFragmentOwner;
    // 0x12 joins the fragmentOwner bit and the invalidate-all bit.
    long dirtyFlagsAndDeriven = dirtyFlags & 0x12L;
    // Listeners are attached only on invalidate-all, because the listener fields are final and
    // never change after construction.
    if ((dirtyFlags & 0x10L) != 0) {
      // pageTitle gets listener 2 (onCancel), containerImportContact listener 1 (onDone) and the
      // bottom primary button listener 3 (onSkip).
      this.pageTitle.setOnClickListener(secondClickListener);
      this.containerImportContact.setOnClickListener(firstClickListener);
      com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, thirdClickListener);
    }
    if (dirtyFlagsAndDeriven != 0) {
      this.viewDescription.setFragment(fragmentOwner);
    }
    // Runs the included binding's pending work on every pass, whatever the flags.
    executeBindingsOn(viewDescription);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): included item
        flag 1 (0x2L): fragmentOwner
        flag 2 (0x4L): fragment
        flag 4 (0x10L): invalidate all
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 3 and 27 accept null, but an object of the wrong type for either id throws
    // ClassCastException. Any other id is taken only by an AddContactViewModel, whose setter keeps
    // nothing, and a null under another id returns false.
    if (variableId == 3) {
      setListener((com.valsaro.core.fragments.PhoneContactListener) variable);
    } else if (variableId == 27) {
      setFragmentOwner((com.valsaro.core.fragments.ToggleController) variable);
    } else if (variable instanceof com.valsaro.core.viewModel.AddContactViewModel) {
      setViewModel((com.valsaro.core.viewModel.AddContactViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
