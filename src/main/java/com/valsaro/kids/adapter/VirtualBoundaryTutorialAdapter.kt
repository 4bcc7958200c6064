/*
 * Shows a list of onboarding cards in a RecyclerView using the item_virtual_boundary_tutorial
 * layout, each row with an icon and two texts.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextsBinding
import app.family.OnboardingCard
import com.valsaro.kids.R

class VirtualBoundaryTutorialAdapter(
    private val TutorialDataList: List<OnboardingCard>
) : RecyclerView.Adapter<VirtualBoundaryTutorialAdapter.VirtualBoundaryTutorialViewHolder>() {

    /**
     * Holds only the last inflated row; each holder keeps its own binding.
     */
    private lateinit var binding: ImageTextsBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualBoundaryTutorialViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_virtual_boundary_tutorial,
            parent,
            false
        )
        return VirtualBoundaryTutorialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VirtualBoundaryTutorialViewHolder, position: Int) {
        holder.bind(TutorialDataList[position])
    }

    override fun getItemCount(): Int = TutorialDataList.size

    class VirtualBoundaryTutorialViewHolder(private val binding: ImageTextsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tutorialData: OnboardingCard) {
            binding.icon.setImageDrawable(tutorialData.icon)
            // The title doubles as the icon's content description and fills secondText; the
            // description goes into firstText.
            binding.icon.contentDescription = tutorialData.title
            binding.secondText.text = tutorialData.title
            binding.firstText.text = tutorialData.description

            // Runs pending binding expressions now rather than on the next frame, before the row
            // is shown.
            binding.executePendingBindings()
        }
    }
}
