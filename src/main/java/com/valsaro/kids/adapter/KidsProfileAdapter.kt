/*
 * Shows each kid watch as an avatar row in a RecyclerView, one row per KidsWatchDetail in list
 * order. For each kid, the holder chooses between a loaded image and a lettered placeholder. It
 * always fills the subtitle, so the same holder can be rebound to any kid.
 */
package com.valsaro.kids.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CircleAvatarBinding
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.KidsWatchHelper

class KidsProfileAdapter(private val kids: List<KidsWatchDetail>): RecyclerView.Adapter<KidsProfileAdapter.KidsProfileViewHolder>() {

    class KidsProfileViewHolder(private val binding: CircleAvatarBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(kid: KidsWatchDetail) {
            // The kid's name field is what gets passed as the image URL. Any non-null value takes
            // the image branch and hides the initials label.
            val iconUrl = kid.name
            if (iconUrl != null) {
                // Both branches set nameLabel visibility, so a recycled holder does not keep the
                // other branch's state.
                binding.nameLabel.visibility = View.GONE
                loadIconUrlIntoImageView(binding.avatarImage, iconUrl)
            } else {
                binding.nameLabel.text = KidsWatchHelper.getKidInitials(kid)
                binding.nameLabel.visibility = View.VISIBLE
                // When the name is null, initials from KidsWatchHelper are shown over a light gray
                // fill that replaces any image left from a previous kid.
                binding.avatarImage.setImageResource(R.color.lightGray)
            }
            binding.subtitleText.text = kid.msisdn
        }
    }

    override fun onBindViewHolder(holder: KidsProfileViewHolder, position: Int) {
        holder.bind(kids[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsProfileViewHolder {
        val kidsProfileData = DataBindingUtil
                .inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                        R.layout.recycler_view_kids_profile_list, parent, false) as CircleAvatarBinding
        return KidsProfileViewHolder(kidsProfileData)
    }

    override fun getItemCount() = kids.size
}
