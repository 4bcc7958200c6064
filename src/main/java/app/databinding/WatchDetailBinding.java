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
    // Fields named as the kid card (KidInfoCardAdapter) reads them; each holds the view of the layout id noted.
    public final Button timerButton;           // button_pair_watch

    public final Button detailsButton;         // button_unpair_watch

    public final ConstraintLayout avatarContainer;

    public final RelativeLayout cardContainer; // the card's root

    public final RelativeLayout cardLayout;

    public final ImageView batteryIcon;

    public final ImageView badgeIcon;          // imageView_deviceStatusIcon

    public final ImageView warningIcon;        // imageView_muteIcon

    public final ImageView silentModeIcon;

    public final ImageView stepsIcon;

    public final ImageView tasksIcon;          // imageView_taskListIcon

    public final LinearLayout loadingLayout;

    public final LinearLayout setupMessageLayout; // ll_unableToSetUpProfile

    public final ProgressBar progressBarRefresh;

    public final RelativeLayout rootLayout;

    /**
     * This is a nested binding for an included layout, not a View. Its views are reached through
     * that binding's own fields.
     */
    public final CircleImageWithProgressBinding includedHeader;

    public final TextView nameText;

    public final TextView batteryText;

    public final TextView tasksText;

    public final TextView locationText;

    public final TextView updatedText;

    public final TextView loadingText;

    public final TextView silentModeText;

    public final TextView stepsText;

    public final TextView setupMessageText;

    public final TextView statusText;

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
                                 CircleImageWithProgressBinding templateIcon, 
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
        this.timerButton = primaryButton;
        this.detailsButton = secondaryButton;
        this.avatarContainer = container;
        this.cardContainer = headerLayout;
        this.cardLayout = headerLayout;
        this.batteryIcon = statusIcon;
        this.badgeIcon = batteryIcon;
        this.warningIcon = batteryNumberIcon;
        this.silentModeIcon = signalIcon;
        this.stepsIcon = locationIcon;
        this.tasksIcon = deviceImage;
        this.loadingLayout = detailsLayout;
        this.setupMessageLayout = actionsLayout;
        this.progressBarRefresh = progressBar;
        this.rootLayout = headerLayout;
        this.includedHeader = templateIcon;
        this.batteryText = subtitleText;
        this.tasksText = nameText;
        this.locationText = batteryNumberText;
        this.nameText = batteryText;
        this.updatedText = signalText;
        this.loadingText = addressText;
        this.silentModeText = distanceText;
        this.stepsText = statusText;
        this.setupMessageText = lastSeenText;
        this.statusText = syncText;
    }
}
