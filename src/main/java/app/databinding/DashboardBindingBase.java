/*
 * Binds a dashboard screen and keeps its views as public fields: a header of back, settings and
 * add buttons, a title, a tab layout, a top sheet and a ViewPager2. Two variables travel with it,
 * a TaskScreenCallbacks handler and a TutorialViewModel. Each is stored by the subclass's abstract
 * setter into a protected field and read back through a getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.views.KidDashboardTopSheet;
import com.valsaro.kids.fragments.TaskScreenCallbacks;
import com.valsaro.kids.viewModel.TutorialViewModel;

public abstract class DashboardBindingBase extends ViewDataBinding {
    public final ImageButton backButton;
    public final TextView titleView;
    public final ImageButton settingsButton;
    public final ImageButton addButton;
    public final TabLayout tabLayout;
    public final KidDashboardTopSheet topSheetChildDashboard;
    public final ViewPager2 viewPager;
    protected TutorialViewModel viewModel;
    protected TaskScreenCallbacks fragment;

    protected DashboardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton backButton, TextView titleView, ImageButton settingsButton,
        ImageButton addButton, Guideline headerLineStart, Guideline headerLineEnd,
        TabLayout tabLayout, KidDashboardTopSheet topSheet, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleView = titleView;
        this.settingsButton = settingsButton;
        this.addButton = addButton;
        this.tabLayout = tabLayout;
        // topSheetChildDashboard is the KidDashboardTopSheet passed as topSheet, and viewPager is
        // the ViewPager2 passed as pager.
        this.topSheetChildDashboard = topSheet;
        this.viewPager = pager;
    }

    public abstract void setHandler(TaskScreenCallbacks handler);

    /**
     * The handler is stored in the field named fragment, so getHandler returns fragment; it is
     * null until a subclass assigns it.
     */
    public TaskScreenCallbacks getHandler() {
        return fragment;
    }

    public abstract void setViewModel(TutorialViewModel viewModel);

    public TutorialViewModel getViewModel() {
        return viewModel;
    }

}
