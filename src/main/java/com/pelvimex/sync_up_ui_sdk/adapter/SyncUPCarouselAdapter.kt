/*
 * Shows carousel items as clickable images, each labelled for accessibility with its product name.
 * Rows are inflated in onCreateViewHolder and filled by the holder's bindCarouselInfo, which
 * receives the item, the click callback and the adapter's optional page name. A tap calls the
 * callback first and then posts a carousel click analytics event. The element name of that event
 * depends on the product, and the page name is passed through as its screen label.
 */
package com.pelvimex.sync_up_ui_sdk.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valsaro.kids.R
import com.pelvimex.sync_up_ui_sdk.databinding.RecyclerviewSyncUpCarouselInfoBinding
import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.model.Product
import com.pelvimex.sync_up_ui_sdk.model.Type
import com.pelvimex.sync_up_ui_sdk.util.AnalyticsUtil

/**
 * pageName defaults to null, and that null is forwarded unchanged as the screen label of every
 * analytics event.
 */
class SyncUPCarouselAdapter(
    private val carouselItemList: List<CarouselItem>,
    private val itemClickListener: (CarouselItem) -> Unit,
    private val pageName: String? = null,
) : RecyclerView.Adapter<SyncUPCarouselAdapter.CarouselInfoHolder>() {
    /**
     * Overwritten on every inflation and never read by the holders, which each keep their own
     * binding.
     */
    private lateinit var binding: RecyclerviewSyncUpCarouselInfoBinding

    override fun getItemCount(): Int {
        return carouselItemList.size
    }

    override fun onBindViewHolder(holder: CarouselInfoHolder, position: Int) {
        holder.bindCarouselInfo(carouselItemList[position], itemClickListener, pageName)
    }

    /**
     * Inflates detached from the parent because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselInfoHolder {
        binding =
            RecyclerviewSyncUpCarouselInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return CarouselInfoHolder(binding)
    }

    class CarouselInfoHolder(private val binding: RecyclerviewSyncUpCarouselInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindCarouselInfo(
            item: CarouselItem,
            itemClickListener: (CarouselItem) -> Unit,
            pageName: String?
        ) {
            // Runs on every rebind of a recycled holder, so the image, label and listener are all
            // reset for the new item.
            binding.imageViewCarousel.setImageResource(item.imageId)
            // The label comes from the product's toString with underscores replaced by spaces. If
            // that yields the enum name, KIDS_WATCH is read as "KIDS WATCH".
            binding.imageViewCarousel.contentDescription =
                binding.root.context.getString(
                    R.string.accessibility_label_sync_up_products,
                    item.product.toString().replace("_", " ")
                )
            // Only the image is clickable. Setting the listener on each bind keeps it pointing at
            // the current item.
            binding.imageViewCarousel.setOnClickListener {
                itemClickListener(item)
                // Products other than DRIVE, TRACKER and KIDS_WATCH still trigger the callback but
                // post no event.
                when (item.product.name) {
                    Product.DRIVE.name -> {
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "drive_image",
                            Type.CAROUSEL,
                            pageName
                        )
                    }
                    Product.TRACKER.name -> {
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "tracker_image",
                            Type.CAROUSEL,
                            pageName
                        )
                    }
                    Product.KIDS_WATCH.name -> {
                        AnalyticsUtil.postAnalyticsEvents(
                            Action.CLICK,
                            item.product.name,
                            "kids_watch_image",
                            Type.CAROUSEL,
                            pageName
                        )
                    }
                }
            }
        }
    }
}
