/*
 * Shows a list of onboarding cards in a RecyclerView, each row displaying the card's icon and two
 * text lines.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemImageBinding
import app.family.OnboardingCard
import com.valsaro.kids.R

class TutorialAdapter(
    private val TutorialDataList: List<OnboardingCard>
) : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    /**
     * Holds only the last inflated row; each holder keeps its own binding.
     */
    private lateinit var binding: ItemImageBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_child_tutorial,
            parent,
            false
        )
        return TutorialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(TutorialDataList[position])
    }

    override fun getItemCount(): Int = TutorialDataList.size

    class TutorialViewHolder(private val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tutorialData: OnboardingCard) {
            binding.iconImage.setImageDrawable(tutorialData.icon)
            // The card title serves as the icon's content description and fills subtitleText,
            // while the description goes into titleText.
            binding.iconImage.contentDescription = tutorialData.title
            binding.subtitleText.text = tutorialData.title
            binding.titleText.text = tutorialData.description

            // Runs any pending binding expressions now rather than on the next frame.
            binding.executePendingBindings()
        }
    }
}
