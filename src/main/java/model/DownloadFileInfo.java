/*
 * Immutable holder of a file's size, type code and buffer size, set once in the constructor and
 * only read afterwards.
 */
package model;

/**
 * What the server says of a file to download.
 */
public class DownloadFileInfo {
    private final long fileSize;
    private final int fileType;
    private final int bufferSize;

    public DownloadFileInfo(long fileSize, int fileType, int bufferSize) {
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.bufferSize = bufferSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
