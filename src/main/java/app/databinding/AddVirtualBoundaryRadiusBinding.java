/*
 * Base binding for a screen that pairs a map area with a form for entering a radius. The
 * constructor passes the root view and tracked-field count to ViewDataBinding, then copies a
 * subset of the inflated views into public final fields so callers can reach them without lookups.
 * Two protected slots, a radius view model and a WatchActionListener, are filled only by a
 * concrete subclass through setViewModel and setListener. The matching getters just return those
 * slots, so they read null until the setters have run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomMapOverlay;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.WatchActionListener;
import com.valsaro.kids.viewModel.AddVirtualBoundaryLocationRadiusViewModel;

public abstract class AddVirtualBoundaryRadiusBinding extends ViewDataBinding {
    public final CustomButton nextButton;

    /**
     * The fully qualified name is the same androidx ConstraintLayout type as the imported one.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout mapContainer;

    public final CustomConstraintLayout formLayout;

    public final BottomButtonsLayout bottomButtons;

    public final CustomMapOverlay mapOverlay;

    /**
     * Read by getViewModel. It is null until an implementation of setViewModel stores a value.
     */
    protected AddVirtualBoundaryLocationRadiusViewModel viewModel;

    /**
     * The field is named fragment but holds a WatchActionListener. The setListener/getListener
     * pair reads and writes it, so the accessor names and the field name differ.
     */
    protected WatchActionListener fragment;

    /**
     * The three zoom and locate buttons share the CustomFabButton type, so only their argument
     * position decides which field each one lands in.
     */
    public final CustomFabButton zoomInButton;

    public final CustomFabButton zoomOutButton;

    public final CustomFabButton locateButton;

    public final ImageButton backButton;

    public final RecyclerView radiusList;

    public final TextInputEditText radiusInput;

    public final TextView unitsLabel;

    public final com.valsaro.core.views.CustomToolbar toolbar;

    /**
     * Arguments are matched by position, and many neighbours share a type: three ConstraintLayouts
     * come before mapContainer, and three CustomFabButtons come in a row. A reordered call
     * therefore still compiles but binds the wrong views.
     */
    protected AddVirtualBoundaryRadiusBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, CustomButton nextButton, 
                                              ConstraintLayout loadingView, 
                                              ConstraintLayout statusContainer, 
                                              androidx.constraintlayout.widget.ConstraintLayout mapContainer, 
                                              CustomConstraintLayout formLayout, 
                                              BottomButtonsLayout bottomButtons, 
                                              CustomMapOverlay mapOverlay, 
                                              CustomFabButton zoomInButton, 
                                              CustomFabButton zoomOutButton, 
                                              CustomFabButton locateButton, 
                                              Guideline topGuideline, 
                                              Guideline bottomGuideline, 
                                              ImageButton backButton, 
                                              RecyclerView radiusList, 
                                              TextInputEditText radiusInput, 
                                              TextInputLayout radiusInputLayout, 
                                              TextView radiusLabel, 
                                              TextView unitsLabel, 
                                              CustomToolbar toolbar) {
        // ViewDataBinding keeps the root view here, and getRoot() later returns it. Each final
        // field below must be assigned exactly once in this constructor, or compilation fails.
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        // mapContainer takes the fourth view argument, after loadingView and statusContainer,
        // which are the same type.
        this.mapContainer = mapContainer;
        this.formLayout = formLayout;
        this.bottomButtons = bottomButtons;
        this.mapOverlay = mapOverlay;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.locateButton = locateButton;
        this.backButton = backButton;
        this.radiusList = radiusList;
        this.radiusInput = radiusInput;
        this.unitsLabel = unitsLabel;
        this.toolbar = toolbar;
    }

    /**
     * The concrete binding implements this. getViewModel only returns whatever that implementation
     * puts in viewModel.
     */
    public abstract void setViewModel(AddVirtualBoundaryLocationRadiusViewModel viewModel);

    public AddVirtualBoundaryLocationRadiusViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The implementation is what fills the protected fragment field, and getListener reads it
     * back.
     */
    public abstract void setListener(WatchActionListener listener);

    public WatchActionListener getListener() {
        // Returns the fragment field, which is null before setListener's implementation has
        // assigned it.
        return fragment;
    }
}
