package actions;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class ToolbarBinding {
    public final Toolbar toolbar;

    /**
     * Only the toolbar is kept. The other views passed in are not stored.
     */
    public ToolbarBinding(ConstraintLayout rootView, FragmentContainerView navHostFragment,
            Toolbar toolbar, TextView toolbarTitle) {
        this.toolbar = toolbar;
    }

}
