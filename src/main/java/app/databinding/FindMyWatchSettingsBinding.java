/*
 * Binds the find-my-watch settings layout. The constructor maps its views into a 16-slot array for
 * the SwitchSettingsBinding base, and the binding keeps the switch in step with two
 * ObservableBoolean values of the view model. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. Clicks on the toolbar back button and the
 * switch reach onItemClick through PositionClickListener as positions 1 and 2, and it calls
 * whichever fragment is set at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.listeners.PositionClickListener;

import com.valsaro.kids.R;

@SuppressWarnings("unchecked")
public class FindMyWatchSettingsBinding extends SwitchSettingsBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 3 to 15 of the bindings array; slots 0 to 2 hold the root, the
     * toolbar and the switch, the three views re-tagged in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_left, 3);
        sViewsWithIds.put(R.id.guideline_right, 4);
        sViewsWithIds.put(R.id.textView_find_my_watch_title, 5);
        sViewsWithIds.put(R.id.textView_find_my_watch_info, 6);
        sViewsWithIds.put(R.id.constraintLayout_activate_buzzer, 7);
        sViewsWithIds.put(R.id.imageView_activate_buzzer, 8);
        sViewsWithIds.put(R.id.textView_activate_buzzer, 9);
        sViewsWithIds.put(R.id.constraintLayout_volume_settings, 10);
        sViewsWithIds.put(R.id.imageView_volume_settings, 11);
        sViewsWithIds.put(R.id.textView_volume_settings, 12);
        sViewsWithIds.put(R.id.constraintLayout_volume_off, 13);
        sViewsWithIds.put(R.id.imageView_volume_off, 14);
        sViewsWithIds.put(R.id.textView_volume_off, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;

    public FindMyWatchSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 must cover the highest slot used, 15; sIncludes is null because this layout
        // includes no other binding layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FindMyWatchSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observable registrations this binding uses, local ids 0 and 1 in
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 2, (com.valsaro.core.views.CustomSwitchMaterial) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            );
        // The layout tags on these views were only needed by mapBindings to find them, so they are
        // cleared once the array is built.
        this.switchView.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener1 = new PositionClickListener(this, 1);
        // Called last so the first executeBindings sees every view and listener field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the flag mapping's null bit, and every mask tested in executeBindings
            // contains it, so this one bit forces a full rebind.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the findInProgress registration and 1 the findButtonEnabled one, matching
        // the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onFirstBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFirstBooleanChanged(androidx.databinding.ObservableBoolean BooleanObject, int fieldId) {
        // Only fieldId 0, the notification an ObservableBoolean sends when its value is set, marks
        // bit 0x1; any other id returns false as not handled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondBooleanChanged(androidx.databinding.ObservableBoolean BooleanObject, int fieldId) {
        // Same as above for findButtonEnabled, marking bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable com.valsaro.kids.fragments.TaskListener Fragment) {
        // No mask in executeBindings contains 0x4, so a new fragment changes no view; onItemClick
        // reads this field when a click arrives.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.FindMyWatchViewModel viewModel) {
        // 0x8 is in both 0x19 and 0x1a, so a new view model makes executeBindings re-read and
        // re-register both observables.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                // Reading the field once into a local makes the null check and the call below use
                // the same reference.
                com.valsaro.kids.fragments.TaskListener fragment = this.fragment;
                // fragment.onTaskReset()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                // With no fragment set, the click does nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onTaskReset();
                }
                break;
            }
            case 2: {
                com.valsaro.kids.fragments.TaskListener fragment = this.fragment;
                // fragment.onTaskCompleted()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onTaskCompleted();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means changes that arrive while views are
        // being updated set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read viewModel
        com.valsaro.kids.viewModel.FindMyWatchViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelFindInProgress = null;
        androidx.databinding.ObservableBoolean viewModelFindButtonEnabled = null;
        // Both values default to false, so with no view model the switch is unchecked, not
        // focusable and not clickable.
        boolean androidDatabindingObservableObservableGet = false;
        boolean viewModelFindButtonEnabledGet = false;


        // Example: a change to findInProgress sets 0x1; 0x1 & 0x1b and 0x1 & 0x19 are non-zero but
        // 0x1 & 0x1a is 0, so only the switch's checked state is refreshed.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.findInProgress
                    viewModelFindInProgress = viewModel.getFindInProgress();
                }
                // Registering under local id 0 points the change listener at the current
                // observable, so its later set calls reach onFirstBooleanChanged.
                updateRegistration(0, viewModelFindInProgress);


                if (viewModelFindInProgress != null) {
                    // read viewModel.findInProgress.get()
                    androidDatabindingObservableObservableGet = viewModelFindInProgress.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.findButtonEnabled
                    viewModelFindButtonEnabled = viewModel.getFindButtonEnabled();
                }
                updateRegistration(1, viewModelFindButtonEnabled);


                if (viewModelFindButtonEnabled != null) {
                    // read viewModel.findButtonEnabled.get()
                    viewModelFindButtonEnabledGet = viewModelFindButtonEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, androidDatabindingObservableObservableGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.switchView.setFocusable(viewModelFindButtonEnabledGet);
            // ViewBindingAdapter.setOnClick attaches the listener and sets clickable from the same
            // flag, so a false findButtonEnabled leaves the switch neither focusable nor
            // clickable.
            ViewBindingAdapter.setOnClick(this.switchView, this.mClickListener2, viewModelFindButtonEnabledGet);
        }
        // Only invalidateAll sets 0x10, so the toolbar back listener is attached once per full
        // rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mClickListener1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.findInProgress
        flag 1 (0x2L): viewModel.findButtonEnabled
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is the id setFragment passes to notifyPropertyChanged and 58 the one setViewModel
        // passes; any other id returns false so the caller knows the variable is not used here.
        if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.TaskListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.FindMyWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
