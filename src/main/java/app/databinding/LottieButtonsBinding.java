/*
 * Stores a close button, two animation views, a root layout and a total-steps text for subclasses.
 * Subclasses fill the two variable slots, and the getters return null until they do.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.kids.fragments.RefreshListener;
import com.valsaro.kids.viewModel.HighlightsFootstepsViewModel;

/**
 * Abstract base for a screen with an image button, two Lottie animations and a title. Subclasses
 * take a RefreshListener and a HighlightsFootstepsViewModel.
 */
public abstract class LottieButtonsBinding extends ViewDataBinding {

    public final ImageButton close;
    public final LottieAnimationView mAnimationStart;
    public final LottieAnimationView mAnimationStop;
    public final ConstraintLayout mRootLayout;
    public final TextView textviewTotalSteps;

    protected RefreshListener mFragment;

    /**
     * Keeps five of the views passed in. The first animation view becomes mAnimationStart and the
     * second becomes mAnimationStop, while the four guidelines are not held in fields.
     */
    protected LottieButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton button,
            Guideline guideline,
            Guideline guideline2,
            Guideline guideline3,
            Guideline guideline4,
            LottieAnimationView animationView,
            LottieAnimationView animationView2,
            ConstraintLayout rootLayout,
            TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.close = button;
        this.mAnimationStart = animationView;
        this.mAnimationStop = animationView2;
        this.mRootLayout = rootLayout;
        this.textviewTotalSteps = textView;
    }

    public abstract void setFragment(RefreshListener fragment);

    /**
     * Null until a subclass's setFragment stores a RefreshListener.
     */
    public RefreshListener getFragment() {
        return mFragment;
    }
    protected HighlightsFootstepsViewModel mViewModel;

    public abstract void setViewModel(HighlightsFootstepsViewModel viewModel);

    /**
     * Null until setViewModel has run in a subclass.
     */
    public HighlightsFootstepsViewModel getViewModel() {
        return mViewModel;
    }
}
