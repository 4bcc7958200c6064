/*
 * Connects a settings layout of nine switches, a toolbar and a saving indicator to a
 * NotificationSettingsViewModel and an OnboardingNavigator. Values flow both ways. executeBindings
 * copies each ObservableBoolean of the view model into its switch, and each InverseBindingListener
 * copies a switch's checked state back into the same ObservableBoolean. Clicks on the switches and
 * the toolbar go through PositionClickListener instances, each carrying an id that onItemClick
 * maps to one navigator method. mDirtyFlags drives it all: setters and observable callbacks set
 * bits under a lock, requestRebind schedules a pass, and executeBindings takes and clears the bits
 * and updates only the views whose masks match.
 */
package app.databinding;

import static com.valsaro.kids.R.id.*;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.core.fragments.OnboardingNavigator;
import com.valsaro.core.viewModel.NotificationSettingsViewModel;

/**
 * Implements PositionClickCallback so the eleven PositionClickListener fields can call back into
 * onItemClick with their id. The view fields and the fragment and viewModel fields used throughout
 * come from SettingsSwitchesBinding.
 */
public class NotificationSettingsBinding extends SettingsSwitchesBinding implements PositionClickListener.PositionClickCallback{
    
    /**
     * Null because mapBindings has no included layouts to resolve for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view resource ids to slots in the array built by mapBindings. Slots 11 to 43 are filled
     * this way. Slots 0 to 10 hold the root, the toolbar and the nine switches, whose binding tags
     * the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static 
    {
        // The constructor reads these same slot numbers back by position, so changing a number
        // here means moving the matching cast in the constructor too. For example, loading_spinner
        // lands in slot 11, which the constructor passes as the sixteenth view argument to the
        // superclass.
        sViewsWithIds.put(loading_spinner, 11);
        sViewsWithIds.put(guideline_left, 12);
        sViewsWithIds.put(guideline_right, 13);
        sViewsWithIds.put(notification_header_textView, 14);
        sViewsWithIds.put(notification_header_Separator, 15);
        sViewsWithIds.put(scrollView2, 16);
        sViewsWithIds.put(textView_schoolMode, 17);
        sViewsWithIds.put(textView_schoolModeDescription, 18);
        sViewsWithIds.put(schoolModeSeparator, 19);
        sViewsWithIds.put(textView_virtualBoundaries, 20);
        sViewsWithIds.put(textView_virtualBoundaryDescription, 21);
        sViewsWithIds.put(virtualBoundarySeparator, 22);
        sViewsWithIds.put(textView_task, 23);
        sViewsWithIds.put(textView_taskDescription, 24);
        sViewsWithIds.put(taskSeparator, 25);
        sViewsWithIds.put(textView_steps, 26);
        sViewsWithIds.put(textView_stepsDescription, 27);
        sViewsWithIds.put(stepsSeparator, 28);
        sViewsWithIds.put(textView_battery, 29);
        sViewsWithIds.put(textView_batteryDescription, 30);
        sViewsWithIds.put(batterySeparator, 31);
        sViewsWithIds.put(textView_watchStatus, 32);
        sViewsWithIds.put(textView_watchStatusDescription, 33);
        sViewsWithIds.put(watchStatusSeparator, 34);
        sViewsWithIds.put(textView_airplaneModeStatus, 35);
        sViewsWithIds.put(textView_airplaneModeDescription, 36);
        sViewsWithIds.put(airplaneModeSeparator, 37);
        sViewsWithIds.put(textView_emergency, 38);
        sViewsWithIds.put(textView_emergencyDescription, 39);
        sViewsWithIds.put(emergencySeparator, 40);
        sViewsWithIds.put(textView_firmwareUpdates, 41);
        sViewsWithIds.put(textView_firmwareUpdatesDescription, 42);
        sViewsWithIds.put(firmwareUpdatesSeparator, 43);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback36;
    /**
     * Click listeners built once in the constructor and attached in the first full binding pass.
     * The number in each field name never equals the id it carries (mCallback36 carries 2), so
     * take the id from the constructor, not from the name.
     */
    private final View.OnClickListener mCallback34;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback41;
    private final View.OnClickListener mCallback39;
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback33;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener airplaneModeSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.airplaneEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchOne.isChecked();
            // The field is read at event time, so a view model set after binding is still reached.
            // While viewModel or its airplaneEnabled observable is null, the new switch state is
            // not stored anywhere. Writing the observable fires onFieldChange for its slot and
            // schedules a rebind. CompoundButtonBindingAdapter.setChecked leaves the switch alone
            // when its state already matches, which keeps this round trip from looping.
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelAirplaneEnabled = viewModel.getAirplaneEnabled();
                if (viewModelAirplaneEnabled != null) {
                    viewModelAirplaneEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Same pattern as the airplane listener: copies switchTwo's checked state into batteryEnabled,
     * and does nothing while either the view model or the observable is null.
     */
    private androidx.databinding.InverseBindingListener batterySwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.batteryEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchTwo.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelBatteryEnabled = viewModel.getBatteryEnabled();
                if (viewModelBatteryEnabled != null) {
                    viewModelBatteryEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchThree's checked state into emergencyEnabled, under the same two null checks.
     */
    private androidx.databinding.InverseBindingListener emergencySwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emergencyEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchThree.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelEmergencyEnabled = viewModel.getEmergencyEnabled();
                if (viewModelEmergencyEnabled != null) {
                    viewModelEmergencyEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchFour's checked state into firmwareEnabled, under the same two null checks.
     */
    private androidx.databinding.InverseBindingListener firmwareUpdatesSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firmwareEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchFour.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelFirmwareEnabled = viewModel.getFirmwareEnabled();
                if (viewModelFirmwareEnabled != null) {
                    viewModelFirmwareEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchFive's checked state into schoolModeEnabled, under the same two null checks.
     */
    private androidx.databinding.InverseBindingListener schoolModeSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.schoolModeEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchFive.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelSchoolModeEnabled = viewModel.getSchoolModeEnabled();
                if (viewModelSchoolModeEnabled != null) {
                    viewModelSchoolModeEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchSix's checked state into stepsEnabled, under the same two null checks.
     */
    private androidx.databinding.InverseBindingListener stepsSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.stepsEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchSix.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelStepsEnabled = viewModel.getStepsEnabled();
                if (viewModelStepsEnabled != null) {
                    viewModelStepsEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchSeven's checked state into tasksEnabled, under the same two null checks.
     */
    private androidx.databinding.InverseBindingListener taskSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tasksEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchSeven.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelTasksEnabled = viewModel.getTasksEnabled();
                if (viewModelTasksEnabled != null) {
                    viewModelTasksEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchNine's checked state into safeZoneEnabled. switchNine, not switchEight, backs
     * this property, matching the setChecked call at the end of executeBindings.
     */
    private androidx.databinding.InverseBindingListener virtualBoundarySwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.safeZoneEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchNine.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelSafeZoneEnabled = viewModel.getSafeZoneEnabled();
                if (viewModelSafeZoneEnabled != null) {
                    viewModelSafeZoneEnabled.set(checked);
                }
            }
        }
    };
    /**
     * Copies switchEight's checked state into watchStatusEnabled, so switchEight and switchNine
     * are wired in the opposite order to their names.
     */
    private androidx.databinding.InverseBindingListener watchStatusSwitchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.watchStatusEnabled.get()
            boolean checked = NotificationSettingsBinding.this.switchEight.isChecked();
            NotificationSettingsViewModel viewModel = NotificationSettingsBinding.this.viewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableBoolean viewModelWatchStatusEnabled = viewModel.getWatchStatusEnabled();
                if (viewModelWatchStatusEnabled != null) {
                    viewModelWatchStatusEnabled.set(checked);
                }
            }
        }
    };

    /**
     * Public entry used with an inflated root. mapBindings walks the view tree and fills a 44-slot
     * array, indexes 0 to 43, from binding tags and from sViewsWithIds.
     */
    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array into the superclass view fields by fixed slot number. It then clears
     * binding tags, creates the click listeners and requests the first full binding, in that
     * order.
     */
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots this binding can register. It matches
        // registrations 0 to 9 in executeBindings and the cases of onFieldChange, so adding an
        // observable means raising it.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[31]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[8]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[6]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[9]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[10]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[2]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[5]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[4]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[3]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[7]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[34]
            );
        // Clears the binding tags that mapBindings used to locate these views now that they are
        // held in fields.
        this.switchOne.setTag(null);
        this.switchTwo.setTag(null);
        this.switchThree.setTag(null);
        this.switchFour.setTag(null);
        // Slot 0 is the root ConstraintLayout, the only view this class keeps in its own field
        // rather than in the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchFive.setTag(null);
        this.switchSix.setTag(null);
        this.switchSeven.setTag(null);
        this.buttonLayout.setTag(null);
        this.switchNine.setTag(null);
        this.switchEight.setTag(null);
        // Marks the root view as belonging to this binding so it can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback36 = new PositionClickListener(this, 2);
        // The second argument is the id delivered to onItemClick. For example, mCallback32 is
        // created with 4, attached to switchNine, and ends in onStart4.
        mCallback34 = new PositionClickListener(this, 1);
        mCallback40 = new PositionClickListener(this, 3);
        mCallback38 = new PositionClickListener(this, 8);
        mCallback43 = new PositionClickListener(this, 11);
        mCallback41 = new PositionClickListener(this, 6);
        mCallback39 = new PositionClickListener(this, 9);
        mCallback37 = new PositionClickListener(this, 7);
        mCallback35 = new PositionClickListener(this, 10);
        mCallback32 = new PositionClickListener(this, 4);
        mCallback33 = new PositionClickListener(this, 5);
        // Runs last so the dirty bits are set only after every view and listener field is ready
        // for executeBindings to use.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR: bit 12 alone is enough, because every mask
                // tested in executeBindings includes 0x1000. This also replaces the all-ones
                // initial value of mDirtyFlags.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next pass collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is still set. That includes the fragment bit 0x800, which
        // executeBindings clears without updating any view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when an observable registered in slot localFieldId changes. Slot numbers are the ones
     * passed to updateRegistration in executeBindings, so slot 0 is batteryEnabled and slot 1
     * schoolModeEnabled, whatever the handler names say. Returns true when a dirty bit was set,
     * and false for slots outside 0 to 9.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNotificationFlagChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onTaskFlagChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onSchoolModeFlagChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 3 :
                return onAirplaneModeFlagChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 4 :
                return onTasksEnabledChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 5 :
                return onAirplaneEnabledChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 6 :
                return onIsSavingChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 7 :
                return onWatchStatusEnabledChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 8 :
                return onStepsEnabledChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 9 :
                return onSafeZoneEnabledChanged(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the observable as a whole changed. This sets bit 0x1, so the next pass
     * rereads batteryEnabled and rebinds switchTwo. Any other fieldId is ignored and returns
     * false, so no rebind is requested.
     */
    private boolean onNotificationFlagChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2, which executeBindings tests with mask 0x1402 to reread schoolModeEnabled into
     * switchFive.
     */
    private boolean onTaskFlagChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x4, tested with mask 0x1404 to reread firmwareEnabled into switchFour.
     */
    private boolean onSchoolModeFlagChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x8, tested with mask 0x1408 to reread emergencyEnabled into switchThree.
     */
    private boolean onAirplaneModeFlagChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x10, tested with mask 0x1410 to reread tasksEnabled into switchSeven.
     */
    private boolean onTasksEnabledChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x20, tested with mask 0x1420 to reread airplaneEnabled into switchOne.
     */
    private boolean onAirplaneEnabledChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x40, tested with mask 0x1440 to recompute the visibility of extraView5 from isSaving.
     */
    private boolean onIsSavingChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x80, tested with mask 0x1480 to reread watchStatusEnabled into switchEight.
     */
    private boolean onWatchStatusEnabledChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x100, tested with mask 0x1500 to reread stepsEnabled into switchSix.
     */
    private boolean onStepsEnabledChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x200, tested with mask 0x1600 to reread safeZoneEnabled into switchNine.
     */
    private boolean onSafeZoneEnabledChanged(androidx.databinding.ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the navigator that onItemClick reads at click time. Bit 0x800 lies outside the 0x17ff
     * mask of executeBindings, so the rebind it requests updates no view. The new fragment simply
     * takes effect on the next click.
     */
    @Override
    public void setFragment(OnboardingNavigator fragment) {
        this.fragment = fragment;
        synchronized(this) {
                mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding using the same variable id that setVariable routes to
        // this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Replacing the view model sets bit 0x400, which is part of every per-property mask from
     * 0x1401 to 0x1600. The next pass therefore rereads all ten observables from the new object
     * and moves each registration slot to them. With null, every switch is bound unchecked and
     * extraView5 is hidden.
     */
    @Override
    public void setViewModel(NotificationSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x400L;
        }
        // Same id that setVariable routes to this setter.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Called by PositionClickListener with the id it was built with and the clicked view. The view
     * argument is not used by any case.
     */
    @Override
    public final void onItemClick(int sourceView, android.view.View callbackArg_0) {
        // Listener Stub Implementations
        switch(sourceView) {
            // sourceView is the id each PositionClickListener got in the constructor. For example,
            // mCallback39 carries 9 and is set on switchOne, so it lands here. Every case
            // does nothing while fragment is null, and ids outside 1-11 fall through without
            // effect.
            case 9: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onNext();
                }
                break;
            }
            // Id 5 comes from mCallback33, the click listener on switchSeven.
            case 5: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onLearnMore();
                }
                break;
            }
            // Id 10 comes from mCallback35, the click listener on switchThree.
            case 10: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onBack();
                }
                break;
            }
            // Id 2 comes from mCallback36, installed as the toolbar's back click listener.
            case 2: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClose();
                }
                break;
            }
            // Id 6 comes from mCallback41, the click listener on switchSix.
            case 6: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onSkip();
                }
                break;
            }
            // Id 1 comes from mCallback34, installed as the toolbar action, whose text is the save
            // string.
            case 1: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onHelp();
                }
                break;
            }
            // Id 7 comes from mCallback37, the click listener on switchTwo.
            case 7: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onRetry();
                }
                break;
            }
            // Id 11 comes from mCallback43, the click listener on switchFour.
            case 11: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onFinish();
                }
                break;
            }
            // Id 3 comes from mCallback40, the click listener on switchFive.
            case 3: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onPrevious();
                }
                break;
            }
            // Id 8 comes from mCallback38, the click listener on switchEight.
            case 8: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onOpenSettings();
                }
                break;
            }
            // Id 4 comes from mCallback32, the click listener on switchNine.
            case 4: {
                // fragment
                OnboardingNavigator fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onStart4();
                }
                break;
            }
        }
    }
    /**
     * Runs in the pass scheduled by requestRebind and applies only the changes recorded in
     * mDirtyFlags since the previous pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. When viewModel or one of its observables is null,
        // the local keeps that value, so the matching switch is set unchecked.
        androidx.databinding.ObservableBoolean viewModelEmergencyEnabled = null;
        int viewModelIsSavingViewVISIBLEViewGONE = 0;
        boolean viewModelWatchStatusEnabled = false;
        androidx.databinding.ObservableBoolean viewModelBatteryEnabled = null;
        boolean viewModelBatteryEnabled1 = false;
        androidx.databinding.ObservableBoolean viewModelSafeZoneEnabled = null;
        androidx.databinding.ObservableBoolean viewModelAirplaneEnabled = null;
        androidx.databinding.ObservableBoolean viewModelStepsEnabled = null;
        androidx.databinding.ObservableBoolean viewModelWatchStatusEnabled2 = null;
        com.valsaro.core.viewModel.NotificationSettingsViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelFirmwareEnabled = null;
        androidx.databinding.ObservableBoolean viewModelSchoolModeEnabled = null;
        androidx.databinding.ObservableBoolean viewModelIsSaving = null;
        androidx.databinding.ObservableBoolean viewModelTasksEnabled = null;
        boolean viewModelSchoolModeEnabled1 = false;
        boolean viewModelFirmwareEnabled1 = false;
        boolean viewModelEmergencyEnabled1 = false;
        boolean viewModelTasksEnabled1 = false;
        boolean viewModelAirplaneEnabled1 = false;
        boolean viewModelIsSavingGet = false;
        boolean viewModelStepsEnabled1 = false;
        boolean viewModelSafeZoneEnabled1 = false;

        // 0x17ff covers bits 0 to 10 plus the all-bindings bit 12. Only the fragment bit 11 is
        // left out, so a pass triggered by setFragment alone skips every read.
        if((dirtyFlags & 0x17ffL) != 0) {


            // Each mask is one property bit plus viewModel 0x400 plus all-bindings 0x1000. For
            // example, a change to batteryEnabled sets only 0x1, so just this block and the
            // switchTwo update below run. setViewModel sets 0x400, so every block runs.
            if((dirtyFlags & 0x1401L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.batteryEnabled
                        viewModelBatteryEnabled = viewModel.getBatteryEnabled();
                    }
                    // Registers this observable in slot 0 so its changes reach onFieldChange with
                    // localFieldId 0. Passing null, as happens when viewModel is null, unregisters
                    // whatever the slot held before.
                    updateRegistration(0, viewModelBatteryEnabled);


                    if(viewModelBatteryEnabled != null) {
                        // read viewModel.batteryEnabled.get()
                        viewModelBatteryEnabled1 = viewModelBatteryEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1402L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.schoolModeEnabled
                        viewModelSchoolModeEnabled = viewModel.getSchoolModeEnabled();
                    }
                    updateRegistration(1, viewModelSchoolModeEnabled);


                    if(viewModelSchoolModeEnabled != null) {
                        // read viewModel.schoolModeEnabled.get()
                        viewModelSchoolModeEnabled1 = viewModelSchoolModeEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1404L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.firmwareEnabled
                        viewModelFirmwareEnabled = viewModel.getFirmwareEnabled();
                    }
                    updateRegistration(2, viewModelFirmwareEnabled);


                    if(viewModelFirmwareEnabled != null) {
                        // read viewModel.firmwareEnabled.get()
                        viewModelFirmwareEnabled1 = viewModelFirmwareEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1408L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.emergencyEnabled
                        viewModelEmergencyEnabled = viewModel.getEmergencyEnabled();
                    }
                    updateRegistration(3, viewModelEmergencyEnabled);


                    if(viewModelEmergencyEnabled != null) {
                        // read viewModel.emergencyEnabled.get()
                        viewModelEmergencyEnabled1 = viewModelEmergencyEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1410L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.tasksEnabled
                        viewModelTasksEnabled = viewModel.getTasksEnabled();
                    }
                    updateRegistration(4, viewModelTasksEnabled);


                    if(viewModelTasksEnabled != null) {
                        // read viewModel.tasksEnabled.get()
                        viewModelTasksEnabled1 = viewModelTasksEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1420L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.airplaneEnabled
                        viewModelAirplaneEnabled = viewModel.getAirplaneEnabled();
                    }
                    updateRegistration(5, viewModelAirplaneEnabled);


                    if(viewModelAirplaneEnabled != null) {
                        // read viewModel.airplaneEnabled.get()
                        viewModelAirplaneEnabled1 = viewModelAirplaneEnabled.get();
                    }
            }
            // isSaving drives only the visibility of extraView5, read through isSaving() rather
            // than a get-prefixed accessor.
            if((dirtyFlags & 0x1440L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.isSaving
                        viewModelIsSaving = viewModel.isSaving();
                    }
                    updateRegistration(6, viewModelIsSaving);


                    if(viewModelIsSaving != null) {
                        // read viewModel.isSaving.get()
                        viewModelIsSavingGet = viewModelIsSaving.get();
                    }
                    if((dirtyFlags & 0x1440L) != 0) {
                        if(viewModelIsSavingGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read viewModel.isSaving.get() ? View.VISIBLE : View.GONE
                        viewModelIsSavingViewVISIBLEViewGONE = ((viewModelIsSavingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The local with suffix 2 holds the watchStatusEnabled observable registered in slot
            // 7, while viewModelWatchStatusEnabled holds its boolean value.
            if((dirtyFlags & 0x1480L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.watchStatusEnabled
                        viewModelWatchStatusEnabled2 = viewModel.getWatchStatusEnabled();
                    }
                    updateRegistration(7, viewModelWatchStatusEnabled2);


                    if(viewModelWatchStatusEnabled2 != null) {
                        // read viewModel.watchStatusEnabled.get()
                        viewModelWatchStatusEnabled = viewModelWatchStatusEnabled2.get();
                    }
            }
            if((dirtyFlags & 0x1500L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.stepsEnabled
                        viewModelStepsEnabled = viewModel.getStepsEnabled();
                    }
                    updateRegistration(8, viewModelStepsEnabled);


                    if(viewModelStepsEnabled != null) {
                        // read viewModel.stepsEnabled.get()
                        viewModelStepsEnabled1 = viewModelStepsEnabled.get();
                    }
            }
            if((dirtyFlags & 0x1600L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.safeZoneEnabled
                        viewModelSafeZoneEnabled = viewModel.getSafeZoneEnabled();
                    }
                    // Slot 9 holds safeZoneEnabled, whose value is later applied to switchNine.
                    updateRegistration(9, viewModelSafeZoneEnabled);


                    if(viewModelSafeZoneEnabled != null) {
                        // read viewModel.safeZoneEnabled.get()
                        viewModelSafeZoneEnabled1 = viewModelSafeZoneEnabled.get();
                    }
            }
        }
        // The view updates reuse the masks from the reads above, so a switch is set only in a pass
        // that just read its value. switchOne shows airplaneEnabled.
        if ((dirtyFlags & 0x1420L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchOne, viewModelAirplaneEnabled1);
        }
        // Runs only when bit 12 is set, as after invalidateAll. Click listeners, inverse listeners
        // and toolbar setup are therefore attached once per full invalidation, not on every
        // property change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Each switch gets two listeners: a click listener that calls the navigator, and,
            // through setListeners, a checked-change listener that feeds its inverse binding. The
            // null first argument means no other OnCheckedChangeListener is chained in.
            this.switchOne.setOnClickListener(mCallback39);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchOne, null, airplaneModeSwitchListener);
            this.switchTwo.setOnClickListener(mCallback37);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchTwo, null, batterySwitchListener);
            this.switchThree.setOnClickListener(mCallback35);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchThree, null, emergencySwitchListener);
            this.switchFour.setOnClickListener(mCallback43);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFour, null, firmwareUpdatesSwitchListener);
            this.switchFive.setOnClickListener(mCallback40);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFive, null, schoolModeSwitchListener);
            this.switchSix.setOnClickListener(mCallback41);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchSix, null, stepsSwitchListener);
            this.switchSeven.setOnClickListener(mCallback33);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchSeven, null, taskSwitchListener);
            this.switchNine.setOnClickListener(mCallback32);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchNine, null, virtualBoundarySwitchListener);
            this.switchEight.setOnClickListener(mCallback38);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchEight, null, watchStatusSwitchListener);
            // The toolbar action click reaches onHelp through id 1, and the back click reaches
            // onClose through id 2.
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionClickListener(this.buttonLayout, mCallback34);
            // The action text is looked up from the toolbar's resources on each full pass.
            com.valsaro.core.util.ViewHelpersKt.setToolbarActionText(this.buttonLayout, this.buttonLayout.getResources().getString(com.valsaro.kids.R.string.save));
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.buttonLayout, mCallback36);
        }
        // switchTwo tracks batteryEnabled, applied only when bit 0x1, viewModel or all-bindings is
        // dirty.
        if ((dirtyFlags & 0x1401L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchTwo, viewModelBatteryEnabled1);
        }
        // switchThree tracks emergencyEnabled.
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchThree, viewModelEmergencyEnabled1);
        }
        // switchFour tracks firmwareEnabled.
        if ((dirtyFlags & 0x1404L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFour, viewModelFirmwareEnabled1);
        }
        // switchFive tracks schoolModeEnabled.
        if ((dirtyFlags & 0x1402L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFive, viewModelSchoolModeEnabled1);
        }
        // switchSix tracks stepsEnabled.
        if ((dirtyFlags & 0x1500L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSix, viewModelStepsEnabled1);
        }
        // switchSeven tracks tasksEnabled.
        if ((dirtyFlags & 0x1410L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSeven, viewModelTasksEnabled1);
        }
        // switchNine tracks safeZoneEnabled.
        if ((dirtyFlags & 0x1600L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchNine, viewModelSafeZoneEnabled1);
        }
        // switchEight tracks watchStatusEnabled.
        if ((dirtyFlags & 0x1480L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEight, viewModelWatchStatusEnabled);
        }
        // extraView5 is VISIBLE while isSaving is true and GONE otherwise, including when
        // viewModel or isSaving is null.
        if ((dirtyFlags & 0x1440L) != 0) {

            this.extraView5.setVisibility(viewModelIsSavingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.batteryEnabled
        flag 1 (0x2L): viewModel.schoolModeEnabled
        flag 2 (0x4L): viewModel.firmwareEnabled
        flag 3 (0x8L): viewModel.emergencyEnabled
        flag 4 (0x10L): viewModel.tasksEnabled
        flag 5 (0x20L): viewModel.airplaneEnabled
        flag 6 (0x40L): viewModel.isSaving
        flag 7 (0x80L): viewModel.watchStatusEnabled
        flag 8 (0x100L): viewModel.stepsEnabled
        flag 9 (0x200L): viewModel.safeZoneEnabled
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): fragment
        flag 12 (0x1000L): all bindings
        flag 13 (0x2000L): viewModel.isSaving.get() is false
        flag 14 (0x4000L): viewModel.isSaving.get() is true
    flag mapping end*/

        @Override
        public boolean setVariable(int variableId, Object variable) {
                // The ids match those passed to notifyPropertyChanged in the two setters. A
                // variable of the wrong type throws ClassCastException from the cast. Any other id
                // returns false, telling the caller this layout has no such variable.
                if (variableId == 28) {
                        setFragment((OnboardingNavigator) variable);
                } else if (variableId == 58) {
                        setViewModel((NotificationSettingsViewModel) variable);
                } else {
                        return false;
                }
                return true;
        }
}
