/*
 * Abstract binding for a list screen with a RecyclerView, a title, an action button and a floating
 * action button. Subclasses implement the two setters, and the getters return mFragment and
 * mViewModel, which hold null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.PermissionListener;
import com.valsaro.core.viewModel.ContactListViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomFabButton;

public abstract class FabListBinding extends ViewDataBinding {

    public final ConstraintLayout buttonContainer;

    public final CustomButton actionButton;

    public final CustomFabButton fabButton;

    public final View divider;

    public final RecyclerView recyclerView;

    public final TextView title;
    /**
     * Backing field for getFragment; its type is the PermissionListener interface, so any
     * implementer can be passed to setFragment, not only a fragment.
     */
    protected PermissionListener mFragment;

    protected ContactListViewModel mViewModel;

    protected FabListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, CustomButton action_button, CustomFabButton fab_button, View line_divider, RecyclerView recycler_view, TextView smart_contact_label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = container;
        this.actionButton = action_button;
        this.fabButton = fab_button;
        this.divider = line_divider;
        this.recyclerView = recycler_view;
        // title is the view passed as smart_contact_label and buttonContainer the one passed as
        // container, so field names do not always match layout names.
        this.title = smart_contact_label;
    }

    public abstract void setFragment(@Nullable PermissionListener fragment);

    public PermissionListener getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable ContactListViewModel viewModel);

    public ContactListViewModel getViewModel() {
        return mViewModel;
    }
}
