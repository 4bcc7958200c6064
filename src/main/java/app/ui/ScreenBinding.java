/*
 * Inflates the log display layout and binds its child views by ID into public final fields.
 * inflate() and inflateAttached() inflate without attaching, add the view to the parent when
 * asked, and then hand off to bind(). bind() looks up ten views in a fixed order and builds the
 * binding only when all are found. The first missing view stops the lookup, and its resource name
 * goes into a NullPointerException. The root view is cast to ConstraintLayout, so the layout's
 * root element must be one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvimex.sync_up_logger_sdk.LoggerResourceIds;
import com.pelvimex.sync_up_logger_sdk.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ScreenBinding {
    /**
     * Kept private and exposed through getRoot().
     */
    private final ConstraintLayout root;

    /**
     * Every public view field is non-null once bind() returns, because bind() throws for any
     * missing view.
     */
    public final Button firstButton;

    public final Button secondButton;

    public final RecyclerView logList;

    public final Button thirdButton;

    public final Button fourthButton;

    public final ImageButton imageButton;

    public final Spinner spinner;

    public final Button fifthButton;

    public final Button sixthButton;

    private ScreenBinding(
            ConstraintLayout root,
            Button firstButton,
            Button secondButton,
            RecyclerView logList,
            Button thirdButton,
            Button fourthButton,
            TextView textView,
            ImageButton imageButton,
            Spinner spinner,
            Button fifthButton,
            Button sixthButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.logList = logList;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.imageButton = imageButton;
        this.spinner = spinner;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root element's layout attributes are not resolved against any
        // parent. The caller attaches the returned root itself.
        return inflateAttached(inflater, null, false);
    }

    public static ScreenBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent is passed with attachToRoot false, so it supplies layout params while the
        // actual adding happens only in the branch below.
        View view = inflater.inflate(LoggerResourceIds.displayLogsLayout, parent, false);
        if (attach) {
            // Runs only when attach is true, and parent must then be non-null for addView to
            // succeed.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ScreenBinding bind(View rootView) {
        // Records which lookup failed; only the throw at the end reads it.
        int missingId;

        // findChildViewById returns null when no child has the ID. Each cast throws
        // ClassCastException if a view of another type uses that ID.
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.firstButton);
        if (firstButton == null) {
            missingId = ViewIds.firstButton;
        } else {
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.secondButton);
            if (secondButton == null) {
                missingId = ViewIds.secondButton;
            } else {
                RecyclerView logList = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.logList);
                if (logList == null) {
                    missingId = ViewIds.logList;
                } else {
                    Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.thirdButton);
                    if (thirdButton == null) {
                        missingId = ViewIds.thirdButton;
                    } else {
                        Button fourthButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.fourthButton);
                        if (fourthButton == null) {
                            missingId = ViewIds.fourthButton;
                        } else {
                            // textView is required as well: a layout without it fails to bind,
                            // just like one missing a field-backed view.
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.textView);
                            if (textView == null) {
                                missingId = ViewIds.textView;
                            } else {
                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, ViewIds.imageButton);
                                if (imageButton == null) {
                                    missingId = ViewIds.imageButton;
                                } else {
                                    Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, ViewIds.spinner);
                                    if (spinner == null) {
                                        missingId = ViewIds.spinner;
                                    } else {
                                        Button fifthButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.fifthButton);
                                        if (fifthButton == null) {
                                            missingId = ViewIds.fifthButton;
                                        } else {
                                            Button sixthButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.sixthButton);
                                            if (sixthButton == null) {
                                                missingId = ViewIds.sixthButton;
                                            } else {
                                                // Reached only when all ten lookups succeed. The
                                                // nesting order decides which ID is reported: if
                                                // both firstButton and sixthButton are absent, only
                                                // firstButton's name appears.
                                                return new ScreenBinding(
                                                        (ConstraintLayout) rootView,
                                                        firstButton,
                                                        secondButton,
                                                        logList,
                                                        thirdButton,
                                                        fourthButton,
                                                        textView,
                                                        imageButton,
                                                        spinner,
                                                        fifthButton,
                                                        sixthButton
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message uses getResourceName(missingId), so it names the first missing view in
        // lookup order rather than its numeric ID.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(missingId)
        );
    }
}
