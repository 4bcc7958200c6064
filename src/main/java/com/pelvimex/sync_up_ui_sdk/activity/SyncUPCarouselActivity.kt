/*
 * Hosts the carousel screen: it injects itself through Dagger's Android injector, inflates its
 * view-binding layout as the content view, and exposes two values read from the launching intent's
 * extras. Both getters read the intent on each access rather than caching.
 */
package com.pelvimex.sync_up_ui_sdk.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.pelvimex.sync_up_ui_sdk.databinding.ActivitySyncUpcarouselBinding
import com.pelvimex.sync_up_ui_sdk.model.CarouselItem

import dagger.android.AndroidInjection

class SyncUPCarouselActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySyncUpcarouselBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected members exist before any fragments
        // restored by the superclass are attached.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        binding = ActivitySyncUpcarouselBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    val carouselItemOrder: java.util.ArrayList<String> get() {
        val extras = intent.extras
        // With no extras or no entry under this key the result is null, and the cast to a non-null
        // type throws, so the launching intent must carry this list.
        return extras?.getStringArrayList("KEY_CAROUSEL_LIST_ORDER") as java.util.ArrayList<String>
    }

    val selectedItem: CarouselItem get() {
        val extras = intent.extras
        // Same rule as the order list: the intent must carry a CarouselItem under this key or the
        // cast throws.
        return extras?.get("KEY_SELECTED_CAROUSEL_ITEM") as CarouselItem
    }
}
