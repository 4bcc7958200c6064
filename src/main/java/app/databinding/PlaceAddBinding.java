/*
 * Binds an edit-place view model and an options listener to the place add and edit screen,
 * recomputing only what a 64-bit dirty mask marks as changed. Setters and observable callbacks OR
 * bits into dirtyFlags under the object lock and request a rebind. executeBindings takes a
 * snapshot of the mask and clears it, re-registers the eight observable slots it reads from the
 * view model, then pushes the derived texts and visibilities to the views. Bits 0x1 to 0x80 stand
 * for observable slots 0 to 7, 0x100 for the fragment, 0x200 for the view model and 0x400 for a
 * full invalidation. Clicks come back through onItemClick by listener id, and a text watcher
 * writes the typed name back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.OptionsListener;
import com.valsaro.core.viewModel.EditPlaceViewModel;
import com.valsaro.core.util.ViewHelpersKt;

import app.listeners.PositionClickListener;

public class PlaceAddBinding extends AddPlacesNameBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to indexes in the bindings array that mapBindings fills; these are
     * indexes 18 to 38, while index 0 holds the root layout stored in rootLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.scrollView2, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.places_add_top_layout, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_spacer, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.mapView, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.customMapOverlay_place, 23);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_editFlow_boundaryRadiusIcon, 24);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_boundaryEditIcon, 25);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_name_of_place, 26);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_place_name_description, 27);
        sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_placeName, 28);
        sViewsWithIds.put(com.valsaro.kids.R.id.places_error_textView, 29);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_home, 30);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_work, 31);
        sViewsWithIds.put(com.valsaro.kids.R.id.button_school, 32);
        sViewsWithIds.put(com.valsaro.kids.R.id.places_add_view_separator, 33);
        sViewsWithIds.put(com.valsaro.kids.R.id.places_add_bottom_layout, 34);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_notifications_header, 35);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_notifications_header_description, 36);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_no_group_member_title, 37);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_no_group_member_description, 38);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Taken from index 13; visible only while the members observable (slot 0) is false or missing.
     */
    private final android.widget.LinearLayout optionsLayout;
    /**
     * Taken from index 14; visible together with recyclerView only while the members observable is
     * true.
     */
    private final android.view.View dividerView;
    // variables
    private RadioCheckListener radioListener;
    // values
    private InverseBindingListener textWatcher =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse binding for the view:
                    // copies the typed text into viewModel.placeName
                    String placeName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
                    // viewModel is read when the text changes, so edits made while no view model
                    // is set are dropped rather than stored.
                    EditPlaceViewModel placeVM = viewModel;
                    if (placeVM != null) {
                        placeVM.setPlaceName(placeName);
                    }
                }
            };
    // dirty flag
    private long dirtyFlags = -1;

    /**
     * @param bindingComponent Instance of Data binding component for Data binding library.
     * @param root             Root view which is been inflated.
     */
    public PlaceAddBinding(DataBindingComponent bindingComponent,
                           View root) {
        // 39 is the bindings array length: indexes 0 to 38, the highest being the last entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39,
                sIncludes, sViewsWithIds));
    }

    /**
     * @param bindingComponent Instance of Data binding component for Data binding library.
     * @param root             Root view which is been inflated.
     * @param bindings         Views list.
     */
    private PlaceAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, matching cases 0 to 7 in onFieldChange and
        // the updateRegistration calls in executeBindings. Each cast must match the view type at
        // that index in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 8,
                (com.valsaro.core.views.CustomToolbar) bindings[1],
                (com.valsaro.core.views.CustomButton) bindings[16],
                (com.valsaro.core.views.CustomRadioButton) bindings[30],
                (com.valsaro.core.views.BottomButtonsLayout) bindings[17],
                (com.valsaro.core.views.CustomRadioButton) bindings[32],
                (com.valsaro.core.views.CustomRadioButton) bindings[31],
                (com.valsaro.core.views.CustomMapOverlay) bindings[23],
                (com.valsaro.core.views.CustomConstraintLayout) bindings[5],
                (android.widget.ImageView) bindings[25],
                (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[24],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[38],
                (android.widget.TextView) bindings[37],
                (android.widget.TextView) bindings[35],
                (android.widget.TextView) bindings[36],
                (android.widget.TextView) bindings[27],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.view.View) bindings[18],
                (com.google.android.gms.maps.MapView) bindings[22],
                (android.widget.LinearLayout) bindings[34],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[20],
                (android.view.View) bindings[33],
                (android.widget.TextView) bindings[29],
                (android.widget.LinearLayout) bindings[11],
                (android.widget.RadioGroup) bindings[12],
                (androidx.recyclerview.widget.RecyclerView) bindings[15],
                (androidx.core.widget.NestedScrollView) bindings[19],
                (com.google.android.material.textfield.TextInputLayout) bindings[28],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (com.google.android.material.textfield.TextInputEditText) bindings[10],
                (android.view.View) bindings[9],
                (android.view.View) bindings[21]);
        // Clears the tags that marked these views for mapBindings; from here on the views are
        // reached through fields.
        toolbar.setTag(null);
        saveButton.setTag(null);
        bottomButtons.setTag(null);
        // super.rootLayout is the inherited field, hidden by this class's own rootLayout, which is
        // the root view at index 0 assigned below.
        super.rootLayout.setTag(null);
        avatarImage.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        helperText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.optionsLayout = (android.widget.LinearLayout) bindings[13];
        this.optionsLayout.setTag(null);
        this.dividerView = (android.view.View) bindings[14];
        this.dividerView.setTag(null);
        buttonContainer.setTag(null);
        radioGroup.setTag(null);
        recyclerView.setTag(null);
        labelText.setTag(null);
        hintText.setTag(null);
        inputField.setTag(null);
        bottomDivider.setTag(null);
        // Stores this binding on the root view so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Creates click listeners, one per callback id
        addClickListener = new PositionClickListener(this, 6);
        editClickListener = new PositionClickListener(this, 5);
        cancelClickListener = new PositionClickListener(this, 1);
        saveClickListener = new PositionClickListener(this, 2);
        homeClickListener = new PositionClickListener(this, 4);
        workClickListener = new PositionClickListener(this, 3);
        // Marks all bindings dirty
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Dispatch goes by slot number, the first argument given to updateRegistration. For
        // example, slot 0 holds getMembersVisible, and its handler sets bit 0x1, which reruns the
        // 0x601 members block.
        switch (localFieldId) {
            case 0:
                return onSaveEnabledChanged((ObservableBoolean) observable, fieldId);
            case 1:
                return onCancelEnabledChanged((ObservableBoolean) observable, fieldId);
            case 2:
                return onEditModeChanged((ObservableBoolean) observable, fieldId);
            case 3:
                return onPlaceNameChanged((ObservableField<String>) observable, fieldId);
            case 4:
                return onNotesChanged((ObservableField<String>) observable, fieldId);
            case 5:
                return onAddressChanged((ObservableField<String>) observable, fieldId);
            case 6:
                return onBoundaryChanged((ObservableBoolean) observable, fieldId);
            case 7:
                return onHomeVisibleChanged((ObservableBoolean) observable, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled for them.
        return false;
    }

    @Override
    public void setFragment(OptionsListener fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 0x100 reruns only the radio listener block (mask 0x500). Click listeners need no
            // rebind, since onItemClick reads this.fragment when clicked.
            dirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding under variable id 28, the same id setVariable routes
        // to setFragment.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EditPlaceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x200 is inside every view model mask (0x601 to 0x680 and 0x600), so a new view
            // model recomputes and re-registers all eight slots.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    //bindings
    private final View.OnClickListener saveClickListener;
    private final View.OnClickListener homeClickListener;
    private final View.OnClickListener workClickListener;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener editClickListener;
    private final View.OnClickListener addClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so bits that other threads set after this
        // point survive for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
// Reset
            this.dirtyFlags = 0;
        }
        // Stays null when the fragment is null, so the radio group's listener is cleared when the
        // 0x500 apply block runs.
        RadioCheckListener radioListener = null;
// Cache variables locally
        OptionsListener fragment = this.fragment;
        EditPlaceViewModel viewModel = this.viewModel;
        int addModeVisibility = 0;
        String title = null;
        CharSequence placeNameInputText = null;
        String notes = null;
        int membersVisibility = 0;
        String actionText = null;
        int loadingVisibility = 0;
        int noMembersVisibility = 0;
        String address = null;
        boolean primaryEnabled = false;
        int editModeVisibility = 0;
        int placeTypeVisibility = 0;
        String displayName = null;
// Evaluate the values to apply.
        if (((dirtyFlags & 0x500L) != 0) && fragment != null) {
            radioListener = this.radioListener;
            if (radioListener == null) {
                radioListener = new RadioCheckListener();
                this.radioListener = radioListener;
            }
            radioListener = radioListener.withListener(fragment);
        }
        // 0x6ff is the view model bit, full invalidation and all eight slot bits. For example,
        // after setFragment alone the mask is 0x100, so this block is skipped and only the radio
        // group apply runs.
        if (((dirtyFlags & 0x6ffL)) != 0) {
            if (((dirtyFlags & 0x601L)) != 0) {
                ObservableBoolean membersVisible = null;
                if (viewModel != null) {
                    membersVisible = viewModel.getMembersVisible();
                }
                // Re-registering on each pass moves slot 0's listener to the current observable; a
                // null value only drops the old registration.
                updateRegistration(0, membersVisible);
                boolean showMembers = membersVisible != null ? membersVisible.get() : false;
                if (((dirtyFlags & 0x601L)) != 0) {
                    if (showMembers) {
                        dirtyFlags |= 0x100000L | 0x400000L;
                    } else {
                        dirtyFlags |= 0x80000L | 0x200000L;
                    }
                }
                // Options and members are exclusive. With membersVisible null or false,
                // optionsLayout shows while dividerView and recyclerView hide.
                noMembersVisibility = showMembers ? View.GONE : View.VISIBLE;
                membersVisibility = showMembers ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x602L)) != 0) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                }
                updateRegistration(1, loading);
                // The primary button is activated unless loading is true. A missing view model or
                // observable counts as not loading, so the button stays activated.
                primaryEnabled = !(loading != null ? loading.get() : false);
            }
            if (((dirtyFlags & 0x604L)) != 0) {
                ObservableBoolean editMode = null;
                if (viewModel != null) {
                    editMode = viewModel.getEditing();
                }
                updateRegistration(2, editMode);
                boolean editing = editMode != null ? editMode.get() : false;
                if (((dirtyFlags & 0x604L)) != 0) {
                    if (editing) {
                        dirtyFlags |= 0x1000L | 0x4000L | 0x40000L | 0x4000000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x2000L | 0x20000L | 0x2000000L;
                    }
                }
                // Toolbar action text and title follow editing. True gives save and edit_place;
                // false, including no view model, gives cancel and add_new_place.
                actionText = this.toolbar.getResources()
                        .getString(editing ? com.valsaro.kids.R.string.save : com.valsaro.kids.R.string.cancel);
                title = this.titleText.getResources()
                        .getString(editing ? com.valsaro.kids.R.string.edit_place : com.valsaro.kids.R.string.add_new_place);
                // The two visibilities are always opposite, so edit-only and add-only views never
                // show together.
                editModeVisibility = editing ? View.VISIBLE : View.GONE;
                addModeVisibility = editing ? View.GONE : View.VISIBLE;
            }
            // The place name is read directly and never registered. The input is therefore
            // refreshed only when the view model is set or everything is invalidated (mask 0x600),
            // not when the name changes inside the view model.
            if (((dirtyFlags & 0x600L)) != 0 && viewModel != null) {
                placeNameInputText = viewModel.getPlaceName();
            }
            if (((dirtyFlags & 0x608L)) != 0) {
                ObservableField<String> displayNameField = null;
                if (viewModel != null) {
                    displayNameField = viewModel.getNameText();
                }
                // Slot 3 holds the name text. A null field leaves displayName null, which clears
                // both labelText and hintText.
                updateRegistration(3, displayNameField);
                if (displayNameField != null) {
                    displayName = displayNameField.get();
                }
            }
            if (((dirtyFlags & 0x610L)) != 0) {
                ObservableField<String> notesField = null;
                if (viewModel != null) {
                    notesField = viewModel.getGroupNameText();
                }
                // Slot 4 feeds helperText; a null field clears it.
                updateRegistration(4, notesField);
                if (notesField != null) {
                    notes = notesField.get();
                }
            }
            if (((dirtyFlags & 0x620L)) != 0) {
                ObservableField<String> addressField = null;
                if (viewModel != null) {
                    addressField = viewModel.getAddressText();
                }
                // Slot 5 feeds subtitleText; a null field clears it.
                updateRegistration(5, addressField);
                if (addressField != null) {
                    address = addressField.get();
                }
            }
            if (((dirtyFlags & 0x640L)) != 0) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.getLoading();
                }
                // Slot 6 registers getLoading a second time, separately from slot 1. Its handler
                // sets bit 0x40, which drives only the divider visibility.
                updateRegistration(6, loading);
                boolean isLoading = loading != null ? loading.get() : false;
                if (((dirtyFlags & 0x640L)) != 0) {
                    dirtyFlags |= isLoading ? 0x10000L : 0x8000L;
                }
                loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x680L)) != 0) {
                ObservableBoolean placeTypeVisible = null;
                if (viewModel != null) {
                    placeTypeVisible = viewModel.getHasRadioOptions();
                }
                // Slot 7 holds getHasRadioOptions; false or null hides buttonContainer.
                updateRegistration(7, placeTypeVisible);
                boolean showPlaceType = placeTypeVisible != null ? placeTypeVisible.get() : false;
                if (((dirtyFlags & 0x680L)) != 0) {
                    dirtyFlags |= showPlaceType ? 0x1000000L : 0x800000L;
                }
                placeTypeVisibility = showPlaceType ? View.VISIBLE : View.GONE;
            }
        }
// Apply the values to the views.
        if (((dirtyFlags & 0x400L)) != 0) {
            // The toolbar action gets id 2 (fragment.onSkip) and the toolbar back gets id 3
            // (fragment.onDismiss).
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, saveClickListener);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, workClickListener);
            this.saveButton.setOnClickListener(editClickListener);
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, addClickListener);
            // The inherited rootLayout and this class's root layout get different ids: 4
            // (viewModel.onEditPlaceClicked) and 1 (fragment.onContinue).
            super.rootLayout.setOnClickListener(homeClickListener);
            this.rootLayout.setOnClickListener(cancelClickListener);
            // Passes textWatcher as the inverse-binding listener, so each text change in
            // inputField runs its onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
        }
        // Edit mode shows saveButton and the inherited rootLayout; add mode shows bottomButtons,
        // avatarImage, labelText and bottomDivider.
        if (((dirtyFlags & 0x604L)) != 0) {
            ViewHelpersKt.setToolbarActionText(this.toolbar, actionText);
            this.saveButton.setVisibility(editModeVisibility);
            this.bottomButtons.setVisibility(addModeVisibility);
            super.rootLayout.setVisibility(editModeVisibility);
            this.avatarImage.setVisibility(addModeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            this.labelText.setVisibility(addModeVisibility);
            this.bottomDivider.setVisibility(addModeVisibility);
        }
        if (((dirtyFlags & 0x602L)) != 0) {
            ViewHelpersKt.setBottomPrimaryActivated(this.bottomButtons, primaryEnabled);
        }
        if (((dirtyFlags & 0x620L)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, address);
        }
        if (((dirtyFlags & 0x610L)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, notes);
        }
        if (((dirtyFlags & 0x640L)) != 0) {
            this.divider.setVisibility(loadingVisibility);
        }
        if (((dirtyFlags & 0x601L)) != 0) {
            this.optionsLayout.setVisibility(noMembersVisibility);
            this.dividerView.setVisibility(membersVisibility);
            this.recyclerView.setVisibility(membersVisibility);
        }
        if (((dirtyFlags & 0x680L)) != 0) {
            this.buttonContainer.setVisibility(placeTypeVisibility);
        }
        // Receives null when no fragment is set, which removes any earlier checked-change listener
        // from radioGroup.
        if (((dirtyFlags & 0x500L)) != 0) {
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroup, radioListener, null);
        }
        if (((dirtyFlags & 0x608L)) != 0) {
            // labelText and hintText both show the name text; labelText's visibility is set
            // separately by the edit-mode block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, displayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, displayName);
        }
        if (((dirtyFlags & 0x600L)) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, placeNameInputText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits from setters that executeBindings has not yet
        // handled.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x400 alone matches every mask tested in executeBindings,
            // so any pending bits it replaces are covered anyway.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    private boolean onPlaceNameChanged(ObservableField<String> placeName, int fieldId) {
        // Only fieldId 0, a change to the whole observable, marks slot 3 dirty (bit 0x8); other
        // property ids report no change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 maps to bit 0x10, which refreshes helperText.
     */
    private boolean onNotesChanged(ObservableField<String> notes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 maps to bit 0x20, which refreshes subtitleText.
     */
    private boolean onAddressChanged(ObservableField<String> address, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 maps to bit 0x40, which refreshes the divider visibility.
     */
    private boolean onBoundaryChanged(ObservableBoolean boundary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 maps to bit 0x4, the edit-mode block that sets the toolbar text, the title and the
     * add and edit visibilities.
     */
    private boolean onEditModeChanged(ObservableBoolean editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 maps to bit 0x2, which refreshes the primary activation of bottomButtons.
     */
    private boolean onCancelEnabledChanged(ObservableBoolean cancelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 maps to bit 0x1, which refreshes the visibilities of optionsLayout, dividerView and
     * recyclerView.
     */
    private boolean onSaveEnabledChanged(ObservableBoolean saveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 maps to bit 0x80, which refreshes the visibility of buttonContainer.
     */
    private boolean onHomeVisibleChanged(ObservableBoolean homeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
// localize variables for thread safety
// fragment != null
        boolean fragmentJavaLangObjectNull = false;
// fragment
        OptionsListener fragment = this.fragment;
// fragment != null
        boolean fragmentJavaLangObjectNull1 = false;
// fragment
        OptionsListener fragment1 = this.fragment;
// viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
// viewModel
        EditPlaceViewModel viewModel1 = this.viewModel;
// fragment != null
        boolean fragmentJavaLangObjectNull2 = false;
// fragment
        OptionsListener fragment2 = this.fragment;
        fragmentJavaLangObjectNull = (fragment) != (null);
        fragmentJavaLangObjectNull1 = (fragment1) != (null);
        viewModelJavaLangObjectNull1 = (viewModel1) != (null);
        fragmentJavaLangObjectNull2 = (fragment2) != (null);
        // The ids come from the constructor: 1 this.rootLayout to onContinue, 2 toolbar action to
        // onSkip, 3 toolbar back to onDismiss, 4 inherited rootLayout to
        // viewModel.onEditPlaceClicked, 5 saveButton to onReset, 6 bottom primary to onCancel. A
        // null target makes the click do nothing, and so does any other id.
        switch (sourceId) {
            case 1: {
                if (fragmentJavaLangObjectNull2) {
                    fragment2.onContinue();
                }
                break;
            }
            case 2: {
                if (fragmentJavaLangObjectNull) {
                    fragment.onSkip();
                }
                break;
            }
            case 3: {
                if (fragmentJavaLangObjectNull1) {
                    fragment1.onDismiss();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.onEditPlaceClicked();
                }
                break;
            }
            case 5: {
                if (fragmentJavaLangObjectNull2) {
                    fragment2.onReset();
                }
                break;
            }
            case 6: {
                if (fragmentJavaLangObjectNull) {
                    fragment.onCancel();
                }
                break;
            }
        }
    }

// callback impls
    public static class RadioCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
        /**
         * Retargeted on each fragment pass rather than replaced with a new instance.
         */
        private OptionsListener listener;

        public RadioCheckListener withListener(OptionsListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so a caller passing the result straight to
            // setListeners clears the radio group's listener.
            return listener == null ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.RadioGroup radioGroup, int checkedId) {
            // Forwards each checked change to whatever listener the last withListener call stored.
            this.listener.onRadioChanged(radioGroup, checkedId);
        }
    }

                /**
                 * Routes the fragment (id 28) and the view model (id 58) to their setters. Other
                 * ids return false, telling the caller the variable is not handled here.
                 */
                @Override
                public boolean setVariable(int variableId, Object variable) {
                                if (variableId == 28) {
                                                setFragment((OptionsListener) variable);
                                } else if (variableId == 58) {
                                                setViewModel((EditPlaceViewModel) variable);
                                } else {
                                                return false;
                                }
                                return true;
                }
}
