/*
 * Holds the ViewFilter list built from integer type codes: setTypes maps codes 1, 2 and 3 to ids
 * 3, 4 and 5 and converts those ids with ViewFilter.convert.
 */
package app.screenshot

object ViewTypeRegistry: ViewTypeConfig {

    private var types = listOf<ViewFilter>()

    private fun mapTypeToId(type: Int): Int? {
        return when(type) {
            1 -> 3
            2 -> 4
            3 -> 5
            else -> null
        }
    }

    private fun Collection<Int>.allZeros(): Boolean {
        if (isEmpty()) return true
        for (element in this) if (element != 0) return false
        return true
    }

    override fun getTypes() = types

    override fun setTypes(vararg types: Int) {
        // Duplicates are removed first. An empty or all-zero set clears the list, and unknown
        // codes are dropped, so setTypes(0, 2, 9) keeps at most the filter for id 4.
        val filters = types.toSet().takeUnless { it.allZeros() }
            ?.mapNotNull(::mapTypeToId)
            ?.mapNotNull { ViewFilter.convert(it) }

        this.types = filters.orEmpty()
    }
}
