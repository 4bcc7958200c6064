/*
 * Binds the notification-permission screen, where the only dynamic behaviour is the action
 * button's click, which is forwarded to the view model's navigateToFirstStep. Setting the view
 * model raises bit 0x1, and invalidateAll sets 0x2. executeBindings attaches the click listener
 * only when 0x2 is present, so in practice after an invalidation such as the one the constructor
 * runs. The model itself is read when a click arrives, not during binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.viewModel.PushNotificationPermissionViewModel;
import com.valsaro.core.views.CustomButton;
import com.valsaro.kids.R;

public class NotificationPermissionBinding extends ButtonScrollBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notificationPermission_toolbar, 2);
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.notificationPermission_headerImage, 4);
        sViewsWithIds.put(R.id.notificationPermission_title, 5);
        sViewsWithIds.put(R.id.notificationPermission_desc, 6);
        sViewsWithIds.put(R.id.notificationPermission_info, 7);
        sViewsWithIds.put(R.id.notificationPermission_buttonLayout, 8);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public NotificationPermissionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private NotificationPermissionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed up means there are no observable slots; the views come from the id map at
        // slots 2 to 8, with the button at slot 1 and the root at slot 0.
        super(bindingComponent, view, 0, (CustomButton) bindings[1], (NestedScrollView) bindings[3], (FrameLayout) bindings[8], (TextView) bindings[6], (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[5], (Toolbar) bindings[2]);

        actionButton.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);

        // This is the only listener, and onItemClick ignores the position it carries.
        clickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void setViewModel(PushNotificationPermissionViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // No mask in executeBindings tests 0x1, so a new model only causes a pass that clears
            // the flags; clicks pick the model up directly.
            dirtyFlags |= 0x1L;
        }
        // binding id of the viewModel property
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Reading mViewModel at click time means a later setViewModel takes effect without
        // rebinding; a null model makes the click do nothing.
        PushNotificationPermissionViewModel projectionViewModel = mViewModel;
        boolean z = (projectionViewModel != null ? true : false);
        if (z) {
            projectionViewModel.navigateToFirstStep();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 2 comes only from invalidateAll, so the listener is set on the constructor's first
        // pass and again after each full invalidation.
        if ((j & 2L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the same id that setViewModel passes to notifyPropertyChanged; other ids return
        // false.
        if (variableId == 58) {
            setViewModel((PushNotificationPermissionViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
