/*
 * Keeps one object, set at construction, in a final package-private field.
 */
package app.base;

public abstract class ValueHolder extends jq.a_2 {
    final Object value;

    protected ValueHolder(Object obj) {
        value = obj;
    }
}
