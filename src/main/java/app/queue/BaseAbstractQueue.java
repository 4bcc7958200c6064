/*
 * Adds nothing to AbstractQueue; FixedArrayQueue uses it as its direct base.
 */
package app.queue;

import java.util.AbstractQueue;

abstract class BaseAbstractQueue<E> extends AbstractQueue<E> {

}
