/*
 * Base binding for one row of a dashboard list, holding an avatar, several texts, icons, two
 * linear layouts and an action button. The constructor maps the inflated views onto public fields,
 * some under different names. Three protected slots, the row's CombinedDashboardListItem, a
 * KidsLocationViewModel and a LocationFragmentListener, are set only through abstract setters that
 * a concrete subclass implements. Each getter returns whatever a setter implementation last
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.di3.KidsLocationViewModel;

import com.valsaro.core.model.CombinedDashboardListItem;
import com.valsaro.core.phoneLocation.fragments.LocationFragmentListener;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.core.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DashboardListItemBinding extends ViewDataBinding {
    public final View divider;

    /**
     * The CustomImageButton passed as menuButton.
     */
    public final CustomImageButton actionButton;

    /**
     * A CircleImageView, so it draws its image clipped to a circle.
     */
    public final CircleImageView avatarImage;

    /**
     * Receives the last constructor argument, container, not innerLayout, which is the fourth
     * argument and has the same type.
     */
    public final ConstraintLayout batteryLayout;

    /**
     * The ImageView passed as statusIcon, the first of the two ImageView arguments.
     */
    public final ImageView navigableIcon;

    public final LinearLayout detailsLayout;

    public final LinearLayout actionsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView distanceText;

    public final TextView statusText;

    public final TextView timeText;

    /**
     * Typed CustomTextView rather than TextView, so code reading it needs that type.
     */
    public final CustomTextView valueText;

    /**
     * The item this row currently shows, as stored by setListItem's implementation. It is null
     * before the first set.
     */
    protected CombinedDashboardListItem listItem;

    protected KidsLocationViewModel viewModel;

    protected LocationFragmentListener fragment;

    /**
     * Argument order matters: container comes last, after valueText. A caller that swapped it with
     * innerLayout would bind the wrong ConstraintLayout to batteryLayout without any compile
     * error.
     */
    protected DashboardListItemBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, View divider, 
                                       CustomImageButton menuButton, 
                                       CircleImageView avatarImage, 
                                       ConstraintLayout innerLayout, 
                                       Guideline centerGuideline, 
                                       Guideline startGuideline, 
                                       Guideline topGuideline, 
                                       ImageView statusIcon, 
                                       ImageView arrowIcon, 
                                       LinearLayout locationHeader, 
                                       LinearLayout detailsLayout, 
                                       LinearLayout actionsLayout, 
                                       TextView titleText, 
                                       TextView avatarText, 
                                       TextView subtitleText, 
                                       TextView distanceText, 
                                       TextView statusText, 
                                       TextView timeText, 
                                       CustomTextView valueText, 
                                       ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.actionButton = menuButton;
        this.avatarImage = avatarImage;
        // Takes container, the final argument, rather than the nearby innerLayout.
        this.batteryLayout = container;
        this.navigableIcon = statusIcon;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.distanceText = distanceText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.valueText = valueText;
    }

    public abstract void setListItem(CombinedDashboardListItem listItem);

    public CombinedDashboardListItem getListItem() {
        return listItem;
    }

    public abstract void setViewModel(KidsLocationViewModel viewModel);

    public KidsLocationViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(LocationFragmentListener fragment);

    public LocationFragmentListener getFragment() {
        return fragment;
    }
}
