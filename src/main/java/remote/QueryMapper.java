/*
 * Turns a query target's slash-separated path into a request. The last segment becomes the queried
 * collection id, and everything before it, under the database's documents root, becomes the
 * parent.
 */
package remote;

import firestorecore.Firestore;
import protocol.ConsentType;
import protocol.EventInterceptor;

/**
 * Maps a query target to its protobuf form for a database.
 */
public final class QueryMapper {
    private final String databaseName;

    public QueryMapper(String databaseName) {
        this.databaseName = databaseName;
    }

    public EventInterceptor buildAggregateRequest(Firestore target) {
        int slash = target.path.lastIndexOf('/');
        ConsentType query = new ConsentType();
        query.collectionId = target.path.substring(slash + 1);
        // For the path "users/u1/posts", slash is 8, so the collection is "posts" and the parent
        // is databaseName + "/documents/users/u1". A path with no slash gives slash -1, the whole
        // path as the collection, and databaseName + "/documents" as the parent.
        String parent = databaseName + "/documents" + (slash < 0 ? "" : "/" + target.path.substring(0, slash));
        return new EventInterceptor(parent, query);
    }
}
