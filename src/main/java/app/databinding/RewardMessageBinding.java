/*
 * Drives a task settings form from a TaskViewModel and sends its button, switch and toolbar taps
 * to a HighlightsPageView. The switch and text field are two-way: executeBindings writes the view
 * model's values into them, and InverseBindingListeners write user edits back. Observable changes
 * and setters OR bits into dirtyFlags and request a rebind: 1 saving, 2 and 16 message-set, 4 and
 * 8 edit mode, 32 included layout, 64 view model, 128 handler, 256 full rebind. executeBindings
 * clears them under the lock and updates only matching views. The included required-text-field
 * binding is invalidated, run, polled and given the lifecycle owner alongside this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.HighlightsPageView;
import com.valsaro.kids.viewModel.TaskViewModel;

public class RewardMessageBinding extends SettingsFormBinding implements PositionClickListener.PositionClickCallback {
   private static final ViewDataBinding.IncludedLayouts SIN_INCLUDES;
   private static final SparseIntArray SIN_VIEWS_WITH_IDS;
   // Writes the switch state back into the view model
   private InverseBindingListener checkedListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // Runs after the switch changes state; a missing view model or isMessageSet observable
         // drops the change. Setting the observable marks bits 2 and 16 through slots 1 and 4, so
         // the switch and the container are refreshed on the next pass.
         boolean checked = RewardMessageBinding.this.toggleSwitch.isChecked();
         TaskViewModel model = RewardMessageBinding.this.viewModel;
         if(model != null) {
            boolean hasModel;
            if(model != null) {
               hasModel = true;
            } else {
               hasModel = false;
            }

            if(hasModel) {
               ObservableBoolean messageSet = model.isMessageSet();
               boolean hasMessageSet;
               if(messageSet != null) {
                  hasMessageSet = true;
               } else {
                  hasMessageSet = false;
               }

               if(hasMessageSet) {
                  messageSet.set(checked);
               }

               return;
            }
         }

      }
   };
   /**
    * The view in slot 2, whose include is bound into slot 10.
    */
   private final ConstraintLayout contentLayout;
   private final View.OnClickListener cancelClickListener;
   private final View.OnClickListener clearClickListener;
   private final View.OnClickListener customMessageClickListener;
   /**
    * Pending-work bits tested by the masks in executeBindings, changed only under
    * synchronized(this); branch bits from 512 up are written only to the local copy there.
    */
   private long dirtyFlags;
   // Writes the entered text back into the view model
   private InverseBindingListener textListener = new InverseBindingListener() {
      @Override
      public void onChange() {
         // Reads the field's current text as a String and hands it to onTitleChanged, dropping the
         // edit when there is no view model. The title is not registered, so inputField is
         // rewritten only on bit 64 or 256.
         String text = TextViewBindingAdapter.getTextString(RewardMessageBinding.this.inputField);
         TaskViewModel model = RewardMessageBinding.this.viewModel;
         if(model != null) {
            boolean hasModel;
            if(model != null) {
               hasModel = true;
            } else {
               hasModel = false;
            }

            if(hasModel) {
               model.onTitleChanged(text);
            }

            return;
         }

      }
   };
   private final View.OnClickListener addClickListener;
   private final View.OnClickListener removeClickListener;
   private final View.OnClickListener saveClickListener;
   private final ConstraintLayout rootLayout;

   static {
      IncludedLayouts includes = new IncludedLayouts(27);
      SIN_INCLUDES = includes;
      // The include inside slot 2 binds layout_required_text_field into slot 10, which the
      // constructor casts to ImageCardBinding.
      includes.setIncludes(2, new String[]{"layout_required_text_field"}, new int[]{10}, new int[]{R.layout.layout_required_text_field});
      // Id-table views take slot 9 and slots 11 to 26; slots 0 to 8 are the tagged views whose
      // tags the constructor clears.
      SparseIntArray viewsWithIds = new SparseIntArray();
      SIN_VIEWS_WITH_IDS = viewsWithIds;
      viewsWithIds.put(R.id.loading_spinner, 9);
      viewsWithIds.put(R.id.scrollView2, 11);
      viewsWithIds.put(R.id.textView_task_name, 12);
      viewsWithIds.put(R.id.textView_characters_max, 13);
      viewsWithIds.put(R.id.textInputLayout_task, 14);
      viewsWithIds.put(com.instabug.all.R.id.separator, 15);
      viewsWithIds.put(R.id.textView_reward_message, 16);
      viewsWithIds.put(R.id.rewardMessage_desc, 17);
      viewsWithIds.put(R.id.radioGroup_reward_messages, 18);
      viewsWithIds.put(R.id.radioButton_rockstar, 19);
      viewsWithIds.put(R.id.radioButton_great_work, 20);
      viewsWithIds.put(R.id.radioButton_custom_emojis, 21);
      viewsWithIds.put(R.id.radioButton_high_five, 22);
      viewsWithIds.put(R.id.radioButton_way_to_go, 23);
      viewsWithIds.put(R.id.radioButton_own_custom_message, 24);
      viewsWithIds.put(R.id.reward_separator, 25);
      viewsWithIds.put(R.id.timer_container, 26);
   }

   public RewardMessageBinding(DataBindingComponent bindingComponent, View root) {
      // Array size 27 covers slots 0 to 26.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 27, SIN_INCLUDES, SIN_VIEWS_WITH_IDS));
   }

   private RewardMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Six observable slots, matching cases 0 to 5 in onFieldChange.
      super(bindingComponent, root, 6, (CustomButton)bindings[7], (CustomButton)bindings[8], (CustomSwitchMaterial)bindings[4], (TextInputEditText)bindings[3], (ImageCardBinding)bindings[10], (LinearLayout)bindings[5], (View)bindings[9], (RadioButton)bindings[21], (RadioButton)bindings[20], (RadioButton)bindings[22], (RadioButton)bindings[24], (RadioButton)bindings[19], (RadioButton)bindings[23], (RadioGroup)bindings[18], (TextView)bindings[17], (View)bindings[25], (NestedScrollView)bindings[11], (View)bindings[15], (TextInputLayout)bindings[14], (TextView)bindings[13], (CustomTextView)bindings[6], (TextView)bindings[16], (TextView)bindings[12], (FrameLayout)bindings[26], (CustomToolbar)bindings[1]);
      // Overwritten by invalidateAll at the end of the constructor.
      this.dirtyFlags = -1L;
      this.primaryButton.setTag(null);
      this.secondaryButton.setTag(null);
      this.toggleSwitch.setTag(null);
      this.inputField.setTag(null);
      // Registers the included binding as a child of this one.
      this.setContainedBinding(this.requiredTextField);
      this.container.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.contentLayout = (ConstraintLayout)bindings[2];
      this.contentLayout.setTag(null);
      this.titleText.setTag(null);
      this.toolbar.setTag(null);
      this.setRootTag(root);
      // Positions, with the views executeBindings attaches them to: 1 toolbar back, 2 toolbar
      // action, 3 toggleSwitch, 4 titleText, 5 primaryButton, 6 secondaryButton.
      this.clearClickListener = new PositionClickListener(this, 4);
      this.cancelClickListener = new PositionClickListener(this, 5);
      this.addClickListener = new PositionClickListener(this, 1);
      this.removeClickListener = new PositionClickListener(this, 2);
      this.customMessageClickListener = new PositionClickListener(this, 3);
      this.saveClickListener = new PositionClickListener(this, 6);
      // Sets bit 256 so the first pass attaches every listener and writes every value.
      this.invalidateAll();
   }

   /**
    * Slot 1 is registered to isMessageSet in executeBindings; field id 0 marks bit 2, which
    * refreshes the switch's checked state.
    */
   private boolean onChangeCancelState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 2 holds isEditMode; field id 0 marks bit 4, which refreshes the toolbar action text.
    */
   private boolean onChangeCheckedState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 3 also holds isEditMode; field id 0 marks bit 8, which refreshes the secondary button's
    * visibility. Putting one observable in two slots gives each target its own bit.
    */
   private boolean onChangeEnabledState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 5 takes the included ImageCardBinding; field id 0 marks bit 32 and returns true, while
    * other ids are ignored.
    */
   private boolean onChangeRequiredTextState(ImageCardBinding binding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 0 holds isSaving; field id 0 marks bit 1, which refreshes the divider's visibility.
    */
   private boolean onChangeSaveState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 4 holds isMessageSet again; field id 0 marks bit 16, which refreshes the container's
    * visibility.
    */
   private boolean onChangeVisibilityState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeSaveState((ObservableBoolean)object, fieldId);
      case 1:
         return this.onChangeCancelState((ObservableBoolean)object, fieldId);
      case 2:
         return this.onChangeCheckedState((ObservableBoolean)object, fieldId);
      case 3:
         return this.onChangeEnabledState((ObservableBoolean)object, fieldId);
      case 4:
         return this.onChangeVisibilityState((ObservableBoolean)object, fieldId);
      case 5:
         return this.onChangeRequiredTextState((ImageCardBinding)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public final void onItemClick(int position, View view) {
      boolean hasFragment;
      if(position != 1) {
         if(position != 2) {
            if(position != 3) {
               if(position != 4) {
                  if(position != 5) {
                     if(position == 6) {
                        HighlightsPageView fragment = this.fragment;
                        if(fragment != null) {
                           hasFragment = true;
                        } else {
                           hasFragment = false;
                        }

                        if(hasFragment) {
                           fragment.hideLoading();
                        }
                     }
                  } else {
                     HighlightsPageView fragment = this.fragment;
                     if(fragment != null) {
                        hasFragment = true;
                     } else {
                        hasFragment = false;
                     }

                     if(hasFragment) {
                        fragment.onHighlightsSelected();
                     }
                  }
               } else {
                  HighlightsPageView fragment = this.fragment;
                  if(fragment != null) {
                     hasFragment = true;
                  } else {
                     hasFragment = false;
                  }

                  if(hasFragment) {
                     fragment.onPageSelected();
                  }
               }
            } else {
               HighlightsPageView fragment = this.fragment;
               if(fragment != null) {
                  hasFragment = true;
               } else {
                  hasFragment = false;
               }

               if(hasFragment) {
                  fragment.showLoading();
               }
            }
         } else {
            HighlightsPageView fragment = this.fragment;
            if(fragment != null) {
               hasFragment = true;
            } else {
               hasFragment = false;
            }

            if(hasFragment) {
               fragment.showError();
            }
         }
      } else {
         HighlightsPageView fragment = this.fragment;
         if(fragment != null) {
            hasFragment = true;
         } else {
            hasFragment = false;
         }

         if(hasFragment) {
            fragment.onNavigateUp();
         }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so bits set by a concurrent change wait for the next
      // pass.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      TaskViewModel viewModel = this.viewModel;
      int spinnerVisibility;
      boolean messageSet;
      CharSequence title;
      int containerVisibility;
      String actionText;
      int saveButtonVisibility;
      // 351 = 256 + 64 + 16 + 8 + 4 + 2 + 1. Handler bit 128 and included-layout bit 32 alone skip
      // every read and view write here, except the included binding's pass at the end.
      if((dirtyFlags & 351L) != 0L) {
         // 321 = 256 + 64 + 1. For example, a saving change alone gives 1, so only the divider is
         // updated.
         long savingFlags = dirtyFlags & 321L;
         int gone = View.GONE;
         if(savingFlags != 0L) {
            ObservableBoolean saving;
            if(viewModel != null) {
               saving = viewModel.isSaving();
            } else {
               saving = null;
            }

            // Points slot 0 at the current model's isSaving, or clears it when there is no model.
            this.updateRegistration(0, saving);
            boolean isSaving;
            if(saving != null) {
               isSaving = saving.get();
            } else {
               isSaving = false;
            }

            if(savingFlags != 0L) {
               dirtyFlags |= isSaving ? 65536L : 32768L;
            }

            // Visible only while saving; a missing model or observable counts as not saving and
            // hides it.
            if(!isSaving) {
               spinnerVisibility = View.GONE;
            } else {
               spinnerVisibility = View.VISIBLE;
            }
         } else {
            // Default for a missed mask, never applied because the divider write uses the same
            // mask 321.
            spinnerVisibility = View.VISIBLE;
         }

         // 322 = 256 + 64 + 2; the value feeds the two-way switch.
         if((dirtyFlags & 322L) != 0L) {
            ObservableBoolean messageSetState;
            if(viewModel != null) {
               messageSetState = viewModel.isMessageSet();
            } else {
               messageSetState = null;
            }

            this.updateRegistration(1, messageSetState);
            if(messageSetState != null) {
               messageSet = messageSetState.get();
            } else {
               messageSet = false;
            }
         } else {
            messageSet = false;
         }

         // 324 = 256 + 64 + 4. Edit mode picks the save string for the toolbar action text,
         // otherwise cancel; a missing model gives cancel.
         long actionTextFlags = dirtyFlags & 324L;
         if(actionTextFlags != 0L) {
            ObservableBoolean editMode;
            if(viewModel != null) {
               editMode = viewModel.isEditMode();
            } else {
               editMode = null;
            }

            this.updateRegistration(2, editMode);
            boolean isEditMode;
            if(editMode != null) {
               isEditMode = editMode.get();
            } else {
               isEditMode = false;
            }

            if(actionTextFlags != 0L) {
               dirtyFlags |= isEditMode ? 4096L : 2048L;
            }

            actionText = this.toolbar.getResources().getString(isEditMode ? R.string.save : R.string.cancel);
         } else {
            actionText = null;
         }

         // getTitle is read without registration, so a title change alone does not rebind the
         // field; it is rewritten only under mask 320, on bit 64 or 256.
         title = (dirtyFlags & 320L) != 0L && viewModel != null ? viewModel.getTitle() : null;
         // 328 = 256 + 64 + 8. The secondary button shows only in edit mode, and a missing model
         // hides it.
         long saveButtonFlags = dirtyFlags & 328L;
         if(saveButtonFlags != 0L) {
            ObservableBoolean editMode;
            if(viewModel != null) {
               editMode = viewModel.isEditMode();
            } else {
               editMode = null;
            }

            this.updateRegistration(3, editMode);
            boolean isEditMode;
            if(editMode != null) {
               isEditMode = editMode.get();
            } else {
               isEditMode = false;
            }

            if(saveButtonFlags != 0L) {
               dirtyFlags |= isEditMode ? 1024L : 512L;
            }

            if(!isEditMode) {
               saveButtonVisibility = View.GONE;
            } else {
               saveButtonVisibility = View.VISIBLE;
            }
         } else {
            saveButtonVisibility = View.VISIBLE;
         }

         // 336 = 256 + 64 + 16. The container shows only when a message is set, so a missing model
         // hides it.
         long containerFlags = dirtyFlags & 336L;
         if(containerFlags != 0L) {
            ObservableBoolean messageSetState;
            if(viewModel != null) {
               messageSetState = viewModel.isMessageSet();
            } else {
               messageSetState = null;
            }

            this.updateRegistration(4, messageSetState);
            boolean isMessageSet;
            if(messageSetState != null) {
               isMessageSet = messageSetState.get();
            } else {
               isMessageSet = false;
            }

            if(containerFlags != 0L) {
               dirtyFlags |= isMessageSet ? 16384L : 8192L;
            }

            containerVisibility = isMessageSet ? View.VISIBLE : gone;
         } else {
            containerVisibility = View.VISIBLE;
         }
      } else {
         // Defaults for a pass that misses mask 351. No write below runs then, because each write
         // mask lies inside 351.
         containerVisibility = View.VISIBLE;
         spinnerVisibility = View.VISIBLE;
         messageSet = false;
         saveButtonVisibility = View.VISIBLE;
         actionText = null;
         title = null;
      }

      // Listeners are attached only on a full rebind
      if((dirtyFlags & 256L) != 0L) {
         this.primaryButton.setOnClickListener(this.cancelClickListener);
         this.secondaryButton.setOnClickListener(this.saveClickListener);
         this.toggleSwitch.setOnClickListener(this.customMessageClickListener);
         // Only the inverse listener is given, so checked changes flow back through
         // checkedListener, next to the separate click listener for position 3.
         CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, null, this.checkedListener);
         // Only the inverse listener is passed, so each text change runs textListener.
         TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.textListener);
         this.titleText.setOnClickListener(this.clearClickListener);
         ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.addClickListener);
         ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.removeClickListener);
      }

      if((dirtyFlags & 328L) != 0L) {
         this.secondaryButton.setVisibility(saveButtonVisibility);
      }

      if((dirtyFlags & 322L) != 0L) {
         // The adapter leaves the switch alone when it already has this state, so the value
         // written back by checkedListener does not start a loop.
         CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, messageSet);
      }

      if((dirtyFlags & 320L) != 0L) {
         // TextViewBindingAdapter.setText skips a value equal to the shown text, so rewriting the
         // same title does not fire textListener again.
         TextViewBindingAdapter.setText(this.inputField, title);
      }

      if((dirtyFlags & 336L) != 0L) {
         this.container.setVisibility(containerVisibility);
      }

      if((dirtyFlags & 321L) != 0L) {
         // spinnerVisibility, derived from isSaving, is applied to divider.
         this.divider.setVisibility(spinnerVisibility);
      }

      if((dirtyFlags & 324L) != 0L) {
         ViewHelpersKt.setToolbarActionText(this.toolbar, actionText);
      }

      // Runs the included binding's own pending work on every pass, whatever bits this binding
      // had.
      ViewDataBinding.executeBindingsOn(this.requiredTextField);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      if(this.requiredTextField.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 256L;
      }

      this.requiredTextField.invalidateAll();
      this.requestRebind();
   }

   @Override
   public void setHandler(HighlightsPageView fragment) {
      this.fragment = fragment;
      synchronized(this) {
         this.dirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(25);
      super.requestRebind();
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.requiredTextField.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   public void setViewModel(TaskViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(26);
      super.requestRebind();
   }

      @Override
      public boolean setVariable(int variableId, Object variable) {
            if (variableId == 25) {
                  setHandler((HighlightsPageView) variable);
            } else if (variableId == 26) {
                  setViewModel((TaskViewModel) variable);
            } else {
                  return false;
            }
            return true;
      }
}
