/*
 * An immutable pair, set once at construction: the file to upload and the chunk size used to split
 * it.
 */
package app.model;

/**
 * The file of an upload and the size of its chunks.
 */
public class UploadConfig {
    private final String filePath;
    private final int chunkSize;

    public UploadConfig(String filePath, int chunkSize) {
        this.filePath = filePath;
        this.chunkSize = chunkSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
