/*
 * AbstractQueue that also requires the QueueHelper.QueueIndices contract; ProducerIndexedQueue
 * builds on it.
 */
package app.queue;

import java.util.AbstractQueue;

abstract class BaseQueue<E> extends AbstractQueue<E> implements QueueHelper.QueueIndices {
}
