/*
 * Lists place autocomplete predictions and reports a tapped one to the rest of the app. Each row's
 * holder keeps the prediction it last bound. Its click listener is set once, when the holder is
 * built, and posts that prediction as a PredictionSelectedEvent on the default EventBus, so any
 * subscriber registered there receives the choice.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.valsaro.kids.R
import events.PredictionSelectedEvent
import org.greenrobot.eventbus.EventBus
import app.res.ResourceIds

class SearchResultAdapter(
    searchResultList: List<AutocompletePrediction>
) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {
    private val searchResults = searchResultList

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val searchResult = searchResults[position]
        holder.bind(searchResult, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_location_search_result, parent, false)
        return SearchResultViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return searchResults.size
    }

    class SearchResultViewHolder(
        private val view: View
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * Replaced on every bind, so a recycled row reports the prediction it currently shows. It
         * stays null until the first bind, and a click before then posts nothing.
         */
        private var selectedResult: AutocompletePrediction? = null

        init {
            // The holder itself is the listener, so one listener per row view survives recycling
            // and only the stored prediction changes.
            view.setOnClickListener(this)
        }

        fun bind(searchResult: AutocompletePrediction, position: Int) {
            selectedResult = searchResult
            // Only the first row hides its divider. Every other row shows it.
            if (position == 0) {
                itemView.findViewById<View>(R.id.idDivider).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.idDivider).visibility = View.VISIBLE
            }
            // Passing null as the style returns plain text, without marking the parts that matched
            // the query.
            itemView.findViewById<TextView>(R.id.idPrimaryText).text = selectedResult?.getPrimaryText(null)
            itemView.findViewById<TextView>(R.id.idSecondaryText).text = selectedResult?.getSecondaryText(null)

        }

        override fun onClick(view: View?) {
            selectedResult?.let {
                EventBus.getDefault().post(PredictionSelectedEvent(it))
            }
        }
    }
}
