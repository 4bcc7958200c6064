/*
 * Shows a list of Country entries in a RecyclerView. Each row is inflated from a caller-supplied
 * layout that must contain views with the ids flag, name and code. updateItems replaces the
 * backing list and uses DiffUtil to notify only the positions that changed, matching rows by iso2.
 * Each view holder keeps the country it last bound, so a tap on the row passes that country to the
 * optional listener.
 */
package me.ibrahimsn.lib.internal.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import me.ibrahimsn.lib.R
import phone.model.Country

internal class CountryAdapter(
    @LayoutRes private var layoutResId: Int,
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    /**
     * Owned by the adapter and changed only in updateItems, which copies the caller's elements in
     * rather than keeping the caller's list.
     */
    private val items = mutableListOf<Country>()

    /**
     * Called when a row is tapped; while null, taps do nothing.
     */
    var listener: ((Country) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(layoutResId, parent, false)

        return CountryViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateItems(items: List<Country>) {
        // The diff runs synchronously before clear(), because the callback reads this.items by
        // reference; clearing first would diff against an empty list.
        val diffResult = DiffUtil.calculateDiff(CountryDiffCallback(this.items, items))

        this.items.clear()
        this.items.addAll(items)

        // Dispatched only after the swap, so the notified positions agree with getItemCount.
        diffResult.dispatchUpdatesTo(this)
    }

    inner class CountryViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val flagView = view.findViewById<ImageView>(R.id.flag)

        private val nameView = view.findViewById<TextView>(R.id.name)

        private val codeView = view.findViewById<TextView>(R.id.code)

        /**
         * Null until the first bind, so a tap before binding is ignored.
         */
        private var country: Country? = null

        init {
            itemView.setOnClickListener {
                // Notify adapter about selected item via listener
                country?.let { listener?.invoke(it) }
            }
        }

        @SuppressLint("DiscouragedApi") // Flag drawables are looked up by a dynamic name
        private fun getFlagResId(iso2: String): Int {
            // Builds the drawable name from iso2; getIdentifier returns 0 when no drawable has
            // that name.
            return itemView.context.resources.getIdentifier(
                "country_flag_$iso2",
                "drawable",
                itemView.context.packageName
            )
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: Country) {
            country = item
            flagView.setImageResource(getFlagResId(item.iso2))
            nameView.text = item.name
            codeView.text = item.code.toString()
        }
    }

    inner class CountryDiffCallback(
        private val oldItems: List<Country>,
        private val newItems: List<Country>,
    ) : DiffUtil.Callback() {
        /**
         * Rows are identified by iso2 alone, so two entries sharing an iso2 count as the same row.
         */
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean = oldItems[oldItemPosition].iso2 == newItems[newItemPosition].iso2

        /**
         * Compares the three fields bind displays, so a change in any of them rebinds the row.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean = oldItems[oldItemPosition].iso2 == newItems[newItemPosition].iso2 &&
            oldItems[oldItemPosition].name == newItems[newItemPosition].name &&
            oldItems[oldItemPosition].code == newItems[newItemPosition].code

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }
}
