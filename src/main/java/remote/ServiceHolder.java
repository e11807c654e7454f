/*
 * Pairs the remote service context with a flag saying whether the network may be used; both fields
 * are final, so a holder never changes.
 */
package remote;

/**
 * The remote service: whether the network may be used, and the service it calls.
 */
public final class ServiceHolder {
    public final boolean enabled;
    public final ServiceContext context;

    public ServiceHolder(boolean enabled, ServiceContext context) {
        this.enabled = enabled;
        this.context = context;
    }
}
