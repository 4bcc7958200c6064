/*
 * Static entry points that forward value comparison and natural-order comparator requests to
 * ComparisonFunctions.
 */
package comparison;

import java.util.Comparator;

public final class Comparisons extends ComparatorBase{
    public static <T extends Comparable<?>> int compare(T first, T second) {
        return ComparisonFunctions.compareValues(first, second);
    }

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return ComparisonFunctions.naturalOrder();
    }
}
