package app.viewext

import disposables.DisposableHolder
import app.viewext.Disposable

/**
 * Lets a chain of calls end by handing this to the holder; the result is whatever add reports.
 */
fun Disposable.addToContainer(container: DisposableHolder): Boolean {
    return container.add(this)
}
