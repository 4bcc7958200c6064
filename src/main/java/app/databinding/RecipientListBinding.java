/*
 * Exposes a preview image and a recipient RecyclerView, and carries a SubscriptionViewModel
 * through the abstract setViewModel. getViewModel returns mViewModel, which is null until a
 * subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.views.CustomImage;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.viewModel.SubscriptionViewModel;

public abstract class RecipientListBinding extends ViewDataBinding {

    protected RecipientListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView from, Guideline leftGuideline, Guideline rightGuideline, Guideline topGuideline
        , CustomImage previewImage, RecyclerView recipientRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        // previewImage and recipientRecycler keep their parameter names, so callers reach them
        // directly as fields.
        this.previewImage = previewImage;
        this.recipientRecycler = recipientRecycler;
    }
    public final CustomImage previewImage;
    public final RecyclerView recipientRecycler;
    protected SubscriptionViewModel mViewModel;

    public abstract void setViewModel(SubscriptionViewModel viewModel);

    public SubscriptionViewModel getViewModel() {
        return mViewModel;
    }
}
