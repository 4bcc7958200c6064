/*
 * Drives a guided tour screen in which four ObservableBoolean flags on a QuickTourViewModel each
 * control the visibility of one view. Five click targets forward to a ContactActionListener.
 * executeBindings registers the four observables under local fields 0 to 3, so a change to any of
 * them returns through onFieldChange, sets that field's own dirty bit and schedules a rebind that
 * refreshes only its one view. Setting a new view model (0x20) or invalidating all (0x40)
 * refreshes all four views. Listeners are PositionClickListener objects that call onItemClick with
 * fixed ids, and onItemClick reads the current listener at click time, so the listener bit 0x10
 * never triggers a view update.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import app.listeners.PositionClickListener.PositionClickCallback;

public class TourBinding extends TabPagerBinding implements PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 7 hold views found by id; the tagged root, title, two buttons and bottom
        // buttons take slots 0 to 4.
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_indicator, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.viewPager_tourPage, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.tabLayout, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callback4Listener;
    private final android.view.View.OnClickListener callback2Listener;
    private final android.view.View.OnClickListener callback3Listener;
    private final android.view.View.OnClickListener callback1Listener;

    public TourBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, one for each view the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TourBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable fields watched, matching registration slots 0 to 3 in
        // executeBindings.
        super(bindingComponent, root, 4
            , (com.valsaro.core.views.CustomTextView) bindings[3]
            , (com.valsaro.core.views.CustomImageButton) bindings[1]
            , (com.valsaro.core.views.CustomImageButton) bindings[2]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        this.titleText.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.bottomButtons.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback4Listener = new PositionClickListener(this, 4);
        callback2Listener = new PositionClickListener(this, 2);
        callback3Listener = new PositionClickListener(this, 3);
        // In onItemClick the ids map as 1 to onViewDetails, 2 to onFinish, 3 to onEdit and 4 to
        // onNext. Which view gets which listener is decided in executeBindings.
        callback1Listener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough here, because every mask tested in executeBindings contains
                // it.
                mDirtyFlags = 0x40L;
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
    public void setListener(@Nullable com.valsaro.core.fragments.ContactActionListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x10 appears in no mask in executeBindings, since the listener is only read when a
            // click arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.QuickTourViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every visibility mask (0x61, 0x62, 0x64 and 0x68), so a new view model
            // refreshes all four views and moves all four registrations.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot passed to updateRegistration: 0 is showSkipButton, 1 is
        // showNextButton, 2 is showTitle and 3 is showFinishButton. Each case sets the dirty bit
        // for that same slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTitle((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowNextButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowFinishButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowSkipButton((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowTitle(androidx.databinding.ObservableBoolean ViewModelShowTitle, int fieldId) {
        // Only field id 0, sent when the observable's value is set, marks the slot dirty. Other
        // ids return false and no rebind is scheduled; the three handlers below follow the same
        // rule.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is slot 0's bit, tested by the 0x61 mask that refreshes
                    // bottomButtons.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNextButton(androidx.databinding.ObservableBoolean ViewModelShowNextButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds the 0x62 mask, which refreshes only rightButton.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFinishButton(androidx.databinding.ObservableBoolean ViewModelShowFinishButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 feeds the 0x64 mask, which refreshes only leftButton.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSkipButton(androidx.databinding.ObservableBoolean ViewModelShowSkipButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 feeds the 0x68 mask, which refreshes only titleText.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable android.view.View callbackArg_0) {
        // Any sourceId outside 1 to 4 falls through the switch and does nothing.
        switch(sourceId) {
            case 4: {
                // fragment
                com.valsaro.core.fragments.ContactActionListener fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                // fragment.onNext()
                fragmentJavaLangObjectNull = (fragment) != (null);
                // Each case copies the field into a local and checks it, so a click with no
                // listener set is dropped.
                if (fragmentJavaLangObjectNull) {
                    fragment.onNext();
                }
                break;
            }
            case 2: {
                // fragment
                com.valsaro.core.fragments.ContactActionListener fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                // fragment.onFinish()
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onFinish();
                }
                break;
            }
            case 3: {
                // fragment
                com.valsaro.core.fragments.ContactActionListener fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                // fragment.onEdit()
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onEdit();
                }
                break;
            }
            case 1: {
                // fragment
                com.valsaro.core.fragments.ContactActionListener fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                // fragment.onViewDetails()
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onViewDetails();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.valsaro.core.viewModel.QuickTourViewModel viewModel = this.viewModel;
        // viewModel.mShowFinishButton
        androidx.databinding.ObservableBoolean viewModelShowFinishButton = null;
        // viewModel.mShowNextButton
        androidx.databinding.ObservableBoolean viewModelShowNextButton = null;
        // viewModel.mShowTitle
        androidx.databinding.ObservableBoolean viewModelShowTitle = null;
        // viewModel.mShowSkipButton
        androidx.databinding.ObservableBoolean viewModelShowSkipButton = null;
        int viewModelShowSkipButtonViewVISIBLEViewGONE = 0;
        boolean viewModelShowSkipButtonGet = false;
        int viewModelShowNextButtonViewVISIBLEViewGONE = 0;
        boolean viewModelShowNextButtonGet = false;
        int viewModelShowTitleViewVISIBLEViewGONE = 0;
        boolean viewModelShowTitleGet = false;
        int viewModelShowFinishButtonViewVISIBLEViewGONE = 0;
        boolean viewModelShowFinishButtonGet = false;

        // 0x6f is the four observable bits plus 0x20 and 0x40. A change of listener alone (0x10)
        // skips the whole block and leaves every view as it is.
        if ((dirtyFlags & 0x6fL) != 0) {

                // Each inner block runs only for its own bit or one of the two shared bits. When
                // one flag changes, only that flag's value is read, re-registered and recomputed.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mShowSkipButton
                        viewModelShowSkipButton = viewModel.getShowSkipButton();
                    }
                    // This moves slot 0's registration to the current view model's observable, and
                    // a null argument drops the old one. Blocks skipped on a pass keep their
                    // earlier registration.
                    updateRegistration(0, viewModelShowSkipButton);

                    if (viewModelShowSkipButton != null) {
                        // read viewModel.mShowSkipButton.get()
                        viewModelShowSkipButtonGet = viewModelShowSkipButton.get();
                    }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelShowSkipButtonGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read viewModel.mShowSkipButton.get() ? View.VISIBLE : View.GONE
                        viewModelShowSkipButtonViewVISIBLEViewGONE = ((viewModelShowSkipButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mShowNextButton
                        viewModelShowNextButton = viewModel.getShowNextButton();
                    }
                    // Slot 1 here must match case 1 in onFieldChange, which sets 0x2 and so reruns
                    // only this block.
                    updateRegistration(1, viewModelShowNextButton);

                    if (viewModelShowNextButton != null) {
                        // read viewModel.mShowNextButton.get()
                        viewModelShowNextButtonGet = viewModelShowNextButton.get();
                    }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelShowNextButtonGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read viewModel.mShowNextButton.get() ? View.VISIBLE : View.GONE
                        viewModelShowNextButtonViewVISIBLEViewGONE = ((viewModelShowNextButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mShowTitle
                        viewModelShowTitle = viewModel.getShowTitle();
                    }
                    // Slot 2 matches case 2 in onFieldChange, which sets 0x4 for this block.
                    updateRegistration(2, viewModelShowTitle);

                    if (viewModelShowTitle != null) {
                        // read viewModel.mShowTitle.get()
                        viewModelShowTitleGet = viewModelShowTitle.get();
                    }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelShowTitleGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read viewModel.mShowTitle.get() ? View.VISIBLE : View.GONE
                        viewModelShowTitleViewVISIBLEViewGONE = ((viewModelShowTitleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mShowFinishButton
                        viewModelShowFinishButton = viewModel.getShowFinishButton();
                    }
                    // Slot 3 matches case 3 in onFieldChange, which sets 0x8 for this block.
                    updateRegistration(3, viewModelShowFinishButton);

                    if (viewModelShowFinishButton != null) {
                        // read viewModel.mShowFinishButton.get()
                        viewModelShowFinishButtonGet = viewModelShowFinishButton.get();
                    }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelShowFinishButtonGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read viewModel.mShowFinishButton.get() ? View.VISIBLE : View.GONE
                        viewModelShowFinishButtonViewVISIBLEViewGONE = ((viewModelShowFinishButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Each view is updated under the same mask that computed its value, so no view is set from
        // a default left by a skipped block. Here titleText takes the showFinishButton value.
        if ((dirtyFlags & 0x68L) != 0) {

            this.titleText.setVisibility(viewModelShowFinishButtonViewVISIBLEViewGONE);
        }
        // leftButton takes the showTitle value under the 0x64 mask.
        if ((dirtyFlags & 0x64L) != 0) {

            this.leftButton.setVisibility(viewModelShowTitleViewVISIBLEViewGONE);
        }
        // rightButton takes the showNextButton value under the 0x62 mask.
        if ((dirtyFlags & 0x62L) != 0) {

            this.rightButton.setVisibility(viewModelShowNextButtonViewVISIBLEViewGONE);
        }
        // bottomButtons takes the showSkipButton value under the 0x61 mask.
        if ((dirtyFlags & 0x61L) != 0) {

            this.bottomButtons.setVisibility(viewModelShowSkipButtonViewVISIBLEViewGONE);
        }
        // Listeners are set only on a full invalidate, which the constructor requests once. The
        // title leads to onEdit, the left button to onViewDetails and the right button to
        // onFinish.
        if ((dirtyFlags & 0x40L) != 0) {

            this.titleText.setOnClickListener(callback3Listener);
            this.leftButton.setOnClickListener(callback1Listener);
            this.rightButton.setOnClickListener(callback2Listener);
            // The bottom layout's clickable text uses id 4, so it calls onNext.
            com.valsaro.core.util.ViewHelpersKt.setBottomClickableTextClickListener(this.bottomButtons, callback4Listener);
            // "Got it" leaves the tour as its link does
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, callback4Listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSkipButton
        flag 1 (0x2L): viewModel.showNextButton
        flag 2 (0x4L): viewModel.showTitle
        flag 3 (0x8L): viewModel.showFinishButton
        flag 4 (0x10L): fragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showFinishButton.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showFinishButton.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showTitle.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showTitle.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.showSkipButton.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.showSkipButton.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.showNextButton.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.showNextButton.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 and 58 are the ids that setListener and setViewModel pass to notifyPropertyChanged.
        // Other ids return false.
        if (variableId == 28) {
            setListener((com.valsaro.core.fragments.ContactActionListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.QuickTourViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
