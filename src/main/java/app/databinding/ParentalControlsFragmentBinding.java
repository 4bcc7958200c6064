/*
 * Binds a parental-controls settings screen to a ParentalControlsViewModel through the androidx
 * data binding library. Thirteen ObservableBoolean values from the view model are registered as
 * local fields 0 to 12. A change to one of them sets its bit in dirtyFlags and leads to a rebind,
 * in which executeBindings re-reads only the flagged values and pushes checked states and
 * visibilities onto the switches, texts, dividers and sections. In the other direction, nine
 * inverse listeners copy each switch's checked state back into its observable.
 * PositionClickListener instances send clicks, tagged with a numeric source id, into onItemClick,
 * which calls either the view model or the LocationActions object. Until setViewModel and
 * setActions (or setVariable) supply those objects, the handlers do nothing and the switches show
 * unchecked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.LocationActions;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.ParentalControlsViewModel;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

/**
 * Implements PositionClickCallback so that each click listener built in the constructor reports
 * back to onItemClick with its own fixed source id.
 */
public class ParentalControlsFragmentBinding extends SwitchSettingsBindingBase implements PositionClickListener.PositionClickCallback {

    /**
     * The layout includes no other layouts, so the base class gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids of layout views that carry no binding expression to their slots in the
     * 40-entry array built by mapBindings. The four entries here fill slots 36 to 39.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor and attached to switchTwo only during a full rebind (bit 15).
     * The same holds for the other switch click listeners; the constructor shows the source id
     * each one carries.
     */
    @NonNull
    private final View.OnClickListener bluetoothClickListener;
    /**
     * Attached as the toolbar back-button listener. Its source id 2 makes onItemClick call
     * onHomeRefresh on the view model.
     */
    @NonNull
    private final View.OnClickListener clickListenerToolbar;
    /**
     * Attached as the toolbar action-button listener. Its source id 1 makes onItemClick call
     * onSaveClicked on the view model.
     */
    @NonNull
    private final View.OnClickListener clickListenerBack;
    @NonNull
    private final View.OnClickListener entertainmentClickListener;
    @NonNull
    private final View.OnClickListener calculatorClickListener;
    @NonNull
    private final View.OnClickListener flashlightClickListener;
    @NonNull
    private final View.OnClickListener roamingClickListener;
    @NonNull
    private final View.OnClickListener airplaneModeClickListener;
    @NonNull
    private final View.OnClickListener sosClickListener;
    @NonNull
    private final View.OnClickListener shutdownClickListener;
    @NonNull
    private final View.OnClickListener cameraClickListener;
    /**
     * Root of the inflated layout, taken from slot 0 of the mapped views. It is kept only so its
     * tag can be cleared in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Inverse binding for switchOne. CompoundButtonBindingAdapter calls onChange when the switch's
     * checked state changes, and the new state is written into the view model's airplaneMode
     * observable. That write fires local field 10, so the next pass calls setChecked with the
     * value the switch already has, and the adapter skips an unchanged value, so no feedback loop
     * forms.
     */
    private InverseBindingListener airplaneModeCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchOne.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            // If there is no view model or the observable is null, the toggle is dropped. The
            // switch keeps its own state until a later rebind overwrites it.
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getAirplaneMode();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchTwo and the bluetooth observable, which is watched as local field 11.
     */
    private InverseBindingListener bluetoothCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchTwo.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getBluetooth();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchThree and the calculator observable, local field 0.
     */
    private InverseBindingListener calculatorCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchThree.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getCalculator();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchFour and the camera observable, local field 7.
     */
    private InverseBindingListener cameraCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchFour.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getCamera();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchFive and the flashlight observable, local field 12.
     */
    private InverseBindingListener flashlightCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchFive.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getFlashlight();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchSix and the entertainment observable, local field 4.
     */
    private InverseBindingListener entertainmentCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchSix.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getEntertainment();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchSeven and the shutdown observable, local field 8.
     */
    private InverseBindingListener shutdownCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchSeven.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getShutdown();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchEight and the roaming observable, local field 6.
     */
    private InverseBindingListener roamingCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchEight.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getRoaming();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    /**
     * Same pattern for switchNine and the sos observable, local field 5.
     */
    private InverseBindingListener sosCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchIsChecked = switchNine.isChecked();
            ParentalControlsViewModel viewModel = ParentalControlsFragmentBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableBoolean switchValue = viewModel.getSos();
                if ((switchValue != null ? 1 : 0) != 0) {
                    switchValue.set(switchIsChecked);
                }
            }
        }
    };
    // Bits 0-12 mark changed observables, bit 13 the view model, bit 14 the fragment, bit 15 a full rebind.
    private long dirtyFlags;

    static {
        // Runs once per class load, so every instance shares these two lookup tables.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 36);
        sViewsWithIds.put(R.id.textView_camera, 37);
        sViewsWithIds.put(R.id.textView_cameraDescription, 38);
        sViewsWithIds.put(R.id.cameraSeparator, 39);
    }

    /**
     * Public entry point. mapBindings walks the root view tree into an array of 40 views, indexed
     * by the layout's bound views plus the id-only views in sViewsWithIds, and passes it to the
     * private constructor.
     */
    public ParentalControlsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through onFieldChange when the bluetooth observable (local field 11) reports a
     * change. Only fieldId 0, a whole-value change, sets bit 11 (2048). Returning true asks the
     * base class to schedule a rebind; any other fieldId returns false and changes nothing.
     */
    private boolean onSwitchFlagChangedBit11(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            // dirtyFlags is read and written only under this object's lock, so a change arriving
            // while executeBindings snapshots and clears the flags cannot be lost.
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles airplaneMode (local field 10) by setting bit 10, value 1024.
     */
    private boolean onSwitchFlagChangedBit10(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles calculator (local field 0) by setting bit 0, value 1.
     */
    private boolean onSwitchFlagChangedBit0(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles camera (local field 7) by setting bit 7, value 128.
     */
    private boolean onSwitchFlagChangedBit7(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles flashlight (local field 12) by setting bit 12, value 4096, the highest observable
     * bit.
     */
    private boolean onSwitchFlagChangedBit12(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles entertainment (local field 4) by setting bit 4, value 16.
     */
    private boolean onSwitchFlagChangedBit4(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles settingsLoading (local field 1) by setting bit 1, value 2, which controls
     * scrollView's visibility.
     */
    private boolean onSwitchFlagChangedBit1(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles supportsNewSettings (local field 3) by setting bit 3, value 8, which controls a
     * group of sixteen views.
     */
    private boolean onSwitchFlagChangedBit3(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles supportsVersion2 (local field 2) by setting bit 2, value 4, which controls another
     * group of sixteen views.
     */
    private boolean onSwitchFlagChangedBit2(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles loading (local field 9) by setting bit 9, value 512, which controls sectionThree.
     */
    private boolean onSwitchFlagChangedBit9(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles shutdown (local field 8) by setting bit 8, value 256.
     */
    private boolean onSwitchFlagChangedBit8(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles roaming (local field 6) by setting bit 6, value 64.
     */
    private boolean onSwitchFlagChangedBit6(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles sos (local field 5) by setting bit 5, value 32.
     */
    private boolean onSwitchFlagChangedBit5(ObservableBoolean switchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the local field id that executeBindings passed to updateRegistration; each id
     * n has a handler that sets bit n. Ids outside 0 to 12 return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSwitchFlagChangedBit0((ObservableBoolean) object, fieldId);
            case 1:
                return onSwitchFlagChangedBit1((ObservableBoolean) object, fieldId);
            case 2:
                return onSwitchFlagChangedBit2((ObservableBoolean) object, fieldId);
            case 3:
                return onSwitchFlagChangedBit3((ObservableBoolean) object, fieldId);
            case 4:
                return onSwitchFlagChangedBit4((ObservableBoolean) object, fieldId);
            case 5:
                return onSwitchFlagChangedBit5((ObservableBoolean) object, fieldId);
            case 6:
                return onSwitchFlagChangedBit6((ObservableBoolean) object, fieldId);
            case 7:
                return onSwitchFlagChangedBit7((ObservableBoolean) object, fieldId);
            case 8:
                return onSwitchFlagChangedBit8((ObservableBoolean) object, fieldId);
            case 9:
                return onSwitchFlagChangedBit9((ObservableBoolean) object, fieldId);
            case 10:
                return onSwitchFlagChangedBit10((ObservableBoolean) object, fieldId);
            case 11:
                return onSwitchFlagChangedBit11((ObservableBoolean) object, fieldId);
            case 12:
                return onSwitchFlagChangedBit12((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the click target and sets bit 14. No mask in executeBindings tests bit 14, so a new
     * actions object by itself changes no views. It is read only when a click reaches onItemClick.
     */
    @Override
    public void setActions(@Nullable LocationActions fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        // 28 is the same variable id that setVariable accepts for the actions object, so property
        // listeners on this binding see the change under that id.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ParentalControlsViewModel viewModel) {
        // Sets bit 13, which every mask in executeBindings includes (for example 40961 = 32768 +
        // 8192 + 1). The next pass therefore re-reads all thirteen observables from the new view
        // model and moves each registration onto them. With a null view model, every value falls
        // back to its default and each registration is given null.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        // 58 matches the variable id that setVariable routes to this setter.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Receives the source id stored in whichever PositionClickListener fired. Ids 1 and 2 call the
     * view model, and ids 3 to 11 call the LocationActions object. The target is copied into a
     * local before the null check, so a setter running in between cannot null it mid-call. A
     * missing target makes the click a no-op, and unknown ids are ignored.
     */
    @Override
    public final void onItemClick(int sourceId, @Nullable View view) {
        switch (sourceId) {
            // Source id 1 belongs to clickListenerBack, the toolbar action button.
            case 1: {
                ParentalControlsViewModel viewModel = this.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    viewModel.onSaveClicked();
                    return;
                }
                return;
            }
            // Source id 2 belongs to clickListenerToolbar, the toolbar back button.
            case 2: {
                ParentalControlsViewModel viewModel = this.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    viewModel.onHomeRefresh();
                    return;
                }
                return;
            }
            // Ids 3 to 11 belong to the nine switch click listeners. For example, the shutdown
            // switch carries id 3, so a tap on it calls onSkip.
            case 3: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onSkip();
                    return;
                }
                return;
            }
            case 4: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onOpenSettings();
                    return;
                }
                return;
            }
            case 5: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onRequestPermission();
                    return;
                }
                return;
            }
            case 6: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onOpenHistory();
                    return;
                }
                return;
            }
            case 7: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onDenyPrecise();
                    return;
                }
                return;
            }
            case 8: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onAllowPrecise();
                    return;
                }
                return;
            }
            case 9: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onClose();
                    return;
                }
                return;
            }
            case 10: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onRetryLocation();
                    return;
                }
                return;
            }
            case 11: {
                LocationActions fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.onLearnMore();
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Snapshots and clears dirtyFlags under the lock, so changes that arrive during the pass set
     * fresh bits for the next one. Each value whose own bit, bit 13 or bit 15 is set is then
     * re-registered and read, and only the views tied to those values are written.
     */
    @Override
    protected void executeBindings() {
        boolean calculatorChecked;
        boolean sosChecked;
        boolean entertainmentChecked;
        int settingsLoadingVisibility;
        int version2Visibility;
        int newSettingsVisibility;
        int loadingSpinnerVisibility;
        boolean roamingChecked;
        boolean cameraChecked;
        boolean shutdownChecked;
        boolean airplaneModeChecked;
        boolean bluetoothChecked;
        boolean flashlightChecked;
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ParentalControlsViewModel parentalControlsViewModel = this.viewModel;
        // 49151 covers every bit from 0 to 15 except bit 14. A pass triggered only by setActions
        // therefore skips all reads and falls to the defaults in the else branch.
        if ((49151 & pendingFlags) != 0) {
            // Each mask is bit 15 (32768) plus bit 13 (8192) plus the observable's own bit; here
            // 40961 adds bit 0 for calculator. updateRegistration(0, ...) keeps local field 0
            // watching whichever observable the current view model returns.
            if ((pendingFlags & 40961) != 0) {
                ObservableBoolean calculator = parentalControlsViewModel != null ? parentalControlsViewModel.getCalculator() : null;
                updateRegistration(0, calculator);
                // A missing view model or observable reads as unchecked.
                calculatorChecked = calculator != null ? calculator.get() : false;
            } else {
                calculatorChecked = false;
            }
            if ((pendingFlags & 40962) != 0) {
                ObservableBoolean settingsLoading = parentalControlsViewModel != null ? parentalControlsViewModel.getSettingsLoading() : null;
                updateRegistration(1, settingsLoading);
                boolean isSettingsLoading = settingsLoading != null ? settingsLoading.get() : false;
                if ((pendingFlags & 40962) != 0) {
                    if (isSettingsLoading) {
                        pendingFlags |= 2097152;
                    } else {
                        pendingFlags |= 1048576;
                    }
                }
                // While settings are loading, the scroll view is hidden. For example,
                // settingsLoading true gives GONE here, and scrollView is set to GONE at the end
                // of the pass.
                settingsLoadingVisibility = isSettingsLoading ? View.GONE : View.VISIBLE;
            } else {
                // These fallbacks are never written to views. Each view update below is guarded by
                // the same mask as the read, so a clear bit means the view is left as it is.
                settingsLoadingVisibility = View.VISIBLE;
            }
            if ((pendingFlags & 40964) != 0) {
                ObservableBoolean supportsVersion2 = parentalControlsViewModel != null ? parentalControlsViewModel.getSupportsVersion2() : null;
                updateRegistration(2, supportsVersion2);
                boolean isVersion2Supported = supportsVersion2 != null ? supportsVersion2.get() : false;
                if ((pendingFlags & 40964) != 0) {
                    if (isVersion2Supported) {
                        pendingFlags |= 131072;
                    } else {
                        pendingFlags |= 65536;
                    }
                }
                // Version-2 views are shown only when the view model reports support; false or a
                // missing observable hides them.
                version2Visibility = isVersion2Supported ? View.VISIBLE : View.GONE;
            } else {
                version2Visibility = View.VISIBLE;
            }
            if ((pendingFlags & 40968) != 0) {
                ObservableBoolean supportsNewSettings = parentalControlsViewModel != null ? parentalControlsViewModel.getSupportsNewSettings() : null;
                updateRegistration(3, supportsNewSettings);
                boolean areNewSettingsSupported = supportsNewSettings != null ? supportsNewSettings.get() : false;
                if ((pendingFlags & 40968) != 0) {
                    if (areNewSettingsSupported) {
                        pendingFlags |= 8388608;
                    } else {
                        pendingFlags |= 4194304;
                    }
                }
                // The new-settings group follows the same rule: shown only when support is
                // reported true.
                newSettingsVisibility = areNewSettingsSupported ? View.VISIBLE : View.GONE;
            } else {
                newSettingsVisibility = View.VISIBLE;
            }
            if ((pendingFlags & 40976) != 0) {
                ObservableBoolean entertainment = parentalControlsViewModel != null ? parentalControlsViewModel.getEntertainment() : null;
                updateRegistration(4, entertainment);
                entertainmentChecked = entertainment != null ? entertainment.get() : false;
            } else {
                entertainmentChecked = false;
            }
            if ((pendingFlags & 40992) != 0) {
                ObservableBoolean sos = parentalControlsViewModel != null ? parentalControlsViewModel.getSos() : null;
                updateRegistration(5, sos);
                sosChecked = sos != null ? sos.get() : false;
            } else {
                sosChecked = false;
            }
            if ((pendingFlags & 41024) != 0) {
                ObservableBoolean roaming = parentalControlsViewModel != null ? parentalControlsViewModel.getRoaming() : null;
                updateRegistration(6, roaming);
                roamingChecked = roaming != null ? roaming.get() : false;
            } else {
                roamingChecked = false;
            }
            if ((pendingFlags & 41088) != 0) {
                ObservableBoolean camera = parentalControlsViewModel != null ? parentalControlsViewModel.getCamera() : null;
                updateRegistration(7, camera);
                cameraChecked = camera != null ? camera.get() : false;
            } else {
                cameraChecked = false;
            }
            if ((pendingFlags & 41216) != 0) {
                ObservableBoolean shutdown = parentalControlsViewModel != null ? parentalControlsViewModel.getShutdown() : null;
                updateRegistration(8, shutdown);
                shutdownChecked = shutdown != null ? shutdown.get() : false;
            } else {
                shutdownChecked = false;
            }
            if ((pendingFlags & 41472) != 0) {
                ObservableBoolean loading = parentalControlsViewModel != null ? parentalControlsViewModel.getLoading() : null;
                updateRegistration(9, loading);
                boolean isLoading = loading != null ? loading.get() : false;
                if ((pendingFlags & 41472) != 0) {
                    if (isLoading) {
                        pendingFlags |= 524288;
                    } else {
                        pendingFlags |= 262144;
                    }
                }
                // Unlike settingsLoading, loading true shows its target, sectionThree, and false
                // hides it.
                loadingSpinnerVisibility = isLoading ? View.VISIBLE : View.GONE;
            } else {
                loadingSpinnerVisibility = View.VISIBLE;
            }
            if ((pendingFlags & 41984) != 0) {
                ObservableBoolean airplaneMode = parentalControlsViewModel != null ? parentalControlsViewModel.getAirplaneMode() : null;
                updateRegistration(10, airplaneMode);
                airplaneModeChecked = airplaneMode != null ? airplaneMode.get() : false;
            } else {
                airplaneModeChecked = false;
            }
            if ((pendingFlags & 43008) != 0) {
                ObservableBoolean bluetooth = parentalControlsViewModel != null ? parentalControlsViewModel.getBluetooth() : null;
                updateRegistration(11, bluetooth);
                bluetoothChecked = bluetooth != null ? bluetooth.get() : false;
            } else {
                bluetoothChecked = false;
            }
            if ((pendingFlags & 45056) != 0) {
                ObservableBoolean flashlight = parentalControlsViewModel != null ? parentalControlsViewModel.getFlashlight() : null;
                updateRegistration(12, flashlight);
                flashlightChecked = flashlight != null ? flashlight.get() : false;
            } else {
                flashlightChecked = false;
            }
        } else {
            newSettingsVisibility = View.VISIBLE;
            calculatorChecked = false;
            settingsLoadingVisibility = View.VISIBLE;
            version2Visibility = View.VISIBLE;
            loadingSpinnerVisibility = View.VISIBLE;
            sosChecked = false;
            entertainmentChecked = false;
            cameraChecked = false;
            shutdownChecked = false;
            bluetoothChecked = false;
            airplaneModeChecked = false;
            roamingChecked = false;
            flashlightChecked = false;
        }
        // 40968 adds bit 3 (supportsNewSettings). All sixteen views in this group take the same
        // visibility.
        if ((40968 & pendingFlags) != 0) {
            this.dividerOne.setVisibility(newSettingsVisibility);
            this.dividerThree.setVisibility(newSettingsVisibility);
            this.switchOne.setVisibility(newSettingsVisibility);
            this.switchThree.setVisibility(newSettingsVisibility);
            this.switchSix.setVisibility(newSettingsVisibility);
            this.switchNine.setVisibility(newSettingsVisibility);
            this.sectionTwo.setVisibility(newSettingsVisibility);
            this.footerDivider.setVisibility(newSettingsVisibility);
            this.textOne.setVisibility(newSettingsVisibility);
            this.textTwo.setVisibility(newSettingsVisibility);
            this.textFive.setVisibility(newSettingsVisibility);
            this.textSix.setVisibility(newSettingsVisibility);
            this.textNine.setVisibility(newSettingsVisibility);
            this.textTen.setVisibility(newSettingsVisibility);
            this.textFifteen.setVisibility(newSettingsVisibility);
            this.textSixteen.setVisibility(newSettingsVisibility);
        }
        // 40964 adds bit 2 (supportsVersion2), which drives a separate group of sixteen views.
        if ((pendingFlags & 40964) != 0) {
            this.dividerTwo.setVisibility(version2Visibility);
            this.switchTwo.setVisibility(version2Visibility);
            this.switchFive.setVisibility(version2Visibility);
            this.switchSeven.setVisibility(version2Visibility);
            this.switchEight.setVisibility(version2Visibility);
            this.sectionOne.setVisibility(version2Visibility);
            this.sectionFour.setVisibility(version2Visibility);
            this.sectionFive.setVisibility(version2Visibility);
            this.textThree.setVisibility(version2Visibility);
            this.textFour.setVisibility(version2Visibility);
            this.textSeven.setVisibility(version2Visibility);
            this.textEight.setVisibility(version2Visibility);
            this.textEleven.setVisibility(version2Visibility);
            this.textTwelve.setVisibility(version2Visibility);
            this.textThirteen.setVisibility(version2Visibility);
            this.textFourteen.setVisibility(version2Visibility);
        }
        // Worked case: airplaneMode changes, onFieldChange(10) sets bit 10 (1024), and 41984 =
        // 32768 + 8192 + 1024 matches. No other mask contains bit 10, so only this setChecked
        // runs.
        if ((pendingFlags & 41984) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchOne, airplaneModeChecked);
        }
        // Bit 15 is set only by invalidateAll, so listeners and toolbar text are attached once per
        // full rebind rather than on each value change. Each switch gets a click listener routed
        // through onItemClick and an inverse listener that writes back to the view model. The null
        // argument means no plain OnCheckedChangeListener is attached.
        if ((pendingFlags & 32768) != 0) {
            this.switchOne.setOnClickListener(this.airplaneModeClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchOne, null, this.airplaneModeCheckedListener);
            this.switchTwo.setOnClickListener(this.bluetoothClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchTwo, null, this.bluetoothCheckedListener);
            this.switchThree.setOnClickListener(this.calculatorClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchThree, null, this.calculatorCheckedListener);
            this.switchFour.setOnClickListener(this.cameraClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchFour, null, this.cameraCheckedListener);
            this.switchFive.setOnClickListener(this.flashlightClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchFive, null, this.flashlightCheckedListener);
            this.switchSix.setOnClickListener(this.entertainmentClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchSix, null, this.entertainmentCheckedListener);
            this.switchSeven.setOnClickListener(this.shutdownClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchSeven, null, this.shutdownCheckedListener);
            this.switchEight.setOnClickListener(this.roamingClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchEight, null, this.roamingCheckedListener);
            this.switchNine.setOnClickListener(this.sosClickListener);
            CompoundButtonBindingAdapter.setListeners(this.switchNine, null, this.sosCheckedListener);
            // The toolbar action button gets clickListenerBack (source id 1) and takes its label
            // from the save string resource. The back button gets clickListenerToolbar (source id
            // 2).
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.clickListenerBack);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.clickListenerToolbar);
        }
        // 43008 = 32768 + 8192 + 2048 ties switchTwo to bit 11, the bluetooth observable.
        if ((pendingFlags & 43008) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchTwo, bluetoothChecked);
        }
        if ((pendingFlags & 40961) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchThree, calculatorChecked);
        }
        if ((pendingFlags & 41088) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchFour, cameraChecked);
        }
        if ((pendingFlags & 45056) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchFive, flashlightChecked);
        }
        if ((pendingFlags & 40976) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchSix, entertainmentChecked);
        }
        if ((pendingFlags & 41216) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchSeven, shutdownChecked);
        }
        if ((pendingFlags & 41024) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchEight, roamingChecked);
        }
        if ((pendingFlags & 40992) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchNine, sosChecked);
        }
        // sectionThree follows the loading observable, bit 9.
        if ((pendingFlags & 41472) != 0) {
            this.sectionThree.setVisibility(loadingSpinnerVisibility);
        }
        // scrollView follows settingsLoading, bit 1.
        if ((pendingFlags & 40962) != 0) {
            this.scrollView.setVisibility(settingsLoadingVisibility);
        }
    }

    /**
     * True whenever any bit is set, including bit 14 alone after setActions, even though that pass
     * updates no views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces all pending bits with bit 15 alone. Every read and update mask includes 32768, so
     * the next pass re-reads every observable, rewrites every view and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32768;
        }
        requestRebind();
    }

    /**
     * The 13 passed to the base class is the number of observable slots, matching local field ids
     * 0 to 12. The array indexes pick each typed view out of the mapped array, with index 0 being
     * the root layout.
     */
    private ParentalControlsFragmentBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 13, (View) objects[11], (View) objects[27], (View) objects[31], (View) objects[39], (CustomSwitchMaterial) objects[9], (CustomSwitchMaterial) objects[25], (CustomSwitchMaterial) objects[29], (CustomSwitchMaterial) objects[7], (CustomSwitchMaterial) objects[21], (CustomSwitchMaterial) objects[17], (CustomSwitchMaterial) objects[4], (CustomSwitchMaterial) objects[33], (CustomSwitchMaterial) objects[13], (View) objects[23], (View) objects[19], (View) objects[36], (View) objects[6], (View) objects[35], (NestedScrollView) objects[2], (View) objects[15], (TextView) objects[8], (TextView) objects[10], (TextView) objects[24], (TextView) objects[26], (TextView) objects[28], (TextView) objects[30], (TextView) objects[37], (TextView) objects[38], (TextView) objects[20], (TextView) objects[22], (TextView) objects[16], (TextView) objects[18], (TextView) objects[3], (TextView) objects[5], (TextView) objects[32], (TextView) objects[34], (TextView) objects[12], (TextView) objects[14], (CustomToolbar) objects[1]);
        // Starts with every bit set. invalidateAll at the end narrows this to bit 15, which still
        // forces a complete first bind.
        this.dirtyFlags = -1;
        // Clears the tags the layout used so that mapBindings could locate each bound view; once
        // mapping is done they are no longer needed.
        this.dividerOne.setTag(null);
        this.dividerTwo.setTag(null);
        this.dividerThree.setTag(null);
        this.switchOne.setTag(null);
        this.switchTwo.setTag(null);
        this.switchThree.setTag(null);
        this.switchFour.setTag(null);
        this.switchFive.setTag(null);
        this.switchSix.setTag(null);
        this.switchSeven.setTag(null);
        this.switchEight.setTag(null);
        this.switchNine.setTag(null);
        this.sectionOne.setTag(null);
        this.sectionTwo.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.sectionFour.setTag(null);
        this.sectionFive.setTag(null);
        this.scrollView.setTag(null);
        this.footerDivider.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.textTen.setTag(null);
        this.textEleven.setTag(null);
        this.textTwelve.setTag(null);
        this.textThirteen.setTag(null);
        this.textFourteen.setTag(null);
        this.textFifteen.setTag(null);
        this.textSixteen.setTag(null);
        this.toolbar.setTag(null);
        // Associates this binding with its root view so the library can look it up from that view.
        setRootTag(root);
        // The source ids fixed here decide which branch of onItemClick each click takes: 1 and 2
        // for the toolbar, and 3 to 11 for the nine switches.
        this.bluetoothClickListener = new PositionClickListener(this, 9);
        this.clickListenerToolbar = new PositionClickListener(this, 2);
        this.clickListenerBack = new PositionClickListener(this, 1);
        this.entertainmentClickListener = new PositionClickListener(this, 7);
        this.calculatorClickListener = new PositionClickListener(this, 10);
        this.flashlightClickListener = new PositionClickListener(this, 8);
        this.roamingClickListener = new PositionClickListener(this, 11);
        this.airplaneModeClickListener = new PositionClickListener(this, 5);
        this.sosClickListener = new PositionClickListener(this, 6);
        this.shutdownClickListener = new PositionClickListener(this, 3);
        this.cameraClickListener = new PositionClickListener(this, 4);
        // Schedules the first full bind. No view model value reaches the views until that pass
        // runs.
        invalidateAll();
    }

        /**
         * Lets generic callers set variables by id: 28 is the actions object and 58 the view
         * model, the same ids the setters notify. Any other id returns false. A value of the wrong
         * type fails with a ClassCastException at the cast.
         */
        @Override
        public boolean setVariable(int variableId, Object variable) {
                if (variableId == 28) {
                        setActions((LocationActions) variable);
                } else if (variableId == 58) {
                        setViewModel((ParentalControlsViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
