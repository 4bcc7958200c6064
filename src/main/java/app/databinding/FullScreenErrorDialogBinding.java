/*
 * Holds the views of a full-screen error dialog, keeping its confirm button, title and message
 * text. It also carries an AnalyticsViewModel that a subclass sets and getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.AnalyticsViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class FullScreenErrorDialogBinding extends ViewDataBinding {
    public final CustomButton confirmButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;
    protected AnalyticsViewModel viewModel;
    /**
     * The message argument is stored as messageText. scrollView and image are accepted but not
     * kept, so no field of this class reaches them.
     */
    protected FullScreenErrorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomButton confirmButton, ScrollView scrollView
        , AppCompatImageView image, AppCompatTextView titleText
        , AppCompatTextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.messageText = message;
    }
    public abstract void setViewModel(AnalyticsViewModel viewModel);

    public AnalyticsViewModel getViewModel() {
        return viewModel;
    }
}
