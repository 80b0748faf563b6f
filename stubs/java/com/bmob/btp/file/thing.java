/*
 * Stand-in for the file-transfer SDK's upload file manager (com.bmob.btp.file.thing), which no
 * registry serves: it splits the upload's file into chunks, tracks which were sent and keeps the
 * upload's record in the library's database. A chunk goes out as its index (2 bytes, or 4 when
 * the file has more than 65535 chunks) followed by its bytes.
 */
package com.bmob.btp.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import app.model.UploadConfig;
import app.model.UploadHandshake;
import app.protocol.UploadSign;
import app.storage.DatabaseManager;
import model.UploadFileInfo;

public class thing {
    private static thing instance;
    private final Context context;
    private UploadConfig config;
    private File file;
    private int chunkCount;
    private boolean[] sent;
    private UploadHandshake handshake;

    private thing(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized thing n(Context context) {
        if (instance == null) {
            instance = new thing(context);
        }
        return instance;
    }

    /** Takes the upload's file and chunk size; the same upload again keeps its progress. */
    public synchronized void Code(UploadConfig uploadConfig) {
        if (config != null && config.getFilePath().equals(uploadConfig.getFilePath())
                && config.getChunkSize() == uploadConfig.getChunkSize()) {
            return;
        }
        config = uploadConfig;
        file = new File(uploadConfig.getFilePath());
        chunkCount = (int) Math.max(1, (file.length() + uploadConfig.getChunkSize() - 1) / uploadConfig.getChunkSize());
        sent = new boolean[chunkCount];
        handshake = null;
    }

    public synchronized void V(UploadHandshake uploadHandshake) {
        handshake = uploadHandshake;
    }

    /** Prepares for the handshake's answer, and records the upload when it has no record. */
    public synchronized void X() {
        for (int i = 0; i < chunkCount; i++) {
            sent[i] = handshake.getSign() == UploadSign.RESUME && i < handshake.getIndex();
        }
        DatabaseManager database = DatabaseManager.getInstance(context);
        if (!database.hasUploadRecord(file.getAbsolutePath())) {
            database.insertUpload(new UploadFileInfo(file.getAbsolutePath(), file.getName(), file.length(), 0),
                    config.getChunkSize());
        }
    }

    public thing U() {
        return this;
    }

    /** 0 when chunk indexes take 2 bytes, 1 when they take 4. */
    public int K() {
        return chunkCount <= 0xFFFF ? 0 : 1;
    }

    /** Whether every chunk was sent. */
    public synchronized boolean Y() {
        for (boolean chunkSent : sent) {
            if (!chunkSent) {
                return false;
            }
        }
        return true;
    }

    /** The index the server asks to resume or resend from. */
    public synchronized int M() {
        return handshake == null ? 0 : handshake.getIndex();
    }

    /** Chunk i as it is sent: its index, then its bytes. */
    public byte[] c(int index) throws IOException {
        int chunkSize = config.getChunkSize();
        int length = (int) Math.min(chunkSize, file.length() - (long) index * chunkSize);
        ByteBuffer chunk = ByteBuffer.allocate((K() == 0 ? 2 : 4) + length);
        if (K() == 0) {
            chunk.putShort((short) index);
        } else {
            chunk.putInt(index);
        }
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek((long) index * chunkSize);
            in.readFully(chunk.array(), chunk.position(), length);
        } finally {
            in.close();
        }
        return chunk.array();
    }

    /** The percentage sent once chunk i is out. */
    public int D(int index) {
        return (index + 1) * 100 / chunkCount;
    }

    public synchronized void b(int index) {
        sent[index] = true;
    }

    /** Records the upload as done, at url. */
    public void v(String url) {
        DatabaseManager.getInstance(context).markUploaded(file.getAbsolutePath(), url);
    }

    public String getFileName() {
        return file.getName();
    }
}
