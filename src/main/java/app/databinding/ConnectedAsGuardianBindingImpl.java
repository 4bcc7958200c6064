/*
 * Binds a guardian-connection dialog layout to a KidsContactViewModel and a DialogActionListener.
 * It puts the selected contact's name into the title and subtitle, swaps a loading spinner against
 * the secondary container, and chooses which action buttons appear from whether the contact has a
 * non-empty phone number. Setters and observable callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the lock and recomputes
 * only the views whose bits are set. Button clicks go through PositionClickListener instances, and
 * onItemClick turns each one's source id into onDismiss, onCancel or onConfirm on the listener it
 * reads at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.DialogActionListener;
import com.valsaro.core.model.PhoneContact;
import com.valsaro.core.viewModel.KidsContactViewModel;
import com.valsaro.kids.R;

public class ConnectedAsGuardianBindingImpl extends ProfileActionsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 7 to 10 in the array that
        // mapBindings fills, and slots 0 to 6 hold the bound views. Every index must stay below
        // the count of 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 7);
        sViewsWithIds.put(R.id.guideline_left, 8);
        sViewsWithIds.put(R.id.guideline_right, 9);
        sViewsWithIds.put(R.id.imageView_connected, 10);
    }

    private final ConstraintLayout mContainer;
    private final ConstraintLayout mContainerSecondary;
    private final android.view.View.OnClickListener mCallbackTertiary;
    private final android.view.View.OnClickListener mCallbackPrimary;
    private final android.view.View.OnClickListener mCallbackSecondary;
    /**
     * Bit map: 0x1 means the contact observable changed, 0x2 the loading flag changed, 0x4 a
     * listener was set, 0x8 a view model was set, and 0x10 a full invalidation. Starting at -1
     * sets every bit, so the first executeBindings pass updates every view.
     */
    private long mDirtyFlags = -1L;

    public ConnectedAsGuardianBindingImpl(@NonNull
                                          DataBindingComponent bindingComponent, @NonNull
                                          View view) {
        // 11 is the size of the bindings array, and every index cast in the private constructor
        // must be below it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11,
                sIncludes, sViewsWithIds));
    }

    private ConnectedAsGuardianBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The 2 is the number of observable slots this binding uses, matching local ids 0 and 1 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2,
                (com.valsaro.core.views.CustomButton) bindings[4],
                (com.valsaro.core.views.CustomButton) bindings[5],
                (com.valsaro.core.views.CustomButton) bindings[6],
                (androidx.constraintlayout.widget.Guideline) bindings[8],
                (androidx.constraintlayout.widget.Guideline) bindings[9],
                (android.widget.ImageView) bindings[10],
                (android.view.View) bindings[7],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        // Clears the tags the layout placed on the bound views now that they have been located.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mContainerSecondary = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mContainerSecondary.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackPrimary = new app.listeners.PositionClickListener(this, 2);
        mCallbackSecondary = new app.listeners.PositionClickListener(this, 3);
        mCallbackTertiary = new app.listeners.PositionClickListener(this, 1);
        // Setting the full-invalidation bit here is what makes the first pass attach the click
        // listeners, because they are wired only under bit 0x10.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 is in every mask that executeBindings tests, so this
            // bit alone recomputes every view and reattaches the click listeners.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the selected-contact field
        // and 1 for the loading flag. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeContact((androidx.databinding.ObservableParcelable<com.valsaro.core.model.PhoneContact>) object, fieldId);
            case 1:
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContact(androidx.databinding.ObservableParcelable<com.valsaro.core.model.PhoneContact> Contact, int fieldId) {
        // Only fieldId 0, the whole-object change id, marks the contact dirty. Changes reported
        // for any other property id return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // Follows the same rule as the contact handler and sets bit 0x2, so only the spinner and
        // the secondary container are recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable
                            DialogActionListener fragment) {
        // No view binding reads the listener, because onItemClick reads it at click time. Bit 0x4
        // therefore only schedules a pass that changes no views.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable
                             KidsContactViewModel viewModel) {
        // Bit 0x8 is in both the contact mask 0x19 and the loading mask 0x1a. A new view model
        // therefore recomputes both groups of views and re-registers both observables.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.core.fragments.DialogActionListener fragment = this.fragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onDismiss();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.core.fragments.DialogActionListener fragment = this.fragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onCancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                com.valsaro.core.fragments.DialogActionListener fragment = this.fragment;


                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.core.viewModel.KidsContactViewModel viewModel = this.viewModel;
        ObservableField<PhoneContact> contact = null;
        PhoneContact contactGet = null;
        java.lang.String contactName = null;
        boolean contactJavaLangObjectNull = false;
        java.lang.String connectedAsGuardianTitle = null;
        java.lang.String connectedAsGuardianDescription = null;
        ObservableBoolean loading = null;
        boolean loadingGet = false;
        int loadingSpinnerVisibility = 0;
        int guardianViewsVisibility = 0;
        java.lang.String contactPhone = null;
        boolean contactPhoneJavaLangObjectNull = false;
        boolean contactPhoneNotEmpty = false;
        int dismissAndConfirmVisibility = 0;
        int cancelButtonVisibility = 0;


        // 0x1b is the union of the contact mask 0x19 and the loading mask 0x1a.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getSelectedContact()
                    contact = viewModel.getSelectedContact();
                }
                // Registering slot 0 replaces any observer on a previous view model's contact
                // field, so only the current field marks this binding dirty.
                updateRegistration(0, contact);


                if (contact != null) {
                    // read viewModel.getSelectedContact().get()
                    contactGet = contact.get();
                }


                if (contactGet != null) {
                    // read viewModel.getSelectedContact().get().getName()
                    contactName = contactGet.getDisplayName();
                }
                // Despite its name, the flag is true when a contact is present. Bit 0x10000 is set
                // only in that case and gates the phone read below.
                contactJavaLangObjectNull = (contactGet) != (null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (contactJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }


                // With no contact, contactName stays null and is passed to both formats as it is.
                connectedAsGuardianTitle = String.format(this.titleText.getResources().getString(R.string.connected_as_guardian_title), contactName);
                connectedAsGuardianDescription = String.format(this.subtitleText.getResources().getString(R.string.connected_as_guardian_description), contactName);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getLoading()
                    loading = viewModel.getLoading();
                }
                updateRegistration(1, loading);


                if (loading != null) {
                    // read viewModel.getLoading().get()
                    loadingGet = loading.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (loadingGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }


                // The spinner and the secondary container are exact opposites: loading true gives
                // VISIBLE and GONE, and false gives GONE and VISIBLE.
                loadingSpinnerVisibility = ((loadingGet) ? (View.VISIBLE) : (View.GONE));
                // guardianViewsVisibility
                guardianViewsVisibility = ((loadingGet) ? (View.GONE) : (View.VISIBLE));
            }
        }


        // Bit 0x10000 is set in this pass only when a contact exists, so the phone number is never
        // read from a null contact.
        if ((dirtyFlags & 0x10000L) != 0) {


            if (contactGet != null) {
                // read viewModel.getSelectedContact().get().getPhone()
                contactPhone = contactGet.getPhoneNumber();
            }


            contactPhoneJavaLangObjectNull = (contactPhone) != (null);
        }


        // Outside the contact mask the phone flags stay false, and the buttons are not touched
        // either, because their update is gated by the same mask.
        if ((dirtyFlags & 0x19L) != 0) {


            // the contact and its phone must both be present
            contactPhoneJavaLangObjectNull = ((contactJavaLangObjectNull) ? (contactPhoneJavaLangObjectNull) : (false));


            if ((dirtyFlags & 0x19L) != 0) {
                if (contactPhoneJavaLangObjectNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            contactPhoneJavaLangObjectNull = false;
        }


        // Bit 0x400 is set above only when both the contact and its phone are non-null, so isEmpty
        // is never called on null here.
        if ((dirtyFlags & 0x400L) != 0) {


            if (contactGet != null) {
                contactPhone = contactGet.getPhoneNumber();
            }


            // Example: a phone of "" gives isEmpty true, so this value is false. A phone of "555"
            // gives true.
            contactPhoneNotEmpty = !((contactPhone != null) ? (contactPhone.isEmpty()) : (false));
        }


        if ((dirtyFlags & 0x19L) != 0) {


            // Folds the presence check in, so the final value is true only when the contact
            // exists, its phone is non-null and the phone is non-empty.
            contactPhoneNotEmpty = ((contactPhoneJavaLangObjectNull) ? (contactPhoneNotEmpty) : (false));


            if ((dirtyFlags & 0x19L) != 0) {
                if (contactPhoneNotEmpty) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
            }


            // Example: no contact, or a contact with a null or empty phone, leaves only the
            // secondary (cancel) button VISIBLE. A non-empty phone shows the primary and tertiary
            // (dismiss and confirm) buttons and hides cancel.
            cancelButtonVisibility = ((contactPhoneNotEmpty) ? (View.GONE) : (View.VISIBLE));
            dismissAndConfirmVisibility = ((contactPhoneNotEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.primaryButton.setVisibility(dismissAndConfirmVisibility);
            this.secondaryButton.setVisibility(cancelButtonVisibility);
            this.tertiaryButton.setVisibility(dismissAndConfirmVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, connectedAsGuardianDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, connectedAsGuardianTitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener objects are final, so they are attached only on a full invalidation.
            this.primaryButton.setOnClickListener(mCallbackTertiary);
            this.secondaryButton.setOnClickListener(mCallbackPrimary);
            this.tertiaryButton.setOnClickListener(mCallbackSecondary);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loadingSpinner.setVisibility(loadingSpinnerVisibility);
            this.mContainerSecondary.setVisibility(guardianViewsVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 58 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable is not part of this layout.
        if (variableId == 28) {
            setListener((DialogActionListener) variable);
        } else if (variableId == 58) {
            setViewModel((KidsContactViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
