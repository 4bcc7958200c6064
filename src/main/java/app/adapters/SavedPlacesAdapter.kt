/*
 * Shows saved places as data-bound rows whose text combines name and address, and hands a tapped
 * place to the callback given at construction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlacesItemBindingBase
import com.valsaro.core.model.PlacesData
import com.valsaro.kids.R

class SavedPlacesAdapter(private val placeList: List<PlacesData>, private val savedPlaceResultListener: (PlacesData) -> Unit)
    : RecyclerView.Adapter<SavedPlacesAdapter.SavedPlaceViewHolder>() {

    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the latest row's binding; each
     * holder keeps its own.
     */
    private lateinit var binding: PlacesItemBindingBase

    override fun onBindViewHolder(holder: SavedPlaceViewHolder, position: Int) {
        holder.bind(placeList[position], savedPlaceResultListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedPlaceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_saved_places_single, parent, false)
        return SavedPlaceViewHolder(binding)
    }

    override fun getItemCount(): Int = placeList.size

    class SavedPlaceViewHolder(private val binding: PlacesItemBindingBase) : RecyclerView.ViewHolder(binding.root) {

        fun bind(placeData: PlacesData, savedPlaceResultListener: (PlacesData) -> Unit) {
            binding.item = placeData

            // A null or empty name shows the address alone. Otherwise name and address are joined
            // with a newline, so name Home and address A appear as two lines, Home then A.
            binding.nameText.text =
                    if (placeData.name.isNullOrEmpty())
                        placeData.address
                    else
                        listOf(placeData.name, placeData.address).joinToString("\n")

            // The listener is replaced on each bind, so a reused row reports its current place.
            itemView.setOnClickListener {
                savedPlaceResultListener.invoke(placeData)
            }

            // Applies pending binding updates immediately, so the bound item shows in this layout
            // pass.
            binding.executePendingBindings()
        }
    }
}
