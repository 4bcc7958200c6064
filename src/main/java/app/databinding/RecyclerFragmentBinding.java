/*
 * Abstract data-binding base for a list screen: a toolbar, a container layout, a divider, a
 * RecyclerView and a text view are public fields. An InvitationListener and a
 * ContactInvitesViewModel sit in protected fields that only subclass setters fill and the getters
 * return.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.InvitationListener;
import com.valsaro.core.viewModel.ContactInvitesViewModel;
import com.valsaro.core.views.CustomToolbar;

public abstract class RecyclerFragmentBinding extends ViewDataBinding {

    public final TextView firstText;

    protected InvitationListener mFragment;

    protected ContactInvitesViewModel mViewModel;

    public final LinearLayout container;

    public final View divider;

    public final RecyclerView recyclerView;

    public final CustomToolbar toolbar;

    /**
     * Arguments map by position: textView becomes firstText, view2 the divider and recyclerView2
     * the list; the other views are not kept.
     */
    protected RecyclerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView, TextView textView2, LinearLayout linearLayout, View view2, RecyclerView recyclerView2, CustomToolbar customToolbar, View view3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = textView;
        this.container = linearLayout;
        this.divider = view2;
        this.recyclerView = recyclerView2;
        this.toolbar = customToolbar;
    }

    public abstract void setListener(InvitationListener invitationListener);

    public InvitationListener getListener() {
        return mFragment;
    }

    public abstract void setViewModel(ContactInvitesViewModel contactInvitesViewModel);

    public ContactInvitesViewModel getViewModel() {
        return mViewModel;
    }
}
