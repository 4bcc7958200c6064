/*
 * Binds the observable flags, text and count of a GlobalSettingsViewModel to the visibility and
 * text of a profile settings screen, and routes nine click targets to a GroupSmsActions handler.
 * Five observables from the view model are registered in slots 0 to 4, and a change in one sets
 * its bit in mDirtyFlags. setHandler sets 0x20, setViewModel 0x40 and invalidateAll 0x80, and each
 * asks for a rebind. executeBindings takes and clears the bits, then re-reads only the values
 * whose mask matches and applies them to their views. Click listeners are fixed in the
 * constructor, attached only on a full rebind, and read mFragment at click time.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileSettingsBinding extends ScrollProfileBinding implements app.listeners.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here is a position in the array that mapBindings fills and that the
        // constructor casts into typed fields.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 15 to 22 hold views that have an id but no binding expression. Slots 0 to 14 are
        // bound views; slot 23 is the quick-tour row, so mapBindings is asked for 24 slots.
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_header, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_editProfile, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.settings_header_view, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.textViewGuardianInvites, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView2, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.checkBox_alarm_status, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_appVersion, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.profile_middle_area, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /** The quick-tour row. */
    @NonNull
    public final android.view.View profileMiddleArea;
    /**
     * Nine listeners, one for each click target, built in the constructor. onItemClick shows how
     * their source ids map to handlers.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ProfileSettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indexes 0 to 23, the highest index the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ProfileSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots. executeBindings registers loggedIn in 0, hasInvites
        // in 1, inviteCount in 2, userName in 3 and loggingOut in 4, and onFieldChange uses the
        // same numbers.
        super(bindingComponent, root, 5
            , (com.valsaro.core.views.CustomButton) bindings[14]
            , (com.valsaro.core.views.CustomSwitchMaterial) bindings[21]
            , (com.valsaro.core.views.CustomConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.valsaro.core.views.CustomConstraintLayout) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[20]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[15]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (android.view.View) bindings[18]
            , (com.valsaro.core.views.CustomTextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.valsaro.core.views.CustomTextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (com.valsaro.core.views.CustomTextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (com.valsaro.core.views.CustomTextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.valsaro.core.views.CustomTextView) bindings[8]
            , (com.valsaro.core.views.CustomTextView) bindings[10]
            );
        // Slot 0 is the ScrollView passed up as fragmentContainer. This ConstraintLayout is its child in
        // slot 1.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        // Declared in this class rather than passed to the superclass. executeBindings gives it
        // listener mCallback4.
        this.profileMiddleArea = (android.view.View) bindings[23];
        this.profileBtnSave.setTag(null);
        this.switchLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.scrollView.setTag(null);
        this.imageViewAdminImage.setTag(null);
        this.fragmentContainer.setTag(null);
        this.firstText.setTag(null);
        this.firstLabel.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.listeners.PositionClickListener(this, 7);
        mCallback2 = new app.listeners.PositionClickListener(this, 2);
        mCallback3 = new app.listeners.PositionClickListener(this, 8);
        mCallback4 = new app.listeners.PositionClickListener(this, 5);
        mCallback5 = new app.listeners.PositionClickListener(this, 1);
        mCallback6 = new app.listeners.PositionClickListener(this, 9);
        mCallback7 = new app.listeners.PositionClickListener(this, 4);
        mCallback8 = new app.listeners.PositionClickListener(this, 6);
        mCallback9 = new app.listeners.PositionClickListener(this, 3);
        // Called last, so the first pass sees every field set, the listeners included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 replaces the all-ones start value. Bit 7 is in every mask
                // executeBindings tests, so the first pass computes every value and attaches the
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x20 from setHandler, even though that bit
            // alone updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable com.valsaro.core.fragments.GroupSmsActions Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x20 lies outside every mask in executeBindings, so a new handler changes no view.
            // The click handlers read mFragment directly when a click arrives.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.GlobalSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask except 0x80. A new view model therefore re-reads all six value
            // groups and re-registers all five observables, but the listeners are not attached
            // again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Slots 0 to 4 map to bits
        // 0x1 to 0x10, and an unknown slot returns false without marking anything.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarm((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCount((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAlarm(androidx.databinding.ObservableBoolean ViewModelAlarm, int fieldId) {
        // ObservableBoolean reports fieldId 0 when it is set, and other ids are ignored. Slot 0
        // holds loggedIn, so 0x1 re-runs only the step for switchLayout, firstText and fifthText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // Slot 1 holds hasInvites. Marking 0x2 re-runs only the visibility step for fourthLabel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.databinding.ObservableInt ViewModelCount, int fieldId) {
        // Slot 2 holds inviteCount. Marking 0x4 re-runs only the text step for fourthLabel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Slot 3 holds userName. Marking 0x8 re-runs only the text step for firstLabel.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        // Slot 4 holds loggingOut. Marking 0x10 re-runs only the visibility step for
        // avatarDivider.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private void _internalCallbackOnItemClick9(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 3, the listener mCallback9 on secondText. secondText is shown only
        // while hasKidsWatch is true. A null handler drops the click.
        if (fragmentJavaLangObjectNull) {




            fragment.onShowHelp();
        }
    }
    private void _internalCallbackOnItemClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 7, the listener mCallback1 on fourthText. A null handler drops the
        // click.
        if (fragmentJavaLangObjectNull) {




            fragment.onCancelAction();
        }
    }
    private void _internalCallbackOnItemClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 2, the listener mCallback2 on switchLayout, which is GONE while the
        // user is logged in.
        if (fragmentJavaLangObjectNull) {




            fragment.onConfirm();
        }
    }
    private void _internalCallbackOnItemClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 8, the listener mCallback3 on thirdText. A null handler drops the
        // click.
        if (fragmentJavaLangObjectNull) {




            fragment.onSendSms();
        }
    }
    private void _internalCallbackOnItemClick4(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 5, the listener mCallback4 on profileMiddleArea.
        if (fragmentJavaLangObjectNull) {




            fragment.onRemoveNumber();
        }
    }
    private void _internalCallbackOnItemClick5(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 1, the listener mCallback5 on footerLayout.
        if (fragmentJavaLangObjectNull) {




            fragment.onRetry();
        }
    }
    private void _internalCallbackOnItemClick6(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 9, the listener mCallback6 on profileBtnSave.
        if (fragmentJavaLangObjectNull) {




            fragment.onCallNumber();
        }
    }
    private void _internalCallbackOnItemClick7(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 4, the listener mCallback7 on fifthText, which is GONE while the user
        // is logged in.
        if (fragmentJavaLangObjectNull) {




            fragment.onSelectAll();
        }
    }
    private void _internalCallbackOnItemClick8(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        com.valsaro.core.fragments.GroupSmsActions fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        // Reached from case 6, the listener mCallback8 on sixthText.
        if (fragmentJavaLangObjectNull) {




            fragment.onClearAll();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change that arrives mid-pass sets new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.viewModel.GlobalSettingsViewModel viewModel = mViewModel;
        // Every value starts at a default. Each value is applied only under the same mask that
        // computed it, so a default never reaches a view without its step having run.
        int viewModelIsLoggedInViewGONEViewVISIBLE = 0;
        boolean viewModelHasInvites = false;
        int viewModelHasInvitesViewVISIBLEViewGONE = 0;
        int viewModelIsLoggedInInvisibleVisible = 0;
        boolean viewModelLoggingOut = false;
        boolean viewModelHasKidsWatch = false;
        java.lang.String viewModelInviteCountToString = null;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelAdminAvatarUrl = null;
        int viewModelLoggingOutViewVISIBLEViewGONE = 0;
        int viewModelHasKidsWatchViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelInviteCount = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelInviteCount = 0;

        // 0xdf is every bit except 0x20, so a handler-only change skips all reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Runs for the loggedIn observable (0x1), a new view model (0x40) or a full rebind
            // (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.loggedIn
                    boolean viewModelIsLoggedIn = false;
                    // read viewModel.loggedIn
                    androidx.databinding.ObservableBoolean viewModelIsLoggedInViewModel = null;
                    if (viewModel != null) {
                        // read viewModel.loggedIn
                        viewModelIsLoggedInViewModel = viewModel.getLoggedIn();
                    }
                    // Registering on every pass keeps slot 0 on the observable of the current view
                    // model. With a null view model, null is passed for the slot.
                    updateRegistration(0, viewModelIsLoggedInViewModel);


                    if (viewModelIsLoggedInViewModel != null) {
                        // read viewModel.loggedIn.get()
                        viewModelIsLoggedIn = viewModelIsLoggedInViewModel.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelIsLoggedIn) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.loggedIn ? View.GONE : View.VISIBLE
                    viewModelIsLoggedInViewGONEViewVISIBLE = ((viewModelIsLoggedIn) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.loggedIn ? View.INVISIBLE : View.VISIBLE
                    viewModelIsLoggedInInvisibleVisible = ((viewModelIsLoggedIn) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // A hasInvites value of true shows fourthLabel. False, or a null view model or
            // observable, hides it with GONE.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.hasInvites
                    viewModelHasInvites = false;
                    // read viewModel.hasInvites
                    androidx.databinding.ObservableBoolean viewModelHasInvitesViewModel = null;
                    if (viewModel != null) {
                        // read viewModel.hasInvites
                        viewModelHasInvitesViewModel = viewModel.getHasInvites();
                    }
                    updateRegistration(1, viewModelHasInvitesViewModel);


                    if (viewModelHasInvitesViewModel != null) {
                        // read viewModel.hasInvites.get()
                        viewModelHasInvites = viewModelHasInvitesViewModel.get();
                    }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelHasInvites) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.hasInvites ? View.VISIBLE : View.GONE
                    viewModelHasInvitesViewVISIBLEViewGONE = ((viewModelHasInvites) ? (View.VISIBLE) : (View.GONE));
            }
            // A null view model or observable leaves the name null, and that null is what setText
            // receives.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.userName
                    androidx.databinding.ObservableField<java.lang.String> viewModelUserName1 = null;
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName1 = viewModel.getUserName();
                    }
                    updateRegistration(3, viewModelUserName1);


                    if (viewModelUserName1 != null) {
                        // read viewModel.userName.get()
                        viewModelUserName = viewModelUserName1.get();
                    }
            }
            // adminAvatarUrl and hasKidsWatch come from plain getters, not observables. They
            // refresh only when the view model is set or on a full rebind, so a change inside the
            // view model is not seen until then.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adminAvatarUrl
                        viewModelAdminAvatarUrl = viewModel.getAdminAvatarUrl();
                        // read viewModel.hasKidsWatch
                        viewModelHasKidsWatch = viewModel.hasKidsWatch();
                    }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(viewModelHasKidsWatch) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.hasKidsWatch ? View.VISIBLE : View.GONE
                    viewModelHasKidsWatchViewVISIBLEViewGONE = ((viewModelHasKidsWatch) ? (View.VISIBLE) : (View.GONE));
            }
            // A null observable leaves the count at 0, so fourthLabel gets the text "0". A count
            // of 3 gives "3".
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inviteCount
                        viewModelInviteCount = viewModel.getInviteCount();
                    }
                    updateRegistration(2, viewModelInviteCount);


                    if (viewModelInviteCount != null) {
                        // read viewModel.inviteCount.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelInviteCount = viewModelInviteCount.get();
                    }
                    // read viewModel.inviteCount.get().toString()
                    viewModelInviteCountToString = java.lang.Integer.toString(androidxDatabindingViewDataBindingSafeUnboxViewModelInviteCount);
            }
            // Runs for slot 4 (0x10), a new view model or a full rebind. A loggingOut value of
            // true makes avatarDivider VISIBLE, otherwise GONE.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.loggingOut
                    viewModelLoggingOut = false;
                    // read viewModel.loggingOut
                    androidx.databinding.ObservableBoolean viewModelLoggingOut1 = null;
                    if (viewModel != null) {
                        // read viewModel.loggingOut
                        viewModelLoggingOut1 = viewModel.getLoggingOut();
                    }
                    updateRegistration(4, viewModelLoggingOut1);


                    if (viewModelLoggingOut1 != null) {
                        // read viewModel.loggingOut.get()
                        viewModelLoggingOut = viewModelLoggingOut1.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelLoggingOut) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.loggingOut ? View.VISIBLE : View.GONE
                    viewModelLoggingOutViewVISIBLEViewGONE = ((viewModelLoggingOut) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Only a full rebind attaches listeners. The nine listener objects are final, so later
        // passes have nothing to replace.
        if ((dirtyFlags & 0x80L) != 0) {

            this.profileBtnSave.setOnClickListener(mCallback6);
            this.switchLayout.setOnClickListener(mCallback2);
            this.footerLayout.setOnClickListener(mCallback5);
            this.fourthText.setOnClickListener(mCallback1);
            this.secondText.setOnClickListener(mCallback9);
            this.thirdText.setOnClickListener(mCallback3);
            this.profileMiddleArea.setOnClickListener(mCallback4);
            this.fifthText.setOnClickListener(mCallback7);
            this.sixthText.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Logged in hides switchLayout and fifthText with GONE but makes firstText only
            // INVISIBLE, so firstText keeps its space in the layout. Logged out, which includes a
            // null view model, shows all three.
            this.switchLayout.setVisibility(viewModelIsLoggedInViewGONEViewVISIBLE);
            this.firstText.setVisibility(viewModelIsLoggedInInvisibleVisible);
            this.fifthText.setVisibility(viewModelIsLoggedInViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // With a null view model, loadUrlWithPlaceholder receives a null URL.
            com.valsaro.core.util.ViewHelpersKt.loadUrlWithPlaceholder(this.imageViewAdminImage, viewModelAdminAvatarUrl);
            // secondText is shown only when hasKidsWatch is true.
            this.secondText.setVisibility(viewModelHasKidsWatchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.avatarDivider.setVisibility(viewModelLoggingOutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Reached on 0x8, 0x40 or 0x80, so the name follows the userName observable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, viewModelUserName);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // fourthLabel takes its text from inviteCount and its visibility from hasInvites. These
            // are separate observables, so the count can update while the view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthLabel, viewModelInviteCountToString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.fourthLabel.setVisibility(viewModelHasInvitesViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Each case maps a source id back to the handler numbered after its listener field: id 7
        // goes to handler 1, id 3 to handler 9, and so on. An id with no case is ignored.
        switch(sourceId) {
            case 7: {
                _internalCallbackOnItemClick1(sourceId , callbackArg_0); 
                break;
            }
            case 2: {
                _internalCallbackOnItemClick2(sourceId , callbackArg_0); 
                break;
            }
            case 8: {
                _internalCallbackOnItemClick3(sourceId , callbackArg_0); 
                break;
            }
            case 5: {
                _internalCallbackOnItemClick4(sourceId , callbackArg_0); 
                break;
            }
            case 1: {
                _internalCallbackOnItemClick5(sourceId , callbackArg_0); 
                break;
            }
            case 9: {
                _internalCallbackOnItemClick6(sourceId , callbackArg_0); 
                break;
            }
            case 4: {
                _internalCallbackOnItemClick7(sourceId , callbackArg_0); 
                break;
            }
            case 6: {
                _internalCallbackOnItemClick8(sourceId , callbackArg_0); 
                break;
            }
            case 3: {
                _internalCallbackOnItemClick9(sourceId , callbackArg_0); 
                break;
            }
        }
    }
    // dirty flag: bits 0-4 observables, 0x20 fragment, 0x40 view model, 0x80 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 sets the handler and 58 the view model. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        if (variableId == 28) {
            setHandler((com.valsaro.core.fragments.GroupSmsActions) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.GlobalSettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
