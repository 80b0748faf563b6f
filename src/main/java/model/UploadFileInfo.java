/*
 * Immutable description of a file to upload: its path, name, size and integer type, fixed at
 * construction. DatabaseManager.insertUpload takes it, and the upload record is later looked up by
 * that same path.
 */
package model;

/**
 * A file to upload.
 */
public class UploadFileInfo {
    private final String filePath;
    private final String fileName;
    private final long fileSize;
    private final int fileType;

    public UploadFileInfo(String filePath, String fileName, long fileSize, int fileType) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }
}
