/*
 * Supplies one shared ActionsDataSource through holder.get(), which creates an ActionsSingleton
 * lazily using double-checked locking. The volatile instance field is read without a lock, then
 * read again under a lock on the holder before a new instance is created and published.
 */
package actions;

public final class ActionsSingleton implements ActionsDataSource {

    public static volatile ActionsDataSource instance;

    public static final ActionsSingleton.SingletonHolder holder = new ActionsSingleton.SingletonHolder();

    public static final class SingletonHolder {
        public final ActionsDataSource get() {
            ActionsDataSource Instance=ActionsSingleton.instance;
            if (Instance == null) {
                synchronized(this) {
                    Instance = ActionsSingleton.instance;
                    if (Instance == null) {
                        Instance = new ActionsSingleton();
                    }
                }
                ActionsSingleton.instance = Instance;
            }
            return Instance;
        }

    }
}
