/*
 * Keeps the button and the recycler view of an actions layout. The constructor also receives the
 * root, a nested layout and three text views, but stores only these two.
 */
package actions;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ActionsLayoutBinding {
    public final MaterialButton button;

    public final RecyclerView recyclerView;

    public ActionsLayoutBinding(ConstraintLayout rootView, ConstraintLayout actions,
            MaterialButton button, TextView empty, RecyclerView recyclerView, TextView servicesView,
            TextView title) {
        this.button = button;
        this.recyclerView = recyclerView;
    }

}
