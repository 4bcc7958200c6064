package com.dorrotro.android.client.utils;

import app.authui.SelectionDialogUI;

/**
 * A factory that creates SelectionDialogUI is used unless setInstance supplies another.
 */
public abstract class UserSelectionUIFactory {
    private static UserSelectionUIFactory instance;

    /**
     * Gets current Factory instance that creates UserSelectionUI
     *
     * @return instance of the UserSelectionUIFactory
     */
    public static UserSelectionUIFactory getInstance() {
        // Lazily installs the default factory, so passing null to setInstance restores the default
        // on the next call.
        if (instance == null) {
            setInstance(new UserSelectionUIFactory() {
                @Override
                public UserSelectionUI createUserSelectionUIInstance() {
                    return new SelectionDialogUI();
                }
            });
        }
        return instance;
    }

    /**
     * Sets the Factory instance that creates UserSelectionUI
     *
     * @param uiFactory factory instance
     */
    public static void setInstance(UserSelectionUIFactory uiFactory) {
        synchronized (UserSelectionUIFactory.class) {
            instance = uiFactory;
        }
    }

    /**
     * Creates UserSelectionUI instance. Implemented by the factory.
     *
     * @return the UserSelectionUI instance
     */
    public abstract UserSelectionUI createUserSelectionUIInstance();
}
