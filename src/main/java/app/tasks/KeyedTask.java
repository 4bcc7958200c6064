/*
 * An Observable base class that carries a key fixed at construction and visible within its
 * package.
 */
package app.tasks;

import io.reactivex.Observable;

public abstract class KeyedTask<K, T> extends Observable<T> {

  final K key;

  protected KeyedTask(K key) {
    this.key = key;
  }
}
