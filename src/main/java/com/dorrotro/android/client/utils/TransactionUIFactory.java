package com.dorrotro.android.client.utils;

import app.authui.ConfirmationTransactionUI;

/**
 * Until setInstance is called, the factory creates ConfirmationTransactionUI.
 */
public abstract class TransactionUIFactory {
    private static TransactionUIFactory defaultFactory = new TransactionUIFactory() {
        @Override
        public ITransactionUI createTransactionUIInstance() {
            return new ConfirmationTransactionUI();
        }
    };

    /**
     * Gets current Factory instance that creates TransactionUI
     *
     * @return instance of the TransactionUIFactory
     */
    public static TransactionUIFactory getInstance() {
        // Returns exactly what was last set, including null if setInstance was passed null.
        return defaultFactory;
    }

    /**
     * Sets the Factory instance that creates TransactionUI
     *
     * @param uiFactory factory instance
     */
    public static void setInstance(TransactionUIFactory uiFactory) {
        synchronized (TransactionUIFactory.class) {
            defaultFactory = uiFactory;
        }
    }

    /**
     * Creates TransactionUI instance. Implemented by the factory.
     *
     * @return the TransactionUI instance
     */
    public abstract ITransactionUI createTransactionUIInstance();
}
