package concurrent;

import java.util.concurrent.CompletableFuture;

/**
 * A future whose result is set by the work it stands for.
 */
public final class ResultFuture<V> extends CompletableFuture<V> {
}
