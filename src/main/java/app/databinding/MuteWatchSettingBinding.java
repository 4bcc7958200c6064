/*
 * Binds a settings layout with a toolbar, a switch and a bottom layout to a SoundSettingsViewModel
 * and a FragmentActions. The setters and the observable-change handlers only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * same lock and refreshes just the views whose masks they touch. The switch is two-way: its
 * checked state follows getSoundEnabled, and user toggles are written back through
 * mInverseBindingListener. Toolbar and switch clicks pass through PositionClickListener into
 * onItemClick, which reads the FragmentActions at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.FragmentActions;
import com.valsaro.kids.viewModel.SoundSettingsViewModel;

public class MuteWatchSettingBinding extends SwitchToolbarBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 4);
        sViewsWithIds.put(R.id.textView_muteWatchToggleLabel, 5);
        sViewsWithIds.put(R.id.textView_cameraSettingInfo, 6);
        sViewsWithIds.put(R.id.view_bottomDivider, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener mCallbackOne;
    @NonNull
    private final View.OnClickListener mCallbackTwo;
    @NonNull
    private final View.OnClickListener mCallbackThree;
    // Bit flags of the bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout bottomLayout;

    public MuteWatchSettingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated root and fills an 8-slot array, slots 0 to 7, which the
        // private constructor then casts to view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MuteWatchSettingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 3 is the number of observable local fields. It matches the three localFieldId cases
        // in onFieldChange and the three updateRegistration slots in executeBindings.
        super(bindingComponent, root, 3
                , (com.valsaro.core.views.CustomSwitchMaterial) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.valsaro.core.views.CustomToolbar) bindings[1]
                , (android.view.View) bindings[7]
        );
        // Clears the binding tag mapBindings used to find each of these views, leaving their tags
        // null.
        this.switchView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The number passed to each OnClickListener is the sourceId switched on in
        // onItemClick, whatever the field name.
        mCallbackTwo = new PositionClickListener(this, 2);
        mCallbackThree = new PositionClickListener(this, 3);
        mCallbackOne = new PositionClickListener(this, 1);
        // Marks everything dirty so the first binding pass also installs the click and switch
        // listeners, which only the 0x20 block sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20 instead of ORing it in, which replaces the -1 the field starts with.
            // Every mask tested in executeBindings contains 0x20, so one pass refreshes every
            // bound view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // The ids 28 and 58 are the same ones the setters pass to notifyPropertyChanged. Any other
        // id is left unbound and reported with false.
        if (28 == variableId) {
            setFragmentActions((FragmentActions) variable);
        } else if (58 == variableId) {
            setViewModel((SoundSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragmentActions(@Nullable final FragmentActions fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // 0x8 belongs to no mask in executeBindings, so a new FragmentActions changes no view.
            // It matters only when onItemClick reads this.fragment on a click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable final SoundSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in all three observable masks, so swapping the view model makes the next
            // pass re-read and re-register isLoading, isSaving and getSoundEnabled from the new
            // model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 holds
        // isLoading, 1 isSaving and 2 getSoundEnabled, whatever the handler names say. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeMuteWatch((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCameraSetting((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeMuteEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMuteWatch(@Nullable final ObservableBoolean MuteWatch, final int fieldId) {
        boolean result = true;
        // ObservableBoolean reports its changes with field id 0, so only that id sets the bit, and
        // returning true lets the base class schedule a rebind. The next two handlers repeat this
        // for bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeCameraSetting(@Nullable final ObservableBoolean CameraSetting, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeMuteEnabled(@Nullable final ObservableBoolean MuteEnabled, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetVISIBLEGONE = 0;
        boolean muteEnabledGet = false;
        int layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetGONEVISIBLE = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SoundSettingsViewModel viewModel = this.viewModel;

        // Bits are 0x1 isLoading, 0x2 isSaving, 0x4 getSoundEnabled, 0x8 fragment, 0x10 view model
        // and 0x20 everything. Each value is computed and applied under the same mask, so a
        // default local never reaches a view that was not recomputed. For example, a change to
        // isSaving alone gives 0x2, so only the 0x32 tests pass and just the divider is updated.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean muteWatch = null;
                boolean layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGet = false;
                if (viewModel != null) {
                    muteWatch = viewModel.isLoading();
                }
                // Registering under slot 0 routes later changes to onChangeMuteWatch. With no view
                // model this passes null, and the previous observable is unregistered.
                updateRegistration(0, muteWatch);

                if (muteWatch != null) {
                    layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGet = muteWatch.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if ((layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGet)) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // A true isLoading hides bottomLayout with GONE, and false shows it. With no view
                // model the value stays false, so the layout is VISIBLE.
                layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetGONEVISIBLE = (layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGet) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean cameraSetting = null;
                boolean layoutCameraSettingGetCameraSettingGet = false;
                if (viewModel != null) {
                    cameraSetting = viewModel.isSaving();
                }
                updateRegistration(1, cameraSetting);

                if (cameraSetting != null) {
                    layoutCameraSettingGetCameraSettingGet = cameraSetting.get();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if ((layoutCameraSettingGetCameraSettingGet)) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // This is the opposite polarity to bottomLayout: a true isSaving makes the divider
                // VISIBLE, while false or a missing view model leaves it GONE.
                layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetVISIBLEGONE = (layoutCameraSettingGetCameraSettingGet) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean muteEnabled = null;
                if (viewModel != null) {
                    muteEnabled = viewModel.getSoundEnabled();
                }
                updateRegistration(2, muteEnabled);

                if (muteEnabled != null) {
                    muteEnabledGet = muteEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // With no view model muteEnabledGet stays false, so the switch is shown unchecked.
            // CompoundButtonBindingAdapter.setChecked skips the call when the state already
            // matches, which ends the round trip with the inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.switchView, muteEnabledGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Set only on a full invalidation, because the listener objects are final fields and
            // the callbacks look up the fragment when clicked. Replacing FragmentActions therefore
            // needs no rewiring here.
            this.switchView.setOnClickListener(mCallbackThree);
            // Routes the switch's checked changes to mInverseBindingListener, with no extra
            // OnCheckedChangeListener. This is what makes the switch binding two-way.
            CompoundButtonBindingAdapter.setListeners(this.switchView, null, mInverseBindingListener);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallbackOne);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, mCallbackTwo);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.divider.setVisibility(layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.bottomLayout.setVisibility(layoutMuteWatchGetLayoutCameraSettingGetLayoutMuteWatchGetLayoutCameraSettingGetGONEVISIBLE);
        }
    }

    // Writes the switch state back into the view model (two-way binding)
    private InverseBindingListener mInverseBindingListener = new InverseBindingListener() {
        // Runs when the switch state changes. Setting the ObservableBoolean fires
        // onChangeMuteEnabled, so the next pass writes the same value back to the switch, where
        // setChecked does nothing. With no view model or no soundEnabled field, the toggle is not
        // stored.
        @Override
        public void onChange() {
            boolean muteEnabledJavaLangBooleanMuteEnabledGet = switchView.isChecked();
            SoundSettingsViewModel viewModel = MuteWatchSettingBinding.this.viewModel;
            boolean viewModelNull = viewModel != null;
            if (viewModelNull) {
                ObservableBoolean muteEnabled = viewModel.getSoundEnabled();

                boolean muteEnabledNull = muteEnabled != null;
                if (muteEnabledNull) {
                    muteEnabled.set(muteEnabledJavaLangBooleanMuteEnabledGet);
                }
            }
        }
    };

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Source 1 is the toolbar back button and goes to onRetry, 2 is the toolbar action
        // labelled with the save string and goes to onDismiss, and 3 is the switch click and goes
        // to onRefresh. With no FragmentActions set, a click does nothing.
        switch (sourceId) {
            case 2: {
                final FragmentActions fragment = this.fragment;
                final boolean fragmentNull = fragment != null;
                if (fragmentNull) {
                    fragment.onDismiss();
                }
                break;
            }
            case 3: {
                final FragmentActions fragment = this.fragment;
                final boolean fragmentNull = fragment != null;
                if (fragmentNull) {
                    fragment.onRefresh();
                }
                break;
            }
            case 1: {
                final FragmentActions fragment = this.fragment;
                final boolean fragmentNull = fragment != null;
                if (fragmentNull) {
                    fragment.onRetry();
                }
                break;
            }
        }
    }

}
