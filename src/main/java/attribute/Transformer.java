package attribute;

/**
 * Input and output share type T, so transformers chain through Pipeline.map.
 */
@FunctionalInterface
public interface Transformer<T> {
    // Represents a function that accepts one argument and produces a result.

    T apply(T t);
}
