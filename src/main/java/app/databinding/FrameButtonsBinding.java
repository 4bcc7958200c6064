/*
 * Base binding for a layout of a FrameLayout, two buttons, an image and a RecyclerView, each
 * exposed as a public final field. A subclass implements setListener, which stores a
 * ConsentListener in mFragment for getListener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.ConsentListener;

public abstract class FrameButtonsBinding extends ViewDataBinding {

    public final Button mFirstButton;
    public final Button mSecondButton;
    public final FrameLayout mLayout;
    public final ImageView mImage;
    public final RecyclerView recyclerView;

    protected ConsentListener mFragment;

    /**
     * Stores every view argument. localFieldCount goes to ViewDataBinding to size its table of
     * observed fields.
     */
    protected FrameButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout layout,
            Button firstButton,
            Button secondButton,
            ImageView image,
            RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mLayout = layout;
        this.mFirstButton = firstButton;
        this.mSecondButton = secondButton;
        this.mImage = image;
        this.recyclerView = recyclerView;
    }

    public abstract void setListener(ConsentListener listener);

    /**
     * Returns null until the subclass's setListener has stored a listener.
     */
    public ConsentListener getListener() {
        return mFragment;
    }
}
