/*
 * Shows one row per map entry, with the key as the row title and the value as the action run when
 * the row is tapped. Rows follow the map's insertion order.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.kids.R

/**
 * Adapter for a list of titled actions.
 */
class DialogListAdapter(private val items : LinkedHashMap<String, (() -> Unit)?>): RecyclerView.Adapter<DialogListAdapter.DialogListViewHolder>() {

    class DialogListViewHolder(v: View): RecyclerView.ViewHolder(v), View.OnClickListener {

        init {
            v.setOnClickListener(this)
        }

        /**
         * Replaced on every bind, so a recycled row runs the action of the entry it now shows.
         */
        private var action: (() -> Unit)? = null

        fun bind(itemTitle: String, action: (() -> Unit)?) {
            this.action = action
            view.findViewById<TextView>(R.id.textView_itemTitle).text = itemTitle
        }

        /**
         * A null action makes the tap do nothing.
         */
        override fun onClick(v: View?) {
            action?.invoke()
        }

        private var view: View = v
    }

    override fun onBindViewHolder(holder: DialogListViewHolder, position: Int) {
        // Keys are copied to an array on each bind to turn the position into a key; with keys
        // "Edit" and "Delete", position 1 binds "Delete".
        items.keys.toTypedArray().let {
            holder.bind(it[position],items[it[position]])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DialogListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_dialog_list_item, parent, false)
        return DialogListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.count()
    }
}
