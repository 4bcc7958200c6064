/*
 * Binds the views of the profile layout to typed fields. inflate builds the layout and passes its
 * root to bind, which looks up thirteen child views by id in a fixed order. It fails fast with a
 * NullPointerException naming the first view that is missing. Only the root and seven of the found
 * views are kept; the rest are checked for presence only. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package app.profile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.profilesdk.ProfileIds;
import com.valsaro.profilesdk.ProfileLayoutIds;

import androidx.viewbinding.ViewBindings;

public final class ProfileBinding {
    /**
     * The layout's root, held privately and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton submitButton;

    public final CheckBox rememberCheckBox;

    public final ImageButton closeButton;

    public final TextInputEditText firstNameInput;

    public final TextInputEditText lastNameInput;

    public final TextInputEditText emailInput;

    public final TextView errorText;

    /**
     * Receives every looked-up view but stores only the root and the seven public fields; bind
     * requires the other arguments to exist, yet they are not retained.
     */
    private ProfileBinding(ConstraintLayout rootView, MaterialButton submitButton,
            AppBarLayout appBar, CheckBox rememberCheckBox,
            ImageButton closeButton, ScrollView scrollView,
            ConstraintLayout rootLayout, TextInputEditText firstNameInput,
            TextInputEditText lastNameInput, TextInputLayout firstNameLayout,
            TextInputLayout lastNameLayout, TextInputLayout emailLayout,
            TextInputEditText emailInput, TextView errorText,
            TextView errorTextSecondary) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.rememberCheckBox = rememberCheckBox;
        this.closeButton = closeButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.errorText = errorText;
    }

    /**
     * Returns the same root view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout parameters from XML are not applied to any
     * container and nothing is attached.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand afterwards, so the
        // returned view is the layout's own root rather than the parent, which bind needs in order
        // to cast it.
        View root = inflater.inflate(ProfileLayoutIds.layoutId, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks views in the order written, so when several are missing, the exception names the
     * first one in this sequence. A root that is not a ConstraintLayout throws ClassCastException
     * once the first five lookups have passed.
     */
    public static ProfileBinding bind(View rootView) {
        // Each lookup records its id so the missing view can be named in the exception.
        int id;
        // The labelled block gives a single exit for every missing view: each break skips to the
        // exception below, and the only normal way out is the return at the end of the block.
        missingId: {
            id = ProfileIds.submitButton;
            MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ProfileIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ProfileIds.rememberCheckBox;
            CheckBox rememberCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (rememberCheckBox == null) {
                break missingId;
            }

            id = ProfileIds.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ProfileIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // This is the same object as rootView, cast here, after the first five lookups have
            // succeeded.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = ProfileIds.firstNameInput;
            TextInputEditText firstNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }

            id = ProfileIds.lastNameInput;
            TextInputEditText lastNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }

            id = ProfileIds.firstNameLayout;
            TextInputLayout firstNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) {
                break missingId;
            }

            id = ProfileIds.lastNameLayout;
            TextInputLayout lastNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break missingId;
            }

            id = ProfileIds.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ProfileIds.emailInput;
            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ProfileIds.errorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ProfileIds.errorTextSecondary;
            TextView errorTextSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorTextSecondary == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found their view.
            return new ProfileBinding((ConstraintLayout) rootView, submitButton, appBar,
                    rememberCheckBox, closeButton, scrollView, rootLayout, firstNameInput,
                    lastNameInput, firstNameLayout, lastNameLayout, emailLayout, emailInput,
                    errorText, errorTextSecondary);
        }
        // id still holds the value set just before the failed lookup, so getResourceName turns it
        // into the readable resource name that goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
