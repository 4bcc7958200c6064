/*
 * Binds a completed-tasks panel with a close button, a row layout and two texts. It carries two
 * variables, a CompletedTasksCloseListener and a HighlightViewModel. Subclasses implement both
 * setters and store the values in the protected fields that the getters return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.CompletedTasksCloseListener;
import com.valsaro.kids.viewModel.HighlightViewModel;

public abstract class ContentBindingBase extends ViewDataBinding {
    public final ImageButton close;
    public final ConstraintLayout completedTaskLayout;
    public final TextView headerText;
    public final TextView greatJobText;
    protected CompletedTasksCloseListener fragment;

    protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton closeButton, ImageView tooltipRowBg, RelativeLayout icon, TextView content,
        TextView content2, Guideline contentLineStart, Guideline contentLineEnd,
        Guideline lineStart, Guideline lineEnd, ConstraintLayout tooltipRow) {
        super(_bindingComponent, _root, _localFieldCount);
        // close is closeButton, completedTaskLayout is the ConstraintLayout passed as tooltipRow,
        // headerText is content and greatJobText is content2.
        this.close = closeButton;
        this.completedTaskLayout = tooltipRow;
        this.headerText = content;
        this.greatJobText = content2;
    }

    public abstract void setListener(CompletedTasksCloseListener listener);

    public CompletedTasksCloseListener getListener() {
        return fragment;
    }

    /**
     * Declared here beside its accessors; like fragment, it stays null until a subclass assigns
     * it.
     */
    protected HighlightViewModel mViewModel;

    public abstract void setViewModel(HighlightViewModel viewModel);

    public HighlightViewModel getViewModel() {
        return mViewModel;
    }

}
