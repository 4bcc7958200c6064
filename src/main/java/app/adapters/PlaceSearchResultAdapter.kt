/*
 * Lists place autocomplete predictions from the Places SDK and hands the tapped one to a callback.
 * Each row gets its prediction through data binding, a divider above every row but the first, and
 * a click listener on the whole row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PredictionItemBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.valsaro.kids.R

class PlaceSearchResultAdapter(private val searchResultList: List<AutocompletePrediction>, private val locationSearchResultListener: (AutocompletePrediction) -> Unit) : RecyclerView.Adapter<PlaceSearchResultAdapter.PlaceSearchResultViewHolder>() {

    class PlaceSearchResultViewHolder(private val binding: PredictionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(prediction: AutocompletePrediction?, position: Int, locationSearchResultListener: (AutocompletePrediction) -> Unit) {
            binding.prediction = prediction

            // Only the first row hides the divider, so dividers appear only between rows.
            if (position == 0) {
                binding.dividerView?.visibility = View.GONE
            } else {
                binding.dividerView?.visibility = View.VISIBLE
            }
            binding.root.setOnClickListener {
                // A null prediction makes the tap do nothing.
                prediction?.let { prediction -> locationSearchResultListener.invoke(prediction) }
            }
            // Applies the new prediction right away rather than on the next frame, so a recycled
            // row doesn't briefly show its old data.
            binding.executePendingBindings()
        }
    }

    /**
     * Holds only the most recently inflated binding; each holder keeps its own, and bind never
     * reads this field.
     */
    private lateinit var binding: PredictionItemBinding

    override fun onBindViewHolder(holder: PlaceSearchResultViewHolder, position: Int) {
        holder.bind(searchResultList[position], position, locationSearchResultListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceSearchResultAdapter.PlaceSearchResultViewHolder {

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recyclerview_place_location_search_result, parent, false
        )

        return PlaceSearchResultViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return searchResultList.size
    }
}
