/*
 * Abstract base that holds the views of a two-button layout and one bindable OnboardingViewModel.
 * A subclass passes the views by position, and the constructor stores them under generic names:
 * first and second button, first and second text. getViewModel reads the bindable field back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.OnboardingViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ButtonsBinding extends ViewDataBinding {

    @NonNull
    public final CustomButton buttonFirst;

    @NonNull
    public final CustomButton buttonSecond;

    @NonNull
    public final AppCompatTextView textFirst;

    @NonNull
    public final AppCompatTextView textSecond;

    /**
     * Filled from the parameter named divider, so this field refers to whichever view sits in that
     * position, whatever its name says.
     */
    @NonNull
    public final View loadingSpinner;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    protected OnboardingViewModel viewModel;

    /**
     * topRichFab is taken for ordering only.
     */
    protected ButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             CustomButton buttonBackRichFab,
                             CustomButton buttonNext,
                             AppCompatImageView topRichFab,
                             AppCompatTextView textViewRichFabFirst,
                             AppCompatTextView textViewRichFabSecond,
                             View divider,
                             ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // buttonBackRichFab and buttonNext become buttonFirst and buttonSecond, in that order.
        this.buttonFirst = buttonBackRichFab;
        this.buttonSecond = buttonNext;
        this.textFirst = textViewRichFabFirst;
        this.textSecond = textViewRichFabSecond;
        this.loadingSpinner = divider;
        this.rootLayout = rootLayout;
    }

    /**
     * This base class never writes viewModel itself; only the concrete subclass implements the
     * setter.
     */
    public abstract void setViewModel(@Nullable OnboardingViewModel onboardingViewModel);

    public OnboardingViewModel getViewModel() {
        return viewModel;
    }

}
