/*
 * Callbacks fired by the download tasks when a download is added, completes or fails.
 */
package com.raltatec.ifontchange;

public interface FontDownloadManager$DownloadListener {

    public void onDownloadAdd();
    public void onDownloadCompleted();
    public void onDownloadFailed();
    public void onDownloadRemove();

}
