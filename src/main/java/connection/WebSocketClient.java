/*
 * Wraps a raw Socket for a SocketQueue. Every send resets a keep-alive timer that runs on a shared
 * daemon thread. Frames announced by expectFrames are collected until the count runs out, then
 * passed to the queue as one message. closeConnection stops the timer and closes the socket, once.
 */
package connection;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import logging.ErrorLogger;

/**
 * The websocket under a SocketQueue. A message from the server comes whole or as a count of
 * frames followed by that many frames; the assembled message goes to the queue. Without traffic
 * for 45 seconds a "0" keep-alive is sent.
 */
public final class WebSocketClient {
    /**
     * The raw socket: the server's end.
     */
    public interface Socket {
        void send(String text);

        void close();
    }

    /**
     * One daemon thread serves all clients, so pending keep-alives never keep the process running.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "WebSocketKeepAlive");
        thread.setDaemon(true);
        return thread;
    });
    public final ErrorLogger logger = new ErrorLogger("WebSocket");
    /**
     * Volatile so the timer thread sees a close made on another thread.
     */
    public volatile boolean closed;
    public StringBuilder frameReader;
    private int framesLeft;
    private ScheduledFuture<?> keepAlive;
    private final SocketQueue queue;
    private final Socket socket;

    WebSocketClient(SocketQueue queue, Socket socket) {
        this.queue = queue;
        this.socket = socket;
        // Arms the first keep-alive at once, so even a new connection that stays idle pings after
        // 45 seconds.
        resetKeepAlive();
    }

    void send(String text) {
        resetKeepAlive();
        socket.send(text);
    }

    /**
     * Each ping goes through send, which calls this method again, so pings repeat every 45 seconds
     * while the connection is idle. The method is synchronized because both the timer thread and
     * callers reach it.
     */
    public synchronized void resetKeepAlive() {
        if (keepAlive != null) {
            // cancel(false) lets a ping that is already running finish instead of interrupting it.
            keepAlive.cancel(false);
        }
        keepAlive = TIMER.schedule(() -> {
            if (!closed) {
                send("0");
            }
        }, 45, TimeUnit.SECONDS);
    }

    public void expectFrames(int count) {
        // Starts a fresh buffer; any partly collected message is dropped.
        framesLeft = count;
        frameReader = new StringBuilder();
    }

    public void handleFrame(String frame) {
        frameReader.append(frame);
        // Example: after expectFrames(3), the third frame brings framesLeft to 0, and the joined
        // text goes to the queue.
        if (--framesLeft == 0) {
            String message = frameReader.toString();
            // The buffer is released before the queue handles the message.
            frameReader = null;
            queue.onMessage(message);
        }
    }

    public static void closeConnection(WebSocketClient client) {
        // The closed check makes repeated closes do nothing.
        if (!client.closed) {
            client.closed = true;
            client.keepAlive.cancel(false);
            client.socket.close();
        }
    }
}
