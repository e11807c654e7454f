package time;

/**
 * The wall clock of the measurement components; callers read System.currentTimeMillis().
 */
public final class Clock {
}
