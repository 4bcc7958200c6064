/*
 * Base binding exposing one ViewPager2 as viewPagerGraphsInner. A subclass implements setViewModel
 * to fill mViewModel, and getViewModel returns null until then.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.kids.viewModel.ActivityViewModel;

public abstract class ViewPagerBinding extends ViewDataBinding {

    public final ViewPager2 viewPagerGraphsInner;

    protected ViewPagerBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager2 pager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPagerGraphsInner = pager;
    }

    protected ActivityViewModel mViewModel;

    public abstract void setViewModel(ActivityViewModel viewModel);

    public ActivityViewModel getViewModel() {
        return mViewModel;
    }
}
