package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<Initializer<*>>()

    /**
     * Add a type and its initializer to the factory.
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        // Matching is on the exact Java class, so a subclass registered here is not served for its
        // parent.
        initializers.add(Initializer(clazz.java, initializer))
    }

    /**
     * Build as an instance of [ViewModelProvider.Factory].
     */
    fun build(): ViewModelProvider.Factory {
        // The array is a snapshot, so initializers added after build do not reach this factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
