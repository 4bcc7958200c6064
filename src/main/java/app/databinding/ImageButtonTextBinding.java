/*
 * Abstract binding for a slide-style layout with a close button and a text label placed between
 * guidelines. Subclasses implement setters for a refreshable fragment callback and a highlights
 * view model, which the getters return from mFragment and mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.FootballFieldsRefreshable;
import com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel;

public abstract class ImageButtonTextBinding extends ViewDataBinding {

    public final ImageButton close;

    public final TextView label;
    protected FootballFieldsRefreshable mFragment;

    protected ImageButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton close_button, Guideline horizontal_guideline_bottom, Guideline horizontal_guideline_top, Guideline vertical_guideline_end, Guideline vertical_guideline_start, Guideline vertical_text_guideline, ImageView image, TextView slide_label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close_button;
        // close holds the close_button view and label holds slide_label; the image and the
        // guidelines get no fields.
        this.label = slide_label;
    }

    public abstract void setFragment(@Nullable FootballFieldsRefreshable fragment);

    public FootballFieldsRefreshable getFragment() {
        return mFragment;
    }

    /**
     * Null until assigned; it is declared after the constructor, which does not touch it.
     */
    protected HighlightsFootBallFieldsViewModel mViewModel;

    public abstract void setViewModel(@Nullable HighlightsFootBallFieldsViewModel viewModel);

    public HighlightsFootBallFieldsViewModel getViewModel() {
        return mViewModel;
    }
}
