/*
 * Base binding for a dialog-style screen built from header icons, texts, an image, a button,
 * guidelines and nested constraint layouts. The constructor keeps six of the views as public
 * fields, and a subclass implements setViewModel to fill mViewModel for getViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.DialogViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;

public abstract class ScreenContentBinding extends ViewDataBinding {

    public final CustomTextView mDescriptionText;
    public final ConstraintLayout mRootLayout;
    public final CustomImage mImage;
    public final CustomTextView mSubtitleText;
    public final CustomTextView mTitleText;
    public final CustomButton mButton;

    protected DialogViewModel mViewModel;

    protected ScreenContentBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatImageView headerLeftIcon,
            CustomTextView title,
            CustomButton button,
            CustomTextView subtitle,
            ConstraintLayout layout,
            AppCompatImageView headerRightIcon,
            CustomTextView question,
            CustomImage image,
            AppCompatImageView featureIcon,
            CustomTextView feature,
            AppCompatImageView divider,
            ConstraintLayout layout2,
            ConstraintLayout rootLayout,
            View header,
            CustomTextView label,
            CustomTextView descriptionText,
            CustomTextView footererText,
            Guideline guideline,
            Guideline guideline2,
            Guideline guideline3

    ) {
        super(bindingComponent, root, localFieldCount);
        // mRootLayout is the rootLayout argument, not the layout or layout2 constraint layouts
        // passed earlier.
        this.mButton = button;
        this.mDescriptionText = descriptionText;
        this.mRootLayout = rootLayout;
        this.mImage = image;
        this.mSubtitleText = subtitle;
        // mTitleText holds the question view, not the title argument, so code writing through
        // mTitleText changes the question text.
        this.mTitleText = question;
    }

    public abstract void setViewModel(DialogViewModel viewModel);

    /**
     * Null until a subclass's setViewModel stores a DialogViewModel.
     */
    public DialogViewModel getViewModel() {
        return mViewModel;
    }
}
