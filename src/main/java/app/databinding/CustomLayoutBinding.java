/*
 * Abstract base that only stores the views of a custom layout as public final fields. It declares
 * no bindable variables, so callers work with the view fields directly and bind nothing through
 * setters here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButtonForCustomLayout;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomImage;

public abstract class CustomLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CustomButtonForCustomLayout customButton;
    @NonNull
    public final CustomConstraintLayout customLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CustomImage imageOne;

    @NonNull
    public final CustomImage imageTwo;

    @NonNull
    public final CustomImage imageThree;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field order: imgThree comes after the two guidelines,
     * and constraintLayout comes after imgThree. A subclass must pass views by position in exactly
     * this sequence. Both guidelines are dropped.
     */
    protected CustomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButtonForCustomLayout customButtonForCustomLayout,
                                  CustomConstraintLayout customConstraintLayout, CustomImage imgOne, CustomImage imgTwo, Guideline guideLineLeft,
                                  Guideline guidelineRight, CustomImage imgThree, ConstraintLayout constraintLayout, TextView text) {

        super(_bindingComponent, _root, _localFieldCount);
        this.customButton = customButtonForCustomLayout;
        this.customLayout = customConstraintLayout;
        this.imageOne = imgOne;
        this.imageTwo = imgTwo;
        this.imageThree = imgThree;
        this.constraintLayout = constraintLayout;
        // The title field comes from the last parameter, text.
        this.titleText = text;
    }
}
