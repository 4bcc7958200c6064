/*
 * Binds the admin profile form to an AdminInfoViewModel and an AcceptListener. It turns five
 * observable booleans of the view model into view visibilities, a toolbar title, an avatar
 * background and a content description, and it routes five click listeners back to the view model
 * or the listener. Setters and observable callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then consumes those bits, re-reads only the observables whose masks are hit, and
 * writes only the affected views. Three included bindings are invalidated, flushed and given the
 * lifecycle owner along with this binding, and a null view model makes every observable read as
 * false.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.AcceptListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.AdminInfoViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdminProfileBinding extends FormBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Bit set of pending changes. Bits 1, 2, 16, 64 and 128 mark the observables registered under
     * local ids 0, 1, 4, 6 and 7. Bit 256 marks the fragment, 512 the view model and 1024 a full
     * invalidation. executeBindings also ORs in higher bits while computing, to record which
     * branch each value took. Starting at -1 keeps every bit pending until the constructor's
     * invalidateAll replaces it with 1024.
     */
    private long mDirtyFlags = -1;
    /**
     * Each listener is built once in the constructor with its own id and is attached in
     * executeBindings only when bit 1024 is set; onItemClick dispatches on that id.
     */
    private final View.OnClickListener mEditListener;
    private final View.OnClickListener mImageListener;
    private final View.OnClickListener mSaveListener;
    private final View.OnClickListener mCancelListener;
    private final View.OnClickListener mDeleteListener;

    public AdminProfileBinding(DataBindingComponent bindingComponent, View view) {
        // Collects the 23 views of the layout into an array, using sIncludes for the included
        // layouts and sViewsWithIds for views that only have ids, and passes it to the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves only bit 1024, which every mask in
            // executeBindings contains, so the next bind recomputes every value and reattaches the
            // click listeners.
            this.mDirtyFlags = 1024;
        }
        // The included bindings keep their own dirty state, so each is invalidated separately.
        this.firstInclude.invalidateAll();
        this.secondInclude.invalidateAll();
        this.thirdInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any dirty bit or if any of the three included bindings
            // still has work; the includes are checked outside the lock since they hold their own
            // state.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstInclude.hasPendingBindings()) {
            return true;
        }
        if (this.secondInclude.hasPendingBindings()) {
            return true;
        }
        if (this.thirdInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes receive the same owner, so anything lifecycle-aware they bind follows the
        // same lifecycle as this binding.
        this.firstInclude.setLifecycleOwner(lifecycleOwner);
        this.secondInclude.setLifecycleOwner(lifecycleOwner);
        this.thirdInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration. Ids 0, 1, 4, 6 and 7 are the
        // observable booleans read in executeBindings, while 2, 3 and 5 arrive as ImageCardBinding
        // objects. Returning true tells the framework a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeField0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeField1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeField2((ImageCardBinding) object, fieldId);
            case 3:
                return onChangeField3((ImageCardBinding) object, fieldId);
            case 4:
                return onChangeField4((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeField5((ImageCardBinding) object, fieldId);
            case 6:
                return onChangeField6((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeField7((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Local field 0 is getAvatarSet; its bit 1 is in the 0x681 and 0x601 masks. A fieldId of 0
     * means the whole object changed, and any other property id reports no change, the same as in
     * each handler below.
     */
    private boolean onChangeField0(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 is getIsEditContactDialog; bit 2 feeds the 0x612 title mask.
     */
    private boolean onChangeField1(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField2(ImageCardBinding imageCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField3(ImageCardBinding imageCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is getFromGlobalSettings; bit 16 drives both the submit button mask 0x610 and
     * the title mask 0x612.
     */
    private boolean onChangeField4(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField5(ImageCardBinding imageCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 is getLoading; bit 64 is the only observable bit in the divider mask 0x640.
     */
    private boolean onChangeField6(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 is getShowFormError; bit 128 shares the 0x681 avatar mask, so a change
     * recomputes the avatar background and the first include's visibility.
     */
    private boolean onChangeField7(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(AcceptListener acceptListener) {
        // executeBindings does not read the fragment; onItemClick reads this field at click time,
        // so a replacement takes effect on the next click. Bit 256 still marks the binding as
        // pending.
        this.fragment = acceptListener;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        // 28 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AdminInfoViewModel adminInfoViewModel) {
        this.viewModel = adminInfoViewModel;
        synchronized (this) {
            // Bit 512 is in every mask of executeBindings, so a new view model, or null, forces
            // every observable to be re-read and re-registered.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so changes that arrive during the bind
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With a null view model every observable reads as false. The first icon shows, the submit
        // button is GONE, the title is create_your_profile, the toolbar is INVISIBLE and the
        // divider is GONE.
        AdminInfoViewModel adminInfoViewModel = this.viewModel;
        // editProfile starts true, so it stays true without reading the second flag when
        // getFromGlobalSettings is true. bottomButtonsVisibility starts GONE for that same edit
        // case.
        boolean editProfile = true;
        int bottomButtonsVisibility = View.GONE;
        int iconVisibility;
        String avatarDescription;
        int secondIconVisibility;
        boolean avatarMissing;
        boolean showUpdateDialog;
        int submitButtonVisibility;
        int dividerVisibility;
        // 0x6d3 is the union of the bits whose values are computed in this block: observable bits
        // 1, 2, 16, 64 and 128, plus 512 and 1024. When none is set, only defaults are filled and
        // the matching views are not written.
        if ((dirtyFlags & 0x6d3) != 0) {
            if ((dirtyFlags & 0x681) != 0) {
                // Registering under local id 0 routes later changes of this observable to
                // onChangeField0; a null value clears that registration.
                ObservableBoolean avatarSet = adminInfoViewModel != null ? adminInfoViewModel.getAvatarSet() : null;
                updateRegistration(0, avatarSet);
                boolean hasAvatar = avatarSet != null ? avatarSet.get() : false;
                if ((dirtyFlags & 0x601) != 0) {
                    // The high bits added here and below only record which branch was taken. Of
                    // them, only 0x100000 and 0x8000000 are tested later, to decide whether the
                    // form-error and edit-contact flags need reading.
                    dirtyFlags = hasAvatar ? dirtyFlags | 0x10000 | 0x40000 | 1073741824L : dirtyFlags | 0x8000 | 0x20000 | 536870912L;
                }
                if ((dirtyFlags & 0x601) != 0) {
                    // With an avatar set, the first icon and label become INVISIBLE, the second
                    // icon VISIBLE, and the description uses admin_profile_edit_image. Without
                    // one, the first icon shows, the second is GONE, and the description uses
                    // add_admin_profile_image.
                    iconVisibility = hasAvatar ? View.INVISIBLE : View.VISIBLE;
                    avatarDescription = this.formLayout.getResources().getString(hasAvatar ? R.string.admin_profile_edit_image : R.string.add_admin_profile_image);
                    secondIconVisibility = hasAvatar ? View.VISIBLE : View.GONE;
                } else {
                    avatarDescription = null;
                    iconVisibility = View.VISIBLE;
                    secondIconVisibility = View.VISIBLE;
                }
                avatarMissing = !hasAvatar;
                if ((dirtyFlags & 0x681) != 0) {
                    // 0x100000 marks a missing avatar, which is the only case in which
                    // getShowFormError is read below.
                    dirtyFlags |= avatarMissing ? 0x100000 : 0x80000;
                }
            } else {
                avatarDescription = null;
                avatarMissing = false;
                iconVisibility = View.VISIBLE;
                secondIconVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x612) != 0) {
                ObservableBoolean updateDialogField = adminInfoViewModel != null ? adminInfoViewModel.getFromGlobalSettings() : null;
                updateRegistration(4, updateDialogField);
                showUpdateDialog = updateDialogField != null ? updateDialogField.get() : false;
                if ((dirtyFlags & 0x610) != 0) {
                    dirtyFlags |= showUpdateDialog ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x612) != 0) {
                    // 0x8000000 is set when getFromGlobalSettings is false, so the edit-contact
                    // flag is read only when it can still decide the title.
                    dirtyFlags |= showUpdateDialog ? 0x10000000L : 0x8000000L;
                }
                // The submit button is hidden only when getFromGlobalSettings is false and 0x610
                // is dirty; the VISIBLE fallback is not applied otherwise, because the write uses
                // the same guard.
                if ((dirtyFlags & 0x610) != 0 && !showUpdateDialog) {
                    submitButtonVisibility = View.GONE;
                } else {
                    submitButtonVisibility = View.VISIBLE;
                }
            } else {
                showUpdateDialog = false;
                submitButtonVisibility = View.VISIBLE;
            }
            // Divider visibility follows getLoading: VISIBLE while it is true and GONE otherwise.
            long dividerDirty = dirtyFlags & 0x640;
            if (dividerDirty != 0) {
                ObservableBoolean dividerField = adminInfoViewModel != null ? adminInfoViewModel.getLoading() : null;
                updateRegistration(6, dividerField);
                boolean showDivider = dividerField != null ? dividerField.get() : false;
                if (dividerDirty != 0) {
                    dirtyFlags |= showDivider ? 16777216L : 8388608L;
                }
                dividerVisibility = showDivider ? View.VISIBLE : View.GONE;
            } else {
                dividerVisibility = View.VISIBLE;
            }
        } else {
            avatarDescription = null;
            avatarMissing = false;
            dividerVisibility = View.VISIBLE;
            showUpdateDialog = false;
            submitButtonVisibility = View.VISIBLE;
            iconVisibility = View.VISIBLE;
            secondIconVisibility = View.VISIBLE;
        }
        boolean showSchoolModeDialog;
        if ((dirtyFlags & 0x8000000L) != 0) {
            // Registered under local id 1, so its changes reach onChangeField1 and set bit 2 in
            // the 0x612 title mask.
            ObservableBoolean schoolModeDialogField = adminInfoViewModel != null ? adminInfoViewModel.getIsEditContactDialog() : null;
            updateRegistration(1, schoolModeDialogField);
            showSchoolModeDialog = schoolModeDialogField != null ? schoolModeDialogField.get() : false;
        } else {
            showSchoolModeDialog = false;
        }
        boolean showFormError;
        if ((dirtyFlags & 0x100000) != 0) {
            // Read only when the avatar is missing. It is registered under local id 7, so a change
            // sets bit 128 and re-enters the 0x681 path.
            ObservableBoolean formErrorField = adminInfoViewModel != null ? adminInfoViewModel.getShowFormError() : null;
            updateRegistration(7, formErrorField);
            showFormError = formErrorField != null ? formErrorField.get() : false;
        } else {
            showFormError = false;
        }
        long avatarDirty = dirtyFlags & 0x681;
        Drawable avatarBackground;
        int firstIncludeVisibility;
        if (avatarDirty != 0) {
            // The form error is only shown while no avatar is set
            if (!avatarMissing) {
                showFormError = false;
            }
            if (avatarDirty != 0) {
                dirtyFlags = showFormError ? dirtyFlags | 0x100000000L | 17179869184L : dirtyFlags | 0x80000000L | 8589934592L;
            }
            // Example: no avatar and getShowFormError true give the outlined gray circle and a
            // VISIBLE first include. With an avatar set, the error is forced off, so the plain
            // circle is used and the include is GONE.
            avatarBackground = AppCompatResources.getDrawable(this.circleImageViewProfileImage.getContext(), showFormError ? R.drawable.bg_gray_circle_with_outline : R.drawable.bg_gray_circle);
            firstIncludeVisibility = showFormError ? View.VISIBLE : View.GONE;
        } else {
            avatarBackground = null;
            firstIncludeVisibility = View.VISIBLE;
        }
        long titleDirty = dirtyFlags & 0x612;
        String title;
        int toolbarVisibility;
        if (titleDirty != 0) {
            // Editing whenever either dialog flag is set
            if (!showUpdateDialog) {
                editProfile = showSchoolModeDialog;
            }
            if (titleDirty != 0) {
                dirtyFlags = editProfile ? dirtyFlags | 0x1000 | 0x4000 | 67108864L : dirtyFlags | 0x800 | 0x2000 | 33554432L;
            }
            // Example: both flags false give the create_your_profile title, an INVISIBLE toolbar
            // and VISIBLE bottom buttons. Either flag true gives edit_your_profile, a VISIBLE
            // toolbar and GONE bottom buttons.
            if (!editProfile) {
                bottomButtonsVisibility = View.VISIBLE;
            }
            toolbarVisibility = editProfile ? View.VISIBLE : View.INVISIBLE;
            Resources resources;
            int titleId;
            if (editProfile) {
                // The title string is written into errorText below, so that view's resources are
                // used for the lookup.
                resources = this.errorText.getResources();
                titleId = R.string.edit_your_profile;
            } else {
                resources = this.errorText.getResources();
                titleId = R.string.create_your_profile;
            }
            title = resources.getString(titleId);
        } else {
            title = null;
            bottomButtonsVisibility = View.VISIBLE;
            toolbarVisibility = View.VISIBLE;
        }
        // Each view write below uses the same mask that computed its value, so a view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0x610) != 0) {
            this.submitButton.setVisibility(submitButtonVisibility);
        }
        // 0x400 is set by invalidateAll(), so the click listeners are attached on the first bind
        if ((dirtyFlags & 0x400) != 0) {
            this.submitButton.setOnClickListener(this.mSaveListener);
            this.formLayout.setOnClickListener(this.mEditListener);
            // The bottom primary button and the toolbar action both lead to onAgreeClick, through
            // ids 5 and 1. The toolbar back button leads to onBackClick, and a tap on formLayout
            // leads to postDefaultError.
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCancelListener);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mImageListener);
            // The action text is a constant resource, so it is set only on a full invalidation.
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.save));
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mDeleteListener);
        }
        if ((dirtyFlags & 0x681) != 0) {
            ViewBindingAdapter.setBackground(this.circleImageViewProfileImage, avatarBackground);
            this.firstInclude.getRoot().setVisibility(firstIncludeVisibility);
        }
        if ((dirtyFlags & 0x601) != 0) {
            // setContentDescription exists from API level 4, so the call is guarded on the build
            // SDK level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.formLayout.setContentDescription(avatarDescription);
            }
            this.firstIcon.setVisibility(iconVisibility);
            this.secondIcon.setVisibility(secondIconVisibility);
            this.labelText.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x612) != 0) {
            this.bottomButtons.setVisibility(bottomButtonsVisibility);
            TextViewBindingAdapter.setText(this.errorText, title);
            this.toolbar.setVisibility(toolbarVisibility);
        }
        if ((dirtyFlags & 0x640) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Flushes the three included bindings in the same pass, so their pending changes are
        // applied along with this binding's.
        ViewDataBinding.executeBindingsOn(this.firstInclude);
        ViewDataBinding.executeBindingsOn(this.secondInclude);
        ViewDataBinding.executeBindingsOn(this.thirdInclude);
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean present = false;
        // sourceId is the id each PositionClickListener was built with in the constructor. Ids 1
        // and 5 call onAgreeClick, 2 calls onBackClick, 3 calls postDefaultError and 4 calls the
        // fragment's onAccept. Any other id, or a null target, does nothing.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        if (sourceId == 5) {
                            // The target is read into a local once, so the null check and the call
                            // see the same object.
                            AdminInfoViewModel adminInfoViewModel = this.viewModel;
                            if (adminInfoViewModel != null) {
                                present = true;
                            }
                            if (present) {
                                adminInfoViewModel.onAgreeClick();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    AcceptListener acceptListener = this.fragment;
                    if (acceptListener != null) {
                        present = true;
                    }
                    if (present) {
                        acceptListener.onAccept();
                        return;
                    }
                    return;
                }
                AdminInfoViewModel adminInfoViewModel2 = this.viewModel;
                if (adminInfoViewModel2 != null) {
                    present = true;
                }
                if (present) {
                    adminInfoViewModel2.postDefaultError();
                    return;
                }
                return;
            }
            AdminInfoViewModel adminInfoViewModel3 = this.viewModel;
            if (adminInfoViewModel3 != null) {
                present = true;
            }
            if (present) {
                adminInfoViewModel3.onBackClick();
                return;
            }
            return;
        }
        AdminInfoViewModel adminInfoViewModel4 = this.viewModel;
        if (adminInfoViewModel4 != null) {
            present = true;
        }
        if (present) {
            adminInfoViewModel4.onAgreeClick();
        }
    }

    static {
        // 23 matches the view count passed to mapBindings. The includes place
        // layout_required_text_field at binding slots 13 and 14 inside view 2, and at slot 12
        // inside view 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"layout_required_text_field", "layout_required_text_field"}, new int[]{13, 14}, new int[]{R.layout.layout_required_text_field, R.layout.layout_required_text_field});
        sIncludes.setIncludes(4, new String[]{"layout_required_text_field"}, new int[]{12}, new int[]{R.layout.layout_required_text_field});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views that have an id but no binding expression get fixed slots 11 and 15 to 22, so the
        // constructor can pick them out of the array.
        sparseIntArray.put(R.id.loading_spinner, 11);
        sViewsWithIds.put(R.id.guideline_28_per, 15);
        sViewsWithIds.put(R.id.textView_name, 16);
        sViewsWithIds.put(R.id.textInputlayout_name, 17);
        sViewsWithIds.put(R.id.editText_adminName, 18);
        sViewsWithIds.put(R.id.textView_phoneNumber, 19);
        sViewsWithIds.put(R.id.textInputLayout_countryCode, 20);
        sViewsWithIds.put(R.id.textinputlayout_phoneNumber, 21);
        sViewsWithIds.put(R.id.editText_phoneNumber, 22);
    }

    private AdminProfileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The bindings array is indexed by the slots assigned during mapping and in the static
        // block; 8 is the number of local observable ids, 0 to 7, handled by onFieldChange.
        super(bindingComponent, view, 8, (CustomButton) bindings[9], (CircleImageView) bindings[5], (CustomConstraintLayout) bindings[4], (BottomButtonsLayout) bindings[10], (TextInputEditText) bindings[18], (TextInputEditText) bindings[22], (Guideline) bindings[15], (ImageView) bindings[6], (ImageView) bindings[8], (ImageCardBinding) bindings[12], (ImageCardBinding) bindings[13], (ImageCardBinding) bindings[14], (View) bindings[11], (TextView) bindings[20], (TextInputLayout) bindings[17], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[16], (TextView) bindings[19], (TextInputLayout) bindings[21], (CustomToolbar) bindings[1]);
        // Clears the binding tags the layout carried for mapping, leaving those tags free for
        // other use.
        this.submitButton.setTag(null);
        this.circleImageViewProfileImage.setTag(null);
        this.formLayout.setTag(null);
        this.bottomButtons.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        // Registers this binding as the includes' container, so a rebind requested by an include
        // is routed through this binding.
        setContainedBinding(this.firstInclude);
        setContainedBinding(this.secondInclude);
        setContainedBinding(this.thirdInclude);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.labelText.setTag(null);
        this.errorText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        // Listener ids 1 to 5 are the sourceId values handled in onItemClick.
        this.mSaveListener = new PositionClickListener(this, 4);
        this.mCancelListener = new PositionClickListener(this, 5);
        this.mImageListener = new PositionClickListener(this, 1);
        this.mDeleteListener = new PositionClickListener(this, 2);
        this.mEditListener = new PositionClickListener(this, 3);
        // Sets bit 1024, so the first executeBindings computes every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 and 58 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (variableId == 28) {
            setFragment((AcceptListener) variable);
        } else if (variableId == 58) {
            setViewModel((AdminInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
