/*
 * Binds a card with a header image, a checkbox, a bottom button bar, a text view and a
 * ConstraintLayout. It carries two bound variables, a PhoneNumbersViewModel and a
 * CheckboxListener. Concrete subclasses implement setListener and setViewModel to store them in
 * the protected fields, and the matching getters return those fields unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.CheckboxListener;
import com.valsaro.core.viewModel.PhoneNumbersViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomImage;

public abstract class CardBindingBase extends ViewDataBinding {
    public final CustomImage headerImage;
    public final AppCompatCheckBox checkBox;
    public final BottomButtonsLayout bottomButtons;
    public final TextView dontShowText;
    public final ConstraintLayout content;
    protected PhoneNumbersViewModel viewModel;
    protected CheckboxListener mFragment;

    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CustomImage image, AppCompatCheckBox checkBox,
        BottomButtonsLayout bottomButtons, AppCompatImageView btnActionOne, AppCompatImageView icon,
        AppCompatImageView icon2, TextView title, AppCompatTextView subtitle1, AppCompatTextView subtitle2,
        AppCompatTextView button1, AppCompatTextView button2, AppCompatTextView button3,
        ConstraintLayout card, ConstraintLayout rightMainContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = image;
        this.checkBox = checkBox;
        this.bottomButtons = bottomButtons;
        // dontShowText is the TextView passed as title, and content is the ConstraintLayout passed
        // as card.
        this.dontShowText = title;
        this.content = card;
    }

    public abstract void setListener(CheckboxListener listener);

    /**
     * Returns mFragment as set by a subclass; it is null until one assigns it.
     */
    public CheckboxListener getListener() {
        return mFragment;
    }

    public abstract void setViewModel(PhoneNumbersViewModel viewModel);

    /**
     * Same contract for the view model: null until a subclass assigns viewModel.
     */
    public PhoneNumbersViewModel getViewModel() {
        return viewModel;
    }

}
