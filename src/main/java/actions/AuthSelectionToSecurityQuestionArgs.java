/*
 * Navigation directions that carry a non-null ActionsInput to the security question destination.
 * The constructor rejects null and stores the value in a map under the key actionsInput.
 * getArguments copies it into a Bundle, choosing putParcelable or putSerializable by the interface
 * ActionsInput implements, and equals, hashCode and toString derive from that value and the fixed
 * action id.
 */
package actions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.valsaro.actions.ViewIds;
import com.valsaro.actions.domain.model.ActionsInput;

import java.io.Serializable;
import java.util.HashMap;

public class AuthSelectionToSecurityQuestionArgs implements NavDirections {
    public final HashMap arguments;

    public AuthSelectionToSecurityQuestionArgs(ActionsInput actionsInput) {
        this.arguments = new HashMap();
        if (actionsInput != null) {
            arguments.put("actionsInput", actionsInput);
            return;
        }
        // Rejecting null here means every instance built by this constructor holds a real
        // ActionsInput under the key.
        throw new IllegalArgumentException("Argument \"actionsInput\" is marked as non-null but was passed a null value.");
    }

    public ActionsInput getActionsInput() {
        return (ActionsInput) arguments.get("actionsInput");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("actionsInput")) {
            ActionsInput actionsInput = (ActionsInput) arguments.get("actionsInput");
            // The null check sends a null value through putParcelable, which accepts null, even
            // when ActionsInput is only Serializable.
            if (Parcelable.class.isAssignableFrom(ActionsInput.class) || actionsInput == null) {
                bundle.putParcelable("actionsInput", (Parcelable) Parcelable.class.cast(actionsInput));
            } else if (Serializable.class.isAssignableFrom(ActionsInput.class)) {
                bundle.putSerializable("actionsInput", (Serializable) Serializable.class.cast(actionsInput));
            } else {
                // Reached only if ActionsInput implements neither Parcelable nor Serializable, so
                // the check runs on every getArguments call rather than at construction.
                throw new UnsupportedOperationException(ActionsInput.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return ViewIds.actionAuthSelectionToSecurityQuestion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AuthSelectionToSecurityQuestionArgs.class != obj.getClass()) {
            return false;
        }
        AuthSelectionToSecurityQuestionArgs authSelectionToSecurityQuestionArgs = (AuthSelectionToSecurityQuestionArgs) obj;
        // Two instances differ when only one of them holds the key, before any value comparison.
        if (arguments.containsKey("actionsInput") != authSelectionToSecurityQuestionArgs.arguments.containsKey("actionsInput")) {
            return false;
        }
        return getActionsInput() == null ? authSelectionToSecurityQuestionArgs.getActionsInput() == null : getActionsInput().equals(authSelectionToSecurityQuestionArgs.getActionsInput());
    }

    @Override
    public int hashCode() {
        // E.g. a null input gives (31 + 0) * 31 = 961, plus the action id.
        return ((31 + (getActionsInput() != null ? getActionsInput().hashCode() : 0)) * 31) + ViewIds.actionAuthSelectionToSecurityQuestion;
    }

    @Override
    public String toString() {
        return "ActionAuthSelectionFragmentToSecurityQuestionFragment(actionId=" + ViewIds.actionAuthSelectionToSecurityQuestion + "){actionsInput=" + getActionsInput() + "}";
    }
}
