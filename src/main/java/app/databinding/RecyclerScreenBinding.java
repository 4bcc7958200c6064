/*
 * Abstract binding for a communication log screen with a header container, an icon, a divider and
 * a RecyclerView, holding a view model that a subclass's setViewModel stores and getViewModel
 * reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.viewModel.CommunicationLogViewModel;

public abstract class RecyclerScreenBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final ImageView icon;

    public final View divider;

    public final RecyclerView recyclerViewCommunicationLogs;
    /**
     * Null until assigned; getViewModel returns it unchanged.
     */
    protected CommunicationLogViewModel mViewModel;

    protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView icon, View divider, RecyclerView recyclerView, TextView comm_log_label, TextView teen_name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.divider = divider;
        // The RecyclerView parameter is kept as recyclerViewCommunicationLogs; comm_log_label and
        // teen_name get no fields.
        this.recyclerViewCommunicationLogs = recyclerView;
    }

    public abstract void setViewModel(@Nullable CommunicationLogViewModel viewModel);

    public CommunicationLogViewModel getViewModel() {
        return mViewModel;
    }
}
