/*
 * An empty class with no fields or methods of its own.
 */
package responses;

public class ResponseMessage {
}
