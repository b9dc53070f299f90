/*
 * Stand-in for yedaxia's richeditor library (io.github.yedaxia.richeditor): a small replacement
 * written from this app's calls. Uploads an inserted image and reports back through the listener.
 */
package io.github.yedaxia.richeditor;

public interface IUploadEngine {
    void uploadImage(String imagePath, UploadProgressListener listener);

    void cancelUpload(String imagePath);

    interface UploadProgressListener {
        void onUploadProgress(String imagePath, int progress);

        void onUploadSuccess(String imagePath, String serverUrl);

        void onUploadFail(String imagePath, String errorMsg);
    }
}
