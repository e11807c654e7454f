/*
 * A guard that runs a Callable as a critical section and returns what the section returns; it is
 * declared to pass on any exception.
 */
package synchronization;

import java.util.concurrent.Callable;

/**
 * Runs a section of work while no other section of the same guard runs.
 */
public interface CriticalSectionGuard {
    Object runCriticalSection(Callable<?> section) throws Exception;
}
