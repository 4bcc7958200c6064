/*
 * Binds a layout to a DialogViewModel. The title and message texts come from the view model, the
 * enabled flag shows or hides two views, and two click listeners forward taps to onOkClicked and
 * onCancelClicked. The constructor maps 21 slots, clears the tags of the bound views, creates the
 * listeners with ids 2 and 1 and requests a full rebind. Dirty bit 1 means the view model was
 * replaced and bit 2 means everything is invalid. executeBindings refreshes text and visibility
 * when either bit is set, but attaches the listeners only on bit 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.DialogViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.R;

public class LocationSheetBinding extends ScreenContentBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 7 to 20. Slot 0 is the outer root, and slots 1 to 6 have no id
        // entry here.
        sViewsWithIds.put(R.id.guideline_top, 7);
        sViewsWithIds.put(R.id.guideline_left, 8);
        sViewsWithIds.put(R.id.guideline_right, 9);
        sViewsWithIds.put(R.id.bottom_sheet_step_one_text, 10);
        sViewsWithIds.put(R.id.bottom_sheet_location_display_view, 11);
        sViewsWithIds.put(R.id.bottom_sheet_location_icon_img, 12);
        sViewsWithIds.put(R.id.bottom_sheet_step_two_text, 13);
        sViewsWithIds.put(R.id.bottom_sheet_select_aatt_option_display_view, 14);
        sViewsWithIds.put(R.id.bottom_sheet_radio_icon_img, 15);
        sViewsWithIds.put(R.id.bottom_sheet_precise_img, 16);
        sViewsWithIds.put(R.id.bottom_sheet_approximate_img, 17);
        sViewsWithIds.put(R.id.bottom_sheet_precise_text, 18);
        sViewsWithIds.put(R.id.bottom_sheet_approximate_text, 19);
        sViewsWithIds.put(R.id.bottom_sheet_spacer_view, 20);
    }

    /**
     * Set on mButton in executeBindings; its id 2 is the onItemClick case that calls onOkClicked.
     */
    private final View.OnClickListener mCallback2;

    /**
     * Set on mImage; its id 1 is the onItemClick case that calls onCancelClicked.
     */
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public LocationSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private final ConstraintLayout rootLayout;

    private LocationSheetBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[17]
            , (CustomTextView) bindings[19]
            , (CustomButton) bindings[6]
            , (CustomTextView) bindings[2]
            , (ConstraintLayout) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (CustomTextView) bindings[3]
            , (CustomImage) bindings[1]
            , (AppCompatImageView) bindings[16]
            , (CustomTextView) bindings[18]
            , (AppCompatImageView) bindings[15]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[20]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[13]
            , (Guideline) bindings[8]
            , (Guideline) bindings[9]
            , (Guideline) bindings[7]);
        this.mButton.setTag(null);
        this.mTitleText.setTag(null);
        this.mSubtitleText.setTag(null);
        this.mImage.setTag(null);
        this.mRootLayout.setTag(null);
        this.mDescriptionText.setTag(null);
        // Slot 0 is the outer root, kept privately and distinct from mRootLayout, whose visibility
        // follows the enabled flag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone means a full rebind, and because it falls inside mask 3 it also
            // refreshes texts and visibility.
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public void setViewModel(DialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 makes the next executeBindings reread the title, message and enabled flag, but
            // does not reattach the listeners.
            mDirtyFlags |= 1;
        }
        // Id 58 matches the one setVariable routes here.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observed fields, so changes inside the view model reach the
        // views only after setViewModel or invalidateAll.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Ids other than 1 and 2 match no case and are ignored.
        switch (sourceId) {
            case 2: {
                // viewModel
                DialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The view model is read at tap time; with none set, the tap does nothing.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOkClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                DialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelClicked();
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
        // These defaults apply when the view model is null: both texts become null, and with the
        // flag false the visibility resolves to GONE.
        java.lang.String javaLangStringViewModelGetTitle = null;
        // viewModel
        DialogViewModel viewModel = mViewModel;
        java.lang.String javaLangStringViewModelGetMessage = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isEnabled()
        boolean viewModelIsEnabled = false;
        int viewModelIsEnabledViewVISIBLEViewGONE = 0;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Mask 3 covers bit 1 (new view model) and bit 2 (full rebind). For example, after
        // setViewModel the flags are 1: 1 & 3 refreshes the content, while 1 & 2 is 0, so the
        // listeners stay as they were.
        if ((dirtyFlags & 3) != 0) {
            if (viewModelJavaLangObjectNull) {
                // read viewModel.title
                javaLangStringViewModelGetTitle = viewModel.getTitle();
                // read viewModel.isEnabled()
                viewModelIsEnabled = viewModel.getEnabled();
                // read viewModel.message
                javaLangStringViewModelGetMessage = viewModel.getMessage();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // read viewModel.isEnabled() ? View.VISIBLE : View.GONE
            viewModelIsEnabledViewVISIBLEViewGONE = ((viewModelIsEnabled) ? (View.VISIBLE)
                : (View.GONE));
        }
        // Listeners are reattached only on a full rebind, and the same instances are reused each
        // time.
        if ((dirtyFlags & 2) != 0) {
            this.mButton.setOnClickListener(mCallback2);
            this.mImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText,
                javaLangStringViewModelGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleText,
                javaLangStringViewModelGetMessage);
            // mRootLayout and mDescriptionText get the same value: VISIBLE when getEnabled returns
            // true and GONE otherwise, which removes them from layout rather than just hiding
            // them.
            this.mRootLayout.setVisibility(viewModelIsEnabledViewVISIBLEViewGONE);
            this.mDescriptionText.setVisibility(viewModelIsEnabledViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 58 returns false, even with a DialogViewModel value. Under id 58 a
        // wrong type throws ClassCastException, and null clears the view model, which blanks the
        // texts and hides both views on rebind.
        if (variableId == 58) {
            setViewModel((DialogViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
