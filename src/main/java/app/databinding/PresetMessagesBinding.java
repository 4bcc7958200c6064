/*
 * Drives a preset-message screen from a PresetMessageViewModel. Three ObservableBooleans from the
 * view model (editable, ready and loading) set the visibility of the buttons, the title, the close
 * button, the spinner and the content views, and five clickable views forward clicks to view model
 * actions. The view model arrives through setViewModel or setVariable(58). Changes to the view
 * model or to any watched observable set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the flags under the lock, re-reads and re-registers only the observables the
 * set bits affect, and writes only the views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.PresetMessageViewModel;

public class PresetMessagesBinding extends DeviceListBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_spinner, 10);
    sViewsWithIds.put(R.id.textView_presetMessages, 11);
    sViewsWithIds.put(R.id.textView_presetMessageInfo, 12);
  }
  /**
   * Bit 0x1 marks an editable change, 0x2 a ready change, 0x4 a loading change, 0x8 a replaced
   * view model and 0x10 a full invalidation; the constructor's invalidateAll replaces the initial
   * all-ones value.
   */
  private long mDirtyFlags = -1L;
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener clickListener2;
  private final android.view.View.OnClickListener clickListener4;
  private final android.view.View.OnClickListener clickListener1;
  private final android.view.View.OnClickListener clickListener5;
  private final android.view.View.OnClickListener clickListener3;

  public PresetMessagesBinding(DataBindingComponent bindingComponent, View root) {
    // 13 slots: 0 is the ConstraintLayout kept as rootLayout, 1 to 9 are the views that get
    // bindings, and 10 to 12 are the views listed by id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PresetMessagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 matches observable slots 0 to 2, which updateRegistration uses for editable, ready and
    // loading.
    super(bindingComponent, root, 3
        , (com.valsaro.core.views.CustomConstraintLayout) bindings[1]
        , (com.valsaro.core.views.CustomButton) bindings[2]
        , (com.valsaro.core.views.CustomButton) bindings[3]
        , (com.valsaro.core.views.CustomButton) bindings[4]
        , (com.valsaro.core.views.CustomFabButton) bindings[9]
        , (android.view.View) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[5]
        );
    this.container.setTag(null);
    this.buttonBack.setTag(null);
    this.buttonCancel.setTag(null);
    this.buttonSave.setTag(null);
    this.closeButton.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.titleText.setTag(null);
    this.fourthView.setTag(null);
    this.sixthView.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener2 = new PositionClickListener(this, 2);
    this.clickListener4 = new PositionClickListener(this, 4);
    this.clickListener1 = new PositionClickListener(this, 1);
    this.clickListener5 = new PositionClickListener(this, 5);
    this.clickListener3 = new PositionClickListener(this, 3);
    invalidateAll();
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
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot the observable was registered in, and returning true lets the base
    // class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeIsEditable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeIsReady((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsEditable(androidx.databinding.ObservableBoolean IsEditable, int fieldId) {
    // fieldId 0 is the whole-value notification an ObservableBoolean sends when it is set; other
    // ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsReady(androidx.databinding.ObservableBoolean IsReady, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PresetMessageViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 falls in every view-model mask in executeBindings, so editable and loading are
      // re-read and re-registered against the new instance, and ready is too while the screen is
      // not editable.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes that arrive during this pass
      // set fresh bits and request another rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valsaro.kids.viewModel.PresetMessageViewModel viewModel = this.viewModel;
    boolean viewModelNotEditable;
    int editableGoneVisibility;
    int loadingVisibility;
    int contentVisibility;
    int editableShownVisibility;

    // 0x1f covers all five bits. When none is set, every local gets a default that the guarded
    // setters below never apply.
    if ((dirtyFlags & 0x1fL) != 0) {
      // Mask 0x1b (editable, ready, view model and full invalidation) reads isEditable even when
      // only ready changed, because the title and the close button depend on both values.
      if ((dirtyFlags & 0x1bL) != 0) {
        ObservableBoolean viewModelIsEditable;
        if (viewModel != null) {
          viewModelIsEditable = viewModel.isEditable();
        } else {
          viewModelIsEditable = null;
        }
        // Re-registering slot 0 moves the watch to the current view model's observable; a null
        // view model reads as not editable.
        updateRegistration(0, viewModelIsEditable);
        boolean isEditable;
        if (viewModelIsEditable != null) {
          isEditable = viewModelIsEditable.get();
        } else {
          isEditable = false;
        }
        // Mask 0x19 leaves out a ready-only change, so the four editable-driven views are
        // recomputed only when editable, the view model or everything changed.
        if ((dirtyFlags & 0x19L) != 0) {
          if (isEditable) {
            dirtyFlags = dirtyFlags | 0x4000L | 0x100000L;
          } else {
            dirtyFlags = dirtyFlags | 0x2000L | 0x80000L;
          }
        }
        viewModelNotEditable = !isEditable;
        if ((dirtyFlags & 0x1bL) != 0) {
          if (viewModelNotEditable) {
            // Bits 0x1000 and 0x40000 are set only when the screen is not editable, and the ready
            // block below tests them, so isReady is read only in that state.
            dirtyFlags = dirtyFlags | 0x1000L | 0x40000L;
          } else {
            dirtyFlags = dirtyFlags | 0x800L | 0x20000L;
          }
        }
        if ((dirtyFlags & 0x19L) != 0) {
          // When editable, back and save are VISIBLE and container and cancel are GONE. When not
          // editable, back and save are INVISIBLE, so they keep their layout space, and container
          // and cancel are VISIBLE.
          editableShownVisibility = isEditable ? View.VISIBLE : View.INVISIBLE;
          editableGoneVisibility = isEditable ? View.GONE : View.VISIBLE;
        } else {
          editableGoneVisibility = View.VISIBLE;
          editableShownVisibility = View.VISIBLE;
        }
      } else {
        editableGoneVisibility = View.VISIBLE;
        viewModelNotEditable = false;
        editableShownVisibility = View.VISIBLE;
      }

      // Mask 0x1c covers loading, view model and full invalidation; a null view model reads as not
      // loading.
      long loadingFlags = dirtyFlags & 0x1cL;
      if (loadingFlags != 0) {
        ObservableBoolean viewModelIsLoading;
        if (viewModel != null) {
          viewModelIsLoading = viewModel.getLoading();
        } else {
          viewModelIsLoading = null;
        }
        updateRegistration(2, viewModelIsLoading);
        boolean isLoading;
        if (viewModelIsLoading != null) {
          isLoading = viewModelIsLoading.get();
        } else {
          isLoading = false;
        }
        if (loadingFlags != 0) {
          if (isLoading) {
            dirtyFlags = dirtyFlags | 0x400L | 0x10000L;
          } else {
            dirtyFlags = dirtyFlags | 0x200L | 0x8000L;
          }
        }
        // While loading, the spinner shows and the recycler and two other content views are GONE;
        // otherwise the reverse holds.
        loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
        contentVisibility = isLoading ? View.GONE : View.VISIBLE;
      } else {
        contentVisibility = View.VISIBLE;
        loadingVisibility = View.VISIBLE;
      }
    } else {
      editableGoneVisibility = View.VISIBLE;
      editableShownVisibility = View.VISIBLE;
      contentVisibility = View.VISIBLE;
      loadingVisibility = View.VISIBLE;
      viewModelNotEditable = false;
    }

    boolean isReady;
    boolean notReady;
    if ((dirtyFlags & 0x41000L) != 0) {
      ObservableBoolean viewModelIsReady;
      if (viewModel != null) {
        viewModelIsReady = viewModel.getReady();
      } else {
        viewModelIsReady = null;
      }
      updateRegistration(1, viewModelIsReady);
      if (viewModelIsReady != null) {
        isReady = viewModelIsReady.get();
      } else {
        isReady = false;
      }
      if ((dirtyFlags & 0x40000L) != 0) {
        notReady = !isReady;
      } else {
        notReady = false;
      }
    } else {
      isReady = false;
      notReady = false;
    }

    long editableFlags = dirtyFlags & 0x1bL;
    int readyVisibility;
    int closeVisibility;
    // For example, not editable and ready gives titleText VISIBLE and closeButton GONE, and not
    // editable and not ready gives the reverse. Editable hides both views, since both ready flags
    // are forced to false.
    if (editableFlags != 0) {
      // both ready states only count while the view model is not editable
      if (!viewModelNotEditable) {
        isReady = false;
      }
      if (!viewModelNotEditable) {
        notReady = false;
      }
      if (editableFlags != 0) {
        dirtyFlags |= isReady ? 0x100L : 0x80L;
      }
      if ((dirtyFlags & 0x1bL) != 0) {
        dirtyFlags |= notReady ? 0x40L : 0x20L;
      }
      readyVisibility = isReady ? View.VISIBLE : View.GONE;
      closeVisibility = notReady ? View.VISIBLE : View.GONE;
    } else {
      closeVisibility = View.VISIBLE;
      readyVisibility = View.VISIBLE;
    }

    // Only the full-invalidation bit attaches the listeners, and the handlers read this.viewModel
    // at click time, so replacing the view model needs no reattachment.
    if ((dirtyFlags & 0x10L) != 0) {
      this.container.setOnClickListener(clickListener1);
      this.buttonBack.setOnClickListener(clickListener2);
      this.buttonCancel.setOnClickListener(clickListener3);
      this.buttonSave.setOnClickListener(clickListener4);
      this.closeButton.setOnClickListener(clickListener5);
    }

    // Each setter block uses the same mask as the computation of its values, so the defaults above
    // are never written to views.
    if ((dirtyFlags & 0x19L) != 0) {
      this.container.setVisibility(editableGoneVisibility);
      this.buttonBack.setVisibility(editableShownVisibility);
      this.buttonCancel.setVisibility(editableGoneVisibility);
      this.buttonSave.setVisibility(editableShownVisibility);
    }

    if ((dirtyFlags & 0x1bL) != 0) {
      this.closeButton.setVisibility(closeVisibility);
      this.titleText.setVisibility(readyVisibility);
    }

    if ((dirtyFlags & 0x1cL) != 0) {
      this.loadingSpinner.setVisibility(loadingVisibility);
      this.recyclerView.setVisibility(contentVisibility);
      this.fourthView.setVisibility(contentVisibility);
      this.sixthView.setVisibility(contentVisibility);
    }
  }
  @Override
    public final void onItemClick(int position, View view)
  {
    // Positions other than 1 to 5 do nothing, and every case skips the call when no view model is
    // set.
    switch(position)
          {
          case 1:
          {
            com.valsaro.kids.viewModel.PresetMessageViewModel viewModel = this.viewModel;
            boolean viewModelNotNull = (viewModel != null);
            if(viewModelNotNull) {
                viewModel.onDismissDialog();      }
            break;
          }
          case 2:
          {
            com.valsaro.kids.viewModel.PresetMessageViewModel viewModel1 = this.viewModel;
            boolean viewModelNotNull1 = (viewModel1 != null);
            if(viewModelNotNull1) {
                viewModel1.onPrimaryAction();      }
            break;
          }
          case 3:
          {
            com.valsaro.kids.viewModel.PresetMessageViewModel viewModel2 = this.viewModel;
            boolean viewModelNotNull2 = (viewModel2 != null);
            if(viewModelNotNull2) {
                viewModel2.onSkipClick();      }
            break;
          }
          case 4:
          {
            com.valsaro.kids.viewModel.PresetMessageViewModel viewModel3 = this.viewModel;
            boolean viewModelNotNull3 = (viewModel3 != null);
            if(viewModelNotNull3) {
                viewModel3.onRetryIfEditing();      }
            break;
          }
          case 5:
          {
            com.valsaro.kids.viewModel.PresetMessageViewModel viewModel4 = this.viewModel;
            boolean viewModelNotNull4 = (viewModel4 != null);
            if(viewModelNotNull4) {
                viewModel4.onCloseClick();      }
            break;
          }
        }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 58 is accepted; any other id returns false without changing anything.
    if (variableId == 58) {
      setViewModel((PresetMessageViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
