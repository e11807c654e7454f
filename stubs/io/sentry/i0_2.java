// Stand-in for Sentry's hub.
package io.sentry;

public interface i0_2 {
}
