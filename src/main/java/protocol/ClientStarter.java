/*
 * A count needs no parameters, so one shared default instance with no fields is handed out.
 */
package protocol;

/**
 * The protobuf message of a count aggregation.
 */
public final class ClientStarter {
    private static final ClientStarter DEFAULT_INSTANCE = new ClientStarter();

    public static ClientStarter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
