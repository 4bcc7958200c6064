/*
 * Abstract holder for an alarm list tab that exposes the floating action button, an image, a
 * divider and the RecyclerView as public final fields. Two protected fields carry the bound
 * objects: an AlarmListRetryListener in mFragment and a KidsAlarmsViewModel in mViewModel. A
 * subclass implements both setters, and the getters return the fields, which are null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.fragments.AlarmListRetryListener;
import com.valsaro.kids.viewModel.KidsAlarmsViewModel;

public abstract class TabAlarmsBinding extends ViewDataBinding {

    public final FloatingActionButton fab;

    public final ImageView image;

    public final View mDivider;

    public final RecyclerView recyclerViewAlarmList;

    protected AlarmListRetryListener mFragment;

    protected KidsAlarmsViewModel mViewModel;

    protected TabAlarmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fab, Guideline guideline3, Guideline guideline4, ImageView image,
        View divider, RecyclerView recyclerView, TextView textView2, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.image = image;
        this.mDivider = divider;
        // The recyclerView argument is exposed as recyclerViewAlarmList, just as the divider
        // argument is exposed as mDivider.
        this.recyclerViewAlarmList = recyclerView;
    }

    public abstract void setFragment(AlarmListRetryListener fragment);

    public AlarmListRetryListener getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(KidsAlarmsViewModel viewModel);

    public KidsAlarmsViewModel getViewModel() {
        return mViewModel;
    }
}
