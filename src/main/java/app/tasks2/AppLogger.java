/*
 * Gives one Channel per Android log level, all writing under the "FA" tag through Log.println.
 * Callers pick a level by field, such as logger().error.log(...).
 */
package app.tasks2;

import android.util.Log;

/**
 * The measurement logger: one channel per level, each writing to the "FA" log tag.
 */
public final class AppLogger {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    /**
     * One log level. A message with values is written as "message: value, value".
     */
    public static final class Channel {
        public final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(String message, Object value) {
            // Values are joined by string concatenation, so a null value prints as "null".
            log(message + ": " + value);
        }

        /**
         * The first value follows the message, so logValues(1, "x", 2) writes "x: 1, 2".
         */
        public void logValues(Object first, String message, Object second) {
            log(message + ": " + first + ", " + second);
        }

        public void logAll(String message, Object first, Object second, Object third) {
            log(message + ": " + first + ", " + second + ", " + third);
        }
    }
}
