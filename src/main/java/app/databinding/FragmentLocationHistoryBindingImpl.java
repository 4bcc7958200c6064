package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.R;
import com.valsaro.kids.viewModel.LocationHistoryViewModel;

/**
 * Binds the location history screen to LocationHistoryViewModel: while locationsEmpty is set the
 * empty state (image, divider, texts) shows in place of the list.
 */
public class FragmentLocationHistoryBindingImpl extends LocationHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_noLocationHistoryTitle, 4);
        sViewsWithIds.put(R.id.textView_noLocationHistoryText, 5);
    }

    private final ConstraintLayout mboundView0;
    private final TextView mboundView4;
    private final TextView mboundView5;
    // 0x1 viewModel.locationsEmpty, 0x2 viewModel, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLocationHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentLocationHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]);
        this.imageView.setTag(null);
        this.divider.setTag(null);
        this.recyclerViewLocationHistory.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView5 = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (58 == variableId && (variable == null || variable instanceof LocationHistoryViewModel)) {
            setViewModel((LocationHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LocationHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == com.valsaro.kids.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationHistoryViewModel viewModel = mViewModel;
        int emptyVisibility = View.GONE;
        int listVisibility = View.VISIBLE;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean locationsEmpty = viewModel != null ? viewModel.getLocationsEmpty() : null;
            updateRegistration(0, locationsEmpty);
            if (locationsEmpty != null && locationsEmpty.get()) {
                emptyVisibility = View.VISIBLE;
                listVisibility = View.GONE;
            }
            this.imageView.setVisibility(emptyVisibility);
            this.divider.setVisibility(emptyVisibility);
            this.mboundView4.setVisibility(emptyVisibility);
            this.mboundView5.setVisibility(emptyVisibility);
            this.recyclerViewLocationHistory.setVisibility(listVisibility);
        }
    }
}
