/*
 * Holds a name and an atomically updated current value that starts at the given initial value; a
 * shared java.util.logging logger is keyed to this class.
 */
package backoff;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * A named backoff value. Increases are logged as warnings.
 */
public final class BackoffLogger {
    public static final Logger LOGGER = Logger.getLogger(BackoffLogger.class.getName());
    public final String name;
    public final AtomicLong current;

    public BackoffLogger(String name, long initial) {
        this.name = name;
        this.current = new AtomicLong(initial);
    }
}
