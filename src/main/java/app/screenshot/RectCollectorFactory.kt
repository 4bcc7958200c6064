/*
 * Builds a ViewRectCollector, taking its filter and rect mapper from CoreServiceLocator unless the
 * caller passes others.
 */
package app.screenshot

import com.instabug.library.internal.servicelocator.CoreServiceLocator

object RectCollectorFactory {

    fun create(
        viewsFilter: ViewFilter = CoreServiceLocator.f(),
        viewToRectMapper: ViewToRectMapper = CoreServiceLocator.I()
    ): HierarchyExtractor {
        return ViewRectCollector(viewsFilter, viewToRectMapper)
    }
}
