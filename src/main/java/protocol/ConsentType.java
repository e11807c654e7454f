/*
 * A mutable message with one public field, collectionId, set directly.
 */
package protocol;

/**
 * The protobuf message of a structured query: the collection it reads.
 */
public final class ConsentType {
    public String collectionId = "";
}
