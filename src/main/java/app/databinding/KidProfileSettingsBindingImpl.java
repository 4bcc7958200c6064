/*
 * Binds the kid profile settings screen to a ProfileSettingsViewModel. Nothing here is observable:
 * executeBindings reads the view model's values with plain getters. The avatar, the toolbar title
 * and layoutSix's visibility therefore refresh only when setViewModel or invalidateAll marks the
 * binding dirty. Nine PositionClickListener instances are created once in the constructor and
 * attached on a full invalidation. They send each row, the image and the toolbar back action to
 * onItemClick, which dispatches by id to a view model handler read at click time. Dirty bit 0x1
 * means a new view model and 0x2 means a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.viewModel.ProfileSettingsViewModel;

public class KidProfileSettingsBindingImpl extends KidProfileSettingsBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts.
        sIncludes = null;
        // Static labels, icons, arrows, guidelines and the profile container have ids only, and
        // take indices 11 to 32.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_child_profile, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_childInitials, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_parentalControlsIcon, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_parentalControls, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_parentalControlsArrow, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_soundIcon, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_sounds, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_soundsArrow, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_presetMessagesIcon, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_presetMessages, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_presetMessagesArrow, 23);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_locationRefreshIcon, 24);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_locationRefresh, 25);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_locationRefreshArrow, 26);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_watchInfoIcon, 27);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_watchInfo, 28);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_watchInfoArrow, 29);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_findWatchIcon, 30);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_findWatch, 31);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_findWatchArrow, 32);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final View.OnClickListener callbackOne;
    private final View.OnClickListener callbackTwo;
    private final View.OnClickListener callbackThree;
    private final View.OnClickListener callbackFour;
    private final View.OnClickListener callbackFive;
    private final View.OnClickListener callbackSix;
    private final View.OnClickListener callbackSeven;
    private final View.OnClickListener callbackEight;
    private final View.OnClickListener callbackNine;

    /**
     * Every bit is set until the constructor's invalidateAll resets the value to 0x2.
     */
    private long dirtyFlags = -1L;

    public KidProfileSettingsBindingImpl(androidx.databinding.DataBindingComponent root, View view) {
        // 33 is the size of the bindings array, indices 0 to 32.
        this(root, view, mapBindings(root, view, 33, sIncludes, sViewsWithIds));
    }

    private KidProfileSettingsBindingImpl(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // 0 local observable fields, which is why onFieldChange always returns false.
        super(root, view, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[10]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[8]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[5]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[7]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[2]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[6]
                , (com.valsaro.core.views.CustomConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[30]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[28]
                , (com.valsaro.core.views.CustomToolbar) bindings[1]
        );
        // Clears the binding tags on the tagged rows, the image, the avatar, the root and the
        // toolbar; id-only views keep their tags.
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.layoutFour.setTag(null);
        this.layoutFive.setTag(null);
        this.layoutSix.setTag(null);
        this.layoutSeven.setTag(null);
        this.imageView.setTag(null);
        this.avatarImage.setTag(null);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.toolbarCustom.setTag(null);

        setRootTag(view);

        // The ids are dispatched to onItemClick.
        this.callbackOne = new PositionClickListener(this, 1);
        // The ids do not follow field order (callbackTwo carries 9, for instance), so check
        // onItemClick's cases, not the field names, before rewiring a view.
        this.callbackTwo = new PositionClickListener(this, 9);
        this.callbackThree = new PositionClickListener(this, 5);
        this.callbackFour = new PositionClickListener(this, 2);
        this.callbackFive = new PositionClickListener(this, 6);
        this.callbackSix = new PositionClickListener(this, 3);
        this.callbackSeven = new PositionClickListener(this, 7);
        this.callbackEight = new PositionClickListener(this, 8);
        this.callbackNine = new PositionClickListener(this, 4);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Assigned rather than ORed, since 0x2 alone satisfies both masks that executeBindings
            // tests.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, there is never a change to record.
        return false;
    }

    @Override
    public void setViewModel(ProfileSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 falls inside the 0x3 mask but not the listener block, so a new view model
            // refreshes data but keeps the existing listeners.
            dirtyFlags |= 0x1L;
        }
        // 35 is the id that setVariable routes to this setter.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, android.view.View item) {

        // For example, a tap on layoutOne runs callbackTwo, id 9, and calls onLocationClicked; the
        // toolbar back action carries id 1 and calls onSaveClicked.
        switch (index) {
            case 1: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                // The view model is read at the moment of the click; if none is set, the tap is
                // ignored. The same holds in every case.
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSaveClicked();
                }
                break;
            }
            case 2: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNameClicked();
                }
                break;
            }
            case 3: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNameClicked();
                }
                break;
            }
            case 4: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAvatarClicked();
                }
                break;
            }
            case 5: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeviceClicked();
                }
                break;
            }
            case 6: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBirthdayClicked();
                }
                break;
            }
            case 7: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPhoneClicked();
                }
                break;
            }
            case 8: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPhotoClicked();
                }
                break;
            }
            case 9: {
                com.valsaro.kids.viewModel.ProfileSettingsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLocationClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so updates that arrive during the pass land in the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int dashboardViewModelIsVersionSupportedGetValueViewVISIBLEViewGONE = 0;
        java.lang.String dashboardViewModelSelectedKidGetValueAvatar = null;
        java.lang.String dashboardViewModelSelectedKidGetValueName = null;
        java.lang.Boolean dashboardViewModelIsVersionSupportedGetValue = null;
        ProfileSettingsViewModel viewModel = this.viewModel;
        com.valsaro.kids.model.KidsWatchDetail viewModelKidWatchDetail = null;


        // 0x3 = 0x2 | 0x1: either a full invalidation or a new view model makes every value be
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {



            // Without a view model, every value stays null.
            if (viewModel != null) {
                viewModelKidWatchDetail = viewModel.getKidWatchDetail();
                dashboardViewModelIsVersionSupportedGetValue = viewModel.isVersionSupported();
                dashboardViewModelSelectedKidGetValueAvatar = viewModel.getKidAvatarUrl();
            }


            // A null watch detail leaves the name null.
            if (viewModelKidWatchDetail != null) {
                dashboardViewModelSelectedKidGetValueName = viewModelKidWatchDetail.getName();
            }


            // safeUnbox turns a null Boolean into false. For example, if isVersionSupported
            // returns null, the value becomes false and layoutSix becomes GONE; the same happens
            // when no view model is set.
            boolean dashboardViewModelIsVersionSupported = androidx.databinding.ViewDataBinding.safeUnbox(dashboardViewModelIsVersionSupportedGetValue);
            if((dirtyFlags & 0x3L) != 0) {
                if(dashboardViewModelIsVersionSupported) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            dashboardViewModelIsVersionSupportedGetValueViewVISIBLEViewGONE = dashboardViewModelIsVersionSupported ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only a full invalidation attaches listeners: layoutOne gets id 9, layoutTwo 7,
        // layoutThree 4, layoutFour 6, layoutFive 2, layoutSix 5, layoutSeven 8, imageView 3 and
        // the toolbar back action 1.
        if ((dirtyFlags & 0x2L) != 0) {

            this.layoutOne.setOnClickListener(this.callbackTwo);
            this.layoutTwo.setOnClickListener(this.callbackSeven);
            this.layoutThree.setOnClickListener(this.callbackNine);
            this.layoutFour.setOnClickListener(this.callbackFive);
            this.layoutFive.setOnClickListener(this.callbackFour);
            this.layoutSix.setOnClickListener(this.callbackThree);
            this.layoutSeven.setOnClickListener(this.callbackEight);
            this.imageView.setOnClickListener(this.callbackSix);
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbarCustom, this.callbackOne);
        }
        // Views driven by the view model update only here, so changes inside the view model are
        // not seen until the next setViewModel or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutSix.setVisibility(dashboardViewModelIsVersionSupportedGetValueViewVISIBLEViewGONE);
            com.valsaro.core.util.ViewHelpersKt.loadIconUrlIntoImageView(this.avatarImage, dashboardViewModelSelectedKidGetValueName);
            this.toolbarCustom.setTitle(dashboardViewModelSelectedKidGetValueAvatar);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 35 is refused by returning false.
        if (variableId == 35) {
            setViewModel((ProfileSettingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
