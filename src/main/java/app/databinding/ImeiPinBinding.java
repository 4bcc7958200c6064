/*
 * Binds an IMEI PIN-entry screen in which a view model supplies a Lottie animation resource. The
 * toolbar back, bottom primary button and bottom clickable text each forward to a listener, and an
 * included layout's binding is nested as navBar. The setters store their variable, set a dirty bit
 * (listener 0x2, view model 0x4), notify and request a rebind; invalidateAll sets 0x8 and also
 * invalidates navBar. executeBindings copies and clears the flags, reapplies the animation for 0x4
 * or 0x8, attaches the click callbacks only for 0x8, then runs navBar's pending bindings.
 * hasPendingBindings also asks navBar, so outer and inner bindings are rebuilt together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.HighlightsDaysListener;
import com.valsaro.kids.viewModel.PairWatchViewModel;
import com.valsaro.kids.views.PinView;

import app.listeners.PositionClickListener;

public class ImeiPinBinding extends PinEntryBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 9 matches the slot count later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits inside the view at index 2 (mBottomLayout). Its binding lands at index
        // 5, which the constructor casts to ImageCardBinding.
        sIncludes.setIncludes(2, new String[]{"layout_required_text_field"},
                new int[]{5}, new int[]{R.layout.layout_required_text_field});
        // Slots 6 to 8 are views reached only by id, handed to the superclass as the two texts and
        // the PIN view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_enterImeiCode, 6);
        sViewsWithIds.put(R.id.textView_findIMEIDesc, 7);
        sViewsWithIds.put(R.id.editText_pin_view, 8);
    }

    private final ConstraintLayout mBottomLayout;
    private final ConstraintLayout mRootLayout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags;

    public ImeiPinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ImeiPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable field ids; only id 0 is handled in
        // onFieldChange.
        super(bindingComponent, root, 1, (BottomButtonsLayout) bindings[4], (PinView) bindings[8], (ImageCardBinding) bindings[5], (LottieAnimationView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (CustomToolbar) bindings[1]);
        mDirtyFlags = -1;
        bottomButtons.setTag(null);
        // Registers navBar as a child of this binding, which ties it to this binding's rebinds.
        setContainedBinding(navBar);
        animationView.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        mBottomLayout = (ConstraintLayout) bindings[2];
        mBottomLayout.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        // Positions match the cases in onItemClick: 1 is the toolbar back (onClose), 2 the bottom
        // primary button (onDismiss), 3 the bottom clickable text (onRetry). executeBindings
        // attaches them.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRequiredField((ImageCardBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is a whole-object change; it sets 0x1, so hasPendingBindings reports true until
     * the next pass.
     */
    private boolean onChangeRequiredField(ImageCardBinding RequiredField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycle_owner) {
        super.setLifecycleOwner(lifecycle_owner);
        // Forwards the owner so the included binding observes under the same lifecycle as this
        // one.
        navBar.setLifecycleOwner(lifecycle_owner);
    }

    @Override
    public void setListener(HighlightsDaysListener fragment) {
        // onItemClick reads this field at click time, so a new listener needs no view rebinding.
        // Bit 0x2 falls outside both masks tested in executeBindings.
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PairWatchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View v) {
        switch (index) {
            case 1: {
                HighlightsDaysListener argFragment = this.fragment;
                boolean fragmentNotNull = (argFragment != null ? true : false);
                if (fragmentNotNull) {
                    argFragment.onClose();
                }
                break;
            }
            case 2: {
                HighlightsDaysListener argFragment = this.fragment;
                boolean fragmentNotNull = (argFragment != null ? true : false);
                if (fragmentNotNull) {
                    argFragment.onDismiss();
                }
                break;
            }
            case 3: {
                HighlightsDaysListener argFragment = this.fragment;
                boolean fragmentNotNull = (argFragment != null ? true : false);
                if (fragmentNotNull) {
                    argFragment.onRetry();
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
        PairWatchViewModel viewModel = this.viewModel;
        int animationResLottie = 0;
        // Mask 0xc is view model 0x4 plus full rebind 0x8. Example: after only setViewModel the
        // flags are 0x4, so 0x4 & 0xc reloads the animation while 0x4 & 0x8 is 0 and the listeners
        // stay as they are. A null view model passes resource 0.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                animationResLottie = viewModel.getAnimationRes();
            }
        }
        // click listeners are only attached on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {
            ViewHelpersKt.setBottomPrimaryClickListener(this.bottomButtons, this.mCallback2);
            ViewHelpersKt.setBottomClickableTextClickListener(this.bottomButtons, this.mCallback3);
            ViewHelpersKt.setToolbarBackClickListener(this.toolbar, this.mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewHelpersKt.setLottieAnimationResource(this.animationView, animationResLottie);
        }
        // The included binding is brought up to date after this layout's own views.
        executeBindingsOn(navBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in navBar counts as pending for this binding too.
        if (navBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so the constructor's -1 is replaced by the single full-rebind
            // bit.
            mDirtyFlags = 0x8;
        }
        navBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 is the listener and 58 the view model. Any other id returns false, telling the
        // caller this layout does not take that variable.
        if (variableId == 28) {
            setListener((HighlightsDaysListener) variable);
        } else if (variableId == 58) {
            setViewModel((PairWatchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
