/*
 * Computes raw element offsets for ring arrays accessed through Unsafe, by masking the index,
 * scaling it by the reference shift and adding the array base.
 */
package app.queue;

import org.jctools.util.UnsafeRefArrayAccess;

final class QueueOffsets {

    static int arrayLength(Object[] array) {
        return array.length;
    }

    static long elementOffset(long index, long mask) {
        // Example: index 13 with mask 7 picks slot 5, giving REF_ARRAY_BASE + (5 <<
        // REF_ELEMENT_SHIFT).
        return UnsafeRefArrayAccess.REF_ARRAY_BASE + ((index & mask) << UnsafeRefArrayAccess.REF_ELEMENT_SHIFT);
    }

}
