/*
 * Keeps the location screen's views in step with a DatViewModel's loading, location and time-ago
 * LiveData. Each source change, a new view model or a full invalidation sets one low bit in
 * dirtyFlags: 0x1 loading, 0x2 location, 0x4 time text, 0x8 view model, 0x10 everything.
 * executeBindings then recomputes only the outputs whose masks include a set bit and applies them
 * to the groups and texts. LiveData registrations use local field ids 0 to 2, which onFieldChange
 * maps back to those bits, and requestRebind schedules the pass that consumes them.
 */
package app.dat2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valsaro.pushhandlersdk.model.Location;

import androidx.databinding.adapters.TextViewBindingAdapter;
import res.ViewIds;

public class LocationBinding extends BaseLocationBinding  {
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 to 6 are
     * absent here; the constructor reads them as the root ScrollView, the title and body texts and
     * the four groups.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.icon_image, 7);
        VIEWS_WITH_IDS.put(ViewIds.arrow_image, 8);
        VIEWS_WITH_IDS.put(ViewIds.form_image, 9);
        VIEWS_WITH_IDS.put(ViewIds.icon_text, 10);
        VIEWS_WITH_IDS.put(ViewIds.error_image, 11);
        VIEWS_WITH_IDS.put(ViewIds.success_image, 12);
        VIEWS_WITH_IDS.put(ViewIds.cancel_button, 13);
        VIEWS_WITH_IDS.put(ViewIds.action_button, 14);
        VIEWS_WITH_IDS.put(ViewIds.progress_bar, 15);
    }

    public LocationBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, one slot for each mapped view from 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, VIEWS_WITH_IDS));
    }
    public LocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three LiveData registration ids 0, 1 and 2 used in
        // executeBindings. Each cast assumes its slot holds that view type, so VIEWS_WITH_IDS and
        // this argument list must change together.
        super(bindingComponent, root, 3, (ImageView) bindings[8], (Button) bindings[13],
                (Group) bindings[4], (Group) bindings[6], (Group) bindings[3], (Group) bindings[5],
                (ImageView) bindings[11], (ImageView) bindings[9], (ImageView) bindings[7],
                (ImageView) bindings[12], (ProgressBar) bindings[15], (TextView) bindings[10],
                (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[14]);
        // The tags were only needed for mapBindings to locate these views, so they are cleared
        // once mapped.
        this.loadingGroup.setTag(null);
        this.errorGroup.setTag(null);
        this.formGroup.setTag(null);
        this.successGroup.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This initializer runs after the super constructor returns and before the rest of the
     * constructor body, so the constructor's invalidateAll leaves the value at 0x10. Bits above
     * 0x10 are set only on the local copy inside executeBindings.
     */
    public long dirtyFlags = -1;

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock means changes that arrive during this pass
        // set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DatViewModel viewModel = this.viewModel;
        LiveData<Boolean> loading1 = null;
        Boolean loading = null;
        boolean notLoading = false;
        boolean hasLocation = false;
        String locationsFormattedAddress = null;
        LiveData<String> timeAgoTexts = null;
        String timeAgoTextsValue = null;
        int loadingGroupVisibility = 0;
        int errorGroupVisibility = 0;

        // 0x1f covers every source bit. The output masks are 0x19 for the loading and error
        // groups, 0x1b for the form group, 0x1d for the success group, 0x1a for the title and 0x1c
        // for the body. Each mask includes 0x8 and 0x10, so a new view model or invalidateAll
        // refreshes everything.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    loading1 = viewModel.getLoading();
                }
                // Registers under local field id 0 even when loading1 is null, which drops any
                // observer left on a previous view model's LiveData.
                updateLiveDataRegistration(0, loading1);
                if (loading1 != null) {
                    loading = loading1.getValue();
                }
                // A null LiveData or an unset value unboxes to false, so the screen treats it as
                // not loading.
                boolean isLoading = ViewDataBinding.safeUnbox(loading);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (isLoading) {
                        // These branch bits are set only on the local copy and record which
                        // outcome was taken.
                        dirtyFlags |= 0x100L | 0x1000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x800L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    // read loading ? View.GONE : View.VISIBLE
                    loadingGroupVisibility = isLoading ? View.GONE : View.VISIBLE;
                    // read loading ? View.VISIBLE : View.GONE
                    errorGroupVisibility = isLoading ? View.VISIBLE : View.GONE;
                }
                notLoading = !isLoading;
                if ((dirtyFlags & 0x1dL) != 0) {
                    if (notLoading) {
                        // 0x10000 makes the later block read the time text, which the success
                        // group needs only when not loading.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Location> locations = null;
                if (viewModel != null) {
                    // read viewModel.location
                    locations = viewModel.getLocation();
                }
                updateLiveDataRegistration(1, locations);
                Location locationsValue = null;
                if (locations != null) {
                    locationsValue = locations.getValue();
                }
                // 0x40 marks a present location, so the next block fetches the loading state that
                // the form group also depends on.
                hasLocation = locationsValue != null;
                if (hasLocation) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
                // The address is read only for title updates; with no location the title is set to
                // null.
                if ((dirtyFlags & 0x1aL) != 0 && locationsValue != null) {
                    locationsFormattedAddress = locationsValue.formattedAddress();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.timeAgoText
                    timeAgoTexts = viewModel.getTimeAgoTexts();
                }
                // Id 2 ties this LiveData to onChangeVieModelTimeAgoTexts.
                updateLiveDataRegistration(2, timeAgoTexts);
                if (timeAgoTexts != null) {
                    timeAgoTextsValue = timeAgoTexts.getValue();
                }
            }
        }
        // A known location also needs the loading state to decide the form group's visibility.
        if ((dirtyFlags & 0x40L) != 0) {
            // Example: when only the location changed (0x2), the 0x1d block above is skipped, so
            // loading is first read here. With a location present and loading false, notLoading
            // becomes true and the form group is shown.
            if (viewModel != null) {
                loading1 = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, loading1);
            // If loading1 is still null, the value captured earlier is used, and a null there
            // counts as false.
            boolean isLoading = ViewDataBinding.safeUnbox(loading1 != null ? loading1.getValue() : loading);
            if ((dirtyFlags & 0x19L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x100L | 0x1000L;
                } else {
                    dirtyFlags |= 0x80L | 0x800L;
                }
            }
            notLoading = !isLoading;
            if ((dirtyFlags & 0x1dL) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        int formGroupVisibility = 0;
        if ((dirtyFlags & 0x1bL) != 0) {
            // The form is VISIBLE only when there is a location and no loading; for example, a
            // present location with loading true gives GONE.
            boolean showForm = hasLocation ? notLoading : false;
            if (showForm) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
            formGroupVisibility = showForm ? View.VISIBLE : View.GONE;
        }
        boolean hasTimeAgoText = false;
        // When not loading, the success group depends on whether a time text is present.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                timeAgoTexts = viewModel.getTimeAgoTexts();
            }
            updateLiveDataRegistration(2, timeAgoTexts);
            if (timeAgoTexts != null) {
                timeAgoTextsValue = timeAgoTexts.getValue();
            }
            // Only null counts as absent; an empty string still counts as present.
            hasTimeAgoText = timeAgoTextsValue != null;
        }
        int successGroupVisibility = 0;
        if ((dirtyFlags & 0x1dL) != 0) {
            // Success shows only when not loading and a time text exists. While loading, 0x10000
            // is never set, so hasTimeAgoText stays false and the group is GONE.
            boolean showSuccess = notLoading ? hasTimeAgoText : false;
            if (showSuccess) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            successGroupVisibility = showSuccess ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            this.loadingGroup.setVisibility(loadingGroupVisibility);
            this.errorGroup.setVisibility(errorGroupVisibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.formGroup.setVisibility(formGroupVisibility);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.successGroup.setVisibility(successGroupVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, locationsFormattedAddress);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, timeAgoTextsValue);
        }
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
            // 0x10 alone passes every output mask in executeBindings and forces a full refresh.
            dirtyFlags = 0x10;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow the registration order in executeBindings: 0 loading, 1 location, 2 time
        // text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeVieModelLocations((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeVieModelTimeAgoTexts((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData ViewModelLoading, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is not handled.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVieModelLocations(androidx.lifecycle.LiveData VieModelLocations, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVieModelTimeAgoTexts(androidx.lifecycle.LiveData VieModelTimeAgoTexts, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout's one variable, viewModel (id 2, as setViewModel notifies it).
        if (variableId == 2) {
            setViewModel((DatViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DatViewModel viewModel) {
        // The field is assigned before the flag is set so the next pass reads the new view model;
        // 0x8 is in every output mask.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

}
