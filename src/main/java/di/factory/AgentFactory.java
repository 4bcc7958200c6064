/*
 * Dagger-style provider that returns a new Agent on every get(). The factory itself is a lazily
 * loaded singleton, created when the holder class is first used.
 */
package di.factory;

import dagger.internal.Factory;

public final class AgentFactory implements Factory<Agent> {
    @Override
    public Agent get() {
        return create();
    }

    public static AgentFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Agent create() {
        return new Agent();
    }

    private static final class InstanceHolder {
        private static final AgentFactory INSTANCE = new AgentFactory();
    }
}
