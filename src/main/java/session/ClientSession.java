/*
 * Holds a database's connection and a map of the on-disconnect values the server has accepted,
 * keyed by normalized path string. SendCallback removes entries from it and WriteCallback adds
 * them.
 */
package session;

import connection.SocketQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * The client side of a database: its connection and, by path, the on-disconnect values the server
 * has accepted.
 */
public final class ClientSession {
    public final SocketQueue connection;
    public final Map<String, Object> onDisconnect = new HashMap<>();

    public ClientSession(SocketQueue connection) {
        this.connection = connection;
    }
}
