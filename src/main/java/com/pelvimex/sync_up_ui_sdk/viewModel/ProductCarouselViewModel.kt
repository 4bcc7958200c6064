package com.pelvimex.sync_up_ui_sdk.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.util.ProductCarouselUtil

import javax.inject.Inject

/**
 * The product screen's carousel items, in carouselItemsOrder, and the page of the selected item.
 */
class ProductCarouselViewModel @Inject constructor(val app: Application) : AndroidViewModel(app) {

    var selectedItem: CarouselItem? = null
    var carouselItemsOrder = arrayListOf<String>()

    // The list last returned by carouselList; selectedPosition searches this one.
    private var loadedCarouselList: List<CarouselItem> = arrayListOf()

    val carouselList: List<CarouselItem>
        get() {
            // Every read rebuilds the list from carouselItemsOrder and caches it for
            // selectedPosition.
            loadedCarouselList = ProductCarouselUtil.getCarouselList(app, carouselItemsOrder)
            return loadedCarouselList
        }

    //region selectedPosition
    /**
     * @return position of selected CarouselItem (the last match wins)
     * NOTE:If no item is currently selected, then default position would be 0
     */
    val selectedPosition: Int
        get() {
            // Stays 0 when no item matches, including before carouselList has been read.
            var position = 0
            // Matches by product name only, not by item identity.
            loadedCarouselList.forEachIndexed { index, item ->
                if (item.product.name == selectedItem?.product?.name) {
                    position = index
                }
            }
            return position
        }
    //endregion
}
