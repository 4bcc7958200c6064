/*
 * Declares the abstract binding for a contact invitation row. It exposes the confirm button and
 * two text views as final fields, and it holds the invitation listener and the invitation for
 * subclasses. Subclasses must implement both setters; the getters only return what those setters
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.InvitationListener;
import com.valsaro.core.model.ContactInvitation;
import com.valsaro.core.views.CustomButton;

public abstract class ContactInvitationBinding extends ViewDataBinding {
  public final CustomButton confirmButton;

  public final TextView primaryText;

  public final TextView secondaryText;

  protected InvitationListener fragment;

  protected ContactInvitation invitation;

  protected ContactInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton confirmButton, Guideline guidelineLeft, Guideline guidelineRight,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public abstract void setFragment(InvitationListener fragment);

  public InvitationListener getFragment() {
    return fragment;
  }

  /**
   * Nothing in this class assigns invitation, so getInvite returns null until an implementation of
   * setInvite stores a value.
   */
  public abstract void setInvite(ContactInvitation invite);

  public ContactInvitation getInvite() {
    return invitation;
  }
}
