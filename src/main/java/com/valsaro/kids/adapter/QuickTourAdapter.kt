/*
 * Pages through quick-tour items. Each row shows an animation, two texts and a button that replays
 * the animation. requestInitialFocus reaches a row through the adapter's binding field, which each
 * onCreateViewHolder overwrites.
 */
package com.valsaro.kids.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.core.views.CustomImageButton
import com.valsaro.kids.R
import quicktour.QuickTourItem as QuickTourData
import app.databinding.LoadingBinding

class QuickTourAdapter(
    private val quickTourDataList: List<QuickTourData>
) : RecyclerView.Adapter<QuickTourAdapter.QuickTourHolder>() {

    private lateinit var binding: LoadingBinding
    override fun onBindViewHolder(holder: QuickTourHolder, position: Int) {
        holder.bind(quickTourDataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickTourHolder {
        binding =
            DataBindingUtil
                .inflate<LoadingBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_quick_tour, parent, false
                )
        return QuickTourHolder(binding, parent.context)
    }

    override fun getItemCount() = quickTourDataList.size

    /**
     * Focuses the animation view of the most recently created holder, which may not be the visible
     * one. If no holder exists yet, the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun requestInitialFocus() {
        binding.animationView.requestFocus()
    }

    class QuickTourHolder(private val binding: LoadingBinding, private val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(quickTourData: QuickTourData) {
            binding.animationView.setAnimation(quickTourData.animation)
            binding.messageText.text = quickTourData.title
            binding.titleText.text = quickTourData.description

            // The listener is replaced on every bind, and a tap starts playAnimation on this
            // holder's own view.
            binding.closeButton.setOnClickListener { onPlayClick(this, it) }

            binding.executePendingBindings()
            // The description is the two resource strings with the title between them, joined
            // without any added spaces.
            binding.animationView.contentDescription =
                context.getString(R.string.animation_shown_for) +
                        quickTourData.title + context.getString(R.string.feature)

            val button: CustomImageButton = binding.closeButton
        }

        private fun onPlayClick(quickTourHolder: QuickTourHolder, view: View?) {
            quickTourHolder.binding.animationView.playAnimation()
        }
    }
}
