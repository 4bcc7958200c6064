/*
 * Builds the list of product carousel items, each from fixed drawable resources, strings read
 * through the Application and a fixed shop link. getCarouselList either returns all three products
 * in a default order or follows an order of product names given by the caller. It calls the
 * private builders once for each matching name.
 */
package com.pelvimex.sync_up_ui_sdk.util

import android.app.Application
import android.net.Uri

import com.valsaro.kids.R
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.model.Product

object ProductCarouselUtil {

    private fun getDrivesCarouselItem(app: Application): CarouselItem {
        // Each call creates a new item and reads its strings through the Application's resources.
        return CarouselItem(
            Product.DRIVE,
            R.drawable.ic_carousel_drive,
            R.drawable.ic_drive_header,
            R.drawable.ic_content_drive,
            app.getString(R.string.accessibility_label_drive_title),
            app.getString(R.string.drive_description),
            Uri.parse("https://www.shop.example/connected-devices/drive?" +
                    "icid=DRIVE_CAMPAIGN_ID")
        )
    }

    private fun getKidsCarouselItem(app: Application): CarouselItem {
        return CarouselItem(
            Product.KIDS_WATCH,
            R.drawable.ic_carousel_kids,
            R.drawable.ic_kids_header,
            R.drawable.ic_content_kids,
            app.getString(R.string.accessibility_label_kids_title),
            app.getString(R.string.kids_description),
            Uri.parse("https://www.shop.example/smart-watch/kids-watch?" +
                    "icid=KIDS_CAMPAIGN_ID")
        )
    }

    private fun getTrackerCarouselItem(app: Application): CarouselItem {
        return CarouselItem(
            Product.TRACKER,
            R.drawable.ic_carousel_tracker,
            R.drawable.ic_tracker_header,
            R.drawable.ic_content_tracker,
            app.getString(R.string.accessibility_label_tracker_title),
            app.getString(R.string.tracker_description),
            Uri.parse("https://www.shop.example/connected-devices/tracker?" +
                    "icid=TRACKER_CAMPAIGN_ID")
        )
    }

    fun getCarouselList(app: Application, carouselItemsOrder: ArrayList<String>?): List<CarouselItem> {
        val carouselList: MutableList<CarouselItem> = mutableListOf()
        // A null or empty order falls back to tracker, then kids watch, then drive.
        if (carouselItemsOrder.isNullOrEmpty()) {
            carouselList.add(getTrackerCarouselItem(app))
            carouselList.add(getKidsCarouselItem(app))
            carouselList.add(getDrivesCarouselItem(app))
        } else {
            // Names that match no Product name exactly are skipped, and a repeated name adds that
            // item again. For example, ["DRIVE", "foo", "DRIVE"] gives two drive items. A list of
            // only unknown names yields an empty list, not the default.
            carouselItemsOrder.forEach {
                when (it) {
                    Product.TRACKER.name -> carouselList.add(getTrackerCarouselItem(app))
                    Product.KIDS_WATCH.name -> carouselList.add(getKidsCarouselItem(app))
                    Product.DRIVE.name -> carouselList.add(getDrivesCarouselItem(app))
                }
            }
        }

        return carouselList
    }
}
