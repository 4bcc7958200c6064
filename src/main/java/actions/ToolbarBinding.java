/*
 * Binds a toolbar layout to typed fields in the view-binding style. inflate builds the layout,
 * optionally attaches it to a parent, and passes the root to bind, which finds the child views by
 * id.
 */
package actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.valsaro.actions.R;

public final class ToolbarBinding {
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    /**
     * The root and the toolbar are kept. The other views passed in are not stored.
     */
    public ToolbarBinding(ConstraintLayout rootView, FragmentContainerView navHostFragment,
            Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is left detached and its layout parameters from XML are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so that the parent only supplies layout
        // parameters. Attaching is then an explicit addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBinding bind(View rootView) {
        // The root must be a ConstraintLayout or the cast throws. Ids that are not found yield
        // null fields, because the results of findViewById are not checked.
        return new ToolbarBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.toolbarNavHostFragment),
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.toolbar_title));
    }
}
