/*
 * Names one remote method by its full name, which is fixed at construction.
 */
package rpc;

/**
 * A remote method, by its full name.
 */
public final class FutureRequest {
    public final String name;

    public FutureRequest(String name) {
        this.name = name;
    }
}
