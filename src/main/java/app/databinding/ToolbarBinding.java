/*
 * Exposes a toolbar's back button, screen icon, title and an included header binding, and carries
 * a HighlightsDaysViewModel and a CompletionNotifier listener, each set through an abstract setter
 * a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.CompletionNotifier;
import com.valsaro.kids.viewModel.HighlightsDaysViewModel;

/**
 * headerInclude is held as a GridCardsBinding rather than as a View. All six Guideline
 * arguments are dropped.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final ImageView iconImage;
    public final GridCardsBinding headerInclude;
    public final TextView titleText;
    protected CompletionNotifier fragment;
    /**
     * buttonBack is kept as backButton, screenIcon as iconImage, and title as titleText.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton buttonBack, Guideline guideBottom, Guideline guideTop
        , Guideline guideEndMargin, Guideline guideStartMargin
        , Guideline guideEnd, Guideline guideStart
        , ImageView screenIcon, GridCardsBinding headerInclude
        , TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = buttonBack;
        this.iconImage = screenIcon;
        this.headerInclude = headerInclude;
        this.titleText = title;
    }
    /**
     * Starts null; only getViewModel reads it, so a subclass's setViewModel has to write it here.
     */
    protected HighlightsDaysViewModel mViewModel;

    public abstract void setViewModel(HighlightsDaysViewModel viewModel);

    public HighlightsDaysViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * getListener returns the field named fragment, so setListener implementations have to write
     * that field for the getter to see the listener.
     */
    public abstract void setListener(CompletionNotifier listener);

    public CompletionNotifier getListener() {
        return fragment;
    }
}
