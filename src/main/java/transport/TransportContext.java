/*
 * Names the backend that sends an event; the name is fixed at construction.
 */
package transport;

/**
 * Where an event goes: the name of the backend that sends it.
 */
public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
