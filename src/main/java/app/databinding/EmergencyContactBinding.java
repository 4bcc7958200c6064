/*
 * Binds a ToggleController to a row of label, image and checkbox. setFragment stores the
 * controller, sets bit 0x1 and requests a rebind, and executeBindings then sets the enabled state
 * of the checkbox and label from it. The three click listeners are attached only on full
 * invalidation. Their position ids lead onItemClick to the handler to call on the controller that
 * is current at click time, which does nothing when the controller is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

/**
 * Binds a ToggleController. Clicks on the label, checkbox and image call onHide, onShow
 * and onReset. The checkbox and label are enabled only while isEnabled() is false.
 */
public class EmergencyContactBinding extends CheckableItemBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.guideline_65_per, 4);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_topEmergencyContactDivider, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.imageView_emergencyContactIcon, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.view_bottomEmergencyContactDivider, 7);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * Ids as built below: mCallback1 carries 1 and goes on the label, mCallback2 carries 3 and
     * goes on the checkbox, and mCallback3 carries 2 and goes on the image.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public EmergencyContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root and three tagged views at 0 to 3, and four id-mapped views at 4 to
        // 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EmergencyContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (com.valsaro.core.views.CustomImage) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[5]
        );
        this.checkBox.setTag(null);
        this.image.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        this.mCallback1 = new app.listeners.PositionClickListener(this, 1);
        this.mCallback2 = new app.listeners.PositionClickListener(this, 3);
        this.mCallback3 = new app.listeners.PositionClickListener(this, 2);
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
    public void setFragment(com.valsaro.core.fragments.ToggleController ToggleController) {
        this.mFragment = ToggleController;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 27 is the id that setVariable routes to this method.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only bit that attaches the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // toggleController
        com.valsaro.core.fragments.ToggleController toggleController = this.mFragment;
        // toggleController.isEnabled() ^ true
        boolean toggleControllerIsEnabledTrue = false;

        // 0x3 covers a new controller or full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {


            if (toggleController != null) {
                // read toggleController.isEnabled()
                toggleControllerIsEnabledTrue = toggleController.isEnabled();
            }
            // read toggleController.isEnabled() ^ true
            toggleControllerIsEnabledTrue = toggleControllerIsEnabledTrue ^ true;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.checkBox.setEnabled(toggleControllerIsEnabledTrue);
            this.label.setEnabled(toggleControllerIsEnabledTrue);
        }
        // The listeners are attached once because the callback objects never change after
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.checkBox.setOnClickListener(mCallback2);
            this.image.setOnClickListener(mCallback3);
            this.label.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackArg_1, android.view.View callbackArg_2) {
        // The case order follows the ids. Id 1 is the label's click, 3 the checkbox's and 2 the
        // image's, matching the listeners attached in executeBindings.
        switch (callbackArg_1) {
            case 1: {
                // toggleController != null
                boolean toggleControllerJavaLangObjectNull = false;
                // toggleController
                com.valsaro.core.fragments.ToggleController toggleController = mFragment;

                toggleControllerJavaLangObjectNull = (toggleController) != (null);
                if (toggleControllerJavaLangObjectNull) {



                    toggleController.onHide();
                }
                break;
            }
            case 3: {
                // toggleController != null
                boolean toggleControllerJavaLangObjectNull = false;
                // toggleController
                com.valsaro.core.fragments.ToggleController toggleController = mFragment;

                toggleControllerJavaLangObjectNull = (toggleController) != (null);
                if (toggleControllerJavaLangObjectNull) {



                    toggleController.onShow();
                }
                break;
            }
            case 2: {
                // toggleController != null
                boolean toggleControllerJavaLangObjectNull = false;
                // toggleController
                com.valsaro.core.fragments.ToggleController toggleController = mFragment;

                toggleControllerJavaLangObjectNull = (toggleController) != (null);
                if (toggleControllerJavaLangObjectNull) {



                    toggleController.onReset();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): toggleController
        flag 1 (0x2L): invalidateAll
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 27 is accepted, with an unchecked cast. Any other id returns false.
        if (variableId == 27) {
            setFragment((com.valsaro.core.fragments.ToggleController) variable);
        } else {
            return false;
        }
        return true;
    }
}
