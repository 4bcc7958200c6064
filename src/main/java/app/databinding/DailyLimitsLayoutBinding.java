/*
 * Binds a screen of selectable duration rows to a LocationRateViewModel and sends row and toolbar
 * taps to a ViewCallbacks object. Each of the view model's seven observables is registered under a
 * local field id with its own dirty bit. A change sets that bit, the base class schedules a
 * rebind, and executeBindings re-reads only the observables whose bits, or the view-model or
 * full-rebind bits, are set. It then pushes those values into five checkmarks, a divider and a
 * text view. Taps go through PositionClickListener objects numbered 1 to 7, which call back into
 * onItemClick with their number.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.ViewCallbacks;
import com.valsaro.kids.viewModel.LocationRateViewModel;

import app.listeners.PositionClickListener;

public class DailyLimitsLayoutBinding extends ToolbarFieldsBinding implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views 8 to 14 to their slots in the bindings array; mapBindings finds
     * slots 0 to 7 by other means.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 8);
        sViewsWithIds.put(R.id.view_topDivider, 9);
        sViewsWithIds.put(R.id.view_15minDivider, 10);
        sViewsWithIds.put(R.id.view_30minDivider, 11);
        sViewsWithIds.put(R.id.view_60minDivider, 12);
        sViewsWithIds.put(R.id.view_2hrsDivider, 13);
        sViewsWithIds.put(R.id.view_4hrsDivider, 14);
    }

    /**
     * One listener per clickable target; each carries the source id that onItemClick switches on,
     * and that id always equals the field's suffix (mCallback7 reports 7).
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Slot 0 of the bindings array, held here rather than passed to the superclass constructor.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // 0x1-0x40: observable fields, 0x80: fragment, 0x100: view model, 0x200: full rebind
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks the inflated view tree once and fills a 15-slot array, which the private
     * constructor hands out by index.
     */
    public DailyLimitsLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }


    private DailyLimitsLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields the base class tracks; it matches ids 0
        // to 6 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 7
                , (android.view.View) bindings[8]
                , (com.valsaro.core.views.CustomTextView) bindings[3]
                , (com.valsaro.core.views.CustomTextView) bindings[6]
                , (com.valsaro.core.views.CustomTextView) bindings[4]
                , (com.valsaro.core.views.CustomTextView) bindings[7]
                , (com.valsaro.core.views.CustomTextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (com.valsaro.core.views.CustomToolbar) bindings[1]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate these views, so they no longer carry binding
        // markers.
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.toolbar.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 7);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback2 = new PositionClickListener(this, 2);
        // Replaces the initial -1 with just the full-rebind bit and requests the first pass, which
        // is the pass that attaches every listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any set bit, including the
        // full-rebind bit before the first pass, means a pass is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Fires for local id 0, the thirty-minute observable. Only fieldId 0, a change of the whole
     * value, sets 0x1; returning true lets the base class schedule a rebind, and any other field
     * id is ignored.
     */
    private boolean onChangeViewModelFlag0(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for local id 1, the refresh text, which sets 0x2 and so refreshes sixthText.
     */
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, the fifteen-minute flag, bit 0x4.
     */
    private boolean onChangeViewModelFlag2(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, the sixty-minute flag, bit 0x8.
     */
    private boolean onChangeViewModelFlag3(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4, the two-hour flag, bit 0x10.
     */
    private boolean onChangeViewModelFlag4(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, the four-hour flag, bit 0x20.
     */
    private boolean onChangeViewModelFlag5(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6, the saving flag, bit 0x40, which drives the divider.
     */
    private boolean onChangeViewModelFlag6(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the id given to updateRegistration. For example, the two-hour observable
        // changing arrives as local id 4 and sets 0x10, so the next pass updates only secondText's
        // checkmark. Each cast relies on that id always being registered with that type; unknown
        // ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlag0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFlag2((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelFlag3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelFlag4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelFlag5((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelFlag6((ObservableBoolean) object, fieldId);
        }
        return false;
    }


    @Override
    public void setCallbacks(ViewCallbacks fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(LocationRateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        ViewCallbacks fragment6 = this.fragment;
        boolean fragmentJavaLangObjectNull6 = false;
        ViewCallbacks fragment2 = this.fragment;
        boolean fragmentJavaLangObjectNull2 = false;
        ViewCallbacks fragment3 = this.fragment;
        boolean fragmentJavaLangObjectNull3 = false;
        ViewCallbacks fragment4 = this.fragment;
        boolean fragmentJavaLangObjectNull4 = false;
        ViewCallbacks fragment1 = this.fragment;
        boolean fragmentJavaLangObjectNull5 = false;
        ViewCallbacks fragment5 = this.fragment;
        switch (sourceId) {
            case 7: {
                fragmentJavaLangObjectNull6 = (fragment6) != (null);
                if (fragmentJavaLangObjectNull6) {
                    fragment6.onLoaded();
                }
                break;
            }
            case 5: {
                fragmentJavaLangObjectNull2 = (fragment2) != (null);
                if (fragmentJavaLangObjectNull2) {
                    fragment2.onError();
                }
                break;
            }
            case 3: {
                fragmentJavaLangObjectNull3 = (fragment3) != (null);
                if (fragmentJavaLangObjectNull3) {
                    fragment3.onClosed();
                }
                break;
            }
            case 1: {
                fragmentJavaLangObjectNull4 = (fragment4) != (null);
                if (fragmentJavaLangObjectNull4) {
                    fragment4.onEditRequested();
                }
                break;
            }
            case 6: {
                fragmentJavaLangObjectNull5 = (fragment1) != (null);
                if (fragmentJavaLangObjectNull5) {
                    fragment1.onSaveRequested();
                }
                break;
            }
            case 4: {
                fragmentJavaLangObjectNull = (fragment5) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment5.onDeleteRequested();
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onCancelled();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one model even if setViewModel runs
        // meanwhile.
        LocationRateViewModel viewModel = this.viewModel;
        boolean viewModelOneHourFlag;
        boolean viewModelFiveMinuteFlag;
        boolean viewModelThirtyMinuteFlag;
        boolean viewModelTwoHourFlag;
        boolean viewModelFourHourFlag;
        int viewModelSaveButtonVisibleViewVISIBLEViewGONE;
        String viewModelText;
        // 0x37f is every bit except the fragment bit 0x80; when none of them is set, the defaults
        // below are filled and every view update after this block is skipped.
        if ((dirtyFlags & 0x37fL) != 0) {
            // Each sub-mask is one observable's bit plus 0x100 and 0x200. For example, 0x301
            // re-reads the thirty-minute flag when it changed, when the model was swapped, or on a
            // full rebind.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean viewModelOneHour = viewModel != null ? viewModel.getThirtyMinVisible() : null;
                // Moves local id 0's change listener onto this observable, or drops it when the
                // model or observable is null, so later changes reach onChangeViewModelFlag0.
                updateRegistration(0, viewModelOneHour);
                // A missing model or observable reads as false.
                viewModelOneHourFlag = viewModelOneHour != null && viewModelOneHour.get();
            } else {
                viewModelOneHourFlag = false;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> viewModelText1 = viewModel != null ? viewModel.getRefreshText() : null;
                updateRegistration(1, viewModelText1);
                viewModelText = viewModelText1 != null ? viewModelText1.get() : null;
            } else {
                viewModelText = null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean viewModelFiveMinute = viewModel != null ? viewModel.getFifteenMinVisible() : null;
                updateRegistration(2, viewModelFiveMinute);
                viewModelFiveMinuteFlag = viewModelFiveMinute != null && viewModelFiveMinute.get();
            } else {
                viewModelFiveMinuteFlag = false;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelThirtyMinute = viewModel != null ? viewModel.getSixtyMinVisible() : null;
                updateRegistration(3, viewModelThirtyMinute);
                viewModelThirtyMinuteFlag = viewModelThirtyMinute != null && viewModelThirtyMinute.get();
            } else {
                viewModelThirtyMinuteFlag = false;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableBoolean viewModelTwoHour = viewModel != null ? viewModel.getTwoHourVisible() : null;
                updateRegistration(4, viewModelTwoHour);
                viewModelTwoHourFlag = viewModelTwoHour != null && viewModelTwoHour.get();
            } else {
                viewModelTwoHourFlag = false;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableBoolean viewModelFourHour = viewModel != null ? viewModel.getFourHourVisible() : null;
                updateRegistration(5, viewModelFourHour);
                viewModelFourHourFlag = viewModelFourHour != null && viewModelFourHour.get();
            } else {
                viewModelFourHourFlag = false;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean viewModelSaveButtonVisible1 = viewModel != null ? viewModel.getSavingFlag() : null;
                updateRegistration(6, viewModelSaveButtonVisible1);
                // The saving flag maps true to VISIBLE and false to GONE for the divider.
                boolean viewModelSaveButtonVisible = viewModelSaveButtonVisible1 != null && viewModelSaveButtonVisible1.get();
                if (viewModelSaveButtonVisible) {
                    dirtyFlags |= (0x800L);
                } else {
                    dirtyFlags |= (0x400L);
                }
                viewModelSaveButtonVisibleViewVISIBLEViewGONE = viewModelSaveButtonVisible ? View.VISIBLE : View.GONE;
            } else {
                viewModelSaveButtonVisibleViewVISIBLEViewGONE = View.VISIBLE;
            }
        } else {
            viewModelText = null;
            viewModelOneHourFlag = false;
            viewModelSaveButtonVisibleViewVISIBLEViewGONE = View.VISIBLE;
            viewModelFiveMinuteFlag = false;
            viewModelThirtyMinuteFlag = false;
            viewModelTwoHourFlag = false;
            viewModelFourHourFlag = false;
        }
        // Runs only when the saving flag, the model or the full-rebind bit changed; for example,
        // the saving flag turning false sets 0x40 and the divider becomes GONE here.
        if ((dirtyFlags & 0x340L) != 0) {
            this.divider.setVisibility(viewModelSaveButtonVisibleViewVISIBLEViewGONE);
        }
        // Listeners and the toolbar's save label are set only on a full rebind, since the listener
        // fields are final and never need reattaching.
        if ((dirtyFlags & 0x200L) != 0) {
            this.firstText.setOnClickListener(mCallback3);
            this.secondText.setOnClickListener(mCallback6);
            this.thirdText.setOnClickListener(mCallback4);
            this.fourthText.setOnClickListener(mCallback7);
            this.fifthText.setOnClickListener(mCallback5);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallback1);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, mCallback2);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Rows are not in field order: from the top, first is fifteen minutes, third thirty,
            // fifth one hour, second two hours, fourth four hours.
            ViewHelpersKt.setCheckmarkRightDrawable(this.firstText, viewModelFiveMinuteFlag);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ViewHelpersKt.setCheckmarkRightDrawable(this.secondText, viewModelTwoHourFlag);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            ViewHelpersKt.setCheckmarkRightDrawable(this.thirdText, viewModelOneHourFlag);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewHelpersKt.setCheckmarkRightDrawable(this.fourthText, viewModelFourHourFlag);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewHelpersKt.setCheckmarkRightDrawable(this.fifthText, viewModelThirtyMinuteFlag);
        }
        // sixthText gets the refresh text; with no model or observable the adapter receives null.
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sixthText, viewModelText);
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setCallbacks((ViewCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((LocationRateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
