/*
 * Creates a ViewModel by finding the Initializer whose class equals the requested one and calling
 * it with the extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var vm: T? = null
        // Every initializer is checked and each match is invoked, so when two match one class the
        // last one wins.
        initializers.forEach {
            if (it.clazz == modelClass) vm = it.initializer.invoke(extras) as? T
        }

        // When no initializer matches, this throws IllegalArgumentException naming the class.
        return vm ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
