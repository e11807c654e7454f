package backends;

/**
 * A backend that events can be sent through, registered by name in the transport runtime.
 */
public interface TransportBackend {
}
