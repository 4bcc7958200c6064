/*
 * Supplies list rows for disclaimer items, each row a key and a value text view, recycled through
 * a ViewHolder kept in the row's tag. When an item's c() is true, the row shows an underlined
 * title and an empty value; otherwise b() is shown as the value.
 */
package ui.disclaimer;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.instabug.bug.view.disclaimer.a_2;
import com.instabug.library.R;

import java.util.ArrayList;

public class DisclaimerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public DisclaimerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public a_2 getItem(int position) {
        // The cast is unchecked, so a list element of another type throws ClassCastException here.
        return ((a_2) items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        a_2 disclaimerItem = getItem(position);
        ViewHolder disclaimerToBeViewed;
        Object value;
        // Inflates only when no recycled row is passed in; a recycled row already carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            disclaimerToBeViewed = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.instabug_lyt_item_disclaimer, parent, false);

            disclaimerToBeViewed.title = (TextView) convertView.findViewById(R.id.tvKey);
            disclaimerToBeViewed.value = (TextView) convertView.findViewById(R.id.tvValue);
            convertView.setTag(disclaimerToBeViewed);
        } else {
            disclaimerToBeViewed = (ViewHolder) convertView.getTag();
        }
        CharSequence title = disclaimerItem.a();
        if (disclaimerItem.c()) {
            SpannableString spannableTitleString = new SpannableString(title);
            spannableTitleString.setSpan(new UnderlineSpan(), 0, spannableTitleString.length(), 0);
            title = spannableTitleString;
            // Underlined rows show no value text; these are the rows DisclaimerItemClickListener
            // reacts to.
            value = "";
        } else {

            value = disclaimerItem.b();
        }

        // The null checks allow a layout that lacks either id. String.valueOf turns a null b()
        // into the text "null".
        if (disclaimerToBeViewed.title != null)
            disclaimerToBeViewed.title.setText(title);
        if (disclaimerToBeViewed.value != null)
            disclaimerToBeViewed.value.setText(String.valueOf(value));
        return convertView;
    }
}
