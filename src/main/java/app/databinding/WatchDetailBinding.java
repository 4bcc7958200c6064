package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.KidsWatchDetail;

/**
 * Binding for a watch detail layout with buttons, status icons, progress bars, an included header
 * and ten text views.
 */
public abstract class WatchDetailBinding extends ViewDataBinding {
    public final Button primaryButton;

    public final Button secondaryButton;

    public final ConstraintLayout cardContainer;

    public final ImageView statusIcon;

    public final ImageView batteryIcon;

    public final ImageView signalIcon;

    public final ImageView locationIcon;

    public final ImageView deviceImage;

    public final LinearLayout detailsLayout;

    public final LinearLayout actionsLayout;

    public final ProgressBar progressBarRefresh;

    public final RelativeLayout rootLayout;

    /**
     * This is a nested binding for an included layout, not a View. Its views are reached through
     * that binding's own fields.
     */
    public final WatchDetailBinding7 includedHeader;

    public final TextView nameText;

    public final TextView modelText;

    public final TextView batteryText;

    public final TextView signalText;

    public final TextView addressText;

    public final TextView distanceText;

    public final TextView statusText;

    public final TextView lastSeenText;

    public final TextView syncText;

    /**
     * Protected so the concrete binding can read it when it binds.
     */
    protected KidsWatchDetail watchDetail;

    /**
     * The constructor takes 29 view arguments, ten of them TextViews and six ImageViews, matched
     * purely by position. Adding, removing or moving one shifts every later argument with no
     * compile error.
     */
    protected WatchDetailBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, Button primaryButton, 
                                 Button secondaryButton, 
                                 ConstraintLayout container, 
                                 Guideline bottomGuideline, 
                                 Guideline endGuideline, 
                                 Guideline startGuideline, 
                                 Guideline topGuideline, 
                                 ImageView statusIcon, 
                                 ImageView batteryIcon, 
                                 ImageView batteryNumberIcon, 
                                 ImageView signalIcon, 
                                 ImageView locationIcon, 
                                 ImageView deviceImage, 
                                 LinearLayout detailsLayout, 
                                 LinearLayout actionsLayout, 
                                 ProgressBar progressBarNumber, 
                                 ProgressBar progressBar, 
                                 RelativeLayout headerLayout, 
                                 WatchDetailBinding7 templateIcon, 
                                 TextView subtitleText, 
                                 TextView nameText, 
                                 TextView batteryNumberText, 
                                 TextView batteryText, 
                                 TextView signalText, 
                                 TextView addressText, 
                                 TextView distanceText, 
                                 TextView statusText, 
                                 TextView lastSeenText, 
                                 TextView syncText) {
        // This call must come first. ViewDataBinding receives the component, the root view and the
        // count of local observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardContainer = container;
        this.statusIcon = statusIcon;
        this.batteryIcon = batteryIcon;
        this.signalIcon = signalIcon;
        this.locationIcon = locationIcon;
        this.deviceImage = deviceImage;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.progressBarRefresh = progressBar;
        this.rootLayout = headerLayout;
        this.includedHeader = templateIcon;
        this.nameText = subtitleText;
        this.modelText = nameText;
        this.batteryText = batteryNumberText;
        this.signalText = batteryText;
        this.addressText = signalText;
        this.distanceText = distanceText;
        this.statusText = statusText;
        this.lastSeenText = lastSeenText;
        this.syncText = syncText;
    }
}
