/*
 * Shows one Places autocomplete prediction in a list row. setPrediction stores the prediction,
 * sets bit 0x1 and requests a rebind, and executeBindings later writes its primary and secondary
 * text into two TextViews. invalidateAll sets bit 0x2, which refreshes the same two views. The
 * other mapped views, the guidelines, divider and marker icon, are only passed to the superclass
 * and never updated here.
 */
package app.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.valsaro.kids.R;


public class PlacePredictionItemBinding extends PredictionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * The root ConstraintLayout from array index 0, whose tag is cleared in the constructor.
     */
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        PlacePredictionItemBinding.sViewsWithIds.put(R.id.guideline_left, 3);
        PlacePredictionItemBinding.sViewsWithIds.put(R.id.guideline_right, 4);
        PlacePredictionItemBinding.sViewsWithIds.put(R.id.view_topDivider, 5);
        PlacePredictionItemBinding.sViewsWithIds.put(R.id.imageView_locationMarkerIcon, 6);
    }

    public PlacePredictionItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, PlacePredictionItemBinding.sIncludes, PlacePredictionItemBinding.sViewsWithIds));
    }

    @Override
    public void setPrediction(final AutocompletePrediction prediction) {
        this.prediction = prediction;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 43 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AutocompletePrediction prediction = this.prediction;
        SpannableString primaryText = null;
        // Mask 3 covers both the prediction bit and the full-invalidation bit.
        final long n = mDirtyFlags & 0x3L;
        SpannableString secondaryText;
        // Passing null as the match style returns the text without highlighting the matched part.
        // With no prediction, both strings stay null and the TextViews are cleared.
        if (n != 0L && prediction != null) {
            secondaryText = prediction.getSecondaryText(null);
            primaryText = prediction.getPrimaryText(null);
        }
        else {
            secondaryText = null;
        }
        if (n != 0L) {
            // Both TextViews are set together, so a reused row never keeps secondary text left
            // over from an earlier prediction.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, primaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, secondaryText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces both TextViews to refresh on the next pass even if no prediction was
            // set.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    private PlacePredictionItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (Guideline)array[3], (Guideline)array[4], (ImageView)array[6], (TextView)array[1], (TextView)array[2], (View)array[5]);
        // Minus one is replaced by 2 in invalidateAll, so the first pass fills both TextViews.
        this.mDirtyFlags = -1L;
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 43 is accepted; other ids return false.
        if (variableId == 43) {
            setPrediction((AutocompletePrediction) variable);
        } else {
            return false;
        }
        return true;
    }
}
