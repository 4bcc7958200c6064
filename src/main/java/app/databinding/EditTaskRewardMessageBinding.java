/*
 * Binds a reward-message form: a text field bound two ways to the RewardMessageViewModel's reward
 * message, plus three buttons whose clicks go to a TimerCallback. Setters store a variable, set a
 * bit and request a rebind. executeBindings() copies and clears the bits, then writes the model's
 * message into the field when the view-model or invalidate-all bit is set. Edits in the field flow
 * back through messageInverseListener, and click handling reads mFragment at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

@SuppressWarnings("unchecked")
public class EditTaskRewardMessageBinding extends ContactFormBinding implements PositionClickListener.PositionClickCallback {
  /**
   * This layout has no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 5 to 10 are found by id. Slots 0 to 4 hold the scroll view root, the message field and
    // the three buttons.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 5);
    sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 6);
    sViewsWithIds.put(com.valsaro.kids.R.id.imageView_drawer_handle, 7);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_my_own_reward_message, 8);
    sViewsWithIds.put(com.valsaro.kids.R.id.textView_reward_message_max_length, 9);
    sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_editRewardMessage, 10);
  }
  // listeners
  private final android.view.View.OnClickListener clickListener1;
  private final android.view.View.OnClickListener clickListener2;
  private final android.view.View.OnClickListener clickListener3;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener messageInverseListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the field's text changes, through the watcher attached in executeBindings().
        // It reads the current text as a String and stores it with setRewardMessage when a view
        // model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.rewardMessage
            //         is viewModel.setRewardMessage((java.lang.String) value)
            java.lang.String mViewModelRewardMessage = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(message);
            // viewModel
            com.valsaro.kids.viewModel.RewardMessageViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no view model the typed text goes nowhere. When a view model is set later, the
            // next pass replaces the field's text with the model's value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setRewardMessage(((java.lang.String) (mViewModelRewardMessage)));
            }
        }
    };

  public EditTaskRewardMessageBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private EditTaskRewardMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: the view model is read on each pass, not observed, so model changes
    // appear only after setViewModel or invalidateAll().
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ScrollView) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    this.addContactButton.setTag(null);
    this.cancelButton.setTag(null);
    this.enterNumberButton.setTag(null);
    this.scrollView.setTag(null);
    this.message.setTag(null);
    setRootTag(root);
    // listeners
    clickListener1 = new PositionClickListener(this, 2);
    // Listener numbers select the onItemClick case: 1 calls onTick from enterNumberButton (the done
    // button whose activation the sheet toggles), 2 onCloseClick from cancelButton, 3 onClearClick.
    clickListener2 = new PositionClickListener(this, 3);
    clickListener3 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // This assignment leaves only 0x4. Because executeBindings() masks with 0x6, this bit
          // alone both reloads the message and reattaches the listeners.
          mDirtyFlags = 0x4L;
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
  public void setTimerCallback(@Nullable com.valsaro.kids.fragments.TimerCallback Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Not tested in executeBindings(), because onItemClick reads mFragment at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.valsaro.kids.viewModel.RewardMessageViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Example: after only this setter, the pass reads 0x2. Since 0x2 & 0x6 is nonzero the
      // message is reloaded; since 0x2 & 0x4 is zero the listeners stay as they are.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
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
      com.valsaro.kids.fragments.TimerCallback fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      // Each case ignores the click when no callback is set.
      if (frgmntJavaLangObjectNull) {
        fragment.onTick();
      }
      break;
    }
    case 2: {
      com.valsaro.kids.fragments.TimerCallback fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onCloseClick();
      }
      break;
    }
    case 3: {
      com.valsaro.kids.fragments.TimerCallback fragment = this.mFragment;
      // fragment not null
      boolean frgmntJavaLangObjectNull = (fragment)!= (null);

      if (frgmntJavaLangObjectNull) {
        fragment.onClearClick();
      }
      break;
    }
  } 
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a setter called during this pass schedules another one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valsaro.kids.viewModel.RewardMessageViewModel viewModel = mViewModel;
    // Stays null when the view model is null, so setText clears the field.
    java.lang.CharSequence viewModelRewardMessage = null;
    long dirtyFlagsAndDeriven = dirtyFlags & 0x6L;
    if (dirtyFlagsAndDeriven != 0) {
      if (viewModel != null) {
        // read viewModel.rewardMessage
        viewModelRewardMessage = viewModel.getRewardMessage();
      }
    }
    // The click listeners and the text watcher go on only on invalidate-all, and the watcher
    // reports edits to messageInverseListener.
    if ((dirtyFlags & 0x4L) != 0) {
      this.addContactButton.setOnClickListener(clickListener2);
      this.cancelButton.setOnClickListener(clickListener1);
      this.enterNumberButton.setOnClickListener(clickListener3);
      // The three nulls add no other text-change handlers; only the inverse listener is notified.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.message, null, null, null, messageInverseListener);
    }
    if (dirtyFlagsAndDeriven != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelRewardMessage);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // Id 28 sets the callback and id 58 the view model; any other id returns false.
                if (variableId == 28) {
                        setTimerCallback((com.valsaro.kids.fragments.TimerCallback) variable);
                } else if (variableId == 58) {
                        setViewModel((com.valsaro.kids.viewModel.RewardMessageViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
