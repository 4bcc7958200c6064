/*
 * Displays a list of carousel items, each with a logo image, a content image, a description and a
 * get-started button. The adapter inflates one binding per view holder and hands each item to its
 * holder. The holder wires the button so that a tap first calls the caller's callback and then
 * posts a click analytics event tagged by product. The item list is fixed at construction, so the
 * count only changes if the caller mutates the list it passed in.
 */
package com.pelvimex.sync_up_ui_sdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvimex.sync_up_ui_sdk.databinding.ItemViewPagerCarouselBinding
import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.model.Product
import com.pelvimex.sync_up_ui_sdk.model.Type
import com.pelvimex.sync_up_ui_sdk.util.AnalyticsUtil

class ProductCarouselAdapter(
    private val carouselItemList: List<CarouselItem>,
    private val itemClickListener: (CarouselItem) -> Unit
) : RecyclerView.Adapter<ProductCarouselAdapter.CarouselInfoHolder>() {
    /**
     * Holds only the most recently inflated binding. Each holder keeps its own binding, so this
     * field is not what binds rows.
     */
    private lateinit var binding: ItemViewPagerCarouselBinding

    override fun getItemCount(): Int {
        return carouselItemList.size
    }

    override fun onBindViewHolder(holder: CarouselInfoHolder, position: Int) {
        holder.bindCarouselInfo(carouselItemList[position], itemClickListener)
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselInfoHolder {
        binding =
            ItemViewPagerCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarouselInfoHolder(binding)
    }

    class CarouselInfoHolder(private val binding: ItemViewPagerCarouselBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Called again whenever a holder is recycled for another position, so every view property
         * set here must be set for every item.
         */
        fun bindCarouselInfo(item: CarouselItem, itemClickListener: (CarouselItem) -> Unit) {
            binding.imageViewLogo.setImageResource(item.header)
            binding.imageViewContent.setImageResource(item.content)
            binding.textViewContentDescription.setText(item.description)
            // The listener is replaced on each bind, so a tap always reports the item currently
            // bound rather than one from an earlier position.
            binding.getStartedButton.setOnClickListener {
                itemClickListener(item)
                // Matching is by enum name. A product other than DRIVE, TRACKER or KIDS_WATCH
                // still reaches the callback but posts no event.
                when (item.product.name) {
                    Product.DRIVE.name -> {
                        // The screen label is fixed here, whereas the other carousel adapter
                        // forwards a caller-supplied page name.
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "drive_get_started",
                            Type.BUTTON,
                            "Product info screen"
                        )
                    }
                    Product.TRACKER.name -> {
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "tracker_get_started",
                            Type.BUTTON,
                            "Product info screen"
                        )
                    }
                    Product.KIDS_WATCH.name -> {
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "kids_watch_get_started",
                            Type.BUTTON,
                            "Product info screen"
                        )
                    }
                }
            }
            // The content image reuses the description as its accessibility text, while the logo
            // gets the separate accessibility title.
            binding.imageViewContent.contentDescription = item.description
            binding.imageViewLogo.contentDescription = item.accessibilityTitle
        }
    }
}
