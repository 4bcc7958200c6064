/*
 * Concrete binding for a dashboard location card. Three setters store the fragment listener, list
 * item and KidsLocationViewModel; each ORs its bit into mDirtyFlags, announces the change and
 * requests a rebind. executeBindings then takes and clears the flags and touches only the views
 * whose input bits are set. The view model's private-mode ObservableBoolean is registered as local
 * field 0, so its changes return through onFieldChange as bit 0x1. Edits to the title and subtitle
 * flow back into the list item, and a click on the action button reaches onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di3.KidsLocationViewModel;
import app.listeners.PositionClickListener;

import com.valsaro.core.model.CombinedDashboardListItem;
import com.valsaro.core.phoneLocation.fragments.LocationFragmentListener;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhoneLocationItemBinding extends DashboardListItemBinding implements PositionClickListener.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private InverseBindingListener mLabelCallback;
    private InverseBindingListener mSubtitleCallback;
    private final View.OnClickListener mClickListener;
    // Dirty flag bits: 0x1 private mode, 0x2 list item, 0x4 fragment, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1;

    /**
     * sourceId is ignored. The fragment is read at click time, so one set after binding is still
     * used, and with no fragment the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        LocationFragmentListener locationFragmentListener = this.fragment;
        boolean hasFragment = locationFragmentListener != null;
        if (hasFragment) {
            locationFragmentListener.onLocationUpdated();
        }
    }

    static {
        // Only slots 9 to 19 are found by id here. The private constructor also casts slots 0 to
        // 8, so slot numbers here and there must agree.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.constraintLayout_phoneLocationDetailsCard, 9);
        sparseIntArray.put(R.id.guideline_left, 10);
        sparseIntArray.put(R.id.guideline_right, 11);
        sparseIntArray.put(R.id.guideline_top, 12);
        sparseIntArray.put(R.id.background_top_sheet, 13);
        sparseIntArray.put(R.id.linearLayout_phone_location_details, 14);
        sparseIntArray.put(R.id.circleImageView_itemAvatar, 15);
        sparseIntArray.put(R.id.textView_phoneInitials, 16);
        sparseIntArray.put(R.id.linearLayout_battery_details, 17);
        sparseIntArray.put(R.id.imageView_offline, 18);
        sparseIntArray.put(R.id.textView_device_offline_status, 19);
    }

    public PhoneLocationItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(LocationFragmentListener locationFragmentListener) {
        this.fragment = locationFragmentListener;
        synchronized (this) {
            // Bit 0x4 is in none of the masks executeBindings tests, so this rebind changes no
            // views; the fragment is used only when a click arrives.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setListItem(CombinedDashboardListItem combinedDashboardListItem) {
        this.listItem = combinedDashboardListItem;
        synchronized (this) {
            // Bit 0x2 is in masks 27 and 18, so a new list item refreshes the three texts and the
            // details visibility but not the visibilities driven by the view model.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setViewModel(KidsLocationViewModel kidsLocationViewModel) {
        this.viewModel = kidsLocationViewModel;
        synchronized (this) {
            // Bit 0x8 is in masks 27 and 24, so a new view model recomputes the label, battery and
            // navigable visibilities and re-reads private mode.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing loses nothing: 0x10 is in every mask executeBindings
            // tests (27, 18, 24 and 16), so one full pass refreshes everything and reattaches the
            // listeners.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled: the private-mode ObservableBoolean registered in
        // executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeOfflineState((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeOfflineState(ObservableBoolean observableBoolean, int fieldId) {
        // Only fieldId 0 counts as a change. It sets bit 0x1, which mask 27 includes, so the next
        // pass recomputes the details visibility.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked block means a setter that runs during
        // binding leaves its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CombinedDashboardListItem combinedDashboardListItem = this.listItem;
        KidsLocationViewModel kidsLocationViewModel = this.viewModel;
        // 27 is 0x1B: private mode, list item, view model and full rebind, which are all the
        // inputs of the details visibility.
        long detailsDirty = dirtyFlags & 27;
        int detailsVisibility = 0;
        boolean forceHidden;
        String labelValue;
        String subtitleValue;
        String descriptionValue;
        if (detailsDirty != 0) {
            // Texts are read only when the list item or a full rebind is dirty. After a bare
            // private-mode change (flags 0x1) they stay null, but nothing is written, because the
            // final setText block tests the same mask 18.
            if ((dirtyFlags & 18) != 0 && combinedDashboardListItem != null) {
                labelValue = combinedDashboardListItem.getLocationStatus();
                subtitleValue = combinedDashboardListItem.getAddressText();
                descriptionValue = combinedDashboardListItem.getLastUpdatedTime();
            } else {
                labelValue = null;
                subtitleValue = null;
                descriptionValue = null;
            }
            if (combinedDashboardListItem != null) {
                // Only an explicit TRUE hides the details; a null or FALSE from
                // getNotSharingLocation leaves forceHidden false.
                forceHidden = Boolean.TRUE.equals(combinedDashboardListItem.getNotSharingLocation());
            } else {
                forceHidden = false;
            }
            if (detailsDirty != 0) {
                if (forceHidden) {
                    // Only bit 0x20 is tested later, so the private-mode observable is read and
                    // registered only when the item is not already force-hidden.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            labelValue = null;
            subtitleValue = null;
            descriptionValue = null;
            forceHidden = false;
        }
        long viewModelDirty = dirtyFlags & 24;
        int labelVisibility;
        int batteryVisibility;
        int navigableVisibility;
        // Mask 24 covers the view model and full rebind. With no view model all three booleans are
        // false, so the label, battery layout and navigable icon become GONE.
        if (viewModelDirty != 0) {
            boolean canShowLocation;
            boolean isOwnPrivateThing;
            boolean isNavigable;
            if (kidsLocationViewModel != null) {
                canShowLocation = kidsLocationViewModel.canShowLocation();
                isOwnPrivateThing = kidsLocationViewModel.isOwnPrivateThing();
                isNavigable = kidsLocationViewModel.isNavigable();
            } else {
                canShowLocation = false;
                isOwnPrivateThing = false;
                isNavigable = false;
            }
            if (viewModelDirty != 0) {
                dirtyFlags |= canShowLocation ? 1024 : 512;
            }
            if ((dirtyFlags & 24) != 0) {
                dirtyFlags |= isOwnPrivateThing ? 256 : 128;
            }
            if ((dirtyFlags & 24) != 0) {
                dirtyFlags |= isNavigable ? 16384 : 8192;
            }
            labelVisibility = canShowLocation ? View.VISIBLE : View.GONE;
            batteryVisibility = isOwnPrivateThing ? View.VISIBLE : View.GONE;
            navigableVisibility = isNavigable ? View.VISIBLE : View.GONE;
        } else {
            labelVisibility = View.VISIBLE;
            batteryVisibility = View.VISIBLE;
            navigableVisibility = View.VISIBLE;
        }
        boolean privateMode;
        if ((dirtyFlags & 32) != 0) {
            ObservableBoolean observableBoolean;
            if (kidsLocationViewModel != null) {
                observableBoolean = kidsLocationViewModel.getPrivateMode();
            } else {
                observableBoolean = null;
            }
            // Registers the current ObservableBoolean as local field 0; this is what routes its
            // later changes into onFieldChange.
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                privateMode = observableBoolean.get();
            } else {
                privateMode = false;
            }
        } else {
            privateMode = false;
        }
        long visibilityDirty = dirtyFlags & 27;
        if (visibilityDirty != 0) {
            // A force-hidden item counts as private regardless of the view model. For example,
            // notSharingLocation TRUE with privateMode false still makes detailsVisibility GONE.
            if (forceHidden) {
                privateMode = true;
            }
            if (visibilityDirty != 0) {
                dirtyFlags |= privateMode ? 4096 : 2048;
            }
            // detailsVisibility starts at 0, which is View.VISIBLE, and becomes GONE only here.
            if (privateMode) {
                detailsVisibility = View.GONE;
            }
        }
        // The click listener and the inverse text watchers are attached only on a full rebind; the
        // constructor's invalidateAll ensures the first pass is one.
        if ((dirtyFlags & 16) != 0) {
            this.actionButton.setOnClickListener(this.mClickListener);
            TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, this.mLabelCallback);
            TextViewBindingAdapter.setTextWatcher(this.subtitleText, null, null, null, this.mSubtitleCallback);
        }
        if ((dirtyFlags & 27) != 0) {
            this.detailsLayout.setVisibility(detailsVisibility);
            this.statusText.setVisibility(detailsVisibility);
        }
        if ((dirtyFlags & 24) != 0) {
            this.navigableIcon.setVisibility(navigableVisibility);
            this.titleText.setVisibility(labelVisibility);
            this.batteryLayout.setVisibility(batteryVisibility);
        }
        if ((dirtyFlags & 18) != 0) {
            TextViewBindingAdapter.setText(this.titleText, labelValue);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
            TextViewBindingAdapter.setText(this.timeText, descriptionValue);
        }
    }

    private PhoneLocationItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (View) bindings[13], (CustomImageButton) bindings[1], (CircleImageView) bindings[15], (ConstraintLayout) bindings[9], (Guideline) bindings[10], (Guideline) bindings[11], (Guideline) bindings[12], (ImageView) bindings[5], (ImageView) bindings[18], (LinearLayout) bindings[17], (LinearLayout) bindings[8], (LinearLayout) bindings[14], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[4], (TextView) bindings[16], (TextView) bindings[3], (TextView) bindings[2], (CustomTextView) bindings[7], (ConstraintLayout) bindings[0]);
        // Two-way binding: when the title text changes, it is written into the list item's
        // location status. With no list item, the edit is not stored. The subtitle listener below
        // does the same for the address text.
        this.mLabelCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(PhoneLocationItemBinding.this.titleText);
                CombinedDashboardListItem combinedDashboardListItem = PhoneLocationItemBinding.this.listItem;
                boolean hasListItem = combinedDashboardListItem != null;
                if (hasListItem) {
                    combinedDashboardListItem.setLocationStatus(text);
                }
            }
        };
        this.mSubtitleCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(PhoneLocationItemBinding.this.subtitleText);
                CombinedDashboardListItem combinedDashboardListItem = PhoneLocationItemBinding.this.listItem;
                boolean hasListItem = combinedDashboardListItem != null;
                if (hasListItem) {
                    combinedDashboardListItem.setAddressText(text);
                }
            }
        };
        this.actionButton.setTag(null);
        this.detailsLayout.setTag(null);
        this.navigableIcon.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.batteryLayout.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(view);
        // Created with this binding as the callback and source id 1 before invalidateAll, so it
        // exists when the first full pass sets it on the action button.
        this.mClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28, 43 and 58 match the ids each setter passes to notifyPropertyChanged. A variable
        // of the wrong type for a matched id throws ClassCastException, and an unknown id returns
        // false.
        if (variableId == 28) {
            setFragment((LocationFragmentListener) variable);
        } else if (variableId == 43) {
            setListItem((CombinedDashboardListItem) variable);
        } else if (variableId == 58) {
            setViewModel((KidsLocationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
