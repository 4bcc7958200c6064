/*
 * Adds this disposable to a container and returns the container's result.
 */
package app.viewext

import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.disposables.Disposable

fun Disposable.addToContainer(container: DisposableContainer): Boolean {
    return container.add(this)
}
