/*
 * Computes emptiness and size for any queue that exposes a capacity and its two indices. The
 * element count is the producer index minus the consumer index. size() retries until the consumer
 * index reads the same before and after the producer read, then clamps the difference into the
 * range 0 to capacity.
 */
package app.queue;

public final class QueueHelper {

    public interface QueueIndices {

        /**
         * size() treats a capacity of -1 as unbounded and skips the upper clamp.
         */
        int capacity();

        long producerIndex();

        long consumerIndex();
    }


    public static boolean isEmpty(QueueIndices queue) {
        long currentConsumerIndex = queue.consumerIndex();
        long currentProducerIndex = queue.producerIndex();
        // The queue counts as empty once the consumer index has caught up with or passed the
        // producer index.
        return currentConsumerIndex >= currentProducerIndex;
    }

    public static int size(QueueIndices queue) {
        long before = queue.consumerIndex();
        while (true) {
            long currentProducerIndex = queue.producerIndex();
            long after = queue.consumerIndex();
            // Equal consumer reads mean the consumer did not move while the producer index was
            // read. Example: reads of 5, 12 and 5 give size 7, while reads of 5, 12 and 6 retry
            // with before set to 6.
            if (before == after) {
                long size = currentProducerIndex - after;
                if (size > Integer.MAX_VALUE) {
                    return Integer.MAX_VALUE;
                }
                
                // A negative difference is reported as 0 rather than returned as a negative size.
                if (size < 0) {
                    return 0;
                }
                
                // -1 marks an unbounded queue
                if (queue.capacity() != -1 && size > queue.capacity()) {
                    // Example: capacity 4 with a difference of 6 reports 4.
                    return queue.capacity();
                }

                return (int) size;
            }

            before = after;
        }
    }

}
