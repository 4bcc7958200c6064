/*
 * Connects a layout's views to a view model and a listener. Five observable booleans drive
 * visibility, enabled state, toolbar text and a FAB icon, and eleven clickable views are routed to
 * the listener. Setters and observable callbacks only OR bits into mDirtyFlags under the object
 * lock and then request a rebind. executeBindings later takes and clears those bits and updates
 * just the views whose masks overlap them. Bit 0x80 marks a full rebind, the only case in which
 * click listeners are attached, so invalidateAll must run once, as the constructor does, before
 * any click can reach onItemClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PositionClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.WatchActionListener;
import com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel;

/**
 * Implements the position callback so that every click listener built in the constructor reports
 * back here with its own id, letting one switch in onItemClick serve all eleven views.
 */
public class AddVirtualBoundaryLocationRadiusBinding extends AddVirtualBoundaryRadiusBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have a layout id but no binding expression get slots 9 to 19 in the array
        // built by mapBindings. Slots 0 to 8 are filled from binding tags, which is why only those
        // views have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 9);
        sViewsWithIds.put(R.id.guideline_right, 10);
        sViewsWithIds.put(R.id.constraintLayout_header, 11);
        sViewsWithIds.put(R.id.textView_label_for_edit_text, 12);
        sViewsWithIds.put(R.id.textInputLayout_locationSearchBar, 13);
        sViewsWithIds.put(R.id.textInputEditText_locationSearchBar, 14);
        sViewsWithIds.put(R.id.textView_savedVirtualBoundaries, 15);
        sViewsWithIds.put(R.id.imageButton_collapseList, 16);
        sViewsWithIds.put(R.id.recyclerView_searchedOrSavedPlaces, 17);
        sViewsWithIds.put(R.id.customMapOverlay_virtualBoundary, 18);
        sViewsWithIds.put(R.id.constraintLayout_footer, 19);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    /**
     * Eleven listeners, one per clickable view; each calls onItemClick with the number in its name
     * as the id.
     */
    @NonNull
    private final View.OnClickListener mCallbackEight;
    @NonNull
    private final View.OnClickListener mCallbackFour;
    @NonNull
    private final View.OnClickListener mCallbackOne;
    @NonNull
    private final View.OnClickListener mCallbackNine;
    @NonNull
    private final View.OnClickListener mCallbackFive;
    @NonNull
    private final View.OnClickListener mCallbackTwo;
    @NonNull
    private final View.OnClickListener mCallbackTen;
    @NonNull
    private final View.OnClickListener mCallbackSix;
    @NonNull
    private final View.OnClickListener mCallbackEleven;
    @NonNull
    private final View.OnClickListener mCallbackThree;
    @NonNull
    private final View.OnClickListener mCallbackSeven;
    
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x80. Bits
     * 0x1 to 0x10 follow observable slots 0 to 4, 0x20 the listener, 0x40 the view model and 0x80
     * a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AddVirtualBoundaryLocationRadiusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 sizes the view array, one slot for each index 0 to 19 cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AddVirtualBoundaryLocationRadiusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up matches the five observable slots, 0 to 4, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 5
            , (CustomButton) bindings[4]
            , (ConstraintLayout) bindings[19]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[2]
            , (CustomConstraintLayout) bindings[3]
            , (BottomButtonsLayout) bindings[8]
            , (CustomMapOverlay) bindings[18]
            , (CustomFabButton) bindings[6]
            , (CustomFabButton) bindings[7]
            , (CustomFabButton) bindings[5]
            , (Guideline) bindings[9]
            , (Guideline) bindings[10]
            , (ImageButton) bindings[16]
            , (RecyclerView) bindings[17]
            , (TextInputEditText) bindings[14]
            , (TextInputLayout) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (CustomToolbar) bindings[1]
            );
        // Clearing the tags that held binding markers keeps them from being read as ordinary view
        // tags later; setRootTag then ties the root view to this binding.
        this.nextButton.setTag(null);
        this.mapContainer.setTag(null);
        this.formLayout.setTag(null);
        this.bottomButtons.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.locateButton.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackEight = new app.listeners.PositionClickListener(this, 8);
        // Which view receives which listener is decided in executeBindings under bit 0x80, not
        // here.
        mCallbackFour = new app.listeners.PositionClickListener(this, 4);
        mCallbackOne = new app.listeners.PositionClickListener(this, 1);
        mCallbackNine = new app.listeners.PositionClickListener(this, 9);
        mCallbackFive = new app.listeners.PositionClickListener(this, 5);
        mCallbackTwo = new app.listeners.PositionClickListener(this, 2);
        mCallbackTen = new app.listeners.PositionClickListener(this, 10);
        mCallbackSix = new app.listeners.PositionClickListener(this, 6);
        mCallbackEleven = new app.listeners.PositionClickListener(this, 11);
        mCallbackThree = new app.listeners.PositionClickListener(this, 3);
        mCallbackSeven = new app.listeners.PositionClickListener(this, 7);
        // Sets only bit 0x80 and schedules the first executeBindings, which attaches the listeners
        // and reads every view model value.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them, because 0x80 alone passes every mask tested in
     * executeBindings (0xdf, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0x80) and so forces every view update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit waits for executeBindings to clear it, including the
     * listener-only bit 0x20.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener is read at click time rather than during binding, so its bit 0x20 appears in no
     * mask in executeBindings. The rebind it requests clears the bit without touching any view. 28
     * is the same id setVariable accepts.
     */
    @Override
    public void setListener(@Nullable com.valsaro.kids.fragments.WatchActionListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in every value mask from 0xc1 to 0xd0, so a new view model rereads and
     * re-registers all five observables, but it is outside the 0x80 listener mask. A null view
     * model leaves every observable null and every boolean false.
     */
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings; returning true
     * tells the library a rebind is needed. Slots other than 0 to 4 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapViewModelIsEditingAndroidDatabindingObservablesObservableBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMapViewModelLoadingAndroidDatabindingObservablesObservableBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMapViewModelIsSavingAndroidDatabindingObservablesObservableBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeMapViewModelSaveEnabledAndroidDatabindingObservablesObservableBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeMapViewModelIsLocationSearchEnabledAndroidDatabindingObservablesObservableBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what an ObservableBoolean reports when its value is set; any other id is
     * ignored and no rebind follows. The four handlers below differ only in the bit they set: 0x2,
     * 0x4, 0x8 and 0x10.
     */
    private boolean onChangeMapViewModelIsEditingAndroidDatabindingObservablesObservableBoolean(androidx.databinding.ObservableBoolean MapViewModelIsEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapViewModelLoadingAndroidDatabindingObservablesObservableBoolean(androidx.databinding.ObservableBoolean MapViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapViewModelIsSavingAndroidDatabindingObservablesObservableBoolean(androidx.databinding.ObservableBoolean MapViewModelIsSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapViewModelSaveEnabledAndroidDatabindingObservablesObservableBoolean(androidx.databinding.ObservableBoolean MapViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapViewModelIsLocationSearchEnabledAndroidDatabindingObservablesObservableBoolean(androidx.databinding.ObservableBoolean MapViewModelIsLocationSearchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids outside 1 to 11 match no case and are ignored. The view argument is never read, so the
     * id alone decides which listener method runs.
     */
    @Override
    public final void onItemClick(int positionId, android.view.View callbackArg_0) {
        // Ids: 1 is the container and 5 the footer (both onShown), 2 toolbar back, 3 toolbar
        // action, 4 tutorial button, 6 header, 7 nextButton, 8 locateButton, 9 zoomInButton, 10
        // zoomOutButton, 11 the map's primary button. With a null fragment a click is dropped.
        // The map's three buttons: locateButton centres on the kid (onCancel), zoomInButton, which
        // shows the my-location icon, centres on this phone (onConfirm), zoomOutButton switches
        // the map type (onRetry); the tutorial button opens the tutorial (onError).
        switch (positionId) {
            case 1: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // Testing the local copy means the null check and the call use the same reference,
                // even if setListener replaces the field on another thread in between.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onShown();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onConfirm();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onPairingDone();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onError();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onShown();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onUnpairDone();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onRetry();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onCancel();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onConfirm();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onRetry();
                }
                break;
            }
            // Only mCallbackEleven, attached through setBottomPrimaryClickListener, reaches this
            // case, and it is the one case that calls onSuccess.
            case 11: {
                // localize variables for thread safety
                WatchActionListener fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onSuccess();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means any change that arrives while views
        // are being updated ORs fresh bits into mDirtyFlags and causes another pass, instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AddVirtualBoundaryLocationRadiusViewModel viewModel = this.viewModel;
        @Nullable
        Drawable drawableFab = null;
        ObservableBoolean mapViewModelIsEditing = null;
        boolean mapViewModelIsEditingBoolean = false;
        ObservableBoolean mapViewModelLoading = null;
        boolean mapViewModelLoadingBoolean = false;
        String mapViewModelLoadingBooleanDoneCancel = null;
        ObservableBoolean mapViewModelIsSaving = null;
        boolean mapViewModelIsSavingBoolean = false;
        ObservableBoolean mapViewModelSaveEnabled = null;
        boolean mapViewModelSaveEnabledBoolean = false;
        boolean mapViewModelSaveEnabledBooleanNot = false;
        int mapViewModelSaveEnabledViewVisibleViewGone = 0;
        int mapViewModelSaveEnabledViewGoneViewVisible = 0;
        ObservableBoolean mapViewModelIsLocationSearchEnabled = null;
        boolean mapViewModelIsLocationSearchEnabledBoolean = false;
        int mapViewModelIsLocationSearchEnabledViewVisibleViewGone = 0;

        // 0xdf is every low bit except the listener's 0x20. If only the listener changed, nothing
        // is read here and none of the view updates below pass their masks.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Runs for slot 0's own change, a new view model or a full rebind. Re-registering on
            // each pass means an observable from a replaced view model stops feeding slot 0.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEditing()
                        mapViewModelIsEditing = viewModel.getShowClearButton();
                    }
                    // Registering null, which is what a null view model yields, drops any earlier
                    // registration for slot 0.
                    updateRegistration(0, mapViewModelIsEditing);

                if (mapViewModelIsEditing != null) {
                    // read viewModel.isEditing().get()
                    mapViewModelIsEditingBoolean = mapViewModelIsEditing.get();
                }
            if((dirtyFlags & 0xc1L) != 0) {
                if(mapViewModelIsEditingBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            // Slot 1 reads isLoading. True selects R.string.done and false, including a null
            // observable, selects R.string.cancel. The string is resolved through the toolbar's
            // resources before being set as the toolbar action text at the end.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        mapViewModelLoading = viewModel.isLoading();
                    }
                    updateRegistration(1, mapViewModelLoading);

                if (mapViewModelLoading != null) {
                    // read viewModel.getLoading().get()
                    mapViewModelLoadingBoolean = mapViewModelLoading.get();
                }
            if((dirtyFlags & 0xc2L) != 0) {
                if(mapViewModelLoadingBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read viewModel.getLoading().get() ? R.string.done : R.string.cancel
                mapViewModelLoadingBooleanDoneCancel = this.toolbar.getResources().getString(mapViewModelLoadingBoolean ? R.string.done : R.string.cancel);
            }
            // Slot 2 reads isLocationEnabled. Example: true picks R.drawable.ic_locate_user, while
            // false or a null view model picks R.drawable.ic_no_location. The drawable is loaded
            // with zoomInButton's context and set on that same button at the end.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSaving()
                        mapViewModelIsSaving = viewModel.isLocationEnabled();
                    }
                    updateRegistration(2, mapViewModelIsSaving);

                if (mapViewModelIsSaving != null) {
                    // read viewModel.isSaving().get()
                    mapViewModelIsSavingBoolean = mapViewModelIsSaving.get();
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(mapViewModelIsSavingBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.isSaving().get() ? @drawable/ic_locate_user : @drawable/ic_no_location
                drawableFab = AppCompatResources.getDrawable(this.zoomInButton.getContext(), mapViewModelIsSavingBoolean ? R.drawable.ic_locate_user : R.drawable.ic_no_location);
            }
            // Slot 3 calls isLoading, the same getter slot 1 uses, and derives three values from
            // it. Example: true gives the back button VISIBLE, the bottom primary and tutorial
            // buttons GONE, and a negation of false that disables the back container and toolbar
            // action. False reverses each one, which is also the state with no view model.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        mapViewModelSaveEnabled = viewModel.isLoading();
                    }
                    updateRegistration(3, mapViewModelSaveEnabled);

                if (mapViewModelSaveEnabled != null) {
                    // read viewModel.getLoading().get()
                    mapViewModelSaveEnabledBoolean = mapViewModelSaveEnabled.get();
                }
            if((dirtyFlags & 0xc8L) != 0) {
                if(mapViewModelSaveEnabledBoolean) {
                        dirtyFlags |= 0x800L
                            |0x8000L
                            |0x200000L;
                }
                else {
                        dirtyFlags |= 0x400L
                            |0x4000L
                            |0x100000L;
                }
            }
                // read !viewModel.getLoading().get()
                mapViewModelSaveEnabledBooleanNot = !mapViewModelSaveEnabledBoolean;
                // read viewModel.getLoading().get() ? View.VISIBLE : View.GONE
                mapViewModelSaveEnabledViewVisibleViewGone = ((mapViewModelSaveEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.getLoading().get() ? View.GONE : View.VISIBLE
                mapViewModelSaveEnabledViewGoneViewVisible = ((mapViewModelSaveEnabledBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Slot 4 reads getHasBoundaries. True gives VISIBLE and false or a null observable
            // gives GONE; the result is applied only to nextButton.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLocationSearchEnabled()
                        mapViewModelIsLocationSearchEnabled = viewModel.getHasBoundaries();
                    }
                    updateRegistration(4, mapViewModelIsLocationSearchEnabled);

                if (mapViewModelIsLocationSearchEnabled != null) {
                    // read viewModel.isLocationSearchEnabled().get()
                    mapViewModelIsLocationSearchEnabledBoolean = mapViewModelIsLocationSearchEnabled.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(mapViewModelIsLocationSearchEnabledBoolean) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.isLocationSearchEnabled().get() ? View.VISIBLE : View.GONE
                mapViewModelIsLocationSearchEnabledViewVisibleViewGone = ((mapViewModelIsLocationSearchEnabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0xd0 is 0x80, 0x40 and 0x10 combined. nextButton is VISIBLE only while location search
        // is enabled.
        if ((dirtyFlags & 0xd0L) != 0) {
            this.nextButton.setVisibility(mapViewModelIsLocationSearchEnabledViewVisibleViewGone);
        }
        // click listeners are only set on a full rebind
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only under 0x80 because the listener objects are final and never change, so
            // swapping the view model or the listener needs no reattachment.
            this.nextButton.setOnClickListener(mCallbackSeven);
            this.mapContainer.setOnClickListener(mCallbackFive);
            this.formLayout.setOnClickListener(mCallbackSix);
            // mCallbackEleven, Two, Three and Four go to controls inside the bottom buttons and
            // the toolbar through helper calls rather than through the views' own
            // setOnClickListener.
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, mCallbackEleven);
            this.zoomInButton.setOnClickListener(mCallbackNine);
            this.zoomOutButton.setOnClickListener(mCallbackTen);
            this.locateButton.setOnClickListener(mCallbackEight);
            this.mContainer.setOnClickListener(mCallbackOne);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, mCallbackTwo);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, mCallbackThree);
            ViewHelpersKt.setToolbarTutorialClickListener(this.toolbar, mCallbackFour);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The back button and the enabled state of the back container and toolbar action move
            // opposite to the primary and tutorial buttons. When isLoading is true, the back
            // button shows but is disabled. getBackButtonContainer is checked for null, so a
            // toolbar without that container skips only that step.
            this.bottomButtons.setPrimaryButtonVisibility(mapViewModelSaveEnabledViewGoneViewVisible);
            this.toolbar.setBackButtonVisibility(mapViewModelSaveEnabledViewVisibleViewGone);
            if (this.toolbar.getBackButtonContainer() != null) this.toolbar.getBackButtonContainer().setEnabled(mapViewModelSaveEnabledBooleanNot);
            ViewHelpersKt.setToolbarActionEnabled(this.toolbar, mapViewModelSaveEnabledBooleanNot);
            this.toolbar.setTutorialButtonVisibility(mapViewModelSaveEnabledViewGoneViewVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Activation follows slot 0 directly and is false when there is no view model.
            ViewHelpersKt.setBottomPrimaryActivated(this.bottomButtons, mapViewModelIsEditingBoolean);
        }
        // Each remaining update is gated by its own slot mask, so a change in slot 2 alone (bit
        // 0x4) touches only the FAB drawable.
        if ((dirtyFlags & 0xc4L) != 0) {
            ViewHelpersKt.setFabDrawable(this.zoomInButton, drawableFab);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ViewHelpersKt.setToolbarActionText(this.toolbar, mapViewModelLoadingBooleanDoneCancel);
        }
    }

    /**
     * Returns true only for the two ids this layout declares, 28 for the listener and 58 for the
     * view model, so a caller can tell when a variable does not belong here. A value of the wrong
     * type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((com.valsaro.kids.fragments.WatchActionListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
