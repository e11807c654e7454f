/*
 * In-memory message router that maps each channel to a handler and an optional task queue.
 * subscribe sets or clears both entries. publishWithCallback looks up the handler and runs it on
 * the channel's executor, or inline when the channel has no queue. Every message gets a reply
 * sink, so a handler can always call reply. ConcurrentHashMap lets subscribe and publish run from
 * different threads, but it rejects null channel names.
 */
package app.messenger;

import app.engine.MeasurementResult;
import app.messaging.ConsumerCallback;
import app.messaging.ConsumerTask;
import app.queue.Request;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Delivers messages to the handler set for their channel, on its task queue if it has one, else
 * on the sender's thread. A message for a channel without handler is answered with null.
 */
public final class Connection {
    private final Map<String, ConsumerCallback> handlers = new ConcurrentHashMap<>();
    private final Map<String, MeasurementResult> queues = new ConcurrentHashMap<>();

    public MeasurementResult request(Request request) {
        // Each call makes a new fixed pool with request.threads threads.
        return new MeasurementResult(Executors.newFixedThreadPool(request.threads));
    }

    /**
     * A null handler removes the channel's handler.
     */
    public void subscribe(String channel, ConsumerCallback handler, MeasurementResult taskQueue) {
        // Removing the queue too stops a stale queue from being reused by a later subscribe.
        if (handler == null) {
            handlers.remove(channel);
            queues.remove(channel);
            return;
        }
        handlers.put(channel, handler);
        // A handler set without a queue replaces any earlier queue, so messages are handled
        // inline.
        if (taskQueue == null) {
            queues.remove(channel);
        } else {
            queues.put(channel, taskQueue);
        }
    }

    public void publishWithCallback(String channel, ByteBuffer message, ConsumerTask reply) {
        // A null reply becomes a no-op sink, so handlers need no null check.
        ConsumerTask sink = reply != null ? reply : r -> { };
        ConsumerCallback handler = handlers.get(channel);
        if (handler == null) {
            // With no handler the sender still gets an answer: null.
            sink.reply(null);
            return;
        }
        MeasurementResult queue = queues.get(channel);
        if (queue == null) {
            handler.onMessage(message, sink);
        } else {
            // Runs later on the queue's executor, so publish returns before the handler runs.
            queue.executor.execute(() -> handler.onMessage(message, sink));
        }
    }
}
