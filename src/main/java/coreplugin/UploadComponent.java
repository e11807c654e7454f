/*
 * Plain mutable holder of an app's option strings; any field may be left null.
 */
package coreplugin;

/**
 * The options of an app as the Flutter side sends them.
 */
public final class UploadComponent {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
    public String authDomain;
    public String databaseUrl;
    public String storageBucket;
    public String trackingId;
}
