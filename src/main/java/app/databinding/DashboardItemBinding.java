/*
 * Binds a layout to a view model. One value decides whether two cards are shown, and four
 * clickable views each call a different view model action. setViewModel sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears these bits, and click listeners are
 * attached only under 0x2, which the constructor sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import app.di3.KidsLocationViewModel;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.kids.R;

/**
 * No observable fields are tracked (0 is passed up and onFieldChange always returns false). The
 * card visibility therefore changes only when setViewModel or invalidateAll requests a rebind, not
 * when the view model's state changes on its own.
 */
public class DashboardItemBinding extends BaseViewBinding implements PositionClickListener.PositionClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids without expressions occupy slots 7 to 14. Slots 0 to 6 come from binding tags, and
        // those are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_left, 8);
        sViewsWithIds.put(R.id.guideline_right, 9);
        sViewsWithIds.put(R.id.image_call, 10);
        sViewsWithIds.put(R.id.label_call, 11);
        sViewsWithIds.put(R.id.image_text, 12);
        sViewsWithIds.put(R.id.label_text, 13);
        sViewsWithIds.put(R.id.label_dashboard_item_mode, 14);
    }

    @NonNull
    private final View.OnClickListener mCallbackFour;
    @NonNull
    private final View.OnClickListener mCallbackTwo;
    @NonNull
    private final View.OnClickListener mCallbackThree;
    @NonNull
    private final View.OnClickListener mCallbackOne;
    
    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x2. Bit 0x1
     * marks a new view model and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public DashboardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 sizes the view array for slots 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DashboardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (CustomConstraintLayout) bindings[3]
            , (CustomConstraintLayout) bindings[5]
            , (CustomConstraintLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.container.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.cardOne.setTag(null);
        this.cardTwo.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackFour = new app.listeners.PositionClickListener(this, 4);
        // The ids pair up as attached in executeBindings and dispatched in onItemClick: imageView
        // 1 calls toggleBottomSheet, layoutOne 2 requestKidsRefresh, layoutTwo 3 showRetry and
        // layoutThree 4 showLoading.
        mCallbackTwo = new app.listeners.PositionClickListener(this, 2);
        mCallbackThree = new app.listeners.PositionClickListener(this, 3);
        mCallbackOne = new app.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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

    /**
     * 58 matches the id setVariable accepts. Bit 0x1 rereads isOwnUserItem without reattaching
     * listeners, since onItemClick reads the field at click time anyway.
     */
    @Override
    public void setViewModel(@Nullable KidsLocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The view model is copied to a local before the null test, so the test and the call see the
     * same reference. With no view model a click does nothing, and ids outside 1 to 4 are ignored.
     */
    @Override
    public final void onItemClick(int positionId, android.view.View callbackArg_0) {
        switch (positionId) {
            case 1: {
                // localize variables for thread safety
                KidsLocationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleBottomSheet();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                KidsLocationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestKidsRefresh();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                KidsLocationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showRetry();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                KidsLocationViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLoading();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setViewModel that arrives during
        // this pass set a fresh bit and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        KidsLocationViewModel viewModel = this.viewModel;
        boolean currentViewModelIsOwnUserItem = false;
        int viewModelIsOwnUserItemViewGoneViewVisible = 0;

        // 0x3 covers a new view model or a full rebind. Example: isOwnUserItem true gives GONE for
        // both cards, and false or a null view model gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOwnUserItem()
                    currentViewModelIsOwnUserItem = viewModel.isOwnUserItem();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(currentViewModelIsOwnUserItem) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read viewModel.isOwnUserItem() ? View.GONE : View.VISIBLE
                viewModelIsOwnUserItemViewGoneViewVisible = ((currentViewModelIsOwnUserItem) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // click listeners are only set on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners are final, so only the full rebind (0x2) needs to attach them; a view
            // model swap does not.
            this.layoutOne.setOnClickListener(mCallbackTwo);
            this.layoutTwo.setOnClickListener(mCallbackThree);
            this.layoutThree.setOnClickListener(mCallbackFour);
            this.imageView.setOnClickListener(mCallbackOne);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardOne.setVisibility(viewModelIsOwnUserItemViewGoneViewVisible);
            this.cardTwo.setVisibility(viewModelIsOwnUserItemViewGoneViewVisible);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id but 58 so the caller knows the variable is not used here. A
        // value of another type makes the cast throw.
        if (variableId == 58) {
            setViewModel((KidsLocationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
