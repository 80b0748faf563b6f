/*
 * Sends buffers with write and hands replies to the ResponseHandler set by setDataCallback.
 */
package socket;

import java.nio.ByteBuffer;

import handler.ResponseHandler;

/**
 * A fresh connection to the dispatch server.
 */
public interface DataChannel {
    void write(ByteBuffer buffer);

    void setDataCallback(ResponseHandler handler);
}
