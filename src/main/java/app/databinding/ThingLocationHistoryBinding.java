/*
 * Exposes the views of a history screen with an image button, a battery image, a list and a
 * progress bar, and carries a ThingTripsViewModel set by a subclass and read by getViewModel. Its
 * bottomButtons field is the included layout's own ImageTextBinding rather than a plain view.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.ThingTripsViewModel;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomImageButton;

public abstract class ThingLocationHistoryBinding extends ViewDataBinding {
    public final CustomImageButton button;
    public final CustomImage image;
    public final ImageTextBinding bottomButtons;
    public final RecyclerView listPhoneLocationTrips;
    public final ProgressBar progressBar;
    public final View view;
    public final ConstraintLayout layout;
    protected ThingTripsViewModel viewModel;
    /**
     * Arguments map by position: buttonAdd becomes button, imageBattery becomes image, contactList
     * becomes listPhoneLocationTrips, shadow becomes view, and layoutDevice becomes layout. The
     * battery text is not kept.
     */
    protected ThingLocationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomImageButton buttonAdd, CustomImage imageBattery
        , AppCompatTextView battery, ImageTextBinding bottomButtons
        , RecyclerView contactList, ProgressBar progressBar
        , View shadow, ConstraintLayout layoutDevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = buttonAdd;
        this.image = imageBattery;
        this.bottomButtons = bottomButtons;
        this.listPhoneLocationTrips = contactList;
        this.progressBar = progressBar;
        this.view = shadow;
        this.layout = layoutDevice;
    }
    public abstract void setViewModel(ThingTripsViewModel viewModel);

    public ThingTripsViewModel getViewModel() {
        return viewModel;
    }
}
