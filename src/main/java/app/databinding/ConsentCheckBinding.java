/*
 * Base binding for a consent layout with a checkbox, a block of text and a bottom button bar. The
 * constructor stores four of the inflated views under public names: consentCheckBox becomes
 * checkBoxDoNotShow, contentLayout becomes layoutDoNotShow, and consentText becomes clickableText.
 * A DemoModeViewModel and a RetryListener sit in protected fields that only a concrete subclass
 * fills through the abstract setters, and the getters return them unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.fragments.RetryListener;
import com.valsaro.kids.viewModel.DemoModeViewModel;

public abstract class ConsentCheckBinding extends ViewDataBinding {
    /**
     * Holds the AppCompatCheckBox passed as consentCheckBox.
     */
    public final AppCompatCheckBox checkBoxDoNotShow;

    /**
     * Holds the layout passed as contentLayout, the second of the four ConstraintLayout arguments,
     * not descriptionLayout or actionsLayout.
     */
    public final ConstraintLayout layoutDoNotShow;

    public final BottomButtonsLayout bottomButtons;

    /**
     * Holds the TextView passed as consentText, the second of the seven TextView arguments.
     */
    public final TextView clickableText;

    /**
     * Filled by setListener's implementation and returned by getListener. It is null until then.
     */
    protected RetryListener mRetryListener;

    protected ConsentCheckBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, AppCompatCheckBox consentCheckBox, 
                                  ConstraintLayout descriptionLayout, 
                                  ConstraintLayout contentLayout, 
                                  ConstraintLayout actionsLayout, 
                                  ConstraintLayout headerLayout, 
                                  BottomButtonsLayout bottomButtons, 
                                  Guideline bottomGuideline, 
                                  Guideline guideline2, 
                                  ImageView iconBottomRight, 
                                  ImageView iconBottomleft, 
                                  ImageView iconTopLeft, 
                                  ImageView iconTopRight, 
                                  TextView descriptionText, 
                                  TextView consentText, 
                                  TextView subtitleText, 
                                  TextView titleText, 
                                  TextView actionPrimaryLabel, 
                                  TextView actionSecondaryLabel, 
                                  TextView actionSettingsLabel) {
        // Hands the root and tracked-field count to ViewDataBinding before the final fields are
        // set, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxDoNotShow = consentCheckBox;
        this.layoutDoNotShow = contentLayout;
        this.bottomButtons = bottomButtons;
        this.clickableText = consentText;
    }

    /**
     * Declared after the constructor, but like any field without an initializer it is null from
     * construction until setViewModel's implementation assigns it.
     */
    protected DemoModeViewModel mViewModel;

    public abstract void setViewModel(DemoModeViewModel viewModel);

    public DemoModeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(RetryListener listener);

    /**
     * Returns mRetryListener exactly as the subclass stored it, with no null check.
     */
    public RetryListener getListener() {
        return mRetryListener;
    }
}
