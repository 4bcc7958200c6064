/*
 * Base binding for a watch info card showing name, battery, steps, tasks, silent mode, location,
 * update time and status. It also has pair and unpair buttons, loading and setup-message sections,
 * and an included image-with-progress binding. The constructor copies most arguments into
 * same-named fields and keeps a protected KidsWatchDetail slot for subclasses. cardContainer,
 * cardLayout and rootLayout are all set from the single rootLayout argument, so they are three
 * names for one RelativeLayout.
 */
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

public abstract class WatchDetailBinding extends ViewDataBinding {
    // Each field holds the view of recyclerview_kid_info_card named after it, or of the layout id noted.
    public final Button pairWatchButton;

    /**
     * Both pair and unpair buttons are plain Button arguments, so their order in the call decides
     * which field each one fills.
     */
    public final Button unpairWatchButton;

    public final ConstraintLayout avatarContainer;

    public final RelativeLayout cardContainer; // the card's root

    /**
     * The same object as cardContainer and rootLayout, so changing visibility or padding through
     * any one of them changes all three.
     */
    public final RelativeLayout cardLayout;

    public final ImageView batteryIcon;

    public final ImageView deviceStatusIcon;

    public final ImageView muteIcon;

    public final ImageView silentModeIcon;

    public final ImageView stepsIcon;

    public final ImageView tasksIcon;          // imageView_taskListIcon

    public final LinearLayout loadingLayout;

    public final LinearLayout setupMessageLayout; // ll_unableToSetUpProfile

    /**
     * Holds the second ProgressBar argument, progressBarRefresh. The first, progressBarNumber,
     * comes just before it with the same type, so order decides which one is stored.
     */
    public final ProgressBar progressBarRefresh;

    /**
     * The RelativeLayout argument that all three card fields share.
     */
    public final RelativeLayout rootLayout;

    /**
     * Nested binding for the included header. Its views are reached through it.
     */
    public final CircleImageWithProgressBinding includedHeader;

    /**
     * Filled from the parameter named nameText, which is the fourth TextView argument. Because
     * matching is by position, a caller must pass the name view there.
     */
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
     * Protected and with no accessor in this class, so subclasses read or write it directly.
     */
    protected KidsWatchDetail watchDetail;

    /**
     * The signature includes four Guideline arguments and progressBarNumber. Position alone
     * decides which view lands in each field, because many neighbours share a type.
     */
    protected WatchDetailBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, Button pairWatchButton, 
                                 Button unpairWatchButton, 
                                 ConstraintLayout avatarContainer, 
                                 Guideline bottomGuideline, 
                                 Guideline endGuideline, 
                                 Guideline startGuideline, 
                                 Guideline topGuideline, 
                                 ImageView batteryIcon, 
                                 ImageView deviceStatusIcon, 
                                 ImageView muteIcon, 
                                 ImageView silentModeIcon, 
                                 ImageView stepsIcon, 
                                 ImageView tasksIcon, 
                                 LinearLayout loadingLayout, 
                                 LinearLayout setupMessageLayout, 
                                 ProgressBar progressBarNumber, 
                                 ProgressBar progressBarRefresh, 
                                 RelativeLayout rootLayout, 
                                 CircleImageWithProgressBinding includedHeader, 
                                 TextView batteryText, 
                                 TextView tasksText, 
                                 TextView locationText, 
                                 TextView nameText, 
                                 TextView updatedText, 
                                 TextView loadingText, 
                                 TextView silentModeText, 
                                 TextView stepsText, 
                                 TextView setupMessageText, 
                                 TextView statusText) {
        // ViewDataBinding keeps the root for getRoot(). The final fields must each be assigned
        // once after this call.
        super(_bindingComponent, _root, _localFieldCount);
        this.pairWatchButton = pairWatchButton;
        this.unpairWatchButton = unpairWatchButton;
        this.avatarContainer = avatarContainer;
        // cardContainer and cardLayout both take rootLayout, so these two lines and the rootLayout
        // assignment below all store the same reference.
        this.cardContainer = rootLayout;
        this.cardLayout = rootLayout;
        this.batteryIcon = batteryIcon;
        this.deviceStatusIcon = deviceStatusIcon;
        this.muteIcon = muteIcon;
        this.silentModeIcon = silentModeIcon;
        this.stepsIcon = stepsIcon;
        this.tasksIcon = tasksIcon;
        this.loadingLayout = loadingLayout;
        this.setupMessageLayout = setupMessageLayout;
        this.progressBarRefresh = progressBarRefresh;
        this.rootLayout = rootLayout;
        this.includedHeader = includedHeader;
        this.batteryText = batteryText;
        this.tasksText = tasksText;
        this.locationText = locationText;
        this.nameText = nameText;
        this.updatedText = updatedText;
        this.loadingText = loadingText;
        this.silentModeText = silentModeText;
        this.stepsText = stepsText;
        this.setupMessageText = setupMessageText;
        this.statusText = statusText;
    }
}
