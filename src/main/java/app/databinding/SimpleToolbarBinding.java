/*
 * Binds a toolbar with two text views so that three clicks reach a LifecycleListener. It has no
 * observable slots, so its only state is dirtyFlags and the two stored variables. The pass that
 * does work is the one after invalidateAll, which attaches all three click listeners; clicks then
 * call onItemClick, which reads the fragment field at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.core.fragments.LifecycleListener;
import com.valsaro.core.util.ViewHelpersKt;
import com.valsaro.core.viewModel.SettingsHelpViewModel;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;

public class SimpleToolbarBinding extends TextToolbarBinding implements PositionClickListener.PositionClickCallback {

    private static final IncludedLayouts includes = null;

    /**
     * With no includes and no id map, mapBindings fills all four slots from the layout's binding
     * tags.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    private final ConstraintLayout rootLayout;

    // Listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    private long dirtyFlags = -1;

    public SimpleToolbarBinding(DataBindingComponent DataBindingComponent, View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 4, includes, viewsWithIds));
    }
    private SimpleToolbarBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange never has work to do.
        super(DataBindingComponent, root, 0, (CustomTextView) bindings[2], (CustomTextView) bindings[3]
            , (CustomToolbar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);

        // Position 2 goes to textFirst (onComplete), 3 to textSecond (onError) and 1 to the
        // toolbar back button (onLoad).
        this.firstClickListener = new PositionClickListener(this, 2);
        this.secondClickListener = new PositionClickListener(this, 1);
        this.thirdClickListener = new PositionClickListener(this, 3);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the only bit that executeBindings tests.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(LifecycleListener Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x2 is not tested in executeBindings; the listener takes effect because onItemClick
            // reads this field on each click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // A null fragment or a position outside 1–3 makes the click do nothing.
        switch (position) {
            case 1: {
                LifecycleListener variable = this.fragment;
                // fragment variable is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onLoad();
                    }
                }
                break;
            }
            case 2: {
                LifecycleListener variable = this.fragment;
                // fragment variable is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onComplete();
                    }
                }
                break;
            }
            case 3: {
                LifecycleListener variable = this.fragment;
                // fragment variable is exist.
                boolean fragmentJavaLangObjectNull = (this.fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    if (variable != null) {
                        variable.onError();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(SettingsHelpViewModel ViewModel) {
        // Stores the model without setting a dirty bit, notifying or requesting a rebind.
        this.mViewModel = ViewModel;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock; only bit 0x4 leads to any view work.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // listeners are only set on the first binding
            this.textFirst.setOnClickListener(firstClickListener);
            this.textSecond.setOnClickListener(thirdClickListener);
            ViewHelpersKt.setToolbarBackClickListener(toolbar, secondClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 28 always goes to setFragment, where a value of another type throws
        // ClassCastException. Any other id is accepted only when the value is a
        // SettingsHelpViewModel, so null with such an id returns false.
        if (variableId == 28) {
            setFragment((LifecycleListener) variable);
        } else if (variable instanceof SettingsHelpViewModel) {
            setViewModel((SettingsHelpViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
