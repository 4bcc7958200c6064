/*
 * Abstract binding for an informational screen with an image, a button and many header,
 * description and bullet text views; it keeps fields for the image and button only, and holds the
 * view model that subclasses set. TipsScreenBinding extends it, filling this viewModel field in
 * setViewModel and reading it when the image or button is clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.ThingTripsViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;

public abstract class ImageButtonScreenBinding extends ViewDataBinding {

    public final CustomImage image;

    public final CustomButton button;
    /**
     * Protected so the subclass can write it in setViewModel and read it during click handling;
     * getViewModel returns the same reference.
     */
    protected ThingTripsViewModel viewModel;

    protected ImageButtonScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomImage image, CustomButton button, AppCompatTextView label_thing_trips_header, AppCompatTextView label_header_privacy, AppCompatTextView label_header_privacy_description_first, AppCompatTextView label_header_privacy_description_second, AppCompatTextView label_header_times, AppCompatTextView label_header_times_description_first, AppCompatTextView label_header_times_description_second, AppCompatTextView label_header_times_description_third, AppCompatTextView label_header_trips, AppCompatTextView label_header_trips_description_first, AppCompatTextView label_header_trips_description_second, TextView privacy_bullet1, TextView privacy_bullet2, TextView times_bullet1, TextView times_bullet2, TextView times_bullet3, TextView trips_bullet1, TextView trips_bullet2, ConstraintLayout view_footer_section) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.button = button;
    }

    public abstract void setViewModel(@Nullable ThingTripsViewModel viewModel);

    public ThingTripsViewModel getViewModel() {
        return viewModel;
    }
}
