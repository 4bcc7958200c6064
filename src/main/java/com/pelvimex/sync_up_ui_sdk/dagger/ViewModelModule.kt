/*
 * Binds ViewModelFactory as the ViewModelProvider.Factory and adds the two carousel view models
 * into the multibound map the factory receives, each keyed by its own class.
 */
package com.pelvimex.sync_up_ui_sdk.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelvimex.sync_up_ui_sdk.viewModel.ProductCarouselViewModel
import com.pelvimex.sync_up_ui_sdk.viewModel.SyncUPCarouselViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * A view model not bound here makes the factory throw unless some bound key is a subclass of
     * the class requested.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProductCarouselViewModel::class)
    abstract fun bindProductCarouselViewModel(viewModel: ProductCarouselViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SyncUPCarouselViewModel::class)
    abstract fun bindProductsCarouselViewModel(viewModel: SyncUPCarouselViewModel): ViewModel
}
