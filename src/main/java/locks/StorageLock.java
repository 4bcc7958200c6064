package locks;

/**
 * The one lock that every read and write of the SDK's secure key storage holds.
 */
public final class StorageLock {
    private static final Object LOCK = new Object();

    private StorageLock() {
    }

    public static Object getLock() {
        return LOCK;
    }
}
