package concurrent.result;

/** Gives a result, waiting for it if it is not there yet. */
public interface ResultProvider<T> {
    T get();
}
