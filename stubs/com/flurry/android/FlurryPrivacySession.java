// Stands in for the Flurry SDK's privacy session, of which only the Request is used: the context
// that opens the privacy dashboard and the callback told of the outcome.
package com.flurry.android;

public final class FlurryPrivacySession {
    public static class Request {
        public Object context;
        public Object callback;
    }
}
