/*
 * Binds an invite-members form whose public fields are a title text, the form layout, a bottom
 * button bar, an InviteContactFormView and a divider. An InviteMembersViewModel and a
 * WizardNavigationListener are its bound variables. Subclasses store them through the abstract
 * setters, and the getters return them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.WizardNavigationListener;
import com.valsaro.core.viewModel.InviteMembersViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.InviteContactFormView;

public abstract class InviteFormBindingBase extends ViewDataBinding {
    public final CustomTextView titleView;
    public final CustomConstraintLayout formLayout;
    public final BottomButtonsLayout bottomButtonsLayout;
    public final InviteContactFormView inviteContactFormView;
    public final View divider;
    protected InviteMembersViewModel viewModel;
    protected WizardNavigationListener fragment;

    protected InviteFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView addedMembers, ConstraintLayout addedBottomLayout,
        CustomConstraintLayout addMemberForm, BottomButtonsLayout bottomButtons, Guideline guidLine,
        ImageView imageView, InviteContactFormView formContact, View viewLine,
        ScrollView inviteMemberLayout, TextView tvHeader, TextView phoneError) {
        super(_bindingComponent, _root, _localFieldCount);
        // titleView is the CustomTextView passed as addedMembers, formLayout is addMemberForm,
        // bottomButtonsLayout is bottomButtons, inviteContactFormView is formContact and divider
        // is viewLine.
        this.titleView = addedMembers;
        this.formLayout = addMemberForm;
        this.bottomButtonsLayout = bottomButtons;
        this.inviteContactFormView = formContact;
        this.divider = viewLine;
    }

    public abstract void setListener(WizardNavigationListener listener);

    /**
     * Returns fragment, which holds the WizardNavigationListener; it is null until a subclass sets
     * it.
     */
    public WizardNavigationListener getListener() {
        return fragment;
    }

    public abstract void setViewModel(InviteMembersViewModel viewModel);

    /**
     * Same pattern for the view model field, which is null until a subclass sets it.
     */
    public InviteMembersViewModel getViewModel() {
        return viewModel;
    }

}
