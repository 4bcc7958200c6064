/*
 * Holds the view references and variable slots shared by bindings for a layout with a bottom
 * buttons bar and a toolbar. A concrete subclass passes its views to the protected constructor and
 * implements the two abstract setters, which fill mFragment and mViewModel for the getters to
 * return.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.ProgressCallbacks;
import com.valsaro.kids.viewModel.ConfirmWatchViewModel;

/**
 * Abstract base for screens with bottom buttons and a toolbar. Subclasses take a ProgressCallbacks
 * fragment and a ConfirmWatchViewModel.
 */
public abstract class BottomToolbarBinding extends ViewDataBinding {

    public final BottomButtonsLayout mBottomButtons;
    public final CustomToolbar mToolbar;

    protected ProgressCallbacks mFragment;

    /**
     * Of the eight views passed in, only the buttons layout and the toolbar are kept as fields.
     * localFieldCount goes to ViewDataBinding as the number of observables the subclass will
     * track.
     */
    protected BottomToolbarBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout,
            BottomButtonsLayout buttonsLayout,
            Guideline guideline,
            Guideline guideline2,
            LottieAnimationView animationView,
            TextView editText,
            TextView textView,
            CustomToolbar customToolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mBottomButtons = buttonsLayout;
        this.mToolbar = customToolbar;
    }

    public abstract void setCallbacks(ProgressCallbacks callbacks);

    /**
     * Returns null until a subclass's setCallbacks has stored a value in mFragment.
     */
    public ProgressCallbacks getCallbacks() {
        return mFragment;
    }
    protected ConfirmWatchViewModel mViewModel;

    public abstract void setViewModel(ConfirmWatchViewModel viewModel);

    public ConfirmWatchViewModel getViewModel() {
        return mViewModel;
    }
}
