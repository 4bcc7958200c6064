/*
 * Abstract binding for a sound settings row with a switch, a divider and a toolbar, holding a
 * fragment actions callback and a view model through abstract setters whose getters read the
 * protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.FragmentActions;
import com.valsaro.kids.viewModel.SoundSettingsViewModel;

public abstract class SwitchToolbarBinding extends ViewDataBinding {

    public final CustomSwitchMaterial switchView;

    public final View divider;

    public final CustomToolbar toolbar;
    /**
     * Backing field for getFragmentActions despite being named fragment; null until assigned.
     */
    protected FragmentActions fragment;

    protected SoundSettingsViewModel viewModel;

    protected SwitchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomSwitchMaterial switch1, View line_divider, TextView row_item_title, TextView title_label, CustomToolbar toolbar, View view_anchor_divider) {
        super(_bindingComponent, _root, _localFieldCount);
        // switchView is the view passed as switch1 and divider is line_divider; the two text views
        // and view_anchor_divider get no fields.
        this.switchView = switch1;
        this.divider = line_divider;
        this.toolbar = toolbar;
    }

    public abstract void setFragmentActions(@Nullable FragmentActions fragmentActions);

    public FragmentActions getFragmentActions() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable SoundSettingsViewModel viewModel);

    public SoundSettingsViewModel getViewModel() {
        return viewModel;
    }
}
