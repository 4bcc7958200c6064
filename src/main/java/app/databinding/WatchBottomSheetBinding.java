/*
 * Binds a watch bottom sheet. An avatar click reports completion to a CompletionListener, and the
 * view model's offline-watch observable shows or hides two buttons, an image, a container, two
 * texts and the included controls layout. Its add-contacts observable picks firstText's string,
 * and the watch detail is handed down to controls. Dirty bits: 0x1 controls changed, 0x2 offline
 * observable, 0x4 add-contacts observable, 0x8 fragment, 0x10 view model, 0x20 watch detail, 0x40
 * full rebind. executeBindings recomputes only the groups whose bits are set, then runs controls'
 * own pending bindings in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.CompletionListener;
import com.valsaro.kids.model.KidsWatchDetail;
import com.valsaro.kids.viewModel.OnboardingViewModel;

import app.listeners.PositionClickListener;

public class WatchBottomSheetBinding extends ChildListTutorialBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 15 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits in the root view (index 0). Its binding lands at index 10, which is
        // passed up as TutorialChildItemBinding.
        sIncludes.setIncludes(0, new String[]{"tutorial_child_item"},
                new int[]{10}, new int[]{R.layout.tutorial_child_item});
        // Slots 9 and 11 to 14 are views reached only by id; slot 10 belongs to the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_bottom_sheet_tabs, 9);
        sViewsWithIds.put(R.id.guideline_topSheetEnd, 11);
        sViewsWithIds.put(R.id.guideline_topSheeMid, 12);
        sViewsWithIds.put(R.id.imageview_arrow_up_refresh, 13);
        sViewsWithIds.put(R.id.textview_refresh, 14);
    }

    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags;

    public WatchBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private WatchBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids: 0 for controls, and 1 and 2 for the two
        // observables registered in executeBindings.
        super(bindingComponent, root, 3, (CustomImage) bindings[1], (ImageButton) bindings[3], (ImageButton) bindings[4], (TutorialChildItemBinding) bindings[10], (Guideline) bindings[12], (Guideline) bindings[11], (ImageView) bindings[13], (ImageView) bindings[6], (View) bindings[9], (LinearLayout) bindings[2], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[14], (TextView) bindings[5]);
        mDirtyFlags = -1L;
        avatarImage.setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        // Registers controls as a child binding so its changes feed back into this one.
        setContainedBinding(controls);
        firstImage.setTag(null);
        container.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        setRootTag(root);
        // The single callback is attached to the avatar image; onItemClick ignores its position.
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedBinding((TutorialChildItemBinding) object, fieldId);
            case 1:
                return onChangeArrowVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeRefreshEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object change in controls sets 0x1, so hasPendingBindings reports true.
     */
    private boolean onChangeIncludedBinding(TutorialChildItemBinding IncludedBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is registered to the view model's isOfflineWatch observable. Its change sets
     * 0x2, which falls in mask 0x52 and re-applies the visibilities.
     */
    private boolean onChangeArrowVisible(ObservableBoolean ArrowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 is registered to isAddContactsFlow. Its change sets 0x4, which falls in mask
     * 0x54 and re-picks firstText's string.
     */
    private boolean onChangeRefreshEnabled(ObservableBoolean RefreshEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        // Passes the owner down so controls observes under the same lifecycle.
        controls.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // Id 28 is the fragment, 58 the view model and 34 the watch detail; anything else returns
        // false.
        if (28 == variableId) {
            setFragment((CompletionListener) variable);
        } else if (58 == variableId) {
            setViewModel((OnboardingViewModel) variable);
        } else if (34 == variableId) {
            setWatchDetail((KidsWatchDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(CompletionListener fragment) {
        // onItemClick reads the fragment at click time, and 0x8 is in no mask, so no views are
        // rebound.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(OnboardingViewModel viewModel) {
        // Bit 0x10 belongs to both 0x52 and 0x54, so a new view model re-reads and re-registers
        // both observables.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setWatchDetail(KidsWatchDetail watchDetail) {
        // Bit 0x20 matches mask 0x60, which pushes the new detail into controls on the next pass.
        this.watchDetail = watchDetail;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View v) {
        // A click with no fragment set does nothing.
        CompletionListener fragment = this.fragment;
        boolean fragmentNotNull = (fragment != null ? true : false);
        if (fragmentNotNull) {
            fragment.onCompleted();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingViewModel viewModel = this.viewModel;
        String viewModelIsAddContactsFlowText = null;
        KidsWatchDetail watchDetail = this.watchDetail;
        int viewModelIsOfflineWatchGONEVISIBLE = 0;
        ObservableBoolean viewModelIsOfflineWatch = null;
        boolean viewModelIsOfflineWatchGet = false;
        ObservableBoolean viewModelIsAddContactsFlow = null;
        boolean viewModelIsAddContactsFlowGet = false;
        // 0x56 is the union of the two observable groups, so when neither is dirty both reads are
        // skipped.
        if ((dirtyFlags & 0x56L) != 0) {
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModel != null) {
                    viewModelIsOfflineWatch = viewModel.isOfflineWatch();
                }
                // Re-registering swaps listeners to the current view model's observable. A null
                // view model registers null, leaves the flag false and shows every affected view.
                updateRegistration(1, viewModelIsOfflineWatch);
                if (viewModelIsOfflineWatch != null) {
                    viewModelIsOfflineWatchGet = viewModelIsOfflineWatch.get();
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    dirtyFlags |= viewModelIsOfflineWatchGet ? 0x400L : 0x200L;
                }
                // An offline watch gives GONE for all seven affected views; otherwise they get
                // VISIBLE.
                viewModelIsOfflineWatchGONEVISIBLE = viewModelIsOfflineWatchGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    viewModelIsAddContactsFlow = viewModel.isAddContactsFlow();
                }
                updateRegistration(2, viewModelIsAddContactsFlow);
                if (viewModelIsAddContactsFlow != null) {
                    viewModelIsAddContactsFlowGet = viewModelIsAddContactsFlow.get();
                }
                if ((dirtyFlags & 0x54L) != 0) {
                    dirtyFlags |= viewModelIsAddContactsFlowGet ? 0x100L : 0x80L;
                }
                // the hint text differs while the add-contacts flow is active
                viewModelIsAddContactsFlowText = this.firstText.getResources()
                        .getString(viewModelIsAddContactsFlowGet
                        ? R.string.add_contacts_view_alerts_and_update_settings_from_the_global_navigation
                        : R.string.view_alerts_and_update_settings_from_the_global_navigation);
            }
        }
        // The callback is final, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.avatarImage.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.firstButton.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            this.secondButton.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            // Hides or shows the include's root view, which covers the whole included layout.
            this.controls.getRoot().setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            this.firstImage.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            this.container.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            this.secondText.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
            this.thirdText.setVisibility(viewModelIsOfflineWatchGONEVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Mask 0x60 is watch detail 0x20 plus full rebind 0x40. Example: after only
            // setWatchDetail the flags are 0x20. 0x20 & 0x56 is 0, so the view-model reads are
            // skipped, while 0x20 & 0x60 is non-zero and the detail is passed on.
            this.controls.setWatchDetail(watchDetail);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, viewModelIsAddContactsFlowText);
        }
        // Runs after controls receives the detail, so the included layout shows it within this
        // same pass.
        executeBindingsOn(controls);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (controls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces the constructor's -1 with the full-rebind bit, which lies inside
            // every mask tested in executeBindings.
            mDirtyFlags = 0x40;
        }
        controls.invalidateAll();
        requestRebind();
    }

}
