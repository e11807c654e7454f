/*
 * Lists the consent types; each key is the name that ConsentSettings.isGranted looks up.
 */
package app.tasks2;

/**
 * A kind of consent, named as in the stored consent settings.
 */
public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
