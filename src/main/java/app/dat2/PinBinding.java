/*
 * Shows or hides the PIN screen's two progress bars from an AuthViewModel's ObservableBoolean
 * loading flag. dirtyFlags uses 0x1 for a loading change, 0x2 for a new view model and 0x4 for a
 * full invalidation. Any of these, under mask 0x7, makes executeBindings re-read the flag and set
 * both bars to VISIBLE when it is true or GONE otherwise. The flag's observer is registered under
 * local field id 0, which onFieldChange turns back into bit 0x1.
 */
package app.dat2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.pushhandlersdk.view.PinEditText;

import res.ViewIds;

public class PinBinding extends BasePinBinding {
    /**
     * Slots 3 to 13 come from view ids. Slots 0 to 2 (the root LinearLayout and the two progress
     * bars) are not in this map, and the constructor clears their tags.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.close_image, 3);
        VIEWS_WITH_IDS.put(ViewIds.pin_container, 4);
        VIEWS_WITH_IDS.put(ViewIds.submit_button, 5);
        VIEWS_WITH_IDS.put(ViewIds.cancel_button, 6);
        VIEWS_WITH_IDS.put(ViewIds.help_image, 7);
        VIEWS_WITH_IDS.put(ViewIds.logo_image, 8);
        VIEWS_WITH_IDS.put(ViewIds.subtitle_text, 9);
        VIEWS_WITH_IDS.put(ViewIds.title_text, 10);
        VIEWS_WITH_IDS.put(ViewIds.message_text, 11);
        VIEWS_WITH_IDS.put(ViewIds.pin_input_layout, 12);
        VIEWS_WITH_IDS.put(ViewIds.pin_edit_text, 13);
    }

    public PinBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEWS_WITH_IDS));
    }
    public PinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field matches the single registration id 0 for viewModel.loading. The argument
        // order must match the slot indices in VIEWS_WITH_IDS.
        super(bindingComponent, root, 1, (Button) bindings[6], (ImageView) bindings[8],
                (TextView) bindings[10], (TextInputLayout) bindings[12], (RelativeLayout) bindings[4],
                (TextView) bindings[11], (TextView) bindings[9], (ImageView) bindings[3],
                (ImageView) bindings[7], (PinEditText) bindings[13], (Button) bindings[5]);
        this.progressBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.secondProgressBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[2];
        this.secondProgressBar.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This initializer runs before the constructor body, so the invalidateAll call there leaves
     * the value at 0x4.
     */
    public long dirtyFlags = -1;

    public final ContentLoadingProgressBar progressBar;
    public final ContentLoadingProgressBar secondProgressBar;

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags under the lock means a change during this pass schedules
        // another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean loading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading = false;
        AuthViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingViewModel = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                loading = viewModel.loading;
            }
            // Registering with null when there is no view model drops the observer on a previous
            // model's flag.
            updateRegistration(0, loading);

            // With no view model the flag stays false, so both bars are GONE.
            if (loading != null) {
                // read viewModel.loading.get()
                androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading = loading.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading) {
                    // These branch bits are set on the local copy only.
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read viewModel.loading.get() ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxLoadingViewModel = androidxDatabindingViewDataBindingSafeUnboxLoadingViewModelLoading ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Both bars always share one visibility.
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewModel);
            this.secondProgressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingViewModel);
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
            // 0x4 lies inside mask 0x7, which forces the progress bars to be recomputed.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        // ObservableBoolean.set notifies with field id 0.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout's one variable, viewModel (id 3, as setViewModel notifies it).
        if (variableId == 3) {
            setViewModel((AuthViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        // The field is assigned before 0x2 is flagged so the next pass reads the new model's
        // loading flag.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

}
