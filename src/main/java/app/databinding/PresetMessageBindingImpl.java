/*
 * Binds one preset-message row: two icons whose visibility follows an ObservableBoolean edit flag,
 * and a label showing the message text. Setters record which inputs changed as bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object lock
 * and updates only the views tied to changed inputs. The edit flag is also observed, so toggling
 * it marks the flag dirty through onFieldChange without the setter being called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage;

public class PresetMessageBindingImpl extends PresetMessageBinding
 {
  private static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDE = null;

  /**
   * Maps the view ids looked up by id to their slots in the bindings array; slots 4 and 5 receive
   * the divider and the guideline.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.valsaro.kids.R.id.view_topDivider, 4);
    sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 5);
  }

  private final ConstraintLayout mRootLayout;

  public PresetMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a six-slot array: slot 0 is the root, slots 4 and 5 come from
    // sViewsWithIds, and slots 1 to 3 are the bound icons and label.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, EMPTY_INCLUDE, sViewsWithIds));
  }
  private PresetMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        );
    // Clears the tags that mapBindings used to find the bound views.
    this.iconLeft.setTag(null);
    this.iconRight.setTag(null);
    this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.label.setTag(null);
    // Registers this binding on the root so it can be looked up from the view.
    setRootTag(root);
    // Marks every input dirty so the first executeBindings fills all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The assignment replaces any earlier bits with the invalidate-all bit 0x4, which both masks
      // in executeBindings include.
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
  public void setEditMode(androidx.databinding.ObservableBoolean flag) {
    // Moves the listener at local field slot 0 from the previous ObservableBoolean to this one, so
    // later changes to it reach onFieldChange.
    updateRegistration(0, flag);
    this.flag = flag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setPresetMessage(PresetMessage PresetMessage) {
    this.presetMessage = PresetMessage;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // The ids passed to notifyPropertyChanged match those that setVariable routes: 33 for the flag
    // and 42 for the preset message.
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean VisibleFlag, int fieldId) {
    // field id 0 means all properties changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags in one synchronized step, so a setter racing with this call
      // either lands before the copy or leaves a fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean flag = this.flag;
    PresetMessage presetMessage = this.presetMessage;
    boolean flagGet = false;
    int flagIconVisibleAndroidViewViewGONE = 0;
    java.lang.String presetMessageText = null;

    // Mask 0x5 means the flag changed or everything was invalidated. A null flag counts as false,
    // so the icons become GONE. Example: if only setPresetMessage ran, dirty is 0x2, so this block
    // and the visibility update are skipped while both 0x6 blocks run and set the label.
    if ((dirtyFlags & 0x5L) != 0) {
                if (flag != null) {
                    flagGet = flag.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(flagGet) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
        if (flagGet) {
                flagIconVisibleAndroidViewViewGONE = android.view.View.VISIBLE;
        } else {
                flagIconVisibleAndroidViewViewGONE = android.view.View.GONE;
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
                // A null preset message leaves the text null, and setText then receives null.
                if (presetMessage != null) {
                    presetMessageText = presetMessage.getText();
                }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.iconLeft.setVisibility(flagIconVisibleAndroidViewViewGONE);
        this.iconRight.setVisibility(flagIconVisibleAndroidViewViewGONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, presetMessageText);
    }
  }
  // dirty bits: 0x1 flag, 0x2 presetMessage, 0x4 invalidate all
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 33) {
      setEditMode((androidx.databinding.ObservableBoolean) variable);
    } else if (variableId == 42) {
      setPresetMessage((PresetMessage) variable);
    } else {
      return false;
    }
    return true;
  }
}
