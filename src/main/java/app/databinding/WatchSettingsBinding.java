/*
 * Base binding for a screen with a close button, an included grid-of-cards binding and two texts.
 * The constructor stores backButton as close, gridCards as layoutKidProfile, and the title and
 * subtitle texts as textDateJoined and the days field. A HighlightsJoiningDateViewModel and an
 * OnFinishListener live in protected fields that only the subclass's abstract setters fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.OnFinishListener;
import com.valsaro.kids.viewModel.HighlightsJoiningDateViewModel;

public abstract class WatchSettingsBinding extends ViewDataBinding {
    /**
     * The ImageButton passed as backButton.
     */
    public final ImageButton close;

    /**
     * Nested binding of the included grid. Its views are reached through it.
     */
    public final GridCardsBinding layoutKidProfile;

    /**
     * Filled from titleText, and the next field from subtitleText, so the order of the two
     * TextView arguments decides which text each field shows.
     */
    public final TextView textDateJoined;

    public final TextView textDaysWithSyncupkids;

    /**
     * setListener's implementation fills it and getListener returns it. It is null before then.
     */
    protected OnFinishListener onFinishListener;

    protected WatchSettingsBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, ImageButton backButton, 
                                   Guideline bottomGuideline, 
                                   Guideline endGuideline, 
                                   Guideline startGuideline, 
                                   Guideline topGuideline, 
                                   Guideline guideline6, 
                                   Guideline guideline7, 
                                   ImageView logoImage, 
                                   GridCardsBinding gridCards, 
                                   TextView titleText, 
                                   TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = backButton;
        this.layoutKidProfile = gridCards;
        this.textDateJoined = titleText;
        this.textDaysWithSyncupkids = subtitleText;
    }

    /**
     * Like any field without an initializer, it is null until setViewModel's implementation
     * assigns it, even though it is declared after the constructor.
     */
    protected HighlightsJoiningDateViewModel mViewModel;

    public abstract void setViewModel(HighlightsJoiningDateViewModel viewModel);

    public HighlightsJoiningDateViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(OnFinishListener listener);

    public OnFinishListener getListener() {
        return onFinishListener;
    }
}
