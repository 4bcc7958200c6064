/*
 * Binds an onboarding screen with a log-out button, a description text and three sections, each
 * forwarding its click to a different FragmentLifecycle callback. The view model's loading
 * ObservableBoolean drives a divider's visibility. Dirty bits are 0x1 for a loading-flag change,
 * 0x2 for the listener, 0x4 for the view model and 0x8 for a full rebind. executeBindings reads
 * the loading observable and registers it as local field 0, so its later changes come back through
 * onFieldChange as bit 0x1. It then sets the divider's visibility, and attaches the click
 * callbacks only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.FragmentLifecycle;
import com.valsaro.core.viewModel.PhoneLocationSetupViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class OnboardingBinding extends AccountInfoBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes. Slots 6 to 17 are views reached only by id and handed straight to the
        // superclass.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 6);
        sViewsWithIds.put(R.id.label_header, 7);
        sViewsWithIds.put(R.id.image_share_my_location, 8);
        sViewsWithIds.put(R.id.label_share_my_location, 9);
        sViewsWithIds.put(R.id.label_description_share_my_location, 10);
        sViewsWithIds.put(R.id.image_add_syncup_kids_watch, 11);
        sViewsWithIds.put(R.id.label_add_syncup_kids_watch, 12);
        sViewsWithIds.put(R.id.label_description_add_syncup_kids_watch, 13);
        sViewsWithIds.put(R.id.image_guardian_invite, 14);
        sViewsWithIds.put(R.id.label_guardian_invite, 15);
        sViewsWithIds.put(R.id.label_description_guardian_invite, 16);
        sViewsWithIds.put(R.id.view_bottom, 17);
    }

    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private long mDirtyFlags;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // 18 slots: 0 is the root, 1 to 5 are the views this binding tags and wires, and 6 to 17
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observable field ids, used for the loading flag registered
        // in executeBindings.
        super(bindingComponent, root, 1, (CustomButton) bindings[1], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[7], (CustomTextView) bindings[5], (AppCompatTextView) bindings[9], (View) bindings[6], (CustomConstraintLayout) bindings[3], (LinearLayout) bindings[17], (CustomConstraintLayout) bindings[4], (CustomConstraintLayout) bindings[2]);
        mDirtyFlags = -1L;
        buttonLogOut.setTag(null);
        descriptionText.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        firstSection.setTag(null);
        secondSection.setTag(null);
        thirdSection.setTag(null);
        setRootTag(root);
        // Mapping used by onItemClick: mCallback1 (5) on descriptionText calls onAttach2,
        // mCallback2 (3) on firstSection calls onDetach2, mCallback3 (1) on buttonLogOut calls
        // onResume2, mCallback4 (4) on secondSection calls onPause2, and mCallback5 (2) on
        // thirdSection calls onStop2.
        mCallback1 = new PositionClickListener(this, 5);
        mCallback2 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * An ObservableBoolean reports a change of its value with field id 0. That sets 0x1, which
     * falls inside the 0xd mask, so the next pass re-reads the flag.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(FragmentLifecycle fragment) {
        // The listener is read only when a click arrives, so no view depends on it. Bit 0x2 is in
        // neither mask used by executeBindings.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PhoneLocationSetupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View v) {
        // A click with no listener set does nothing.
        switch (index) {
            case 1: {
                FragmentLifecycle fragment = this.fragment;
                boolean fragmentNotNull = (fragment != null ? true : false);
                if (fragmentNotNull) {
                    fragment.onResume2();
                }
                break;
            }
            case 2: {
                FragmentLifecycle fragment = this.fragment;
                boolean fragmentNotNull = (fragment != null ? true : false);
                if (fragmentNotNull) {
                    fragment.onStop2();
                }
                break;
            }
            case 3: {
                FragmentLifecycle fragment = this.fragment;
                boolean fragmentNotNull = (fragment != null ? true : false);
                if (fragmentNotNull) {
                    fragment.onDetach2();
                }
                break;
            }
            case 4: {
                FragmentLifecycle fragment = this.fragment;
                boolean fragmentNotNull = (fragment != null ? true : false);
                if (fragmentNotNull) {
                    fragment.onPause2();
                }
                break;
            }
            case 5: {
                FragmentLifecycle fragment = this.fragment;
                boolean fragmentNotNull = (fragment != null ? true : false);
                if (fragmentNotNull) {
                    fragment.onAttach2();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int loadingFlagGONE = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneLocationSetupViewModel viewModel = this.viewModel;
        ObservableBoolean loadingFlag = null;
        boolean loadingFlagGet = false;
        // Mask 0xd is 0x1, 0x4 and 0x8 combined. Example: the loading flag flips, onFieldChange
        // sets 0x1, and 0x1 & 0xd is non-zero, so the divider is updated. A bare setListener (0x2)
        // skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                loadingFlag = viewModel.getLoading();
            }
            // This replaces any earlier registration at slot 0. With no view model, null is
            // registered, the flag reads false and the divider ends up GONE.
            updateRegistration(0, loadingFlag);
            if (loadingFlag != null) {
                loadingFlagGet = loadingFlag.get();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= loadingFlagGet ? 0x20L : 0x10L;
            }
            // Despite the local's name, a true loading flag gives VISIBLE and a false or missing
            // one gives GONE.
            loadingFlagGONE = loadingFlagGet ? View.VISIBLE : View.GONE;
        }
        // The callbacks are final and never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.buttonLogOut.setOnClickListener(this.mCallback3);
            this.descriptionText.setOnClickListener(this.mCallback1);
            this.firstSection.setOnClickListener(this.mCallback2);
            this.secondSection.setOnClickListener(this.mCallback4);
            this.thirdSection.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(loadingFlagGONE);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the constructor's -1 with only the full-rebind bit, which still satisfies
            // every mask in executeBindings.
            mDirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is the listener and 58 the view model; any other id is refused with false.
        if (variableId == 28) {
            setListener((FragmentLifecycle) variable);
        } else if (variableId == 58) {
            setViewModel((PhoneLocationSetupViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
