/*
 * Static map from CommandKey to a Command class, filled by register and read by create, which
 * builds a fresh instance on every call; registering a key again replaces its class.
 */
package app.command;

import app.protocol.CommandKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 命令注册表，所有命令在此进行管理
 *
 */
public final class CommandRegistry {

    private static final Map<CommandKey, Class<? extends Command>> registry = new HashMap<CommandKey, Class<? extends Command>>(
            10);

    public static final Command create(final CommandKey key)
            throws IllegalAccessException, InstantiationException {
        // Uses the class's no-argument constructor; an unregistered key gets null from the map and
        // so a NullPointerException.
        return registry.get(key).newInstance();
    }

    public static final void register(final CommandKey key,
                                      final Class<? extends Command> s) {
        registry.put(key, s);
    }
}
