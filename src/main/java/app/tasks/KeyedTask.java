package app.tasks;

import reactive.ReactiveSource;

/**
 * Base for reactive sources that carry a key.
 */
public abstract class KeyedTask<K, T> extends ReactiveSource<T> {

  /**
   * Set once in the constructor. Only subclasses in this package can read it.
   */
  final K key;

  protected KeyedTask(K key) {
    this.key = key;
  }
}
