/*
 * Shows places as data-bound rows, each with a toggle switch and a clickable body. A row tap
 * passes the place to one callback. A toggle change passes the checked state, the place and the
 * current row position to a second callback. updatePlaces swaps the backing list.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlacesItemBinding
import com.valsaro.core.model.PlacesData
import com.valsaro.kids.R

class PlacesAdapter(
    private var placesList: List<PlacesData>,
    private val placesListSelectedListener: (PlacesData) -> Unit,
    private val placesPauseButtonClickListener: (Boolean, PlacesData, Int) -> Unit
) : RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder>() {

    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row's binding; each holder keeps its own.
     */
    private lateinit var binding: PlacesItemBinding

    override fun onBindViewHolder(holder: PlacesViewHolder, position: Int) {
        holder.bind(placesList[position], placesListSelectedListener, placesPauseButtonClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_places_list, parent, false)
        return PlacesViewHolder(binding)
    }

    override fun getItemCount(): Int = placesList.size

    /**
     * Only replaces the list reference; no notify call happens here.
     */
    fun updatePlaces(vbList: List<PlacesData>) {
        this.placesList = vbList
    }

    class PlacesViewHolder(private val binding: PlacesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(placesData: PlacesData, placesListSelectedListener: (PlacesData) -> Unit, placesPauseButtonClickListener: (Boolean, PlacesData, Int) -> Unit) {
            binding.item = placesData
            // layoutPosition is read when the switch changes, not when the row is bound, so it
            // gives the row's position at that moment.
            binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
                placesPauseButtonClickListener.invoke(isChecked, placesData, layoutPosition)
            }
            itemView.setOnClickListener {
                placesListSelectedListener.invoke(placesData)
            }
            // Applies pending binding updates now, so the row shows the new item in this pass
            // instead of a frame later.
            binding.executePendingBindings()
        }

    }

}
