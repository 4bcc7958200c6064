/*
 * Builds view models from a Dagger-supplied map of classes to providers, so ViewModelProvider can
 * create view models with injected constructors.
 */
package com.pelvimex.sync_up_ui_sdk.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact class is looked up first. Failing that, the loop takes the first key, in map
        // iteration order, that is a subclass of the requested class.
        var creator = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // Neither lookup found a provider, so this throws IllegalArgumentException with the class
        // in the message.
        requireNotNull(creator) { "unknown model class $modelClass" }
        // Any exception from the provider is rethrown wrapped in a RuntimeException.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
