/*
 * An upload step that runs once its storage, auth and app check tokens are known.
 */
package upload;

/**
 * An upload that runs once it has its tokens.
 */
public interface UploadTask {
    void perform(String storageToken, String authToken, String appCheckToken);
}
