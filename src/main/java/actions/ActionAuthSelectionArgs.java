/*
 * Carries the two values one fragment passes to the next through the AndroidX Navigation
 * NavDirections contract. The constructor rejects nulls and stores both values in one raw
 * string-keyed map. The typed getters cast them back out, and getArguments copies them into a
 * Bundle under the same keys. getActionId names the navigation action. equals, hashCode and
 * toString all read the stored values, so two instances holding equal arguments compare equal.
 */
package actions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.valsaro.actions.ActionIds;
import com.valsaro.actions.domain.model.ActionsInput;
import com.valsaro.actions.domain.model.AuthSelectionItem;

import java.io.Serializable;
import java.util.HashMap;

public class ActionAuthSelectionArgs implements NavDirections {
    /**
     * The keys "selectedAuthItem" and "actionsInput" are repeated in the constructor, the getters,
     * getArguments and equals. Renaming a key in only some of these places makes the getter return
     * null and drops the value from the Bundle.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionAuthSelectionArgs(@NonNull AuthSelectionItem selectedAuthItem, @NonNull ActionsInput actionsInput) {
        // @NonNull is only an annotation and does not check anything at runtime, so this explicit
        // check is what turns a null argument into an IllegalArgumentException before anything is
        // stored.
        if (selectedAuthItem == null) {
            throw new IllegalArgumentException("Argument \"selectedAuthItem\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("selectedAuthItem", selectedAuthItem);
        if (actionsInput == null) {
            throw new IllegalArgumentException("Argument \"actionsInput\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("actionsInput", actionsInput);
    }

    @SuppressWarnings("unchecked")
    public @NonNull
    ActionsInput getActionsInput() {
        // The raw map holds Object values, so the getter casts back to the declared type. The
        // constructor stores both keys, so this returns the value passed in.
        return (ActionsInput) this.arguments.get("actionsInput");
    }

    @SuppressWarnings("unchecked")
    public @NonNull
    AuthSelectionItem getSelectedAuthItem() {
        return (AuthSelectionItem) this.arguments.get("selectedAuthItem");
    }

    @Override
    @SuppressWarnings("unchecked")
    public @NonNull Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("selectedAuthItem")) {
            AuthSelectionItem selectedAuthItem = (AuthSelectionItem) this.arguments.get("selectedAuthItem");
            // The test runs on the declared class, not the runtime object. A null value is always
            // written with putParcelable, so the key is still present in the Bundle with a null
            // value.
            if (Parcelable.class.isAssignableFrom(AuthSelectionItem.class) || selectedAuthItem == null) {
                __result.putParcelable("selectedAuthItem", Parcelable.class.cast(selectedAuthItem));
            } else if (Serializable.class.isAssignableFrom(AuthSelectionItem.class)) {
                __result.putSerializable("selectedAuthItem", Serializable.class.cast(selectedAuthItem));
            } else {
                // Reached only when the declared type is neither Parcelable nor Serializable, and
                // then getArguments fails for every instance.
                throw new UnsupportedOperationException(AuthSelectionItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("actionsInput")) {
            ActionsInput actionsInput = (ActionsInput) this.arguments.get("actionsInput");
            if (Parcelable.class.isAssignableFrom(ActionsInput.class) || actionsInput == null) {
                __result.putParcelable("actionsInput", Parcelable.class.cast(actionsInput));
            } else if (Serializable.class.isAssignableFrom(ActionsInput.class)) {
                __result.putSerializable("actionsInput", Serializable.class.cast(actionsInput));
            } else {
                throw new UnsupportedOperationException(ActionsInput.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return ActionIds.actionAuthSelectionFragmentToAuthConfirmationFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The classes are compared exactly, so an instance of a subclass never equals an instance
        // of this class.
        if (object == null || ActionAuthSelectionArgs.class != object.getClass()) {
            return false;
        }
        ActionAuthSelectionArgs that = (ActionAuthSelectionArgs) object;
        // Key presence is compared before the values, so a missing key and a key mapped to null
        // count as different.
        if (this.arguments.containsKey("selectedAuthItem") != that.arguments.containsKey("selectedAuthItem")) {
            return false;
        }
        if (getSelectedAuthItem() != null ? !getSelectedAuthItem().equals(that.getSelectedAuthItem()) : that.getSelectedAuthItem() != null) {
            return false;
        }
        if (this.arguments.containsKey("actionsInput") != that.arguments.containsKey("actionsInput")) {
            return false;
        }
        if (getActionsInput() != null ? !getActionsInput().equals(that.getActionsInput()) : that.getActionsInput() != null) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // Standard 31-multiplier hash over both values and the action id. With both values null it
        // gives 1 → 31 → 961, and the final result is 961 × 31 + actionId.
        result = 31 * result + (getSelectedAuthItem() != null ? getSelectedAuthItem().hashCode() : 0);
        result = 31 * result + (getActionsInput() != null ? getActionsInput().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionAuthSelectionFragmentToAuthConfirmationFragment(actionId=" + getActionId() + "){"
                + "selectedAuthItem=" + getSelectedAuthItem()
                + ", actionsInput=" + getActionsInput()
                + "}";
    }
}
