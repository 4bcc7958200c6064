/*
 * Holds one value that each map call replaces, in place, with a Transformer's result and then
 * returns the same instance; consume passes the final value, possibly null, to a consumer.
 */
package attribute;

import zh.a_2;

public class Pipeline<T> {
    private T value;

    private Pipeline(T value) {
        this.value = value;
    }

    public static <T> Pipeline<T> of(T value) {
        return new Pipeline<T>(value);
    }

    public Pipeline<T> map(Transformer<T> transformer) {
        this.value = transformer.apply(value);
        return this;
    }

    public void consume(a_2<T> consumer) {
        consumer.apply(value);
    }

    public T getValue() {
        return value;
    }

}
