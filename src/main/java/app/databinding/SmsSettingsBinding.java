/*
 * Binds a settings card to a PhoneNumbersViewModel and a CheckboxListener. The constructor creates
 * four click listeners with ids 1 to 4 and this binding as callback, and the first full pass
 * attaches them to the header image, content area, don't-show text and bottom buttons. onItemClick
 * dispatches on the id to call saveNumbers, navigateBack or onToggle. setListener and setViewModel
 * only store their object and set a bit (0x1 and 0x2; 0x4 is a full rebind), because the click
 * handlers read the current fields at click time.
 */
package app.databinding;

import android.view.View;

import app.listeners.PositionClickListener;

public class SmsSettingsBinding extends CardBindingBase implements PositionClickListener.PositionClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding tag go in slots 5 to 14. Slots 0 to 4 are the tagged root, header
     * image, content, don't-show text and bottom buttons.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.label_header, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_header_group_text_description, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_group_sub_header_first, 7);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_group_sub_header_first, 8);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_group_sub_header_second, 9);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_group_sub_header_second, 10);
        sViewsWithIds.put(com.valsaro.kids.R.id.image_group_sub_header_third, 11);
        sViewsWithIds.put(com.valsaro.kids.R.id.label_group_sub_header_third, 12);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_footer_section, 13);
        sViewsWithIds.put(com.valsaro.kids.R.id.checkbox_group_sms_do_not_show_this_again, 14);
    }
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.widget.LinearLayout mRootView;

    public SmsSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SmsSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valsaro.core.views.CustomImage) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        );
        this.headerImage.setTag(null);
        this.bottomButtons.setTag(null);
        this.dontShowText.setTag(null);
        this.mRootView = (android.widget.LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        // onItemClick's cases match these ids. As executeBindings attaches them, id 4 goes to the
        // bottom buttons' primary action, 3 to the don't-show text, 2 to the content area and 1 to
        // the header image.
        this.mCallback1 = new PositionClickListener(this, 4);
        this.mCallback2 = new PositionClickListener(this, 3);
        this.mCallback3 = new PositionClickListener(this, 2);
        this.mCallback4 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this bit drives executeBindings. Bits 0x1 and 0x2 mark a pending pass that
                // sets nothing. The initializer's all-ones value is narrowed here during
                // construction.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The super call passes 0 observables, so field changes never dirty this binding.
        return false;
    }

    @Override
    public void setListener(com.valsaro.core.fragments.CheckboxListener Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Variable id 28 is the one setVariable routes to setListener; id 58 goes to setViewModel.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.valsaro.core.viewModel.PhoneNumbersViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Example: a tap on the header image carries id 1 and calls saveNumbers, and a tap on the
        // bottom primary action carries id 4 and calls navigateBack. Any id outside 1 to 4 falls
        // through and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.valsaro.core.viewModel.PhoneNumbersViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the tap is ignored.
                if (viewModelJavaLangObjectNull) {



                    viewModel.saveNumbers();
                }
                break;
            }
            // Cases 2 and 3 behave the same, so a tap on either the content area or the don't-show
            // text calls onToggle when a listener is set.
            case 2: {
                // localize variables for thread safety
                // fragment
                com.valsaro.core.fragments.CheckboxListener fragment = this.mFragment;

                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onToggle();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // fragment
                com.valsaro.core.fragments.CheckboxListener fragment = this.mFragment;

                boolean fragmentJavaLangObjectNull = false;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onToggle();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.valsaro.core.viewModel.PhoneNumbersViewModel viewModel = this.viewModel;

                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateBack();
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
            // Reading and clearing the flags together under the lock means bits set by a setter
            // during this pass cause another pass.
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate. Later setter calls need no rebind,
        // because the handlers read the fields when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.headerImage.setOnClickListener(mCallback4);
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, mCallback1);
            // getDimension returns the _20dp resource in pixels as a float. It is passed in the
            // first and third positions, with 0 in the second and fourth.
            com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryPadding(this.bottomButtons, this.bottomButtons.getResources().getDimension(com.valsaro.kids.R.dimen._20dp), 0.0f, this.bottomButtons.getResources().getDimension(com.valsaro.kids.R.dimen._20dp), 0.0f);
            this.dontShowText.setOnClickListener(mCallback2);
            this.content.setOnClickListener(mCallback3);
        }
    }
    // pending rebinds, all set until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setListener((com.valsaro.core.fragments.CheckboxListener) variable);
        } else if (variableId == 58) {
            setViewModel((com.valsaro.core.viewModel.PhoneNumbersViewModel) variable);
        } else {
            // Other ids return false, so the caller knows the variable was not taken. A wrong type
            // for 28 or 58 throws ClassCastException.
            return false;
        }
        return true;
    }
}
