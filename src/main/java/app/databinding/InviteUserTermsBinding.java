/*
 * Binds the invite terms layout. It sets the accept button's text and the visibility of the
 * checkbox and two companion views from the view model's coppaAccepted field, ticks the checkbox
 * from optionToggled, and shows the loading view while the loading ObservableBoolean is true. The
 * two observables are registered under local ids 0 and 1; their callbacks and the setters set bits
 * in mDirtyFlags, and executeBindings takes those bits and refreshes only the views whose masks
 * match. The accept button, back button and checkbox send clicks through PositionClickListener
 * positions 3, 1 and 2 to onItemClick, which calls the fragment set at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listeners.PositionClickListener;

import com.valsaro.kids.R;

@SuppressWarnings("unchecked")
public class InviteUserTermsBinding extends InviteCoppaTermsBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 8 are found by view id; slots 0 to 5 are the root and the views re-tagged in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.loading_spinner, 6);
        sViewsWithIds.put(R.id.webview_invite_user_terms, 7);
        sViewsWithIds.put(R.id.fl_buttonLayout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;
    @Nullable
    private final android.view.View.OnClickListener mClickListener3;

    public InviteUserTermsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private InviteUserTermsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 reserves local ids 0 and 1 for the coppaAccepted and loading registrations.
        super(bindingComponent, root, 2, (com.valsaro.core.views.CustomButton) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            , (android.webkit.WebView) bindings[7]
            );
        this.acceptButton.setTag(null);
        this.buttonBack.setTag(null);
        this.checkBox.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textViewItem.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener1 = new PositionClickListener(this, 3);
        mClickListener2 = new PositionClickListener(this, 1);
        mClickListener3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 belongs to 0x18, 0x19 and 0x1a alike, so a full invalidation re-reads every
            // view-model value and also attaches the click listeners.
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
        // Local id 0 must stay paired with updateRegistration(0, coppaAccepted) and 1 with
        // updateRegistration(1, loading), because the casts here depend on it.
        switch (localFieldId) {
            case 0 :
                return onFieldChanged((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChanged(androidx.databinding.ObservableField<Boolean> field, int fieldId) {
        // fieldId 0 is the notification an ObservableField sends when set; only that marks
        // coppaAccepted dirty with 0x1.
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

    private boolean onBooleanChanged(androidx.databinding.ObservableBoolean BooleanObject, int fieldId) {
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
    public void setFragment(@Nullable com.valsaro.core.fragments.LoadingListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings includes 0x4; the new fragment is used by onItemClick
            // when the next click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.InviteNewMembersViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in all three view-model masks, so every value is re-read from the new view
            // model and both registrations move to its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        switch(position) {
            case 1: {
                com.valsaro.core.fragments.LoadingListener fragment = this.fragment;
                // fragment.onHide()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                // With no fragment set, clicks on any of the three views are dropped.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onHide();
                }
                break;
            }
            case 2: {
                com.valsaro.core.fragments.LoadingListener fragment = this.fragment;
                // fragment.onRetry()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onRetry();
                }
                break;
            }
            case 3: {
                com.valsaro.core.fragments.LoadingListener fragment = this.fragment;
                // fragment.onShow()
        
                boolean fragmentJavaLangObjectNull = false;
        
        
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
        
        
                    fragment.onShow();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that arrive during this pass set new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read viewModel
        com.valsaro.core.viewModel.InviteNewMembersViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<Boolean> viewModelCoppaAccepted = null;
        java.lang.Boolean androidDatabindingObservableObservableFieldtoBooleanSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet = null;
        java.lang.String viewModelAcceptButtonTextCoppaMinusAccepted = null;
        androidx.databinding.ObservableBoolean viewModelLoading7 = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet = false;
        int viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONE = 0;
        com.valsaro.core.viewModel.InviteNewMembersViewModel viewModel1 = null;
        boolean viewModelLoading7Get = false;
        int viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONEViewGONEView1 = 0;
        // optionToggled is a plain boolean, not an observable, so the checkbox is re-set only when
        // a view model is set or everything is invalidated, the bits in 0x18.
        boolean viewModelOptionToggled = false;


        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read viewModel.optionToggled
                viewModelOptionToggled = viewModel.isOptionToggled();
            }
        }
        // Example: setting coppaAccepted gives bit 0x1; 0x1 & 0x19 is non-zero while 0x1 & 0x18
        // and 0x1 & 0x1a are 0, so only the button text and the three visibilities are recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.coppaAccepted
                viewModelCoppaAccepted = viewModel.getCoppaAccepted();
            }
            updateRegistration(0, viewModelCoppaAccepted);


            // When the view model or the field is missing, the Boolean stays null, and safeUnbox
            // below turns null into false.
            if (viewModelCoppaAccepted != null) {
                // read viewModel.coppaAccepted.get()
                androidDatabindingObservableObservableFieldtoBooleanSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet = viewModelCoppaAccepted.get();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.coppaAccepted.get())
            androidDatabindingViewDataBindingSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet = androidx.databinding.ViewDataBinding.safeUnbox(androidDatabindingObservableObservableFieldtoBooleanSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet);
            // These bits record which side of the two conditions below is taken, as listed in the
            // flag mapping, and are set only on the local copy.
            if((dirtyFlags & 0x19L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }


            // read viewModel.coppaAccepted.get() ? accept : label_accept_and_consent
            viewModelAcceptButtonTextCoppaMinusAccepted = ((androidDatabindingViewDataBindingSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet) ? (acceptButton.getResources().getString(R.string.accept)) : (acceptButton.getResources().getString(R.string.label_accept_and_consent)));


            // read viewModel.coppaAccepted.get() ? View.GONE : View.VISIBLE
            viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxViewModelCoppaAcceptedAndroidDatabindingObservableObservableFieldGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // viewModel1 is the same reference as viewModel; the loading observable is read through
        // it.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel
            viewModel1 = viewModel;


            if (viewModel1 != null) {
                // read viewModel.loading7
                viewModelLoading7 = viewModel1.getLoading();
            }
            // Local id 1 ties this observable to onBooleanChanged, which sets 0x2; since 0x2
            // matches only 0x1a, a loading change re-runs just this block and the loading view's
            // visibility.
            updateRegistration(1, viewModelLoading7);


            if (viewModelLoading7 != null) {
                // read viewModel.loading7.get()
                viewModelLoading7Get = viewModelLoading7.get();
            }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelLoading7Get) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read viewModel.loading7 ? View.VISIBLE : View.GONE
            viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONEViewGONEView1 = ((viewModelLoading7Get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listeners are fixed at construction, so they are attached only on a full
        // invalidation, bit 0x10.
        if ((dirtyFlags & 0x10L) != 0) {
            this.acceptButton.setOnClickListener(this.mClickListener1);
            this.buttonBack.setOnClickListener(this.mClickListener2);
            this.checkBox.setOnClickListener(this.mClickListener3);
        }
        // Example: coppaAccepted true gives the accept string and hides the checkbox, textViewItem and
        // view. False or null gives label_accept_and_consent and shows them.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.acceptButton, viewModelAcceptButtonTextCoppaMinusAccepted);
            this.checkBox.setVisibility(viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONE);
            this.textViewItem.setVisibility(viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONE);
            this.view.setVisibility(viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONE);
        }
        // Example: a new view model whose optionToggled is true sets 0x8, which matches 0x18, so
        // the checkbox is checked on the next pass.
        if ((dirtyFlags & 0x18L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelOptionToggled);
        }
        // textView (the loading spinner) is VISIBLE only while loading7 is true. It is GONE otherwise, including when
        // there is no view model.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.textView.setVisibility(viewModelAcceptButtonTextCoppaMinusAcceptedViewVISIBLEViewGONEViewGONEView1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.coppaAccepted
        flag 1 (0x2L): viewModel.loading7
        flag 2 (0x4L): fragment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.coppaAccepted.get() ? accept : label_accept_and_consent (false)
        flag 6 (0x40L): viewModel.coppaAccepted.get() ? accept : label_accept_and_consent (true)
        flag 7 (0x80L): viewModel.loading7.get() ? View.VISIBLE : View.GONE (false)
        flag 8 (0x100L): viewModel.loading7.get() ? View.VISIBLE : View.GONE (true)
        flag 9 (0x200L): viewModel.coppaAccepted.get() ? View.GONE : View.VISIBLE (false)
        flag 10 (0x400L): viewModel.coppaAccepted.get() ? View.GONE : View.VISIBLE (true)
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 matches the id setFragment notifies and 58 the id setViewModel notifies; other ids
        // return false.
        if (variableId == 28) {
            setFragment((com.valsaro.core.fragments.LoadingListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.InviteNewMembersViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
