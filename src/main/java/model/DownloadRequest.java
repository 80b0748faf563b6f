/*
 * Immutable holder of the requested file's name, fixed at construction.
 */
package model;

/**
 * A file to download, by name.
 */
public class DownloadRequest {
    private final String fileName;

    public DownloadRequest(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
