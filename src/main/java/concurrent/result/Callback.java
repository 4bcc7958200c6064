/*
 * Single-method callback that receives a result of type T.
 */
package concurrent.result;

public interface Callback<T> {
    void accept(T result);
}
