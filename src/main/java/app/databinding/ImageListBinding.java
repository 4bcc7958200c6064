/*
 * Exposes an icon, a RecyclerView of items and a text view, and carries a ConfirmListener set
 * through the abstract setFragment. getFragment returns mConfirmListener, which nothing here
 * assigns, so it is null until a subclass writes it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageListBinding extends ViewDataBinding {

    protected ImageListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , android.widget.ImageView imageView, androidx.recyclerview.widget.RecyclerView listRecycler
        , android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor renames its views: imageView becomes iconImage, listRecycler becomes
        // itemRecycler and textView becomes emptyText.
        this.iconImage = imageView;
        this.itemRecycler = listRecycler;
        this.emptyText = textView;
    }
    public final android.widget.ImageView iconImage;
    public final androidx.recyclerview.widget.RecyclerView itemRecycler;
    public final android.widget.TextView emptyText;
    protected com.valsaro.core.fragments.ConfirmListener mConfirmListener;

    public abstract void setFragment(com.valsaro.core.fragments.ConfirmListener Fragment);

    public com.valsaro.core.fragments.ConfirmListener getFragment() {
        return mConfirmListener;
    }
}
