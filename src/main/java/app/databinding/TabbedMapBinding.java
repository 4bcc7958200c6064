/*
 * Abstract holder for a map screen with tabs. It exposes three image buttons, a title, two map
 * overlay tutorial views, a TabLayout, a TextInputLayout, a divider and a ViewPager2 as public
 * final fields. The protected fragment and viewModel fields hold a TaskActionListener and a
 * MapTutorialViewModel. A subclass implements both setters, and the getters return the fields,
 * which stay null until a subclass stores a value.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.CustomImageButton;
import com.valsaro.core.views.CustomMapOverlayTutorial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.fragments.TaskActionListener;
import com.valsaro.kids.viewModel.MapTutorialViewModel;

public abstract class TabbedMapBinding extends ViewDataBinding {

    public final CustomImageButton firstButton;

    public final CustomTextView title;

    public final CustomImageButton secondButton;

    public final CustomImageButton thirdButton;

    public final CustomMapOverlayTutorial firstTutorial;

    public final CustomMapOverlayTutorial secondTutorial;

    public final TabLayout tabLayout;

    public final TextInputLayout inputLayout;

    public final View divider;

    public final ViewPager2 pager;

    protected TaskActionListener fragment;

    protected MapTutorialViewModel viewModel;

    protected TabbedMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomImageButton firstButton, CustomTextView title, CustomImageButton secondButton,
        CustomImageButton thirdButton, CustomMapOverlayTutorial firstTutorial,
        CustomMapOverlayTutorial secondTutorial, Guideline guideline, TabLayout tabLayout,
        TextInputLayout inputLayout, View divider, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.title = title;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstTutorial = firstTutorial;
        this.secondTutorial = secondTutorial;
        this.tabLayout = tabLayout;
        this.inputLayout = inputLayout;
        this.divider = divider;
        this.pager = pager;
    }

    /**
     * Implementations hold the listener in fragment, the field that getFragment returns.
     */
    public abstract void setFragment(TaskActionListener fragment);

    public TaskActionListener getFragment() {
        return fragment;
    }

    /**
     * Implementations hold the view model in viewModel, which getViewModel returns; this class
     * reads neither field itself.
     */
    public abstract void setViewModel(MapTutorialViewModel viewModel);

    public MapTutorialViewModel getViewModel() {
        return viewModel;
    }
}
