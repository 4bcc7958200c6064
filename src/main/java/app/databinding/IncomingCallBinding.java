/*
 * Keeps an incoming video call card in step with an IncomingVideoCallViewModel and sends its two
 * button taps to a DetailsCallbacks. The setters and the observable change callbacks only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock, then rewrites only the views whose mask matches. Three observables from the view model
 * sit in local slots 0 to 2 and are re-registered on each pass that reads them. Taps reach
 * onItemClick through PositionClickListener with a fixed position per button, and the fragment is
 * looked up at tap time, not at bind time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.DetailsCallbacks;
import com.valsaro.kids.viewModel.IncomingVideoCallViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * Binds the incoming call card to a IncomingVideoCallViewModel and DetailsCallbacks. Dirty bits: 1
 * lock-screen flag, 2 title, 4 call-ended, 8 fragment, 16 view model, 32 full rebind. For example,
 * 52 = 32 + 16 + 4 gates the button tints.
 */
public class IncomingCallBinding extends ProfileCardBinding implements PositionClickListener.PositionClickCallback {
   /**
    * Null because the layout has no included sub-layouts for mapBindings to bind.
    */
   private static final ViewDataBinding.IncludedLayouts SIN_INCLUDES = null;
   /**
    * Maps view ids to slots in the bindings array, filling slots 5 to 10; slots 0 to 4 are the
    * tagged views whose tags the constructor clears.
    */
   private static final SparseIntArray SIN_VIEWS_WITH_IDS;
   private final View.OnClickListener acceptClickListener;
   private final View.OnClickListener declineClickListener;
   /**
    * Holds the pending-work bits listed above. It is written only under synchronized(this); branch
    * bits from 64 up are set only on the local copy inside executeBindings.
    */
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      SIN_VIEWS_WITH_IDS = viewsWithIds;
      viewsWithIds.put(R.id.circleImageView_kidAvatar, 5);
      viewsWithIds.put(R.id.textView_kidInitials, 6);
      viewsWithIds.put(R.id.guideline_top, 7);
      viewsWithIds.put(R.id.guideline_bottom, 8);
      viewsWithIds.put(R.id.textView_decline, 9);
      viewsWithIds.put(R.id.textView_accept, 10);
   }

   public IncomingCallBinding(DataBindingComponent bindingComponent, View root) {
      // Eleven slots, indexed 0 to 10, cover the root, the four tagged views and the six id-table
      // entries.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, SIN_INCLUDES, SIN_VIEWS_WITH_IDS));
   }

   private IncomingCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Three is the number of observable slots this binding can register, matching cases 0 to 2
      // in onFieldChange.
      super(bindingComponent, root, 3, (CustomFabButton)bindings[4], (CustomFabButton)bindings[3], (CircleImageView)bindings[5], (Guideline)bindings[8], (Guideline)bindings[7], (TextView)bindings[10], (TextView)bindings[2], (TextView)bindings[9], (TextView)bindings[6], (TextView)bindings[1]);
      // Every bit is set only until invalidateAll below replaces the value with the full-rebind
      // bit 32.
      this.dirtyFlags = -1L;
      // Binding tags are cleared once mapBindings has located the views, so they are not left on
      // the view hierarchy.
      this.firstFabButton.setTag(null);
      this.secondFabButton.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.nameText.setTag(null);
      this.statusText.setTag(null);
      this.setRootTag(root);
      // Position 2 leads to onHideDetails (the screen accepts) and 1 to onShowDetails (it ends the call).
      // executeBindings puts accept on the first (green) button and decline on the second (orange).
      this.acceptClickListener = new PositionClickListener(this, 2);
      this.declineClickListener = new PositionClickListener(this, 1);
      // Queues the first pass with bit 32, so every view and both click listeners are set on the
      // first executeBindings.
      this.invalidateAll();
   }

   /**
    * Callback for slot 0, the lock-screen flag. Only field id 0 marks bit 1 and returns true so a
    * rebind is queued; any other id is ignored.
    */
   private boolean onChangeKidAvatarState(ObservableBoolean observable, int fieldId) {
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
    * Callback for slot 1, the title field; field id 0 marks bit 2, which refreshes statusText
    * alone.
    */
   private boolean onChangeNameState(ObservableField<String> observable, int fieldId) {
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
    * Callback for slot 2, the call-ended flag; field id 0 marks bit 4, which repaints both button
    * tints.
    */
   private boolean onChangeVideoCallState(ObservableBoolean observable, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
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
         return this.onChangeKidAvatarState((ObservableBoolean)object, fieldId);
      case 1:
         return this.onChangeNameState((ObservableField)object, fieldId);
      case 2:
         return this.onChangeVideoCallState((ObservableBoolean)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public final void onItemClick(int position, View view) {
      DetailsCallbacks fragment;
      byte hasFragment;
      if(position != 1) {
         if(position == 2) {
            fragment = this.fragment;
            if(fragment != null) {
               hasFragment = 1;
            } else {
               hasFragment = 0;
            }

            if(hasFragment != 0) {
               fragment.onHideDetails();
            }
         }
      } else {
         fragment = this.fragment;
         if(fragment != null) {
            hasFragment = 1;
         } else {
            hasFragment = 0;
         }

         if(hasFragment != 0) {
            fragment.onShowDetails();
         }
      }

   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Taking and zeroing the bits under the lock means a change arriving during this pass sets
      // fresh bits and gets its own later pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      IncomingVideoCallViewModel viewModel = this.viewModel;
      ObservableBoolean noState = null;
      String callLabel;
      String title;
      HashMap<String, String> callParams;
      int secondTint;
      int firstTint;
      // 55 is 32 + 16 + 4 + 2 + 1, so the fragment-only bit 8 skips all value reads. The zero
      // defaults are never applied, because every write mask below lies inside 55.
      if((dirtyFlags & 55L) != 0L) {
         // Tests bits 32, 16 or 1. A lock-screen-only change gives 1 and refreshes the label
         // alone, while a title-only change gives 2 and skips this block.
         long labelFlags = dirtyFlags & 49L;
         if(labelFlags != 0L) {
            ObservableBoolean fromLockScreen;
            if(viewModel != null) {
               fromLockScreen = viewModel.getFromLockScreenNotification();
            } else {
               fromLockScreen = null;
            }

            // Moves slot 0 onto the current view model's flag, or clears it when there is no view
            // model, so a replaced model stops triggering this binding.
            this.updateRegistration(0, fromLockScreen);
            boolean isFromLockScreen;
            if(fromLockScreen != null) {
               isFromLockScreen = fromLockScreen.get();
            } else {
               isFromLockScreen = false;
            }

            if(labelFlags != 0L) {
               dirtyFlags |= isFromLockScreen ? 128L : 64L;
            }

            // A missing view model or flag counts as false and picks incoming_video_call.
            callLabel = this.nameText.getResources().getString(isFromLockScreen ? R.string.sync_up_kids_video_call : R.string.incoming_video_call);
         } else {
            callLabel = null;
         }

         if((dirtyFlags & 50L) != 0L) {
            ObservableField<String> titleField;
            if(viewModel != null) {
               titleField = viewModel.getTitle();
            } else {
               titleField = null;
            }

            this.updateRegistration(1, titleField);
            if(titleField != null) {
               title = titleField.get();
            } else {
               title = null;
            }
         } else {
            title = null;
         }

         // Call parameters are not observable, so they refresh only on a new view model or a full
         // rebind (mask 48 = 32 + 16).
         if((dirtyFlags & 48L) != 0L && viewModel != null) {
            callParams = viewModel.getCallParams();
         } else {
            callParams = null;
         }

         long tintFlags = dirtyFlags & 52L;
         if(tintFlags != 0L) {
            // noState is always null, so without a view model slot 2 is cleared and the call
            // counts as not ended.
            ObservableBoolean callEnded = viewModel != null ? viewModel.getCallEnded() : noState;
            this.updateRegistration(2, callEnded);
            boolean isCallEnded;
            if(callEnded != null) {
               isCallEnded = callEnded.get();
            } else {
               isCallEnded = false;
            }

            if(tintFlags != 0L) {
               long firstFlag;
               long secondFlag;
               if(isCallEnded) {
                  firstFlag = dirtyFlags | 512L;
                  secondFlag = 2048L;
               } else {
                  firstFlag = dirtyFlags | 256L;
                  secondFlag = 1024L;
               }

               dirtyFlags = firstFlag | secondFlag;
            }

            CustomFabButton firstButton = this.firstFabButton;
            // Ended calls paint both buttons darkAsh; otherwise the first is paleGreen and the
            // second orange.
            firstTint = isCallEnded ? ViewDataBinding.getColorFromResource(firstButton, R.color.darkAsh) : ViewDataBinding.getColorFromResource(firstButton, R.color.paleGreen);
            secondTint = isCallEnded ? ViewDataBinding.getColorFromResource(this.secondFabButton, R.color.darkAsh) : ViewDataBinding.getColorFromResource(this.secondFabButton, R.color.orange);
         } else {
            firstTint = 0;
            secondTint = 0;
         }
      } else {
         callLabel = null;
         title = null;
         callParams = null;
         firstTint = 0;
         secondTint = 0;
      }

      // View.setBackgroundTintList exists from API 21, so older devices keep the tint from the
      // layout.
      if((dirtyFlags & 52L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
         this.firstFabButton.setBackgroundTintList(Converters.convertColorToColorStateList(firstTint));
         this.secondFabButton.setBackgroundTintList(Converters.convertColorToColorStateList(secondTint));
      }

      // The listeners are final objects created in the constructor, so attaching them once per
      // full rebind is enough.
      if((dirtyFlags & 32L) != 0L) {
         this.firstFabButton.setOnClickListener(this.acceptClickListener);
         this.secondFabButton.setOnClickListener(this.declineClickListener);
      }

      // Both buttons get the same map, which is null when there is no view model.
      if((dirtyFlags & 48L) != 0L) {
         ViewHelpersKt.setFabAnalyticProperties(this.firstFabButton, callParams);
         ViewHelpersKt.setFabAnalyticProperties(this.secondFabButton, callParams);
      }

      if((dirtyFlags & 49L) != 0L) {
         TextViewBindingAdapter.setText(this.nameText, callLabel);
      }

      if((dirtyFlags & 50L) != 0L) {
         TextViewBindingAdapter.setText(this.statusText, title);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      // Assigning rather than OR-ing drops other pending bits. No work is lost, because bit 32
      // passes every mask in executeBindings.
      synchronized(this) {
         this.dirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public void setActions(DetailsCallbacks fragment) {
      this.fragment = fragment;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(28);
      super.requestRebind();
   }

   @Override
   public void setViewModel(IncomingVideoCallViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(58);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (variableId == 28) {
         setActions((DetailsCallbacks) variable);
      } else if (variableId == 58) {
         setViewModel((IncomingVideoCallViewModel) variable);
      } else {
         return false;
      }
      return true;
   }
}
