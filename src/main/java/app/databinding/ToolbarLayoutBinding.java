/*
 * Exposes a header with a close button, a root layout, a title and a subtitle. It takes a
 * HighlightsCloseListener and a HighlightsGoalAchievementDayViewModel through abstract setters.
 * getListener returns the field named fragment, which is null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton, androidx.constraintlayout.widget.Guideline leftGuideline
        , androidx.constraintlayout.widget.Guideline rightGuideline
        , androidx.constraintlayout.widget.Guideline topGuideline
        , androidx.constraintlayout.widget.Guideline bottomGuideline
        , android.widget.ImageView logoImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView titleText, android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // backButton is stored as close. rootLayout, titleText and subtitleText keep their names.
        this.close = backButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public final android.widget.ImageButton close;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    protected com.valsaro.kids.fragments.HighlightsCloseListener fragment;

    /**
     * getListener reads the protected field fragment, so a subclass implementing this setter must
     * store the listener there for getListener to return it.
     */
    public abstract void setListener(com.valsaro.kids.fragments.HighlightsCloseListener listener);

    public com.valsaro.kids.fragments.HighlightsCloseListener getListener() {
        return fragment;
    }
    public abstract void setViewModel(com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModel viewModel);
}
