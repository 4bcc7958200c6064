/*
 * Binds a list of OnboardingSlide items into the highlights summary RecyclerView, one
 * icon-and-text row per item. onCreateViewHolder inflates the row through data binding. On each
 * bind the holder copies the icon, title and description into that row, and the item count is the
 * list size.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageLinearTextBinding
import app.family.OnboardingSlide
import com.valsaro.kids.R

class HighlightsSummaryAdapter(private val highlightsSummaries: ArrayList<OnboardingSlide>)  : RecyclerView.Adapter<HighlightsSummaryAdapter.HighlightsSummaryViewHolder>() {
    class HighlightsSummaryViewHolder(private val binding: ImageLinearTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(highlightsSummaryData: OnboardingSlide) {
            binding.icon.setImageDrawable(highlightsSummaryData.icon)
            binding.secondText.text = highlightsSummaryData.title
            // The title goes to secondText and the description to firstText, the reverse of the
            // order the label names suggest.
            binding.firstText.text = highlightsSummaryData.description
        }
    }

    override fun onBindViewHolder(holder: HighlightsSummaryViewHolder, position: Int) {
         holder.bind(highlightsSummaries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightsSummaryViewHolder {
        // The cast succeeds only if this layout generates ImageLinearTextBinding; otherwise it
        // throws ClassCastException when the first row is created.
        val highlightsSummaryData = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.recyclerview_highlights_summary,
            parent, false) as ImageLinearTextBinding
        return HighlightsSummaryViewHolder(highlightsSummaryData)
    }

    override fun getItemCount() = highlightsSummaries.size
}
