/*
 * Abstract base for an edit-contact screen. It holds the screen's views, one included
 * CheckableItemBinding and three bindable variables: a view model, a ToggleController and a
 * ThreeStepListener. The accessor names do not match the field names: FragmentOne reads and writes
 * the listener field, and FragmentTwo the fragment field, so callers must pair them by type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.ThreeStepListener;
import com.valsaro.core.fragments.ToggleController;
import com.valsaro.core.viewModel.EditContactViewModel;
import com.valsaro.core.views.ContactFormView;
import com.valsaro.core.views.CustomToolbar;

public abstract class EditContactBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ContactFormView contactForm;

    /**
     * Nested binding for an included layout, passed in through the parameter named textView; the
     * included layout's own views are reached through it.
     */
    @NonNull
    public final CheckableItemBinding includedLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView textView;

    @NonNull
    public final CustomToolbar toolbar;

    public final RecyclerView kidList;

    @Bindable
    protected EditContactViewModel viewModel;

    @Bindable
    protected ToggleController listener;

    @Bindable
    protected ThreeStepListener fragment;

    /**
     * textViewTwo (a ScrollView), textViewThree and editContact are accepted only to keep the
     * positional order and are not stored. The textView field comes from textViewFour.
     */
    protected EditContactBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button,
                                 ContactFormView contactForm, CheckableItemBinding textView, View divider,
                                 RecyclerView textLayout, ScrollView textViewTwo, TextView textViewThree,
                                 TextView editContact, TextView textViewFour, CustomToolbar toolbar) {

        super(_bindingComponent, _root, _localFieldCount);
        this.kidList = textLayout;
        this.button = button;
        this.contactForm = contactForm;
        this.includedLayout = textView;
        this.divider = divider;
        this.textView = textViewFour;
        this.toolbar = toolbar;
    }

    /**
     * Sets the ThreeStepListener; getFragmentTwo reads it back from the field named fragment.
     */
    public abstract void setFragmentTwo(@Nullable ThreeStepListener threeStepListener);

    public ThreeStepListener getFragmentTwo() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable EditContactViewModel editContactViewModel);

    public EditContactViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Sets the ToggleController; getFragmentOne reads it back from the field named listener.
     */
    public abstract void setFragmentOne(@Nullable ToggleController toggleController);

    public ToggleController getFragmentOne() {
        return listener;
    }

}
