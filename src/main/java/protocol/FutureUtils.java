/*
 * Keeps one shared FutureRequest for the RunAggregationQuery method, built once when the class
 * loads and returned by getAggregationMethod.
 */
package protocol;

import rpc.FutureRequest;

/**
 * The remote methods of the Firestore service.
 */
public final class FutureUtils {
    private static final FutureRequest AGGREGATION = new FutureRequest("google.firestore.v1.Firestore/RunAggregationQuery");

    private FutureUtils() {
    }

    public static FutureRequest getAggregationMethod() {
        return AGGREGATION;
    }
}
