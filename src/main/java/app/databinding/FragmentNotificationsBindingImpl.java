package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.NotificationViewModel;
import com.valsaro.core.views.CustomImage;
import com.valsaro.kids.R;

/**
 * Binding of the notifications tab. The fragment fills the list and the empty-state text itself;
 * the view model is only held.
 */
public class FragmentNotificationsBindingImpl extends CustomImageListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_notificationsCard, 1);
        sViewsWithIds.put(R.id.imageView_notificationsFilter, 2);
        sViewsWithIds.put(R.id.imageView_notificationsClose, 3);
        sViewsWithIds.put(R.id.image_notificationsEmpty, 4);
        sViewsWithIds.put(R.id.recyclerView_notifications, 5);
        sViewsWithIds.put(R.id.textView_notificationsCaption, 6);
        sViewsWithIds.put(R.id.textView_notificationsFooter, 7);
        sViewsWithIds.put(R.id.textView_noNotifications, 8);
        sViewsWithIds.put(R.id.textView_notifications, 9);
    }

    // 0x1 viewModel, 0x2 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNotificationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (CustomImage) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (58 == variableId && (variable == null || variable instanceof NotificationViewModel)) {
            setViewModel((NotificationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
