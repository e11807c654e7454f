/*
 * Runs after a task. It rethrows the task's failure; otherwise it reads the result as a map and
 * renames each key through the aliases map into a new map.
 */
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the server's aggregation result from the sent aliases back to the caller's aliases.
 */
public final class TaskContinuation implements Continuation<Object, Object> {
    final int kind;
    final Object owner;
    private final Map<String, String> aliases;

    public TaskContinuation(int kind, Object owner, Map<String, String> aliases) {
        this.kind = kind;
        this.owner = owner;
        this.aliases = aliases;
    }

    @Override
    public Object then(Task<Object> task) throws Exception {
        if (!task.isSuccessful()) {
            // Rethrowing makes the task returned by this continuation fail with the same
            // exception.
            throw task.getException();
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) task.getResult()).entrySet()) {
            // A key missing from aliases is stored under null; if two keys map to the same alias,
            // only the last value seen is kept.
            result.put(aliases.get(entry.getKey()), entry.getValue());
        }
        return result;
    }
}
