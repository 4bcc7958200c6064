/*
 * Base binding for one trip row in a location history list, with icons, time texts, a card and a
 * MapView preview. The constructor maps several arguments onto fields with other names, for
 * example startIcon to imageTripIcon and endTimeText to textTripLabel. The static inflate methods
 * build the concrete binding from the recycler_item_phone_location_history layout; the
 * three-argument form delegates to the four-argument one with the default binding component. The
 * trip a row shows comes in through setThingTrip.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip;

public abstract class PhoneLocationHistoryItemBinding extends ViewDataBinding {
    public final AppCompatImageView imageTripIcon;

    /**
     * Typed AppCompatImageView and filled from endArrowIcon, so it is an image, not the MapView
     * held in viewMapPreview.
     */
    public final AppCompatImageView imageItemMapPreview;

    /**
     * Filled from endTimeText, while the next field takes startTimeText. The two AppCompatTextView
     * time arguments are told apart only by position.
     */
    public final AppCompatTextView textTripLabel;

    public final AppCompatTextView textTripTime;

    /**
     * The ConstraintLayout passed as container.
     */
    public final ConstraintLayout viewEndOfHistory;

    public final CardView cardView;

    public final ConstraintLayout layoutTripItem;

    /**
     * A plain View filled from the startInfoContainer argument.
     */
    public final View viewTypeIndicator;

    /**
     * A MapView needs lifecycle calls forwarded by its host before it draws. This binding only
     * holds it.
     */
    public final MapView viewMapPreview;

    protected PhoneLocationHistoryItemBinding(Object _bindingComponent,
                                              View _root, int _localFieldCount,
                                              AppCompatImageView endIcon, 
                                              AppCompatImageView startIcon, 
                                              AppCompatImageView endArrowIcon, 
                                              AppCompatTextView endAddressText, 
                                              AppCompatTextView startAddressText, 
                                              AppCompatTextView endTimeText, 
                                              AppCompatTextView startTimeText, 
                                              ConstraintLayout container, 
                                              CardView cardView, 
                                              ConstraintLayout detailsLayout, 
                                              ConstraintLayout endInfoContainer, 
                                              MapView mapView, 
                                              View startInfoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTripIcon = startIcon;
        this.imageItemMapPreview = endArrowIcon;
        this.textTripLabel = endTimeText;
        this.textTripTime = startTimeText;
        this.viewEndOfHistory = container;
        this.cardView = cardView;
        this.layoutTripItem = detailsLayout;
        this.viewTypeIndicator = startInfoContainer;
        this.viewMapPreview = mapView;
    }

    /**
     * The trip this row shows. In this class, only setThingTrip's implementation writes it.
     */
    protected ThingTrip mThingTrip;

    public abstract void setThingTrip(ThingTrip thingTrip);

    public ThingTrip getThingTrip() {
        return mThingTrip;
    }

        /**
         * Passes whatever default component DataBindingUtil holds, so callers need no component
         * argument. With attachToRoot false, root still supplies layout params; a RecyclerView
         * adapter passes its parent and false because the RecyclerView attaches rows itself.
         */
        public static PhoneLocationHistoryItemBinding inflate(
                @NonNull LayoutInflater inflater,
                @Nullable ViewGroup root,
                boolean attachToRoot
        ) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

        /**
         * This deprecated overload takes an explicit binding component and inflates through
         * ViewDataBinding.inflateInternal. That call returns the concrete binding for the layout,
         * typed as this class.
         */
        @Deprecated
        @NonNull
        public static PhoneLocationHistoryItemBinding inflate(
                @NonNull LayoutInflater inflater,
                @Nullable ViewGroup root,
                boolean attachToRoot,
                @Nullable Object component
        ) {
            // The layout resource decides which concrete binding comes back. Pointing it at
            // another layout would return a different binding class and fail the cast at runtime.
            return ViewDataBinding.inflateInternal(inflater, com.valsaro.kids.R.layout.recycler_item_phone_location_history, root, attachToRoot, component);
        }
}
