/*
 * Shares one ClientManager per process, built lazily under the class lock; send hands a request to
 * the bound CloudMessagingService and returns a task that the reply completes.
 */
package messaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessagingService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sends requests to the cloud messaging service; each request's task completes with its reply.
 */
public final class ClientManager {
    private static ClientManager instance;
    public final CloudMessagingService service = CloudMessagingService.bind();
    public int nextRequestId;

    public static synchronized ClientManager getInstance(Context context) {
        // The first call creates the instance, and later calls get the same one whatever context
        // they pass.
        if (instance == null) {
            instance = new ClientManager();
        }
        return instance;
    }

    public Task<Bundle> send(TaskRequest request) {
        TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        // trySetResult, unlike setResult, ignores any reply after the first instead of throwing.
        service.handle(request.requestId, request.what, request.data, source::trySetResult);
        return source.getTask();
    }
}
