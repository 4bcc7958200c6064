/*
 * Holds the views of a settings form and two binding variables: a CallMinutesActions callback and
 * a TaskDetailViewModel. The views include a mute switch, a name input, an option radio group,
 * bottom buttons and a nested image card binding. Each variable has an abstract setter that a
 * concrete subclass implements, and a getter that returns the protected field behind it. The view
 * fields are final and set once in the constructor, so the view a field points to never changes
 * for the life of the binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormSettingsBinding extends ViewDataBinding {

    protected FormSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsaro.core.views.CustomButton saveButton, com.valsaro.core.views.CustomSwitchMaterial switchView
        , com.valsaro.core.views.BottomButtonsLayout buttons, com.google.android.material.textfield.TextInputEditText input
        , ImageCardBinding card, android.widget.LinearLayout container
        , android.widget.RadioButton radioButton0, android.widget.RadioButton radioButton1
        , android.widget.RadioButton radioButton2, android.widget.RadioButton radioButton3
        , android.widget.RadioButton radioButton4, android.widget.RadioButton radioButton5
        , android.widget.RadioGroup radioGroup, android.widget.TextView helperLabel
        , androidx.core.widget.NestedScrollView scrollView, View topDivider
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.TextView inputText, com.valsaro.core.views.CustomTextView header
        , android.widget.TextView errorText, android.widget.TextView hintText
        , com.valsaro.core.views.CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // Several parameters are stored under other names. switchView becomes muteSwitch, buttons
        // becomes bottomButtons, input becomes nameInput, container becomes enabledLayout,
        // radioGroup becomes optionGroup and header becomes textViewMyOwnMessage, so trace a view
        // by its field name.
        this.saveButton = saveButton;
        this.muteSwitch = switchView;
        this.bottomButtons = buttons;
        this.nameInput = input;
        this.card = card;
        this.enabledLayout = container;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.optionGroup = radioGroup;
        this.textViewMyOwnMessage = header;
        this.toolbar = toolbar;
    }
    public final com.valsaro.core.views.BottomButtonsLayout bottomButtons;
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    /**
     * card is typed as the ImageCardBinding class rather than as a View.
     */
    public final ImageCardBinding card;
    public final android.widget.LinearLayout enabledLayout;
    public final android.widget.RadioButton radioButton3;
    public final android.widget.RadioButton radioButton4;
    public final android.widget.RadioGroup optionGroup;
    public final com.valsaro.core.views.CustomTextView textViewMyOwnMessage;
    public final com.valsaro.core.views.CustomSwitchMaterial muteSwitch;
    public final com.valsaro.core.views.CustomButton saveButton;
    public final com.valsaro.core.views.CustomToolbar toolbar;
    protected com.valsaro.kids.fragments.CallMinutesActions mFragment;
    protected com.valsaro.kids.viewModel.TaskDetailViewModel mViewModel;

    public abstract void setCallback(com.valsaro.kids.fragments.CallMinutesActions callback);

    /**
     * The callback is kept in the field named mFragment. This getter returns that field, which is
     * null until something assigns it, because nothing in this class does.
     */
    public com.valsaro.kids.fragments.CallMinutesActions getCallback() {
        return mFragment;
    }
    public abstract void setViewModel(com.valsaro.kids.viewModel.TaskDetailViewModel viewModel);

    public com.valsaro.kids.viewModel.TaskDetailViewModel getViewModel() {
        return mViewModel;
    }
}
