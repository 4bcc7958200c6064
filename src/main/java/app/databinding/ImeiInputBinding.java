/*
 * Binds the IMEI entry screen to a WatchPairViewModel. The model's scanInProgress flag sets the
 * divider's visibility, its barcode value fills etIme, and edits in etIme go back through
 * setBarcodeValue. Setters and observable changes set bits in dirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * bits are set. The toolbar back action and the bottom primary button share onItemClick through
 * positions 1 and 2. The included imageCard binding follows this one for lifecycle owner,
 * invalidation, pending state and execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;
import com.valsaro.kids.R;

public class ImeiInputBinding extends ToolbarBindingBase implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static
    {
        includes = new ViewDataBinding.IncludedLayouts(12);
        // The layout at bindings index 2, the LinearLayout, includes layout_required_text_field,
        // which lands in slot 6 of the 12-slot array; the constructor casts that slot to
        // ImageCardBinding.
        includes.setIncludes(2,  new String[] {"layout_required_text_field"}, new int[] {6}, new int[] { R.layout.layout_required_text_field});
        // Views that are only found by id go to slots 5 and 7 to 11; slots 0 to 4 and the include
        // slot 6 are not looked up here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loading_spinner, 5);
        viewsWithIds.put(R.id.guideline_left, 7);
        viewsWithIds.put(R.id.guideline_right, 8);
        viewsWithIds.put(R.id.frameLayout_preview, 9);
        viewsWithIds.put(R.id.surfaceView_preview, 10);
        viewsWithIds.put(R.id.textInputLayout_imei, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.LinearLayout linearLayout;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    // dirty flag
    private  long dirtyFlags = 0xffff_ffff_ffff_ffffL;

    public ImeiInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 12-element array, and the private constructor reads
        // its views by slot index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private ImeiInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 is scanInProgress, 1 is the included imageCard binding.
        super(bindingComponent, root, 2
            , (com.valsaro.core.views.BottomButtonsLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (ImageCardBinding) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.SurfaceView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.valsaro.core.views.CustomToolbar) bindings[1]
            );
        // The views are now held in fields, so their mapping tags are cleared.
        this.button.setTag(null);
        this.etIme.setTag(null);
        // Makes this binding the parent of imageCard, so the included layout rebinds as part of
        // this binding's passes.
        setContainedBinding(imageCard);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[2];
        this.linearLayout.setTag(null);
        this.toolbar.setTag(null);
            setRootTag(root);

        // listeners
        clickListener1 = new PositionClickListener(this, 1);
        // executeBindings attaches clickListener1 (position 1) to the toolbar back action and
        // clickListener2 (position 2) to the bottom primary button; onItemClick switches on these
        // numbers.
        clickListener2 = new PositionClickListener(this, 2);
        // Comes last because executeBindings attaches both listeners and invalidateAll also
        // touches imageCard, so everything must exist first.
        invalidateAll();
    }
        /**
         * Handles changes from observable slot 1, the included binding. Field id 0 sets bit 0x2
         * and returns true to mark the change as relevant; any other field id is ignored.
         */
        private boolean onChangeTextField(ImageCardBinding TextField, int fieldId) {
            switch (fieldId) {
                case 0 : {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
            }
            return false;
        }
    /**
     * Handles slot 0, the scanInProgress ObservableBoolean. Field id 0 sets bit 0x1, which lies
     * inside the 0xd mask that recomputes the divider visibility.
     */
    private boolean onChangeVisibility(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Routes each change by local slot: 0 goes to the scanInProgress handler and 1 to the
     * imageCard handler; unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibility((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTextField((ImageCardBinding) object, fieldId);
        }
        return false;
    }
            /**
             * Gives imageCard the same owner, so the included layout observes under the same
             * lifecycle.
             */
            @Override
            public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
                super.setLifecycleOwner(lifecycleOwner);
                imageCard.setLifecycleOwner(lifecycleOwner);
            }
        /**
         * Sets bit 0x4 and announces variable id 39. That bit is in both the 0xd and 0xc masks, so
         * the next pass rereads scanInProgress and the barcode value from the new model. With a
         * null model, the divider becomes GONE and the text is set to null.
         */
        @Override
        public void setViewModel(com.valsaro.kids.viewModel.WatchPairViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x4L;
            }
            notifyPropertyChanged(39);
            super.requestRebind();
        }
    /**
     * Copies the view model field into a local once per click. A null model, or any position other
     * than 1 or 2, does nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {

        switch(position) {
            case  1 : {

                com.valsaro.kids.viewModel.WatchPairViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onScanStopped();
                }
                break;
            }
            case  2 : {

                com.valsaro.kids.viewModel.WatchPairViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onConfirmPairing();
                }
                break;
            }
        }
    }
    /**
     * Swaps dirtyFlags for zero under the lock, so changes that arrive during the pass set fresh
     * bits for the next one. Example: after construction and setViewModel the flags are 0x8|0x4 =
     * 0xc, which passes both the 0xd and 0xc masks, so everything is bound. A later scanInProgress
     * change gives 0x1, which passes only 0xd, so only the divider is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelScanInProgress = null;

        int viewModelScanInProgressViewGONEViewVISIBLE = 0;

        com.valsaro.kids.viewModel.WatchPairViewModel viewModel = this.viewModel;
        java.lang.CharSequence viewModelBarcodeValue = null;
        boolean viewModelScanInProgressBoolean = false;
        if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.scanInProgress
                if (viewModel != null) {
                    viewModelScanInProgress = viewModel.getScanInProgress();
                }
                // Observes whichever ObservableBoolean the model returns now, so its changes come
                // back through onFieldChange; passing null drops the observation of any earlier
                // one.
                updateRegistration(0, viewModelScanInProgress);


                if (viewModelScanInProgress != null) {
                    // read viewModel.scanInProgress.get()
                    viewModelScanInProgressBoolean = viewModelScanInProgress.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelScanInProgressBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.scanInProgress.get() ? View.VISIBLE : View.GONE
                viewModelScanInProgressViewGONEViewVISIBLE = ((viewModelScanInProgressBoolean) ? (View.VISIBLE) : (View.GONE));
            // The barcode value comes from a plain getter, not an observable, so it is reread only
            // when the model is replaced or everything is invalidated (0x4 or 0x8).
            if ((dirtyFlags & 0xcL) != 0) {

                    // read viewModel.getBarcodeValue()
                    if (viewModel != null) {
                        viewModelBarcodeValue = viewModel.getBarcodeValue();
                    }
            }
        }
        // Listeners are set only on full invalidation because they read this.viewModel when they
        // fire, not when they are bound.
        if ((dirtyFlags & 0x8L) != 0) {
                com.valsaro.core.util.ViewHelpersKt.setBottomPrimaryClickListener(this.button, clickListener2);
                // Only the after-change callback is supplied, and it feeds user edits to
                // imeiInputandroidTextAttrChanged.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIme, null, null, null, imeiInputandroidTextAttrChanged);
                com.valsaro.core.util.ViewHelpersKt.setToolbarBackClickListener(this.toolbar, clickListener1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIme, viewModelBarcodeValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                this.divider.setVisibility(viewModelScanInProgressViewGONEViewVISIBLE);
        }
        // imageCard
        ViewDataBinding.executeBindingsOn(imageCard);
    }

    /**
     * The inverse half of the two-way text binding: it reads etIme as a String and stores it with
     * setBarcodeValue. Without a view model the edit is not stored.
     */
    private androidx.databinding.InverseBindingListener imeiInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            // Inverse of: androidx.databinding.adapters.TextViewBindingAdapter.setText(etIme, viewModel.getBarcodeValue())
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etIme);
            com.valsaro.kids.viewModel.WatchPairViewModel viewModel = ImeiInputBinding.this.viewModel;

            if (viewModel != null) {
                viewModel.setBarcodeValue(callbackArg_0);
            }
        }
    };

    /**
     * Returns true if any of this binding's own bits are set, or if the included imageCard still
     * has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imageCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x8 rather than OR-ing it in; that single bit passes every mask in executeBindings,
     * so all views and listeners are rebound. imageCard is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        imageCard.invalidateAll();
        requestRebind();
    }

    /**
     * Accepts only id 39, the id setViewModel announces; any other id returns false. A non-null
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 39) {
            setViewModel((com.valsaro.kids.viewModel.WatchPairViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
