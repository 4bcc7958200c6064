/*
 * Declares what the form screen exposes: field getters and setters, title and email validators, a
 * display mode setter, and add, cancel and close callbacks. NewFeatureFragment implements it.
 */
package newfeature;

import ui.base.HostView;

interface NewFeatureView extends HostView {
    String getDescription();

    String getEmail();

    String getName();

    void onAddFeatureClicked();

    void onCancelClicked();

    void onCloseClicked();

    void setDisplayMode(int mode);

    void setEmail(String email);

    void setEmailRequired(boolean required);

    void setName(String name);

    String validateEmail();

    String validateTitle();
}
