/*
 * Base binding for a list screen built from a RecyclerView, an add button, an image and a divider.
 * The constructor stores five of the views, renaming addButton to fab and contactList to
 * recyclerViewSchoolModeList. A SchoolModeListViewModel and a Refreshable sit in protected fields
 * that only the subclass's abstract setters fill, and the getters return them as stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.fragments.Refreshable;
import com.valsaro.kids.viewModel.SchoolModeListViewModel;

public abstract class ContactsListBinding extends ViewDataBinding {
    public final ConstraintLayout container;

    /**
     * The FloatingActionButton passed as addButton.
     */
    public final FloatingActionButton fab;

    public final ImageView imageView;

    public final View divider;

    /**
     * The RecyclerView passed as contactList. Nothing here sets its adapter or layout manager.
     */
    public final RecyclerView recyclerViewSchoolModeList;

    /**
     * Null until an implementation of setViewModel assigns it.
     */
    protected SchoolModeListViewModel viewModel;

    /**
     * Holds a Refreshable. It is filled by setFragment's implementation and read by getFragment.
     */
    protected Refreshable fragment;

    protected ContactsListBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, ConstraintLayout container, 
                                  FloatingActionButton addButton, 
                                  Guideline bottomGuideline, 
                                  Guideline endGuideline, 
                                  ImageView imageView, 
                                  View divider, 
                                  RecyclerView contactList, 
                                  TextView emptyStateText, 
                                  TextView quickAddContactText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fab = addButton;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerViewSchoolModeList = contactList;
    }

    public abstract void setViewModel(SchoolModeListViewModel viewModel);

    public SchoolModeListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(Refreshable fragment);

    public Refreshable getFragment() {
        return fragment;
    }
}
