/*
 * Reports whether a RecyclerView has a sticky header and its first visible position.
 */
package ui.sticky;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderProvider {
    boolean hasStickyHeader(RecyclerView rv);

    int getFirstVisiblePosition(RecyclerView rv);
}
