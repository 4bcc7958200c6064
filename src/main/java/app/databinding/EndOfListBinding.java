/*
 * Abstract data-binding base for an end-of-list layout. It exposes a button, an image and a label
 * as public view fields and holds a GetStartedViewModel in a protected field; setViewModel is left
 * to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.GetStartedViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;

public abstract class EndOfListBinding extends ViewDataBinding {

    public final CustomButton button;

    public final CustomImage image;

    public final CustomTextView label;

    protected GetStartedViewModel mViewModel;

    /**
     * The super call gives ViewDataBinding the binding component, root view and count of observed
     * local fields, and three of the passed views are kept in the public fields.
     */
    protected EndOfListBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton customButton, CustomImage customImage, AppCompatImageView appCompatImageView, CustomTextView customTextView, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = customButton;
        this.image = customImage;
        this.label = customTextView;
    }

    public abstract void setViewModel(GetStartedViewModel getStartedViewModel);

    public GetStartedViewModel getViewModel() {
        return mViewModel;
    }
}
