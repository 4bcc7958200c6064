/*
 * Handle through which a subscriber cancels or requests a count of items.
 */
package reactive;

public interface Subscription { void cancel(); void request(long count); }
