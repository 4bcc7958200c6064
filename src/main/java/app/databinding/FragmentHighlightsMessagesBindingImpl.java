package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.valsaro.kids.R;
import com.valsaro.kids.fragments.DialogCloseListener;
import com.valsaro.kids.viewModel.HighlightsMessagesViewModel;

/**
 * Binds the messages highlight: the close button calls the listener's onClose. The counts and the
 * title are set by the fragment.
 */
public class FragmentHighlightsMessagesBindingImpl extends LottieTextBinding
    implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left_indicator, 2);
        sViewsWithIds.put(R.id.guideline_right_indicator, 3);
        sViewsWithIds.put(R.id.guideline_top_indicator, 4);
        sViewsWithIds.put(R.id.guideline_bottom_indicator, 5);
        sViewsWithIds.put(R.id.lottie_messages, 6);
        sViewsWithIds.put(R.id.textview_message_title, 7);
        sViewsWithIds.put(R.id.textview_message_send, 8);
        sViewsWithIds.put(R.id.textview_message_received, 9);
    }

    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    // 0x1 listener, 0x2 viewModel, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHighlightsMessagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentHighlightsMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (LottieAnimationView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]);
        this.close.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new PositionClickListener(this, 1);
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
        if (variable instanceof DialogCloseListener) {
            setListener((DialogCloseListener) variable);
            return true;
        }
        if (variable instanceof HighlightsMessagesViewModel) {
            setViewModel((HighlightsMessagesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(DialogCloseListener Listener) {
        this.mFragment = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(HighlightsMessagesViewModel ViewModel) {
        // The screen shows the view model's counts through the fragment; nothing here reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        DialogCloseListener listener = mFragment;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.close.setOnClickListener(mCallback1);
        }
    }
}
