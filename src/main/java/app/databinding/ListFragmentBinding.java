/*
 * Abstract data-binding base for a list screen: a toolbar, a check box, a RecyclerView, icons and
 * text views are exposed as public fields. A TripleActionListener and a KidsSettingsViewModel are
 * held in protected fields that only subclass setters fill and the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.TripleActionListener;
import com.valsaro.core.viewModel.KidsSettingsViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class ListFragmentBinding extends ViewDataBinding {

    public final CustomToolbar toolbar;

    public final AppCompatCheckBox checkBox;

    public final BottomButtonsLayout bottomButtons;

    public final ImageView icon;

    public final View divider;

    protected TripleActionListener mFragment;

    protected KidsSettingsViewModel mViewModel;

    public final RecyclerView recyclerView;

    public final ImageView secondIcon;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments map to fields by position, not type. imageView and imageView4 become icon and
     * secondIcon, and textView2, textView3 and textView7 become the title, subtitle and status
     * texts.
     */
    protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox appCompatCheckBox, BottomButtonsLayout bottomButtonsLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, View view2, RecyclerView recyclerView, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, CustomToolbar customToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = appCompatCheckBox;
        this.bottomButtons = bottomButtonsLayout;
        this.icon = imageView;
        this.secondIcon = imageView4;
        this.divider = view2;
        this.recyclerView = recyclerView;
        this.titleText = textView2;
        this.subtitleText = textView3;
        this.statusText = textView7;
        this.toolbar = customToolbar;
    }

    public abstract void setListener(TripleActionListener listener);

    /**
     * This class never assigns mFragment, so the value returned comes from a subclass or is null.
     */
    public TripleActionListener getListener() {
        return mFragment;
    }

    public abstract void setViewModel(KidsSettingsViewModel kidsSettingsViewModel);

    public KidsSettingsViewModel getViewModel() {
        return mViewModel;
    }
}
