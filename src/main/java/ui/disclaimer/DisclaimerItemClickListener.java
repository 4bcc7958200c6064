/*
 * Click handler for the disclaimer list. It passes a tapped item to its fragment only when the
 * item's c() is true, which matches the underlined rows in DisclaimerAdapter.
 */
package ui.disclaimer;

import android.view.View;
import android.widget.AdapterView;

import com.instabug.bug.view.disclaimer.a_2;

class DisclaimerItemClickListener implements AdapterView.OnItemClickListener {
    final DisclaimerFragment owner;

    DisclaimerItemClickListener(DisclaimerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.adapter != null) {
            a_2 disclaimer = owner.adapter.getItem(position);
            if (disclaimer.c())
                owner.dispatchItemSelected(disclaimer);
        }
    }
}
