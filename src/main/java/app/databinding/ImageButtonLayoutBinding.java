/*
 * Declares the views and variables for a layout with a close image button, a content layout and a
 * title text. A subclass passes nine views and keeps three: the four guidelines, the icon image
 * and the header layout are not stored. The fragment listener is a bindable field. The view model
 * sits in a separate unannotated field, mViewModel. Both getters return only what the subclass
 * setters wrote.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.UnpairListener;
import com.valsaro.kids.viewModel.HighlightDetailViewModel;

public abstract class ImageButtonLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton close;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    // variables
    @Bindable
    protected UnpairListener fragment;

    protected ImageButtonLayoutBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageButton backButton
            , @NonNull Guideline topGuideline
            , @NonNull Guideline bottomGuideline
            , @NonNull Guideline startGuideline
            , @NonNull Guideline endGuideline
            , @NonNull ConstraintLayout contentLayout
            , @NonNull ImageView iconImage
            , @NonNull RelativeLayout headerLayout
            , @NonNull TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        // backButton is stored under the name close.
        this.close = backButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setFragment(@Nullable UnpairListener fragment);

    public UnpairListener getFragment() {
        return fragment;
    }

    /**
     * getViewModel returns this field, so a subclass must store its view model here rather than in
     * any other field.
     */
    protected HighlightDetailViewModel mViewModel;

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable HighlightDetailViewModel viewModel);

    public HighlightDetailViewModel getViewModel() {
        return mViewModel;
    }
}
