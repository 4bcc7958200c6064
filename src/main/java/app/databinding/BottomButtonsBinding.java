/*
 * Abstract data-binding base for a layout with a bottom button bar and an error label. A subclass
 * supplies the two setters, which fill the protected fragment and view model fields that the
 * getters read back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.fragments.FormCallbacks;
import com.valsaro.kids.viewModel.VideoCallErrorViewModel;

public abstract class BottomButtonsBinding extends ViewDataBinding {

    public final BottomButtonsLayout buttonsLayout;

    public final TextView label;
    /**
     * Backing field for getFragment, typed as the FormCallbacks interface; it holds null until
     * assigned.
     */
    protected FormCallbacks fragment;

    protected VideoCallErrorViewModel viewModel;

    protected BottomButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomButtonsLayout buttons_layout, Guideline error_icon, Guideline error_label, ImageView image_icon_error, TextView label_spacer, TextView label_video_call_error) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsLayout = buttons_layout;
        // label is bound to the view passed as label_video_call_error, not to label_spacer; the
        // guidelines and error image get no fields.
        this.label = label_video_call_error;
    }

    public abstract void setFragment(@Nullable FormCallbacks fragment);

    public FormCallbacks getFragment() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable VideoCallErrorViewModel viewModel);

    public VideoCallErrorViewModel getViewModel() {
        return viewModel;
    }
}
