/*
 * Abstract data-binding base for the location layout. It holds the groups, texts and buttons that
 * LocationBinding shows, hides and fills, plus the DatViewModel they reflect. The subclass
 * implements setViewModel and the binding passes, and bind attaches to a location view that is
 * already inflated.
 */
package app.dat2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutRes;

public abstract class BaseLocationBinding extends ViewDataBinding {
    public final Button backButton;
    public final Group loadingGroup;
    public final Group errorGroup;
    public final Group formGroup;
    public final Group successGroup;
    public final TextView titleText;
    public final TextView bodyText;
    public final Button actionButton;
    /**
     * Assigned through setViewModel, which also schedules a rebind; writing the field directly
     * does not refresh the views.
     */
    public DatViewModel viewModel;

    /**
     * The arrow, error, form, icon and success images, the progress bar and the icon text are
     * accepted but not kept as fields here.
     */
    public BaseLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView arrowImage, Button backButton, Group loadingGroup,
                               Group errorGroup, Group formGroup, Group successGroup,
                               ImageView errorImage, ImageView formImage, ImageView iconImage,
                               ImageView successImage, ProgressBar progressBar, TextView iconText,
                               TextView titleText, TextView bodyText, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.loadingGroup = loadingGroup;
        this.errorGroup = errorGroup;
        this.formGroup = formGroup;
        this.successGroup = successGroup;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
    }
    public abstract void setViewModel(DatViewModel viewModel);

    public static BaseLocationBinding bind(View view) {
        // Looks up the binding with the default binding component and the location layout id; the
        // cast assumes the result is of this type.
        return (BaseLocationBinding)bind(DataBindingUtil.getDefaultComponent(), view, LayoutRes.location);
    }
}
