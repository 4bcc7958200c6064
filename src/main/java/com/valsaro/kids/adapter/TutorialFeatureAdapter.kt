/*
 * Lists onboarding feature cards, each with an icon and a label. A card whose title equals the
 * marker value TEXT_SPANNABLE gets a formatted string from resources instead of its own title.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextLayoutBinding
import app.family.OnboardingCard
import com.pelvimex.sync_up_mobile_sdk.utils.LocaleModel
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R

class TutorialFeatureAdapter(
    private val tutorialChildDataList: ArrayList<OnboardingCard>
) : RecyclerView.Adapter<TutorialFeatureAdapter.TutorialFeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialFeatureViewHolder {
        val binding: ImageTextLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recyclerview_tutorial_feature,
            parent,
            false
        )
        return TutorialFeatureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TutorialFeatureViewHolder, position: Int) {
        holder.bind(tutorialChildDataList[position])
    }

    override fun getItemCount(): Int = tutorialChildDataList.size

    class TutorialFeatureViewHolder(private val binding: ImageTextLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tutorialChildData: OnboardingCard) {
            // In this branch the marker title is not shown; the label text comes from the
            // school_mode_three string with a drawable span applied.
            if (tutorialChildData.title == "TEXT_SPANNABLE") {
                // Character offsets handed to TextFormatter.applyFontSpan along with the drawable;
                // the range is one character wide, and the Spanish locale replaces it with its own
                // offsets.
                var startPosition = 54
                var endPosition = 55

                if (LocaleModel.getLanguage(binding.root.context) == "es") {
                    startPosition = 60
                    endPosition = 61
                }
                binding.label.text =
                    TextFormatter.applyFontSpan(
                        binding.root.context.getString(R.string.school_mode_three), startPosition, endPosition,
                        R.drawable.ic_tutorial_silent_school_mode
                    )
            } else {
                binding.label.text = tutorialChildData.title
            }
            // The icon is set for both kinds of card.
            binding.icon.setImageDrawable(tutorialChildData.icon)
        }
    }
}
