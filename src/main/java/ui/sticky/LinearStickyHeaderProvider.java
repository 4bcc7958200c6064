/*
 * StickyHeaderProvider backed by a LinearLayoutManager; each query checks the layout manager type,
 * then reads its answer from it.
 */
package ui.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearStickyHeaderProvider implements StickyHeaderProvider {
    @Override
    public boolean hasStickyHeader(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        requireLinearLayoutManager(lm);
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        return llm.p2();
    }

    @Override
    public int getFirstVisiblePosition(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        requireLinearLayoutManager(lm);
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        return llm.o2();
    }

    /**
     * Throws IllegalStateException for any other layout manager, including null, since instanceof
     * is false for null; this protects the casts that follow.
     */
    private void requireLinearLayoutManager(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used "
                    + "with a LinearLayoutManager.");
        }
    }
}
