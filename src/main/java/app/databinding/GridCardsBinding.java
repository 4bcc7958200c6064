/*
 * Exposes a grid of three ConstraintLayout sections and six card bindings of three different
 * types. The class declares no binding variables, so it offers only its final layout and card
 * fields, all fixed in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GridCardsBinding extends ViewDataBinding {

    protected GridCardsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout grid1
        , androidx.constraintlayout.widget.ConstraintLayout grid2
        , androidx.constraintlayout.widget.ConstraintLayout grid3
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.Guideline guideline3
        , androidx.constraintlayout.widget.Guideline guideline4
        , androidx.constraintlayout.widget.Guideline guideline5, CircleImageBinding card1
        , CircleImageBinding card2, HighlightProfileBinding card3
        , CircleImageBinding card4, AvatarItemBinding card5
        , AvatarItemBinding card6) {
        super(_bindingComponent, _root, _localFieldCount);
        // grid1, grid2 and grid3 are stored as layout1, layout2 and layout3 in the same order.
        // Each card keeps its parameter name.
        this.layout1 = grid1;
        this.layout2 = grid2;
        this.layout3 = grid3;
        // Card arguments must arrive in the constructor's fixed order. card1, card2 and card4
        // share one type, so the compiler cannot catch two of them swapped.
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
    }
    /**
     * Use layout1 to layout3 here, since this class has no field named grid1, grid2 or grid3.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout layout1;
    public final androidx.constraintlayout.widget.ConstraintLayout layout2;
    public final androidx.constraintlayout.widget.ConstraintLayout layout3;
    /**
     * The cards are nested bindings of three types: card1, card2 and card4 are CircleImageBinding, card3
     * is HighlightProfileBinding, and card5 and card6 are AvatarItemBinding. They cannot be swapped across
     * types.
     */
    public final CircleImageBinding card1;
    public final CircleImageBinding card2;
    public final HighlightProfileBinding card3;
    public final CircleImageBinding card4;
    public final AvatarItemBinding card5;
    public final AvatarItemBinding card6;
}
