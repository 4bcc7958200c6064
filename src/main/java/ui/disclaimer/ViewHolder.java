/*
 * Caches a list row's two text views so recycled rows skip view lookups.
 */
package ui.disclaimer;

import android.widget.TextView;

class ViewHolder {
    TextView title;
    TextView value;
}
