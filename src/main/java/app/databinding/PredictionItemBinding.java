/*
 * Binds a row that shows one Places AutocompletePrediction and keeps its primary and secondary
 * text views and a divider. The prediction is the only layout variable: a subclass setter stores
 * it in prediction, and getPrediction returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public abstract class PredictionItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView primaryText;
    @Nullable
    public final TextView secondaryText;
    @Nullable
    public final View dividerView;

    // Variable Setters
    public abstract void setPrediction(@Nullable AutocompletePrediction prediction);

    /**
     * Null until the setter runs, or after the setter is given null.
     */
    public AutocompletePrediction getPrediction() {
        return prediction;
    }

    @Nullable
    protected AutocompletePrediction prediction;


    /**
     * The guidelines and the icon image are accepted but not stored. Per their annotations,
     * secondaryText and dividerView may be null while primaryText may not.
     */
    protected PredictionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Guideline guidelineOne,
                                    Guideline guidelineTwo,
                                    ImageView iconImage,
                                    TextView primaryText,
                                    TextView secondaryText,
                                    View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dividerView = dividerView;
    }

}
