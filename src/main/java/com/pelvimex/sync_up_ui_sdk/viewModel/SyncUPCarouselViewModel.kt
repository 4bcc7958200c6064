/*
 * Rebuilds the carousel items through ProductCarouselUtil on every read of carouselList, using the
 * current carouselItemsOrder, so a changed order shows on the next read.
 */
package com.pelvimex.sync_up_ui_sdk.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.pelvimex.sync_up_ui_sdk.model.CarouselItem
import com.pelvimex.sync_up_ui_sdk.util.ProductCarouselUtil

import javax.inject.Inject

class SyncUPCarouselViewModel @Inject constructor(val app: Application) : AndroidViewModel(app) {

    var carouselItemsOrder = arrayListOf<String>()

    val carouselList: List<CarouselItem>
        get() = ProductCarouselUtil.getCarouselList(app, carouselItemsOrder)
}
