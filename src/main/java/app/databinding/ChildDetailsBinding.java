/*
 * Keeps a details layout in step with a view model and sends four kinds of click to a fragment.
 * Setters and observable changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits in one locked step, and then updates only the
 * views whose inputs changed. The view model's seven observables are registered under local ids 0
 * to 6, and onFieldChange turns a change on id n into bit 1 << n. The click listeners are built
 * once and installed on the pass driven by the 0x200 bit that invalidateAll sets.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.PairingErrorFragment;
import com.valsaro.kids.viewModel.PairingErrorViewModel;

public class ChildDetailsBinding extends DetailsBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids that carry no binding expression to their slot in the array that mapBindings
   * fills. It is filled in the static block at the end.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mRootLayout;

  /**
   * Each of these click listeners carries a fixed position that onItemClick switches on. As wired
   * in executeBindings, 1 is the value text, 2 the bottom primary button, 3 the bottom secondary
   * button and 4 the bottom clickable text.
   */
  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  /**
   * Bits 0x1 to 0x40 are observables 0 to 6, 0x80 is a new fragment, 0x100 a new view model and
   * 0x200 a full rebind. The field starts at -1, but the constructor's invalidateAll replaces that
   * with 0x200 before any pass runs.
   */
  private long mDirtyFlags = -1;

  public ChildDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // 11 is the size of the view array, slots 0 to 10. Slot 0 is the root, and slots 8 to 10 come
    // from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ChildDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 passed up is the number of observable slots, matching local ids 0 to 6 used with
    // updateRegistration. Views are handed over by array slot, so these indices must agree with
    // the layout mapping.
    super(bindingComponent, root, 7, (BottomButtonsLayout) bindings[7], (Guideline) bindings[9], (Guideline) bindings[10], (ImageView) bindings[2], (View) bindings[8], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[3]);
    // Clears the view tags that mapBindings used to find these views.
    this.bottomButtons.setTag(null);
    this.iconImage.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.summaryText.setTag(null);
    this.valueText.setTag(null);
    this.footerText.setTag(null);
    this.setRootTag(root);
    this.mCallback3 = new PositionClickListener(this, 3);
    this.mCallback4 = new PositionClickListener(this, 4);
    this.mCallback1 = new PositionClickListener(this, 1);
    this.mCallback2 = new PositionClickListener(this, 2);
    // Sets the 0x200 bit, so the first executeBindings pass reads every value and installs the
    // click listeners.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. Every mask that executeBindings tests against the stored bits
      // includes 0x200, so this bit alone makes all of them match.
      mDirtyFlags = 512;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setListener(PairingErrorFragment fragment) {
    this.fragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setViewModel(PairingErrorViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int sourceView, View view) {
    switch(sourceView) {
      // Position 3 is the listener on the bottom secondary button.
      case 3: {
        // DetailsBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // DetailsBinding.fragment
          fragment.onSecondaryButtonClicked();
        }
        break;
      }
      // Position 1 is the listener installed on valueText.
      case 1: {
        // DetailsBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // DetailsBinding.fragment
          fragment.onReportProblemClicked();
        }
        break;
      }
      // Position 2 is the listener on the bottom primary button.
      case 2: {
        // DetailsBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // DetailsBinding.fragment
          fragment.onPrimaryButtonClicked();
        }
        break;
      }
      // Position 4 is the listener on the bottom clickable text.
      case 4: {
        // DetailsBinding.fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // DetailsBinding.fragment
          fragment.onLinkClicked();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Each local keeps its default unless its block runs. A block runs only when its bit is dirty,
    // and the matching view update below uses the same mask, so a default never reaches a view
    // whose block was skipped.
    long dirtyFlags = 0;
    int viewModelWatchUnreachableViewVISIBLEViewGONE = 0;
    String viewModelSecondaryButtonTextGet = null;
    int viewModelPrimaryButtonVisibilityGet = 0;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    int viewModelSecondaryButtonVisibilityGet = 0;
    boolean viewModelHasRepeatedError = false;
    String viewModelMessageGet = null;
    String viewModelImeiGet = null;
    String viewModelTitleGet = null;
    Drawable viewModelIconGet = null;
    String viewModelTertiaryButtonTextGet = null;
    String viewModelPrimaryButtonTextGet = null;
    // Takes the snapshot and clears it under the lock. A change that arrives while views are being
    // updated sets a fresh bit and asks for another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // DetailsBinding.viewModel
    PairingErrorViewModel viewModel = this.viewModel;

    // 0x37f covers bits 0x1 to 0x40, 0x100 and 0x200, which is every bit except the fragment bit
    // 0x80.
    if (((dirtyFlags) & (0x00000037f)) != 0) {


      // 0x301 is this observable's bit 0x1 plus the view-model and full-rebind bits.
      if (((dirtyFlags) & (0x000000301)) != 0) {
        ObservableField<Integer> viewModelPrimaryButtonVisibility = null;

        if (viewModel != null) {
          // read viewModel.primaryButtonVisibility
          viewModelPrimaryButtonVisibility = viewModel.getPrimaryButtonVisibility();
        }
        // Registers this binding on the observable under local id 0, so its changes arrive in
        // onFieldChange case 0. Passing null drops any earlier registration for that id.
        updateRegistration(0, viewModelPrimaryButtonVisibility);


        // read safeUnbox(viewModel.primaryButtonVisibility.get())
        viewModelPrimaryButtonVisibilityGet = ViewDataBinding.safeUnbox(viewModelPrimaryButtonVisibility != null ? viewModelPrimaryButtonVisibility.get() : null);
      }
      // The title, message, IMEI, icon and repeated-error flag come from plain getters, not
      // observables. They refresh only when the view model is set or on a full rebind.
      if (((dirtyFlags) & (0x000000300)) != 0) {


        if (viewModel != null) {
          viewModelMessageGet = viewModel.getMessage();
          viewModelImeiGet = viewModel.getImei();
          // read viewModel.hasRepeatedError
          viewModelHasRepeatedError = viewModel.hasRepeatedError();
          viewModelTitleGet = viewModel.getTitle();
          viewModelIconGet = viewModel.getIcon();
        }


        // Records the repeated-error branch in the local flags. Bit 0x20000 later decides whether
        // deleteProfileFlow is read at all.
        if(viewModelHasRepeatedError) {
                dirtyFlags |= 0x20000;
        }
        else {
                dirtyFlags |= 0x10000;
        }
      }
      if (((dirtyFlags) & (0x000000302)) != 0) {
        ObservableField<String> viewModelTertiaryButtonText = null;

        if (viewModel != null) {
          // read viewModel.tertiaryButtonText
          viewModelTertiaryButtonText = viewModel.getTertiaryButtonText();
        }
        // Local ids 1 to 6 follow the same pattern. Each id must match the onFieldChange case that
        // sets the corresponding bit, or changes would mark the wrong view.
        updateRegistration(1, viewModelTertiaryButtonText);


        // Text needs no unboxing: a null field or a null value passes null text on to the view.
        if (viewModelTertiaryButtonText != null) {
          // read viewModel.tertiaryButtonText.get()
          viewModelTertiaryButtonTextGet = viewModelTertiaryButtonText.get();
        }
      }
      if (((dirtyFlags) & (0x000000304)) != 0) {
        ObservableField<String> viewModelSecondaryButtonText = null;

        if (viewModel != null) {
          // read viewModel.secondaryButtonText
          viewModelSecondaryButtonText = viewModel.getSecondaryButtonText();
        }
        updateRegistration(2, viewModelSecondaryButtonText);


        if (viewModelSecondaryButtonText != null) {
          // read viewModel.secondaryButtonText.get()
          viewModelSecondaryButtonTextGet = viewModelSecondaryButtonText.get();
        }
      }
      // A true watchUnreachable shows both titleText and subtitleText. A false value, or a null
      // field, hides both with GONE.
      if (((dirtyFlags) & (0x000000308)) != 0) {
        ObservableBoolean viewModelWatchUnreachable = null;
        boolean viewModelWatchUnreachableGet = false;

        if (viewModel != null) {
          // read viewModel.watchUnreachable
          viewModelWatchUnreachable = viewModel.isWatchUnreachable();
        }
        updateRegistration(3, viewModelWatchUnreachable);


        if (viewModelWatchUnreachable != null) {
          // read viewModel.watchUnreachable.get()
          viewModelWatchUnreachableGet = viewModelWatchUnreachable.get();
        }


        if ((dirtyFlags & 0x308) != 0) {
          if(viewModelWatchUnreachableGet) {
                    dirtyFlags |= 0x8000;
          }
          else {
                    dirtyFlags |= 0x4000;
          }
        }


            // read viewModel.watchUnreachable.get() ? View.VISIBLE : View.GONE
        viewModelWatchUnreachableViewVISIBLEViewGONE = viewModelWatchUnreachableGet ? View.VISIBLE : View.GONE;
      }
      if (((dirtyFlags) & (0x000000310)) != 0) {
        ObservableField<String> viewModelPrimaryButtonText = null;

        if (viewModel != null) {
          // read viewModel.primaryButtonText
          viewModelPrimaryButtonText = viewModel.getPrimaryButtonText();
        }
        updateRegistration(4, viewModelPrimaryButtonText);


        if (viewModelPrimaryButtonText != null) {
          // read viewModel.primaryButtonText.get()
          viewModelPrimaryButtonTextGet = viewModelPrimaryButtonText.get();
        }
      }
      // The loading flag drives the separator: true gives VISIBLE, and false or a null field gives
      // GONE.
      if (((dirtyFlags) & (0x000000320)) != 0) {
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;

        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getShowLoader();
        }
        updateRegistration(5, viewModelLoading);


        if (viewModelLoading != null) {
          // read viewModel.loading.get()
          viewModelLoadingGet = viewModelLoading.get();
        }


        if ((dirtyFlags & 0x320) != 0) {
          if(viewModelLoadingGet) {
                    dirtyFlags |= 0x800;
          }
          else {
                    dirtyFlags |= 0x400;
          }
        }


            // read viewModel.loading.get() ? View.VISIBLE : View.GONE
        viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingGet ? View.VISIBLE : View.GONE;
      }
      if (((dirtyFlags) & (0x000000340)) != 0) {
        ObservableField<Integer> viewModelSecondaryButtonVisibility = null;

        if (viewModel != null) {
          // read viewModel.secondaryButtonVisibility
          viewModelSecondaryButtonVisibility = viewModel.getSecondaryButtonVisibility();
        }
        updateRegistration(6, viewModelSecondaryButtonVisibility);


        // read safeUnbox(viewModel.secondaryButtonVisibility.get())
        viewModelSecondaryButtonVisibilityGet = ViewDataBinding.safeUnbox(viewModelSecondaryButtonVisibility != null ? viewModelSecondaryButtonVisibility.get() : null);
      }
    }
    // read !viewModel.deleteProfileFlow
    boolean viewModelIsDeleteProfileFlow1 = false;

    // deleteProfileFlow is read only when the 0x300 block ran in this pass and found
    // hasRepeatedError true.
    if ((dirtyFlags & 0x20000) != 0) {
      // read viewModel.deleteProfileFlow
      boolean viewModelIsDeleteProfileFlow = false;
      if (viewModel != null) {
        viewModelIsDeleteProfileFlow = viewModel.isDeleteProfileFlow();
      }
        viewModelIsDeleteProfileFlow1 = !viewModelIsDeleteProfileFlow;
    }
    // read viewModel.hasRepeatedError && !viewModel.deleteProfileFlow ? View.VISIBLE : View.GONE
    int viewModelHasRepeatedErrorViewModelIsDeleteProfileFlowViewVISIBLEViewGO = 0;

    if (((dirtyFlags) & (0x000000300)) != 0) {

        // Combines the flags into hasRepeatedError && !deleteProfileFlow. For example, a repeated
        // error with no delete flow gives true, so valueText becomes VISIBLE. With no repeated
        // error the result stays false and valueText is GONE, whatever the delete flow is.
        if (!viewModelHasRepeatedError) {
          viewModelIsDeleteProfileFlow1 = false;
        }


        if((dirtyFlags & 0x300) != 0) {
          if(viewModelIsDeleteProfileFlow1) {
                  dirtyFlags |= 0x2000;
          }
          else {
                  dirtyFlags |= 0x1000;
          }
        }
            viewModelHasRepeatedErrorViewModelIsDeleteProfileFlowViewVISIBLEViewGO = viewModelIsDeleteProfileFlow1 ? View.VISIBLE : View.GONE;
    }

    // Installs the listeners only on a full rebind. They are final fields, so later passes never
    // need to touch them.
    if ((dirtyFlags & 0x200) != 0) {
      ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback2);
      ViewHelpersKt.setBottomSecondaryClickListener(this.bottomButtons, this.mCallback3);
      ViewHelpersKt.setBottomClickableTextClickListener(this.bottomButtons, this.mCallback4);
      this.valueText.setOnClickListener(mCallback1);
    }
    // Each view update uses the same mask as the block that computed its value, so a view is
    // written only when one of its inputs was dirty.
    if ((dirtyFlags & 0x310) != 0) {
      ViewHelpersKt.setBottomPrimaryText(this.bottomButtons, viewModelPrimaryButtonTextGet);
    }
    if ((dirtyFlags & 0x304) != 0) {
      ViewHelpersKt.setBottomSecondaryText(this.bottomButtons, viewModelSecondaryButtonTextGet);
    }
    if ((dirtyFlags & 0x302) != 0) {
      this.bottomButtons.setLinkText(viewModelTertiaryButtonTextGet);
    }
    if ((dirtyFlags & 0x301) != 0) {
      this.bottomButtons.setSecondaryButtonVisibility(viewModelPrimaryButtonVisibilityGet);
    }
    if ((dirtyFlags & 0x340) != 0) {
      this.bottomButtons.setLinkTextViewVisibility(viewModelSecondaryButtonVisibilityGet);
    }
    // These views depend only on the plain getters, so they use the 0x300 mask.
    if ((dirtyFlags & 0x300) != 0) {
      ViewHelpersKt.setBottomHardwareId(this.bottomButtons, viewModelImeiGet);
      ViewHelpersKt.setImageViewDrawable(this.iconImage, viewModelIconGet);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelTitleGet);
      this.valueText.setVisibility(viewModelHasRepeatedErrorViewModelIsDeleteProfileFlowViewVISIBLEViewGO);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelMessageGet);
    }
    if ((dirtyFlags & 0x320) != 0) {
      this.separator.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x308) != 0) {
      this.titleText.setVisibility(viewModelWatchUnreachableViewVISIBLEViewGONE);
      this.subtitleText.setVisibility(viewModelWatchUnreachableViewVISIBLEViewGONE);
    }
  }

  /**
   * Maps a local id from updateRegistration to the handler that marks that observable's bit. An
   * unknown id returns false, so no rebind is requested.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPrimaryButtonVisibility((ObservableField<Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelTertiaryButtonText((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelSecondaryButtonText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelWatchUnreachable((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelPrimaryButtonText((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeViewModelSecondaryButtonVisibility((ObservableField<Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 means the whole observable changed, so the bit is set and true asks for a rebind.
   * Any other property id is ignored and returns false.
   */
  private boolean onChangeViewModelPrimaryButtonVisibility(ObservableField<Integer> ViewModelPrimaryButtonVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTertiaryButtonText(ObservableField<String> ViewModelTertiaryButtonText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondaryButtonText(ObservableField<String> ViewModelSecondaryButtonText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelWatchUnreachable(ObservableBoolean ViewModelWatchUnreachable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrimaryButtonText(ObservableField<String> ViewModelPrimaryButtonText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondaryButtonVisibility(ObservableField<Integer> ViewModelSecondaryButtonVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40;
      }
      return true;
    }
    return false;
  }

  static {
    // Lists views that the layout names but that carry no expressions. Their slots, 8 to 10, fill
    // the end of the 11-entry array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_spinner, 8);
    sViewsWithIds.put(R.id.guideline_verticalLeft, 9);
    sViewsWithIds.put(R.id.guideline_verticalRight, 10);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 28 and 58 are the ones the two setters pass to notifyPropertyChanged. Any other id
    // returns false. A value of the wrong type makes the cast throw.
    if (variableId == 28) {
      setListener((PairingErrorFragment) variable);
    } else if (variableId == 58) {
      setViewModel((PairingErrorViewModel) variable);
    } else {
      return false;
    }
    return true;
  }
}
