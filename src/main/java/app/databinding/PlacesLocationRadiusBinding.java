/*
 * Binds the places-location layout with its radius slider to an AddPlacesLocationRadiusViewModel
 * and a FlowCallbacks fragment. The view model's nine ObservableBoolean fields are registered as
 * local observers 0 to 8. A change in one of them comes back through onFieldChange and sets that
 * observer's dirty bit, and executeBindings then recomputes only the visibility, text, drawable or
 * enabled state that depends on it. Ten click listeners are wired on the full pass started by
 * invalidateAll, and all of them end in onItemClick, which forwards to the fragment as it stands
 * at click time.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.FlowCallbacks;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomToolbar;

public class PlacesLocationRadiusBinding extends AddPlacesLocationBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Bits 0x1 to 0x100 match observer indices 0 to 8, 0x200 marks the fragment, 0x400 the view
     * model and 0x800 a full pass; the starting -1 is overwritten by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout4;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener saveClickListener;
    private final View.OnClickListener doneClickListener;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener locateClickListener;
    private final View.OnClickListener searchClickListener;
    private final View.OnClickListener clearClickListener;
    private final View.OnClickListener placeClickListener;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener fabClickListener;

    public PlacesLocationRadiusBinding(DataBindingComponent bindingComponent,
            View view) {
        // Fills 24 slots: slot 0 is the root, slots 1 to 12 are views found by their binding tags,
        // and slots 13 to 23 come from the ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));

    }

    private PlacesLocationRadiusBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 9 is the number of local observers, matching updateRegistration indices 0 to 8 in
        // executeBindings.
        super(bindingComponent, view, 9,
                (CustomToolbar) os[1],
                (BottomButtonsLayout) os[12],
                (CustomButton) os[8],
                (ConstraintLayout) os[23],
                (ConstraintLayout) os[15],
                (ConstraintLayout) os[2],
                (CustomConstraintLayout) os[3],
                (CustomMapOverlay) os[22],
                (CustomFabButton) os[10],
                (CustomFabButton) os[11],
                (CustomFabButton) os[9],
                (Guideline) os[13],
                (Guideline) os[14],
                (ImageButton) os[5],
                (TextView) os[4],
                (TextView) os[20],
                (TextView) os[19],
                (RecyclerView) os[21],
                (TextView) os[6],
                (LinearLayout) os[7],
                (TextInputLayout) os[17],
                (TextView) os[16],
                (TextInputEditText) os[18]
        );
        // Clears the binding tags that located each bound view now that the views are held in
        // fields.
        this.headerBar.setTag(null);
        this.bottomButtons.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        this.mapContainer.setTag(null);
        this.addButton.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.backButton.setTag(null);
        this.textView.setTag(null);
        // The root at slot 0 is kept in its own field because the inherited rootLayout field holds
        // slot 2.
        this.rootLayout4 = (ConstraintLayout) os[0];
        this.rootLayout4.setTag(null);
        this.zoneError.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(view);
        // Each number is the case onItemClick switches on, for example 2 leads to onToolbarAction
        // and 3 to onClose.
        this.backClickListener = new PositionClickListener(this, 2);
        this.saveClickListener = new PositionClickListener(this, 10);
        this.doneClickListener = new PositionClickListener(this, 6);
        this.cancelClickListener = new PositionClickListener(this, 3);
        this.locateClickListener = new PositionClickListener(this, 7);
        this.searchClickListener = new PositionClickListener(this, 4);
        this.clearClickListener = new PositionClickListener(this, 8);
        this.placeClickListener = new PositionClickListener(this, 5);
        this.rootClickListener = new PositionClickListener(this, 1);
        this.fabClickListener = new PositionClickListener(this, 9);
        // Sets the full-pass bit 0x800, which every mask in executeBindings contains, so the first
        // pass computes and applies everything.
        invalidateAll();
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_header, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_label_for_edit_text, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_locationSearchBar, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.textfield_search, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_no_places_header, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_no_places_description, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.recyclerView_searchedOrSavedPlaces, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.customMapOverlay_place, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_footer, 23);
    }

    @Override
    public void setFragment(FlowCallbacks fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // 0x200 is inside only the outer 0xdff check and no per-field mask, so a new fragment
            // changes no view; clicks pick it up because onItemClick reads the field each time.
            mDirtyFlags |= 0x200L;
        }
        // 28 and 58 are the variable ids that setVariable routes to these setters.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AddPlacesLocationRadiusViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x400 is part of every per-field mask, so a new view model makes the next pass
            // re-read and re-register all nine observables.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Each case reads the fragment at click time and skips the call if it is null; ids 1 and 4
        // both end in onPrivacyOpened.
        switch (i) {
            case 6: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onCompleted();
                }
                break;
            }
            case 10: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onStart2();
                }
                break;
            }
            case 7: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onRetry();
                }
                break;
            }
            case 2: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onToolbarAction();
                }
                break;
            }
            case 8: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onRefresh();
                }
                break;
            }
            case 3: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onClose();
                }
                break;
            }
            case 4: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onPrivacyOpened();
                }
                break;
            }
            case 9: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onLoad();
                }
                break;
            }
            case 1: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onPrivacyOpened();
                }
                break;
            }
            case 5: {
                FlowCallbacks flowCallbacks = this.fragment;
                boolean b = flowCallbacks != null ? true : false;
                if (b) {
                    flowCallbacks.onPlaceButtonClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean enabled = false;
        int backButtonVisibility = 0;
        boolean changed_animate = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Drawable locationDrawableRes = null;
        int primaryButtonVisibility = 0;
        int visibility = 0;
        int radiusSliderVisibility = 0;
        int saveButtonVisibility = 0;
        int saveVisibility = 0;
        int saveVisi = 0;
        String progressVisibility = null;
        AddPlacesLocationRadiusViewModel viewModel = this.viewModel;
        // 0xdff combines field bits 0x1 to 0x100 with the fragment, view-model and full-pass bits;
        // when none is set, no field is read at all.
        if ((0xdffL & dirtyFlags) != 0) {
            long extraFlags = 0;
            // 0xc01 is the full pass 0x800 plus the view model 0x400 plus observer 0's bit 0x1.
            // Each later block follows the same pattern with its own observer's bit, so a single
            // field change recomputes only its own block.
            if ((dirtyFlags & 0xc01L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_LocationToggleOn = null;
                if (viewModel != null) {
                    field_viewModel_LocationToggleOn = viewModel.getLocationToggleOn();
                }

                // Registering at index 0 routes this observable's changes to onFieldChange with i
                // = 0; a null view model gives a null field, which reads as false.
                this.updateRegistration(0, field_viewModel_LocationToggleOn);
                changed_animate = field_viewModel_LocationToggleOn != null ? field_viewModel_LocationToggleOn.get() : false;
                if ((dirtyFlags & 0xc01L) != 0L) {
                    // The bits OR'd in here and in later blocks lie above 0x800 and outside every
                    // mask tested below, so they do not change which views get updated.
                    dirtyFlags |= changed_animate ? 0x80000L : 0x40000L;
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowProgress = null;
                if (viewModel != null) {
                    field_viewModel_ShowProgress = viewModel.getShowProgress();
                }

                this.updateRegistration(1, field_viewModel_ShowProgress);
                boolean changed_animate2 = field_viewModel_ShowProgress != null ? field_viewModel_ShowProgress.get() : false;
                if ((dirtyFlags & 0xc02L) != 0L) {
                    dirtyFlags |= changed_animate2 ? 0x8_00_00_00L : 0x4_00_00_00L;
                }
                // ShowProgress registered at index 1 drives only the toolbar action text: the done
                // string while true, cancel while false.
                progressVisibility = this.headerBar.getResources().getString(changed_animate2 ? com.valsaro.kids.R.string.done : com.valsaro.kids.R.string.cancel);
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_HasLocationPermission = null;
                if (viewModel != null) {
                    field_viewModel_HasLocationPermission = viewModel.getHasLocationPermission();
                }

                this.updateRegistration(2, field_viewModel_HasLocationPermission);
                boolean changed_animate3 = field_viewModel_HasLocationPermission != null ? field_viewModel_HasLocationPermission.get() : false;
                if ((dirtyFlags & 0xc04L) != 0L) {
                    dirtyFlags |= changed_animate3 ? 0x80000000L : 0x40000000L;
                }

                // The drawable is resolved from addButton's context: ic_locate_user when the
                // permission field is true, ic_no_location otherwise.
                locationDrawableRes = AppCompatResources.getDrawable(this.addButton.getContext(), (changed_animate3 ? com.valsaro.kids.R.drawable.ic_locate_user : com.valsaro.kids.R.drawable.ic_no_location));
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowDeleteButton = null;
                if (viewModel != null) {
                    field_viewModel_ShowDeleteButton = viewModel.getShowDeleteButton();
                }

                this.updateRegistration(3, field_viewModel_ShowDeleteButton);
                boolean delVi = field_viewModel_ShowDeleteButton != null ? field_viewModel_ShowDeleteButton.get() : false;
                if ((dirtyFlags & 0xc08L) != 0L) {
                    dirtyFlags |= delVi ? 0x20_000L : 0x10_000L;
                }

                // Applied to linearLayout below, where true gives VISIBLE and false gives GONE.
                visibility = delVi ? View.VISIBLE: View.GONE;

            }
            if ((dirtyFlags & 0xc10L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowSearchBar = null;
                if (viewModel != null) {
                    field_viewModel_ShowSearchBar = viewModel.getShowSearchBar();
                }

                this.updateRegistration(4, field_viewModel_ShowSearchBar);
                boolean showMenuButton = field_viewModel_ShowSearchBar != null ? field_viewModel_ShowSearchBar.get() : false;
                if ((dirtyFlags & 0xc10L) != 0L) {
                    dirtyFlags |= showMenuButton ? 0x20_00_00_00L : 0x10_00_00_00L;
                }

                // Applied to rootLayout, so hiding the search bar also hides that view's click
                // target.
                saveVisi = showMenuButton ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowMap = null;
                if (viewModel != null) {
                    field_viewModel_ShowMap = viewModel.getShowMap();
                }

                this.updateRegistration(5, field_viewModel_ShowMap);
                boolean showMenuButton = field_viewModel_ShowMap != null ? field_viewModel_ShowMap.get() : false;
                if ((dirtyFlags & 0xc20L) != 0L) {
                    dirtyFlags |= showMenuButton ? 0x20_00L : 0x10_00L;
                }

                // ShowMap controls textView's visibility in the apply step below.
                saveVisibility = showMenuButton ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowSaveButton = null;
                if (viewModel != null) {
                    field_viewModel_ShowSaveButton = viewModel.getShowSaveButton();
                }

                this.updateRegistration(6, field_viewModel_ShowSaveButton);
                boolean showSaveButton = field_viewModel_ShowSaveButton != null ? field_viewModel_ShowSaveButton.get() : false;
                if ((dirtyFlags & 0xc40L) != 0L) {
                    dirtyFlags |= showSaveButton ? 0x20_00_00L : 0x10_00_00L;
                }

                // ShowSaveButton controls zoneError's visibility in the apply step below.
                saveButtonVisibility = showSaveButton ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowProgress1 = null;
                if (viewModel != null) {
                    field_viewModel_ShowProgress1 = viewModel.getShowProgress();
                }

                // The same getShowProgress observable is registered again at index 7, so one
                // change marks both bits 0x2 and 0x80 and updates the action text and the button
                // states together.
                this.updateRegistration(7, field_viewModel_ShowProgress1);
                boolean progressVis2 = field_viewModel_ShowProgress1 != null ? field_viewModel_ShowProgress1.get() : false;
                if ((dirtyFlags & 0xc80L) != 0L) {
                    if (progressVis2) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                        extraFlags = 0x2_00_00_00_00L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1_00_00_00L;
                        extraFlags = 0x1_00_00_00_00L;
                    }
                    dirtyFlags |= extraFlags;
                }

                // Example: when progress is true, the back button is VISIBLE, the primary bottom
                // button is GONE, and the toolbar action is disabled and not activated; when
                // false, each of these is reversed.
                if(progressVis2 == true)
                    backButtonVisibility = View.VISIBLE;
                else
                    backButtonVisibility = View.GONE;

                if(progressVis2 == true)
                    primaryButtonVisibility = View.GONE;
                else
                    primaryButtonVisibility = View.VISIBLE;

                enabled = !progressVis2;
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                androidx.databinding.ObservableBoolean field_viewModel_ShowRadiusSlider = null;
                if (viewModel != null) {
                    field_viewModel_ShowRadiusSlider = viewModel.getShowRadiusSlider();
                }

                this.updateRegistration(8, field_viewModel_ShowRadiusSlider);
                boolean rclVis2 = field_viewModel_ShowRadiusSlider != null ? field_viewModel_ShowRadiusSlider.get() : false;
                if ((dirtyFlags & 0xd00L) != 0L) {
                    dirtyFlags |= rclVis2 ? 0x80_00_00L : 0x40_00_00L;
                }
                // ShowRadiusSlider controls backButton's visibility in the apply step below.
                radiusSliderVisibility = rclVis2 ? View.VISIBLE : View.GONE;
            }
        }
        // Each apply step uses the same mask as the block that computed its value, so the zero
        // defaults at the top of the method are never pushed to a view.
        if ((dirtyFlags & 0xc80L) != 0) {

            this.headerBar.setBackButtonVisibility(backButtonVisibility);
            ViewHelpersKt.setToolbarActionActivated(this.headerBar, enabled);
            ViewHelpersKt.setToolbarActionEnabled(this.headerBar, enabled);
            this.bottomButtons.setPrimaryButtonVisibility(primaryButtonVisibility);
        }
        // Click listeners are bound only on the full pass triggered by invalidateAll().
        if ((dirtyFlags & 0x800L) != 0) {

            // The toolbar action goes to id 2 (onToolbarAction) and the toolbar back arrow to id 3
            // (onClose).
            ViewHelpersKt.setToolbarActionClickListener(this.headerBar, this.backClickListener);
            ViewHelpersKt.setToolbarBackClickListener(this.headerBar, this.cancelClickListener);

            // The bottom primary button goes to id 10, which calls onStart2.
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.saveClickListener);

            this.nextButton.setOnClickListener(this.doneClickListener);
            this.rootLayout.setOnClickListener(this.searchClickListener);
            this.mapContainer.setOnClickListener(this.placeClickListener);
            this.addButton.setOnClickListener(this.clearClickListener);
            this.cancelButton.setOnClickListener(this.fabClickListener);
            this.confirmButton.setOnClickListener(this.locateClickListener);
            // The layout root goes to id 1, which calls onPrivacyOpened.
            this.rootLayout4.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // progressVisibility holds the action text string resolved above, not a visibility.
            ViewHelpersKt.setToolbarActionText(this.headerBar, progressVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // LocationToggleOn sets whether the bottom primary button shows as activated.
            ViewHelpersKt.setBottomPrimaryActivated(this.bottomButtons, changed_animate);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.rootLayout.setVisibility(saveVisi);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            ViewHelpersKt.setFabDrawable(this.addButton, locationDrawableRes);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.backButton.setVisibility(radiusSliderVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.textView.setVisibility(saveVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.zoneError.setVisibility(saveButtonVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.linearLayout.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-pass bit, which every mask in
            // executeBindings contains, so the next pass recomputes and applies every view.
            this.mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    // Each observed field marks its own dirty bit so the next pass rebinds it.
    private boolean onSaveEnabledChanged(ObservableBoolean observable, int fieldId) {
        // ObservableBoolean reports a change with field id 0; any other id is ignored and returns
        // false. Observer 0, LocationToggleOn, sets 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean setLocationToggleObserver(ObservableBoolean observable, int fieldId) {
        // Observer 1, ShowProgress as registered for the action text, sets 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLocateIconChanged(ObservableBoolean observable, int fieldId) {
        // Observer 2, HasLocationPermission, sets 0x4 so the FAB drawable is re-resolved.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlacesVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 3, ShowDeleteButton, sets 0x8 for linearLayout's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onRemoveVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 4, ShowSearchBar, sets 0x10 for rootLayout's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onSearchVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 5, ShowMap, sets 0x20 for textView's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmptyVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 6, ShowSaveButton, sets 0x40 for zoneError's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onBackVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 7, ShowProgress as registered for the button states, sets 0x80.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onLocationVisibilityChanged(ObservableBoolean observable, int fieldId) {
        // Observer 8, ShowRadiusSlider, sets 0x100 for backButton's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int i, Object localFieldObject, int fieldId) {
        // i is the index passed to updateRegistration, and each case sets bit 1 << i; for example,
        // i = 5 sets 0x20. An index outside 0 to 8 returns false.
        switch (i) {
            case 8:
                return this.onLocationVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 7:
                return this.onBackVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 6:
                return this.onEmptyVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 5:
                return this.onSearchVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 4:
                return this.onRemoveVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 3:
                return this.onPlacesVisibilityChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 2:
                return this.onLocateIconChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 1:
                return this.setLocationToggleObserver((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
            case 0:
                return this.onSaveEnabledChanged((androidx.databinding.ObservableBoolean) localFieldObject, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 sets the fragment and 58 the view model; any other id returns false.
        if (variableId == 28) {
            setFragment((FlowCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((AddPlacesLocationRadiusViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
