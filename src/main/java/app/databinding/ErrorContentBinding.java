/*
 * Binds a full-screen error layout to an AnalyticsViewModel by reading three String LiveData
 * values from the view model (getMessage, getSubtitle, getTitle) into the button and two text
 * views. Each change is recorded as a bit in dirtyFlags: one bit per LiveData, 0x8 for a new view
 * model and 0x10 for a full invalidation. executeBindings takes a snapshot of those bits and
 * clears them under the object lock, then refreshes only the views whose masks overlap the
 * snapshot. A LiveData update can reach the views only after executeBindings has registered that
 * LiveData under its local field id, which the framework then reports back through onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valsaro.core.viewModel.AnalyticsViewModel;

public class ErrorContentBinding extends FullScreenErrorDialogBinding {

    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views have a layout id but no binding expression, so they are found by id and
        // stored at indices 4 and 5. The tagged views take indices 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.instabug.all.R.id.content, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_error, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10, so
     * the first executeBindings refreshes all three views.
     */
    private long dirtyFlags = -1L;

    public ErrorContentBinding(androidx.databinding.DataBindingComponent root, View view) {
        // 6 is the size of the bindings array: indices 0 to 5, matching the casts in the private
        // constructor.
        this(root, view, mapBindings(root, view, 6, sIncludes, sViewsWithIds));
    }

    private ErrorContentBinding(androidx.databinding.DataBindingComponent root, View view, Object[] bindings) {
        // 3 is the number of local observable fields, ids 0 to 2, one for each LiveData registered
        // in executeBindings.
        super(root, view, 3,
                (com.valsaro.core.views.CustomButton) bindings[3],
                (android.widget.ScrollView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        // Clears the tags that mapBindings used to locate these views; the id-only views at 4 and
        // 5 are left as they are.
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);

        // Schedules the first bind; without it the views stay empty until something else marks the
        // binding dirty.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x10 left by invalidateAll, counts as pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone is part of every mask executeBindings
            // tests, so other bits would add nothing.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow registration order in executeBindings: 0 is the LiveData from
        // getMessage, 1 from getSubtitle and 2 from getTitle. They mark dirty bits 0x1, 0x2 and
        // 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelCaption((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown local id leaves the flags untouched and reports no change.
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value change a LiveData reports; the bit makes the next
            // executeBindings read that LiveData again.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCaption(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AnalyticsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 58 changed; 58 is the same id that
        // setVariable accepts.
        notifyPropertyChanged(58);
        // Schedules executeBindings instead of binding inline, so several setter calls in a row
        // collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so changes that arrive during binding set fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        AnalyticsViewModel viewModel = this.viewModel;
        LiveData<java.lang.String> viewModelSubtitle = null;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.String> viewModelCaption = null;

        // 0x1f is the union of all five bits; if none is set, no view model getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1: a full invalidation, a new view model, or a change in the
            // getMessage LiveData. For example, a new view model alone (0x8) passes all three
            // inner tests and reads every LiveData again.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelCaption = viewModel.getMessage();
                }
                // Called even when the LiveData is null, so the earlier registration under id 0 is
                // dropped when the view model is removed or replaced.
                updateLiveDataRegistration(0, viewModelCaption);


                // With no view model or LiveData, the value stays null and the bound text is
                // cleared.
                if (viewModelCaption != null) {
                    viewModelMessageGetValue = viewModelCaption.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelMessageGetValue);
            // The button's content description mirrors its text, and is set only when the binding
            // reports a build SDK of at least 4.
            if (getBuildSdkInt() >= 4) {
                confirmButton.setContentDescription(viewModelMessageGetValue);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelTitleGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 58 is refused by returning false.
        if (variableId == 58) {
            setViewModel((AnalyticsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
