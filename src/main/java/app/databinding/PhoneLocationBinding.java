/*
 * Binds a two-button onboarding layout to an OnboardingViewModel. Four plain getters supply the
 * text, and three ObservableBoolean values set the visibility of both buttons and the loading
 * spinner. Each observable is registered in its own local field slot during executeBindings, so a
 * toggle sets one dirty bit and reruns only the matching part of the next pass. setViewModel sets
 * bit 8 and invalidateAll sets bit 16, and both reach every block, while the click listeners are
 * attached only on bit 16. Clicks on either button go through PositionClickListener into
 * onItemClick, which calls the view model's primary or secondary action when a view model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.core.viewModel.OnboardingViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

import app.listeners.PositionClickListener;

public class PhoneLocationBinding extends ButtonsBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Pending binding changes as bit flags
    private long mDirtyFlags;

    static {
        // No includes; slot 0 is the root, 1 to 4 are views found by tag and 5 and 6 come from the
        // ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_spinner, 5);
        sViewsWithIds.put(R.id.image_error_phoneLocation, 6);
    }

    public PhoneLocationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhoneLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, slots 0 to 2, matching the three
        // registrations in executeBindings.
        super(bindingComponent, root, 3, (CustomButton) bindings[3], (CustomButton) bindings[4], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (View) bindings[5], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Id 1 goes to buttonFirst and id 2 to buttonSecond, as wired under bit 16.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full-refresh bit and lies inside every mask executeBindings tests, so
            // the first pass sets all texts, visibilities and listeners.
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers are the ones executeBindings passes to updateRegistration: 0 holds
        // getShowSecondaryAction, 1 holds isLoading and 2 holds getShowPrimaryAction.
        switch (localFieldId) {
            case 0:
                return onChangeIsError((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsLocating((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsError(ObservableBoolean object, int fieldId) {
        // Only field id 0, the whole-value change an ObservableBoolean reports, counts; a true
        // return makes the library request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reruns the block under mask 25, which sets buttonSecond's visibility.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIsSelected(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 reruns the block under mask 26, which sets the spinner's visibility.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeIsLocating(ObservableBoolean object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 reruns the block under mask 28, which sets buttonFirst's visibility.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every mask, so a new view model reloads all texts and re-registers all
            // three observables.
            this.mDirtyFlags |= 8;
        }
        // Property id 58 is the id setVariable routes here.
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    // Dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, View view) {
        OnboardingViewModel viewModel;
        // A null view model makes the click a no-op; ids other than 1 and 2 do nothing.
        switch (position) {
            case 1:
                viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onPrimaryAction();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                result = viewModel != null;
                if (result) {
                    viewModel.onSecondaryAction();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // A single local read keeps the whole pass on one view model reference.
        OnboardingViewModel viewModel = this.viewModel;
        String description = null;
        int buttonFirstVisibility = 0;
        int buttonSecondVisibility = 0, textFirstVisibility = 0;
        String primaryButtonText = null;
        String secondaryButtonText = null;
        String title = null;

        // Mask 31 covers bits 1, 2, 4, 8 and 16, so any pending change enters here; each inner
        // mask adds one observable bit to 24. Example: only showPrimaryAction toggles, giving 4; 4
        // & 28 is nonzero while 4 & 24, 4 & 25 and 4 & 26 are 0, so only buttonFirst's visibility
        // is recomputed.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 24) != 0) {
                // A null view model leaves all four texts null, and setText applies them as null
                // on this pass.
                if (viewModel != null) {
                    description = viewModel.getDescription();
                    title = viewModel.getTitle();
                    primaryButtonText = viewModel.getPrimaryButtonText();
                    secondaryButtonText = viewModel.getSecondaryButtonText();
                }
            }

            if ((dirtyFlags & 25) != 0) {
                ObservableBoolean showSecondaryAction = null;
                if (viewModel != null) {
                    showSecondaryAction = viewModel.getShowSecondaryAction();
                }
                // Registering in slot 0 replaces any observable held there before, so the old view
                // model's flag no longer marks this binding dirty.
                this.updateRegistration(0, showSecondaryAction);

                boolean secondaryActionValue = false;
                if (showSecondaryAction != null) {
                    secondaryActionValue = showSecondaryAction.get();
                }

                if ((dirtyFlags & 25) != 0) {
                    if (secondaryActionValue) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }

                // A null observable counts as false, which hides the button with GONE.
                buttonSecondVisibility = secondaryActionValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 26) != 0) {
                ObservableBoolean isLoading = null;
                if (viewModel != null) {
                    isLoading = viewModel.isLoading();
                }
                this.updateRegistration(1, isLoading);

                boolean loadingValue = false;
                if (isLoading != null) {
                    loadingValue = isLoading.get();
                }

                if ((dirtyFlags & 26) != 0) {
                    if (loadingValue) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }

                // The spinner is VISIBLE only while isLoading is true; null or false gives GONE.
                textFirstVisibility = loadingValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 28) != 0) {
                ObservableBoolean showPrimaryAction = null;
                if (viewModel != null) {
                    showPrimaryAction = viewModel.getShowPrimaryAction();
                }
                this.updateRegistration(2, showPrimaryAction);

                boolean primaryActionValue = false;
                if (showPrimaryAction != null) {
                    primaryActionValue = showPrimaryAction.get();
                }

                if ((dirtyFlags & 28) != 0) {
                    if (primaryActionValue) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }

                buttonFirstVisibility = primaryActionValue ? View.VISIBLE : View.GONE;
            }
        }

        // Each view is written only when the mask that computed its value matched, so locals left
        // at their defaults are never applied.
        if ((dirtyFlags & 28) != 0) {
            this.buttonFirst.setVisibility(buttonFirstVisibility);
        }

        // Listeners are set only on the full refresh; they read this.viewModel at click time.
        if ((dirtyFlags & 16) != 0) {
            this.buttonFirst.setOnClickListener(this.mCallback1);
            this.buttonSecond.setOnClickListener(this.mCallback2);
        }

        // Texts go through TextViewBindingAdapter.setText, which skips the write when the new text
        // equals the current one.
        if ((dirtyFlags & 24) != 0) {
            TextViewBindingAdapter.setText(this.buttonFirst, primaryButtonText);
            TextViewBindingAdapter.setText(this.buttonSecond, secondaryButtonText);
            TextViewBindingAdapter.setText(this.textFirst, description);
            TextViewBindingAdapter.setText(this.textSecond, title);
        }

        if ((dirtyFlags & 25) != 0) {
            this.buttonSecond.setVisibility(buttonSecondVisibility);
        }

        if ((dirtyFlags & 26) != 0) {
            this.loadingSpinner.setVisibility(textFirstVisibility);
        }
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 58 is accepted; anything else returns false.
        if (variableId == 58) {
            setViewModel((OnboardingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
