/*
 * Abstract base that keeps a list screen's views, including an included GridCardsBinding, as
 * public final fields. It carries a bindable SelectionCallback and a HighlightsViewModel.
 * Subclasses implement both setters, and the getters read the fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.kids.fragments.SelectionCallback;
import com.valsaro.kids.viewModel.HighlightsViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton close;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageButton info;

    /**
     * Nested binding for an included layout, filled from the gridCards parameter; the included
     * layout's views are reached through it.
     */
    @NonNull
    public final GridCardsBinding layoutKidProfile;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    @Bindable
    protected SelectionCallback fragment;

    /**
     * The five guidelines, imageLeft and menuButton are accepted only to keep the positional order
     * and are not stored. imageView takes imageRight, and info takes the ImageButton named image.
     */
    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageButton imageButton,
                                ConstraintLayout rootLayout,
                                Guideline guidelineTopStatus,
                                Guideline guideLineRightStatus,
                                Guideline top,
                                Guideline guideLineLeft,
                                Guideline topActionBar,
                                ImageView imageRight,
                                ImageView imageLeft,
                                ImageView menuButton,
                                ImageButton image,
                                GridCardsBinding gridCards,
                                RecyclerView recycleList,
                                Button button,
                                TextView errorMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = imageButton;
        this.rootLayout = rootLayout;
        this.imageView = imageRight;
        this.info = image;
        this.layoutKidProfile = gridCards;
        this.recyclerView = recycleList;
        this.button = button;
        this.textView = errorMessage;
    }

    protected HighlightsViewModel mViewModel;

    public abstract void setViewModel(@Nullable HighlightsViewModel highlightsViewModel);

    public HighlightsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable SelectionCallback selectionCallback);

    public SelectionCallback getFragment() {
        // Returns the bindable fragment field, which stays null until a subclass stores a
        // callback.
        return fragment;
    }

}
