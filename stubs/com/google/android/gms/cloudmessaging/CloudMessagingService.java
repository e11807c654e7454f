// Stand-in for the Play services cloud messaging service: keeps each request it is sent (its
// data plus "id" and "what") and replies with a bundle acknowledging the request id and message id.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class CloudMessagingService {
    private static final CloudMessagingService INSTANCE = new CloudMessagingService();
    public final List<Bundle> requests = new ArrayList<>();

    public static CloudMessagingService bind() {
        return INSTANCE;
    }

    public synchronized void handle(int id, int what, Bundle data, Consumer<Bundle> reply) {
        Bundle request = new Bundle(data);
        request.putInt("id", id);
        request.putInt("what", what);
        requests.add(request);
        Bundle ack = new Bundle();
        ack.putInt("id", id);
        ack.putString("google.message_id", data.getString("google.message_id"));
        reply.accept(ack);
    }
}
