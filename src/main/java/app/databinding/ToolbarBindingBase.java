/*
 * Binds a watch-pairing screen with a bottom button bar, a text input, an included image card, a
 * divider and a toolbar. It carries a WatchPairViewModel that subclasses store through
 * setViewModel.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.viewModel.WatchPairViewModel;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    public final BottomButtonsLayout button;
    public final TextInputEditText etIme;
    public final ImageCardBinding imageCard;
    public final View divider;
    public final CustomToolbar toolbar;
    protected WatchPairViewModel viewModel;

    protected ToolbarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        BottomButtonsLayout bottomButtons, TextInputEditText addButton, FrameLayout frameLayout,
        Guideline midLine4, Guideline midLine5, ImageCardBinding imageCard, View imageDivider,
        SurfaceView qrScannerView, TextInputLayout textInput, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // button is the BottomButtonsLayout passed as bottomButtons, etIme is the
        // TextInputEditText passed as addButton, and divider is imageDivider.
        this.button = bottomButtons;
        this.etIme = addButton;
        // imageCard is the nested binding of an included layout, reached as a binding rather than
        // as a view.
        this.imageCard = imageCard;
        this.divider = imageDivider;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(WatchPairViewModel viewModel);

    public WatchPairViewModel getViewModel() {
        // Returns viewModel, which is null until a subclass sets it.
        return viewModel;
    }

}
