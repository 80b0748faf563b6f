/*
 * Wraps a connected socket for both writing and reading. Writes copy the buffer's remaining bytes
 * and go out under the object's lock, and a failed write closes the socket. Setting a handler
 * starts a reader thread. It splits the stream into length-prefixed frames, decodes type and key,
 * and passes each packet to the handler until the stream fails.
 */
package app.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import app.connect.Connector;
import app.handler.DataHandler;
import app.packet.Packet;
import app.protocol.CommandKey;
import handler.ResponseHandler;
import socket.DataChannel;
import socket.NetworkSocket;

import com.bmob.utils.BmobLog;

/**
 * A TCP connection to a server. Once a handler is set, a reader thread frames what arrives into
 * packets (length(4) | type(2) | key(2) | content, big-endian) and hands each to it.
 */
public class Connection implements Channel, DataChannel, NetworkSocket {
    private final Socket socket;
    private final OutputStream out;

    public Connection(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    @Override
    public Connector getConnector() {
        // Returns a fresh Connector on every call; a Connector keeps no per-instance state.
        return new Connector();
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            BmobLog.i("close: " + e);
        }
    }

    @Override
    public boolean isOpen() {
        // isConnected stays true after a close, so isClosed is checked as well.
        return socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void write(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        // duplicate reads through its own position, so the caller's buffer is left unread.
        buffer.duplicate().get(bytes);
        write(bytes);
    }

    /**
     * Synchronized so that frames written by different threads go out whole, one after another.
     */
    public synchronized void write(byte[] bytes) {
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            BmobLog.i("write failed: " + e);
            // Closing the socket also makes the reader thread's blocked read throw, which ends
            // that loop.
            close();
        }
    }

    @Override
    public void setDataCallback(ResponseHandler handler) {
        setDataHandler(handler);
    }

    /**
     * Each call starts another reader thread on the same input stream.
     */
    public void setDataHandler(final DataHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        // The length prefix counts type, key and content. For example, a reply
                        // with 4 content bytes has length 8.
                        byte[] frame = new byte[in.readInt()];
                        in.readFully(frame);
                        ByteBuffer buffer = ByteBuffer.wrap(frame);
                        // The type is read unsigned, so 0xFFFF gives 65535, matching TaskManager's
                        // 16-bit type numbers.
                        int type = buffer.getShort() & 0xFFFF;
                        // An unknown key code becomes a null key in the packet.
                        CommandKey key = CommandKey.fromCode(buffer.getShort());
                        byte[] content = new byte[buffer.remaining()];
                        buffer.get(content);
                        handler.handle(new Packet(type, key, content));
                    }
                } catch (IOException e) {
                    BmobLog.i("connection ended: " + e);
                    close();
                }
            }
        }, "btp-reader").start();
    }
}
