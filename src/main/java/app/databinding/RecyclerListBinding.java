/*
 * Base binding for a screen with a RecyclerView and a toolbar. Subclasses pass the views in and
 * implement setFragment, which fills mFragment for getFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.ChildFragmentCallback;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final RecyclerView mRecyclerView;
    public final CustomToolbar mToolbar;

    protected ChildFragmentCallback mFragment;

    /**
     * The scroll view and the two text views are accepted, but only the list and the toolbar
     * become fields.
     */
    protected RecyclerListBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView recyclerView,
            ScrollView scrollView,
            TextView editText,
            TextView textView, CustomToolbar customToolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mRecyclerView = recyclerView;
        this.mToolbar = customToolbar;
    }

    public abstract void setFragment(ChildFragmentCallback fragment);

    /**
     * Returns null before setFragment has run.
     */
    public ChildFragmentCallback getFragment() {
        return mFragment;
    }
}
