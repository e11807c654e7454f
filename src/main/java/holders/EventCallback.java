package holders;

/**
 * The event interceptor an app installs on its measurement service.
 */
public interface EventCallback {
}
