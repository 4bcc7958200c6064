/*
 * Lets a component react to a back press, reporting the outcome as a boolean.
 */
package ui.base;

public interface BackPressListener {
    boolean handleBackPress();
}
