/*
 * Empty base type for the messages passed to DispatchQueue.dispatchMessage.
 */
package dispatch;

public class DispatchMessage {
}
