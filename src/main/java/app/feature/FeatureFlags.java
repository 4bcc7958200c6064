/*
 * Declares getters and setters for three boolean flags: enabled, visible and active.
 */
package app.feature;

public interface FeatureFlags {
    boolean isEnabled();
    boolean isVisible();
    boolean isActive();

    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    void setActive(boolean active);
}
