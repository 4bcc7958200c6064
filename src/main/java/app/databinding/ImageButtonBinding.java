/*
 * Declares the views and variables for a layout with a close image button and three text views. A
 * subclass passes ten views and keeps four: the five guidelines and the icon image are dropped.
 * The close listener is a bindable field. The view model lives in a separate field, mViewModel,
 * which is not marked bindable. Each getter returns only what the subclass setters have written.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.CloseListener;
import com.valsaro.kids.viewModel.HighlightsCallDetailsViewModel;

public abstract class ImageButtonBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton close;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    // variables
    @Bindable
    protected CloseListener closeListener;

    protected ImageButtonBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageButton backButton
            , @NonNull Guideline topGuideline
            , @NonNull Guideline bottomGuideline
            , @NonNull Guideline startGuideline
            , @NonNull Guideline endGuideline
            , @NonNull Guideline centerGuideline
            , @NonNull ImageView iconImage
            , @NonNull TextView firstText
            , @NonNull TextView secondText
            , @NonNull TextView thirdText
    ) {
        super(bindingComponent, root, localFieldCount);
        // The button passed in as backButton is exposed as close.
        this.close = backButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setCloseListener(@Nullable CloseListener closeListener);

    public CloseListener getCloseListener() {
        return closeListener;
    }

    /**
     * getViewModel reads this field, not a field named viewModel, so a subclass setViewModel must
     * write here.
     */
    protected HighlightsCallDetailsViewModel mViewModel;

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable HighlightsCallDetailsViewModel viewModel);

    /**
     * Returns null before any view model has been set.
     */
    public HighlightsCallDetailsViewModel getViewModel() {
        return mViewModel;
    }
}
