/*
 * Shows either a loading spinner or an error panel (action button, two images, scroll view,
 * title), depending on the view model's loading ObservableBoolean, and forwards two clicks to an
 * ActionCallbacks object. executeBindings registers the loading observable under local field 0, so
 * each change to it comes back through onFieldChange, sets bit 0x1 and triggers a rebind without
 * any setter call. Both click listeners are PositionClickListener instances that call onItemClick
 * with a fixed id, and onItemClick reads the current callbacks at click time. Setters record a
 * dirty bit and request a rebind; executeBindings consumes the bits and applies only the updates
 * they select.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import app.listeners.PositionClickListener.PositionClickCallback;

public class SprintUserBinding extends ScrollButtonBinding implements PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 6 to 10 hold views located by id, while the tagged views occupy slots 0 to 5.
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.textSprintUserLabel, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textSprintUserDescription, 10);
    }
    // listeners
    private final android.view.View.OnClickListener callback2Listener;
    private final android.view.View.OnClickListener callback1Listener;

    public SprintUserBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SprintUserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observable fields this binding watches, matching the
        // single registration slot 0 used in executeBindings.
        super(bindingComponent, root, 1
            , (com.valsaro.core.views.CustomButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.valsaro.core.views.CustomTextView) bindings[5]
            );
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.closeImage.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        callback2Listener = new PositionClickListener(this, 2);
        // Id 1 routes to onRetry and id 2 to onRefresh in onItemClick. The listeners are created
        // once and attached only on a full invalidate.
        callback1Listener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit, and every mask tested in executeBindings
                // includes it.
                mDirtyFlags = 0x8L;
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
    public void setCallbacks(@Nullable com.valsaro.core.activity.ActionCallbacks Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x2 is outside every mask executeBindings tests, because the callbacks are only
            // read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.core.viewModel.SessionErrorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loading observable registered in executeBindings.
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports when its value is set. Other ids are
        // ignored and return false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, @Nullable android.view.View callbackArg_0) {
        // sourceId is the fixed id given to each PositionClickListener in the constructor: 2 for
        // the title text and 1 for the action button.
        switch(sourceId) {
            case 2: {
                // activity
                com.valsaro.core.activity.ActionCallbacks activity = this.activity;
                boolean activityJavaLangObjectNull = false;
                // activity.onRefresh()
                activityJavaLangObjectNull = (activity) != (null);
                // A click before setCallbacks, or after it was set to null, is dropped.
                if (activityJavaLangObjectNull) {
                    activity.onRefresh();
                }
                break;
            }
            case 1: {
                // activity
                com.valsaro.core.activity.ActionCallbacks activity = this.activity;
                boolean activityJavaLangObjectNull = false;
                // activity.onRetry()
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onRetry();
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.mLoading
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        int viewModelLoadingGetViewGoneViewVisible = 0;
        // viewModel
        com.valsaro.core.viewModel.SessionErrorViewModel viewModel = this.viewModel;
        // viewModel.mLoading.get()
        boolean viewModelLoadingGet = false;
        int viewModelLoadingGetViewVisibleViewGone = 0;



        // The 0xd mask joins a loading change (0x1), a new view model (0x4) and a full invalidate
        // (0x8). A change to the callbacks alone (0x2) skips this whole block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.mLoading
                    viewModelLoading = viewModel.getLoading();
                }
            // Registering again on every pass moves observation to the current view model's
            // observable. With a null view model it receives null, so the old observable no longer
            // triggers rebinds.
            updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.mLoading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.mLoading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingGetViewVisibleViewGone = (viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);


                // read viewModel.mLoading.get() ? View.GONE : View.VISIBLE
                viewModelLoadingGetViewGoneViewVisible = (viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.actionButton.setVisibility(viewModelLoadingGetViewGoneViewVisible);
            this.iconImage.setVisibility(viewModelLoadingGetViewGoneViewVisible);
            this.closeImage.setVisibility(viewModelLoadingGetViewGoneViewVisible);
            // Only the spinner takes the opposite value; the other five views always share one
            // visibility.
            this.loadingSpinner.setVisibility(viewModelLoadingGetViewVisibleViewGone);
            this.scrollView.setVisibility(viewModelLoadingGetViewGoneViewVisible);
            this.titleText.setVisibility(viewModelLoadingGetViewGoneViewVisible);
        }
        // The listeners never change, so they are attached once per full invalidate, which the
        // constructor always requests.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(callback1Listener);
            this.titleText.setOnClickListener(callback2Listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.loading.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.loading.get() ? View.GONE : View.VISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 28 and 57 match the ids that setCallbacks and setViewModel pass to
        // notifyPropertyChanged. Any other id returns false without storing anything.
        if (variableId == 28) {
            setCallbacks((com.valsaro.core.activity.ActionCallbacks) variable);
        } else if (variableId == 57) {
            setViewModel((com.valsaro.core.viewModel.SessionErrorViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
