// Stand-in for the Cloud Firestore server: holds documents by path and the named queries of loaded
// bundles, answers queries over a collection and computes count, sum and average for the
// aggregation requests it is sent (and keeps them).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import firestore.AppSettings;
import protocol.AggregateRequest;
import protocol.AggregationEntry;
import rpc.FutureRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public final class FirestoreServer {
    public final Map<String, Map<String, Object>> documents = new TreeMap<>();
    public final Map<String, String> namedQueries = new HashMap<>();
    public final List<AggregateRequest> requests = new ArrayList<>();

    /** The collection path of a loaded named query, or null. */
    public Task<String> getNamedQuery(AppSettings lookup) {
        return Tasks.forResult(namedQueries.get(lookup.name));
    }

    public Map<String, Map<String, Object>> query(String collection) {
        Map<String, Map<String, Object>> found = new TreeMap<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            if (document.getKey().substring(0, document.getKey().lastIndexOf('/')).equals(collection)) {
                found.put(document.getKey(), document.getValue());
            }
        }
        return found;
    }

    /** Opens a call of the method; the call answers one request. */
    public Task<Function<Object, Object>> call(FutureRequest method) {
        if (!method.name.endsWith("/RunAggregationQuery")) {
            return Tasks.forException(new UnsupportedOperationException(method.name));
        }
        return Tasks.forResult(request -> aggregate((AggregateRequest) request));
    }

    private synchronized Map<String, Object> aggregate(AggregateRequest request) {
        requests.add(request);
        // The parent is projects/{p}/databases/{d}/documents, then the path of a parent document.
        String[] parent = request.parent.split("/", 6);
        String collection = (parent.length < 6 ? "" : parent[5] + "/") + request.query.query.collectionId;
        Map<String, Map<String, Object>> found = query(collection);
        Map<String, Object> result = new HashMap<>();
        for (AggregationEntry entry : request.query.aggregations) {
            if (entry.count != null) {
                result.put(entry.alias, (long) found.size());
                continue;
            }
            String field = (entry.sum != null ? entry.sum.field : entry.average.field).fieldPath;
            double total = 0;
            int count = 0;
            boolean integral = true;
            for (Map<String, Object> document : found.values()) {
                if (document.get(field) instanceof Number) {
                    Number value = (Number) document.get(field);
                    total += value.doubleValue();
                    count++;
                    integral &= value instanceof Long || value instanceof Integer;
                }
            }
            // An all-integer sum is always cast to long here, while the Firestore server returns a
            // double once an integer sum overflows 64 bits.
            result.put(entry.alias, entry.sum == null ? (count == 0 ? null : total / count) : integral ? (Object) (long) total : total);
        }
        return result;
    }
}
