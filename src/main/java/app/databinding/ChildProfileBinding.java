/*
 * Keeps the child-profile screen in step with a DeviceViewModel, sends six clicks to a
 * StepsTabListener, and runs two included text-field bindings as children. Setters and observable
 * callbacks mark bits in mDirtyFlags; executeBindings snapshots them and updates the views that
 * depend on edit mode, the loading divider and the enabled-gated bottom primary button, then runs
 * the included bindings. Edit mode chooses the title and image description strings, hides the
 * footer, the bottom buttons and the plain input field, and shows the toolbar action button. The
 * view model's enabled value is read only in edit mode; outside it that button stays hidden.
 * Invalidation, pending checks and the lifecycle owner are passed on to both included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends ContentBaseBinding, which receives the view fields through the constructor, and gets
 * click ids 1 to 6 back through onItemClick.
 */
public class ChildProfileBinding extends ContentBaseBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids here fill slots 10 and 13 to 23; slots 11 and 12 come from the includes, and the
     * remaining low slots hold tagged views.
     */
    private static final SparseIntArray sViewsWithIds;

// fields
    private final View.OnClickListener mCallback4;
    /**
     * Callback ids and targets: 1 toolbar back, 2 toolbar action, 3 contentLayout, 4 inputLayout,
     * 5 bottomPrimaryButton, 6 the bottom buttons' primary action.
     */
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final ConstraintLayout mboundView0;
    /**
     * ConstraintLayout at slot 2 that hosts both included layouts.
     */
    private final ConstraintLayout mboundView2;
    /**
     * Bits: 0x1 first included binding changed, 0x2 second, 0x4 loading observable changed, 0x8
     * fragment set, 0x10 view model set, 0x20 full refresh. Bits from 0x40 up are set only on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // View slot 2 holds both includes of layout_required_text_field, mapped to slots 11 and 12
        // and cast to ImageCardBinding in the constructor.
        sIncludes.setIncludes(2,
            new String[] {
                    "layout_required_text_field",
                            "layout_required_text_field"
            },
            new int[] {
                    11, 12
            },
            new int[] {
                    com.valsaro.kids.R.layout.layout_required_text_field,
                            com.valsaro.kids.R.layout.layout_required_text_field
            });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.circleImageView_kidAvatar, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_childPictureIcon, 14);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_addImageLabel_child, 15);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_childInitials, 16);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_editChildImage, 17);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_nameLabel_child, 18);
        sViewsWithIds.put(com.valsaro.kids.R.id.textInputLayout_childName, 19);
        sViewsWithIds.put(com.valsaro.kids.R.id.editText_childName, 20);
        sViewsWithIds.put(com.valsaro.kids.R.id.editText_relationshipToChild, 21);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_dobLabel, 22);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_calendarIcon, 23);
    }

    public ChildProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The slot count 24 covers indices 0 to 23, which the private constructor's casts use.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }
    private ChildProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 3 is the number of local observable slots, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, view, 3
            , (CustomButton) objs[8]
            , (CircleImageView) objs[13]
            , (CustomConstraintLayout) objs[4]
            , (BottomButtonsLayout) objs[9]
            , (TextInputEditText) objs[20]
            , (EditText) objs[7]
            , (TextInputEditText) objs[21]
            , (ImageView) objs[23]
            , (ImageView) objs[14]
            , (ImageView) objs[17]
            , (ImageCardBinding) objs[11]
            , (ImageCardBinding) objs[12]
            , (View) objs[10]
            , (TextInputLayout) objs[19]
            , (TextInputLayout) objs[6]
            , (TextView) objs[3]
            , (TextView) objs[15]
            , (TextView) objs[16]
            , (TextView) objs[22]
            , (TextView) objs[18]
            , (TextView) objs[5]
            , (CustomToolbar) objs[1]
            );
        this.bottomPrimaryButton.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomButtons.setTag(null);
        this.inputLayout.setTag(null);
        // Makes this binding the container of each included binding, so their rebind requests are
        // forwarded up to this one.
        setContainedBinding(this.firstIncludedItem);
        setContainedBinding(this.secondIncludedItem);
        this.mboundView0 = (ConstraintLayout) objs[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) objs[2];
        this.mboundView2.setTag(null);
        this.footerView.setTag(null);
        this.titleView.setTag(null);
        this.plainInputField.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(view);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback3 = new PositionClickListener(this, 3);
        // Starts from the full-refresh bit 0x20, so the first pass wires every listener and reads
        // edit mode, loading and enabled state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either included binding also counts, since executeBindings runs them as
        // well.
        if (firstIncludedItem.hasPendingBindings()) {
            return true;
        }
        if (secondIncludedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in masks 0x20, 0x30 and 0x34, so it alone forces every section of
                // executeBindings to run; the included bindings are invalidated separately.
                mDirtyFlags = 32L;
        }
            this.firstIncludedItem.invalidateAll();
            this.secondIncludedItem.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        this.firstIncludedItem.setLifecycleOwner(lifecycle_owner);
        this.secondIncludedItem.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the two included bindings; 2 is the loading observable registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((ImageCardBinding) object, fieldId);
            case 1 :
                return onSecondFieldChanged((ImageCardBinding) object, fieldId);
            case 2 :
                return onObservableChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFirstFieldChanged(ImageCardBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1 and 0x2 appear in no executeBindings mask; the included bindings
                    // are rebound through executeBindingsOn at the end of every pass anyway.
                    this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondFieldChanged(ImageCardBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is inside 0x34 but not 0x30, so a loading change rereads only the
                    // loading state and updates dividerView.
                    this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(com.valsaro.kids.fragments.StepsTabListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x8 matches no mask: onItemClick reads mFragment at click time, so no view needs
            // updating.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.valsaro.core.viewModel.DeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in both 0x30 and 0x34, so a new view model rereads edit mode, enabled and
            // loading.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        switch(callbackId) {
            case 4: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onGraphHidden()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onGraphHidden();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onError()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onError();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onReset()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onReset();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onRefresh()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onRefresh();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onGraphShown()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onGraphShown();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean viewModelEnabled = false;
                // Fragment
                com.valsaro.kids.fragments.StepsTabListener Fragment = mFragment;
                // Fragment.onDataReady()
                viewModelEnabled = (Fragment) != (null);
                if (viewModelEnabled) {
                    Fragment.onDataReady();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so changes made during this pass set new bits for a later
            // pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.valsaro.core.viewModel.DeviceViewModel viewModel = mViewModel;
        // viewModel.editMode
        boolean viewModelEditMode = false;
        // visible only in edit mode
        int boolean1Int1 = 0;
        // viewModel.loading
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        // viewModel.loading.get()
        boolean viewModelLoadingGet = false;
        // hidden in edit mode
        int boolean2Int8Boolean1Int1Int0 = 0;
        // visible while loading
        int boolean0Int8Boolean1Int1 = 0;
        // viewModel.enabled, only counted in edit mode
        boolean viewModelEnabledGet = false;
        // visible in edit mode when enabled
        int enabledVisibility = 0;
        // title text for the current mode
        String titleText = null;
        // image description for the current mode
        String imageDescription = null;

        // Example: only the loading observable changed, so dirtyFlags is 0x4; 0x4 & 0x34 enters
        // this block, 0x4 & 0x30 is 0 so edit mode is not read, and further down only dividerView
        // is updated.
        if ((dirtyFlags & 0x34L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.editMode
                    viewModelEditMode = viewModel.getEditMode();
                }
                if((dirtyFlags & 0x30L) != 0) {
                    if(viewModelEditMode) {
                            // Edit mode adds 0x200, which is the only way the enabled read below
                            // is reached; the other bits only record the branch taken.
                            dirtyFlags |= 0x80L | 0x200L | 0x2000L | 0x20000L | 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x100L | 0x1000L | 0x10000L | 0x40000L;
                    }
                }

                // Example: editMode true picks kid_settings_edit_child_profile and
                // kid_edit_child_image, hides the footer, bottom buttons and plain field, and
                // shows the toolbar action; false picks create_child_profile and add_child_image
                // with the opposite visibilities.
                titleText = titleView.getResources().getString(viewModelEditMode ? com.valsaro.kids.R.string.kid_settings_edit_child_profile : com.valsaro.kids.R.string.create_child_profile);
                boolean2Int8Boolean1Int1Int0 = ((viewModelEditMode) ? (View.GONE) : (View.VISIBLE));
                imageDescription = contentLayout.getResources().getString(viewModelEditMode ? com.valsaro.kids.R.string.kid_edit_child_image : com.valsaro.kids.R.string.add_child_image);
                boolean1Int1 = ((viewModelEditMode) ? (View.VISIBLE) : (View.GONE));
            }

            // Loading is reread on any 0x34 bit, including a full refresh or a new view model.
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // Moves slot 2's listener to the current loading observable; with no view model this
            // passes null and nothing is watched.
            updateRegistration(2, viewModelLoading);


            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            boolean0Int8Boolean1Int1 = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        // 0x200 is set only when a full refresh or a new view model finds edit mode on, so
        // getEnabled is never called outside edit mode; a null view model or a null result unboxes
        // to false.
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewModel.enabled
            viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getEnabled() : null);
        }
        if((dirtyFlags & 0x30L) != 0) {
            // Forces false outside edit mode, so enabledVisibility is VISIBLE only when edit mode
            // and enabled are both true; for example, editMode true with getEnabled returning null
            // gives false and GONE.
            if(!viewModelEditMode) {
                    viewModelEnabledGet = false;
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(viewModelEnabledGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            enabledVisibility = ((viewModelEnabledGet) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners and the remove action text are set only on a full refresh; none of them
        // depends on the view model.
        if ((dirtyFlags & 0x20L) != 0) {
            this.bottomPrimaryButton.setOnClickListener(this.mCallback5);
            this.contentLayout.setOnClickListener(this.mCallback3);
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback6);
            this.inputLayout.setOnClickListener(this.mCallback4);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback1);
            ViewHelpersKt.setToolbarActionClickListener(this.toolbar, this.mCallback2);
            ViewHelpersKt.setToolbarActionText(this.toolbar, this.toolbar.getResources().getString(com.valsaro.kids.R.string.remove));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.bottomPrimaryButton.setVisibility(enabledVisibility);
            this.bottomButtons.setVisibility(boolean2Int8Boolean1Int1Int0);
            this.footerView.setVisibility(boolean2Int8Boolean1Int1Int0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
            this.plainInputField.setVisibility(boolean2Int8Boolean1Int1Int0);
            this.toolbar.setActionButtonVisibility(boolean1Int1);
            // The content description is set only when the platform level is at least 4; below
            // that the view keeps none.
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.contentLayout.setContentDescription(imageDescription);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // dividerView follows loading alone: VISIBLE while loading, GONE otherwise or when
            // there is no view model.
            this.dividerView.setVisibility(boolean0Int8Boolean1Int1);
        }
        // Included bindings run on every pass, whatever bits were set, after this binding's own
        // updates.
        ViewDataBinding.executeBindingsOn(this.firstIncludedItem);
        ViewDataBinding.executeBindingsOn(this.secondIncludedItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 58 match the ids the setters notify; any other id returns false.
        if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.StepsTabListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.DeviceViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
