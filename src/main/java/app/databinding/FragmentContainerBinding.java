/*
 * Base binding for a layout with a fragment container, two image buttons, two images and two plain
 * views. A subclass supplies the views and implements setHandler and setViewModel, which fill
 * mFragment and mViewModel for the getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.valsaro.kids.fragments.KidInfoPageCallbacks;
import com.valsaro.kids.viewModel.KidsDashboardViewModel;

public abstract class FragmentContainerBinding extends ViewDataBinding {

    public final View mLoadingView;
    public final ImageButton mFirstButton;
    public final ImageView mFirstImage;
    public final View progressBarRefresh;
    public final ImageButton buttonHighLights;
    public final ImageView mSecondImage;

    protected KidsDashboardViewModel mViewModel;
    protected KidInfoPageCallbacks mFragment;

    /**
     * Field names do not follow argument names. secondButton becomes buttonHighLights,
     * firstDivider becomes mLoadingView and secondDivider becomes progressBarRefresh.
     */
    protected FragmentContainerBinding(Object bindingComponent, View root, int localFieldCount,
            ImageButton firstButton,
            ImageButton secondButton,
            FragmentContainerView containerView,
            ImageView firstImage,
            ImageView secondImage,
            View firstDivider,
            View secondDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mFirstButton = firstButton;
        this.buttonHighLights = secondButton;
        this.mFirstImage = firstImage;
        this.mSecondImage = secondImage;
        this.mLoadingView = firstDivider;
        this.progressBarRefresh = secondDivider;
    }

    public abstract void setHandler(KidInfoPageCallbacks handler);

    /**
     * Returns mFragment, which stays null until setHandler has run.
     */
    public KidInfoPageCallbacks getHandler() {
        return mFragment;
    }
    public abstract void setViewModel(KidsDashboardViewModel viewModel);

    public KidsDashboardViewModel getViewModel() {
        return mViewModel;
    }
}
