/*
 * Keeps the content description of a list/chart toggle icon in step with the view model's
 * listViewSelected ObservableBoolean, and routes two clicks. The icon click toggles the view
 * model, and the banner click asks the ItemCallbacks object to dismiss. executeBindings registers
 * that observable under local field 0, so each change returns through onFieldChange, sets bit 0x1
 * and schedules a rebind. Setters and invalidateAll only mark bits in mDirtyFlags and request a
 * rebind, and executeBindings reads and clears the bits under the lock before updating what they
 * select. Click handling reads the current view model or fragment when the click happens, not when
 * the bindings last ran.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import app.listeners.PositionClickListener.PositionClickCallback;

public class StepsGoalBinding extends ProfileTabPagerBinding implements PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 14 hold the views found by id; the tagged root, icon and banner are in slots
        // 0 to 2.
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_infoBlock, 3);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_left, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_right, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.constraintLayout_goalProgress, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.progressBar_circle, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.circleImageView_goalImage, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_iconTrophy, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_goal, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_stepsLabel, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.textView_stepsCount, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.viewPager_graphs, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.tabLayout_graphs, 14);
    }
    // listeners
    private final android.view.View.OnClickListener callback2Listener;
    private final android.view.View.OnClickListener callback1Listener;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StepsGoalBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, 0 to 14, one per view cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StepsGoalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields watched, matching registration slot 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.valsaro.kids.views.StepsTabHeaderViewParent) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.valsaro.core.views.CustomImage) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        this.iconImage.setTag(null);
        this.banner.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback2Listener = new PositionClickListener(this, 2);
        // Id 2 makes the icon call toggleListView and id 1 makes the banner call
        // onDismissRequested, as dispatched in onItemClick.
        callback1Listener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit and is contained in both masks that
                // executeBindings tests.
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
    public void setFragment(@Nullable com.valsaro.kids.fragments.ItemCallbacks Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // The fragment bit 0x2 is in neither mask, because the fragment is only read inside
            // onItemClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.kids.viewModel.ActivityViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 58 matches the id that setVariable routes to setViewModel.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the listViewSelected observable registered in executeBindings.
                return onChangeViewModelListViewSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListViewSelected(androidx.databinding.ObservableBoolean ViewModelListViewSelected, int fieldId) {
        // Only field id 0, which is sent when the observable's value is set, dirties the binding.
        // Any other id returns false and schedules nothing.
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
        switch(sourceId) {
            case 2: {
                // viewModel
                com.valsaro.kids.viewModel.ActivityViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.toggleListView()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the toggle does nothing, so the content description also
                // stays as it was.
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleListView();
                }
                break;
            }
            case 1: {
                // fragment
                com.valsaro.kids.fragments.ItemCallbacks fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                // fragment.onDismissRequested()
                fragmentJavaLangObjectNull = (fragment) != (null);
                // A banner click with no fragment set is ignored.
                if (fragmentJavaLangObjectNull) {
                    fragment.onDismissRequested();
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
        // viewModel
        com.valsaro.kids.viewModel.ActivityViewModel viewModel = this.viewModel;
        java.lang.String iconImageAndroidStringsStepsChartview = null;
        // viewModel.mListViewSelected
        androidx.databinding.ObservableBoolean viewModelListViewSelected = null;
        // viewModel.mListViewSelected.get()
        boolean viewModelListViewSelectedGet = false;



        // The 0xd mask joins the observable change (0x1), a new view model (0x4) and a full
        // invalidate (0x8). A fragment change alone skips the block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.mListViewSelected
                    viewModelListViewSelected = viewModel.getListViewSelected();
                }
            // Registering again on each pass moves the listener to the current view model's
            // observable, and passing null drops the old registration.
            updateRegistration(0, viewModelListViewSelected);


                if (viewModelListViewSelected != null) {
                    // read viewModel.mListViewSelected.get()
                    viewModelListViewSelectedGet = viewModelListViewSelected.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelListViewSelectedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.mListViewSelected.get() ? @string/steps_chartview : @string/steps_listview
                iconImageAndroidStringsStepsChartview = ((viewModelListViewSelectedGet) ? (iconImage.getResources().getString(com.valsaro.kids.R.string.steps_chartview)) : (iconImage.getResources().getString(com.valsaro.kids.R.string.steps_listview)));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The description is only set when the build SDK level is at least 4. Below that the
            // icon keeps whatever description it had.
            if (getBuildSdkInt() >= 4) {
                this.iconImage.setContentDescription(iconImageAndroidStringsStepsChartview);
            }
        }
        // Both listeners are fixed objects, so they are set once per full invalidate, which the
        // constructor requests.
        if ((dirtyFlags & 0x8L) != 0) {

            this.iconImage.setOnClickListener(callback2Listener);
            this.banner.setOnClickListener(callback1Listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.listViewSelected
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): @string/steps_listview
        flag 5 (0x20L): @string/steps_chartview
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 28 and 58 are the same ones the setters pass to notifyPropertyChanged. Other ids
        // return false without storing anything.
        if (variableId == 28) {
            setFragment((com.valsaro.kids.fragments.ItemCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.kids.viewModel.ActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
