/*
 * Abstract data-binding class that keeps typed references to a frame container, three custom
 * constraint layouts, two cards and an image view, and adds a view-model variable. Concrete
 * subclasses call the constructor with the views they found in the inflated layout, and implement
 * setViewModel to store the model and schedule a rebind. getViewModel only reads the protected
 * field, so it returns whatever a subclass last assigned there.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.di3.KidsLocationViewModel;
import com.valsaro.core.views.CustomConstraintLayout;

public abstract class BaseViewBinding extends ViewDataBinding {
    // views
    public final FrameLayout container;
    public final CustomConstraintLayout layoutOne;
    public final CustomConstraintLayout layoutTwo;
    public final CustomConstraintLayout layoutThree;
    public final CardView cardOne;
    public final CardView cardTwo;
    public final AppCompatImageView imageView;

    // variables
    protected KidsLocationViewModel viewModel;

    /**
     * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged.
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * must already be resolved views from the subclass's bindings array.
     */
    protected BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , CustomConstraintLayout layoutOne
            , CustomConstraintLayout layoutTwo
            , CustomConstraintLayout layoutThree
            , CardView cardOne
            , CardView cardTwo
            , Guideline guideline1
            , Guideline guideline2
            , Guideline guideline4
            , AppCompatImageButton buttonSatellite
            , AppCompatImageView imageView
            , AppCompatImageButton mapLayerButton
            , AppCompatTextView titleOne
            , AppCompatTextView titleTwo
            , AppCompatTextView titleThree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.imageView = imageView;
    }

    /**
     * Subclasses decide how the model is stored and when views refresh. getViewModel reads the
     * protected field, which stays null until something assigns it.
     */
    public abstract void setViewModel(KidsLocationViewModel viewModel);

    public KidsLocationViewModel getViewModel() {
        return viewModel;
    }
}
