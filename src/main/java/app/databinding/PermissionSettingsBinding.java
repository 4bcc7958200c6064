/*
 * Binds a permissions screen of five buttons, a toolbar and a divider to a
 * PhoneLocationPermissionsViewModel, the only variable it accepts. Eight observables of the view
 * model are registered under local ids 0 to 7, and a change sets that id's bit in mDirtyFlags.
 * executeBindings takes and clears the bits under the lock and refreshes only the views whose
 * masks they touch. Each of the first three buttons follows one permission flag: a granted flag
 * swaps in the allowed drawable and makes the button non-focusable and non-clickable. Every click
 * goes through a PositionClickListener into onItemClick, which forwards to the view model read at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.listeners.PositionClickListener;

import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.PhoneLocationPermissionsViewModel;
import com.valsaro.kids.R;

/**
 * Implements PositionClickCallback so the six PositionClickListeners built in the constructor
 * report their numbers to onItemClick.
 */
public class PermissionSettingsBinding extends ToolbarButtonsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids with no binding tag to slots 7 to 18 of the bindings array. Slots 0 to 6
     * (root, toolbar and the five buttons) are found by binding tags, which the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 7);
        sViewsWithIds.put(R.id.image_header, 8);
        sViewsWithIds.put(R.id.view_allow_location_access, 9);
        sViewsWithIds.put(R.id.label_allow_location_access, 10);
        sViewsWithIds.put(R.id.label_allow_location_access_description, 11);
        sViewsWithIds.put(R.id.view_allow_motion_access, 12);
        sViewsWithIds.put(R.id.label_allow_motion_access, 13);
        sViewsWithIds.put(R.id.label_allow_motion_access_description, 14);
        sViewsWithIds.put(R.id.view_battery_optimization, 15);
        sViewsWithIds.put(R.id.label_battery_optimization, 16);
        sViewsWithIds.put(R.id.label_battery_optimization_description, 17);
        sViewsWithIds.put(R.id.view_bottom, 18);
    }

    // Bit flags of the bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array, used here only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    private final View.OnClickListener mCallbackOne;

    @NonNull
    private final View.OnClickListener mCallbackTwo;

    @NonNull
    private final View.OnClickListener mCallbackThree;

    @NonNull
    private final View.OnClickListener mCallbackFour;

    @NonNull
    private final View.OnClickListener mCallbackFive;

    @NonNull
    private final View.OnClickListener mCallbackSix;

    public PermissionSettingsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // There are 19 slots, 0 to 18, and 18 is the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PermissionSettingsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 8 matches the eight localFieldId cases of onFieldChange. The casts hand slot 1 to
        // the toolbar, slots 2 to 6 to the five CustomButtons, and the remaining slots to the
        // image, labels, sections and divider fields of the superclass.
        super(bindingComponent, root, 8
                , (com.valsaro.core.views.CustomButton) bindings[2]
                , (com.valsaro.core.views.CustomButton) bindings[3]
                , (com.valsaro.core.views.CustomButton) bindings[4]
                , (com.valsaro.core.views.CustomButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (com.valsaro.core.views.CustomButton) bindings[6]
                , (android.view.View) bindings[7]
                , (com.valsaro.core.views.CustomToolbar) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // The number given to each OnClickListener is the sourceId switched on in
        // onItemClick, and the field names do not follow it. For example,
        // mCallbackTwo carries 5, is set on fourthButton, and ends in onPermissionDenied.
        mCallbackTwo = new PositionClickListener(this, 5);
        mCallbackOne = new PositionClickListener(this, 1);
        mCallbackThree = new PositionClickListener(this, 2);
        mCallbackFour = new PositionClickListener(this, 6);
        mCallbackFive = new PositionClickListener(this, 3);
        mCallbackSix = new PositionClickListener(this, 4);
        // Starts with a full invalidation so the first pass sets the text, drawables and listeners
        // of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 appears in every mask tested in executeBindings, so this single bit makes one
            // pass refresh all views and install the listeners of the 0x200 block.
            mDirtyFlags = 0x200L;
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
        // 58 is also the id setViewModel announces through notifyPropertyChanged. Any other
        // variable id is refused with false.
        if (58 == variableId) {
            setViewModel((PhoneLocationPermissionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final PhoneLocationPermissionsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is in every observable mask, so a new view model makes the next pass read all
            // eight observables again and register those of the new model in place of the old
            // ones. With null, all are unregistered: texts become null, buttons get the ripple
            // drawable and stay clickable, fourthButton is disabled and the divider is GONE.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 getTitle, 1
        // getBackgroundPermission, 2 getApproximatePermission, 3 getDescription, 4 getMessage, 5
        // getPrecisePermission, 6 getAllPermissionsGranted and 7 getSendingTelemetry. The handler
        // names do not follow these slots; for example, case 3 calls onChangeLabelText, whose bit
        // 0x8 drives the getDescription text.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeLocationAllowed((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeLocationSwitch((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeLabelText((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeDescriptionText((ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeMotionSwitch((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeMotionAllowed((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeBatteryAllowed((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleText(@Nullable final ObservableField<java.lang.String> TitleText, final int fieldId) {
        boolean result = true;
        // Each handler sets bit 1 shifted left by its slot, so slot 0 gives 0x1 and slot 7 gives
        // 0x80. It does so only for field id 0, the id an ObservableBoolean or ObservableField
        // uses for its changes, and returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeLocationAllowed(@Nullable final ObservableBoolean LocationAllowed, final int fieldId) {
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

    private boolean onChangeLocationSwitch(@Nullable final ObservableBoolean LocationSwitch, final int fieldId) {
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

    private boolean onChangeLabelText(@Nullable final ObservableField<java.lang.String> LabelText, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeDescriptionText(@Nullable final ObservableField<java.lang.String> DescriptionText, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeMotionSwitch(@Nullable final ObservableBoolean MotionSwitch, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeMotionAllowed(@Nullable final ObservableBoolean MotionAllowed, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean onChangeBatteryAllowed(@Nullable final ObservableBoolean BatteryAllowed, final int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean layoutLocationLayoutLocationPermissionGetPreciseGet = false;
        android.graphics.drawable.Drawable layoutLocationLayoutLocationPermissionGetPreciseGetViewButton0drawableButtonDrawable1 = null;
        android.graphics.drawable.Drawable layoutLayoutLocationPermissionMotionGetPreciseGetViewButton1drawableButtonDrawable = null;
        android.graphics.drawable.Drawable layoutBackgroundGetPreciseGetViewButton2drawableButtonDrawable = null;
        int telemetryComposeLayoutGetSendingTelemetryTelemetryComposeLayoutGetSendingTelemetry = 0;
        boolean backgroundGetPreciseGetBackgroundGetPreciseGet = false;
        boolean layoutGetAllPermissionsGrantedGet = false;
        java.lang.String titleTextGet = null;
        java.lang.String descriptionTextGet = null;
        java.lang.String labelTextGet = null;
        boolean layoutLocationLayoutMotionPermissionGetPreciseGet = false;
        boolean layoutLocationLayoutMotionPermissionBatteryPermissionGetPreciseGet = false;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets changes made during this pass set
            // fresh bits for a following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneLocationPermissionsViewModel viewModel = this.viewModel;

        // 0x3ff is the union of all ten bits: 0x1 to 0x80 for slots 0 to 7, 0x100 for the view
        // model and 0x200 for a full invalidation. Each block tests its own bit together with
        // 0x300. For example, getBackgroundPermission turning true gives 0x2, which only the 0x302
        // tests share, so just thirdButton's drawable, focus and click state are refreshed.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each value is read and applied under the same mask, so a local left at its declared
            // default is never written to a view that was not recomputed.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<java.lang.String> titleText = null;
                if (viewModel != null) {
                    titleText = viewModel.getTitle();
                }
                updateRegistration(0, titleText);
                if (titleText != null) {
                    titleTextGet = titleText.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean backgroundPermission = null;
                if (viewModel != null) {
                    backgroundPermission = viewModel.getBackgroundPermission();
                }
                updateRegistration(1, backgroundPermission);
                if (backgroundPermission != null) {
                    backgroundGetPreciseGetBackgroundGetPreciseGet = backgroundPermission.get();
                }
                if ((dirtyFlags & 0x302L) != 0) {
                    if ((backgroundGetPreciseGetBackgroundGetPreciseGet)) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // A granted flag picks the allowed drawable and a refused one the rounded ripple
                // drawable, both loaded with the button's own context.
                layoutBackgroundGetPreciseGetViewButton2drawableButtonDrawable = (backgroundGetPreciseGetBackgroundGetPreciseGet) ? AppCompatResources.getDrawable(this.thirdButton.getContext(), R.drawable.ic_phone_location_permission_allowed) : AppCompatResources.getDrawable(this.thirdButton.getContext(), R.drawable.ripple_primary_button_rounded);
                // From here the variable holds the opposite, not granted, which is what the
                // thirdButton focusable and clickable calls below need. A granted flag of true
                // gives a button that is neither focusable nor clickable.
                backgroundGetPreciseGetBackgroundGetPreciseGet = !backgroundGetPreciseGetBackgroundGetPreciseGet;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean approximatePermission = null;
                if (viewModel != null) {
                    approximatePermission = viewModel.getApproximatePermission();
                }
                updateRegistration(2, approximatePermission);
                if (approximatePermission != null) {
                    layoutLocationLayoutLocationPermissionGetPreciseGet = approximatePermission.get();
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    if ((layoutLocationLayoutLocationPermissionGetPreciseGet)) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Same scheme for secondButton, driven by getApproximatePermission in slot 2,
                // followed by the same inversion.
                layoutLocationLayoutLocationPermissionGetPreciseGetViewButton0drawableButtonDrawable1 = (layoutLocationLayoutLocationPermissionGetPreciseGet) ? AppCompatResources.getDrawable(this.secondButton.getContext(), R.drawable.ic_phone_location_permission_allowed) : AppCompatResources.getDrawable(this.secondButton.getContext(), R.drawable.ripple_primary_button_rounded);
                layoutLocationLayoutLocationPermissionGetPreciseGet = !layoutLocationLayoutLocationPermissionGetPreciseGet;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<java.lang.String> descriptionText = null;
                if (viewModel != null) {
                    descriptionText = viewModel.getDescription();
                }
                updateRegistration(3, descriptionText);
                if (descriptionText != null) {
                    descriptionTextGet = descriptionText.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<java.lang.String> labelText = null;
                if (viewModel != null) {
                    labelText = viewModel.getMessage();
                }
                updateRegistration(4, labelText);
                if (labelText != null) {
                    labelTextGet = labelText.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableBoolean precisePermission = null;
                if (viewModel != null) {
                    precisePermission = viewModel.getPrecisePermission();
                }
                updateRegistration(5, precisePermission);
                if (precisePermission != null) {
                    layoutLocationLayoutMotionPermissionGetPreciseGet = precisePermission.get();
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if ((layoutLocationLayoutMotionPermissionGetPreciseGet)) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Same scheme for firstButton, driven by getPrecisePermission in slot 5.
                layoutLayoutLocationPermissionMotionGetPreciseGetViewButton1drawableButtonDrawable = (layoutLocationLayoutMotionPermissionGetPreciseGet) ? AppCompatResources.getDrawable(this.firstButton.getContext(), R.drawable.ic_phone_location_permission_allowed) : AppCompatResources.getDrawable(this.firstButton.getContext(), R.drawable.ripple_primary_button_rounded);
                layoutLocationLayoutMotionPermissionGetPreciseGet = !layoutLocationLayoutMotionPermissionGetPreciseGet;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean allPermissionsGranted = null;
                if (viewModel != null) {
                    allPermissionsGranted = viewModel.getAllPermissionsGranted();
                }
                updateRegistration(6, allPermissionsGranted);
                if (allPermissionsGranted != null) {
                    // With no view model or no field this stays false, so fourthButton is disabled
                    // until getAllPermissionsGranted reports true.
                    layoutGetAllPermissionsGrantedGet = allPermissionsGranted.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableBoolean sendingTelemetry = null;
                if (viewModel != null) {
                    sendingTelemetry = viewModel.getSendingTelemetry();
                }
                updateRegistration(7, sendingTelemetry);
                if (sendingTelemetry != null) {
                    layoutLocationLayoutMotionPermissionBatteryPermissionGetPreciseGet = sendingTelemetry.get();
                }
                if ((dirtyFlags & 0x380L) != 0) {
                    if ((layoutLocationLayoutMotionPermissionBatteryPermissionGetPreciseGet)) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // A true getSendingTelemetry shows the divider, while false or a missing view
                // model hides it with GONE.
                telemetryComposeLayoutGetSendingTelemetryTelemetryComposeLayoutGetSendingTelemetry = (layoutLocationLayoutMotionPermissionBatteryPermissionGetPreciseGet) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingAdapter.setBackground(this.firstButton, layoutLayoutLocationPermissionMotionGetPreciseGetViewButton1drawableButtonDrawable);
            // The inverted flag is used twice: the button is focusable only while its permission
            // is not granted.
            this.firstButton.setFocusable(layoutLocationLayoutMotionPermissionGetPreciseGet);
            // ViewBindingAdapter.setOnClick installs mCallbackOne (source id 1) and sets clickable
            // from the same inverted flag. A granted button therefore keeps the listener but is
            // made non-clickable.
            ViewBindingAdapter.setOnClick(this.firstButton, mCallbackOne, layoutLocationLayoutMotionPermissionGetPreciseGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Text is refreshed by its own bit, apart from the drawable: firstButton shows
            // getTitle here, and below secondButton takes getMessage and thirdButton
            // getDescription.
            TextViewBindingAdapter.setText(this.firstButton, titleTextGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ViewBindingAdapter.setBackground(this.secondButton, layoutLocationLayoutLocationPermissionGetPreciseGetViewButton0drawableButtonDrawable1);
            this.secondButton.setFocusable(layoutLocationLayoutLocationPermissionGetPreciseGet);
            ViewBindingAdapter.setOnClick(this.secondButton, mCallbackThree, layoutLocationLayoutLocationPermissionGetPreciseGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.secondButton, labelTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ViewBindingAdapter.setBackground(this.thirdButton, layoutBackgroundGetPreciseGetViewButton2drawableButtonDrawable);
            this.thirdButton.setFocusable(backgroundGetPreciseGetBackgroundGetPreciseGet);
            ViewBindingAdapter.setOnClick(this.thirdButton, mCallbackFive, backgroundGetPreciseGetBackgroundGetPreciseGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.thirdButton, descriptionTextGet);
        }
        // These listeners depend on no observable, so only a full invalidation installs them.
        // Their callbacks look up the view model only when clicked.
        if ((dirtyFlags & 0x200L) != 0) {
            this.fourthButton.setOnClickListener(mCallbackTwo);
            this.fifthButton.setOnClickListener(mCallbackFour);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallbackSix);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Only the enabled state of fourthButton follows getAllPermissionsGranted; its
            // listener was installed once in the 0x200 block.
            this.fourthButton.setEnabled(layoutGetAllPermissionsGrantedGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.divider.setVisibility(telemetryComposeLayoutGetSendingTelemetryTelemetryComposeLayoutGetSendingTelemetry);
        }
    }

    /**
     * callbackArg_0 is ignored, and the source id alone selects the view model call.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Source ids map as follows (each row's button asks what its status shows): 1 firstButton
        // (location) to navigateToBackgroundSettings, 2 secondButton (motion) to
        // navigateToLocationSettings, 3 thirdButton (battery) to navigateToPermissionDialog, 4 toolbar
        // back to onLocationServicesEnabled, 5 fourthButton to onPermissionDenied, and 6
        // fifthButton to onPermissionGranted. A click with no view model does nothing.
        switch (sourceId) {
            case 5: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.onPermissionDenied();
                }
                break;
            }
            case 1: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.navigateToBackgroundSettings();
                }
                break;
            }
            case 2: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.navigateToLocationSettings();
                }
                break;
            }
            case 6: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.onPermissionGranted();
                }
                break;
            }
            case 3: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.navigateToPermissionDialog();
                }
                break;
            }
            case 4: {
                final PhoneLocationPermissionsViewModel viewModel = this.viewModel;
                final boolean viewModelNull = viewModel != null;
                if (viewModelNull) {
                    viewModel.onLocationServicesEnabled();
                }
                break;
            }
        }
    }

}
