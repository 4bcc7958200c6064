package com.valsaro.pr.connectionsdk.debug.model;

import java.util.ArrayList;
import java.util.List;

/** The SDK's debug log, in memory: the latest MAX_SIZE transactions, oldest first. */
public final class TransactionRepository {
    static final int MAX_SIZE = 100;
    private static final List<Transaction> transactions = new ArrayList<>();

    private TransactionRepository() {
    }

    public static synchronized void addTransaction(Transaction transaction) {
        if (transactions.size() == MAX_SIZE) {
            transactions.remove(0);
        }
        transactions.add(transaction);
    }
}
