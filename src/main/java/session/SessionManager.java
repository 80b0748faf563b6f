/*
 * Process-wide singleton that builds the connection's own requests through TaskManager.
 * createHandshake makes and registers the first handshake for the caller to send, and getHandshake
 * returns the one still waiting for a reply. requestConfig encodes the configuration request and
 * writes it straight to an open socket.
 */
package session;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import app.net.Channel;
import app.prefs.AppConfig;
import app.protocol.CommandKey;
import app.task.Task;
import app.task.TaskManager;
import socket.NetworkSocket;

import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.callback.ShakeHandListener;

/**
 * Makes the requests of the connection: the first handshake and the configuration fetch.
 */
public class SessionManager {
    private static SessionManager instance;
    private final Context context;

    private SessionManager(Context context) {
        // Keeps the application context, so an Activity passed to the first getInstance call is
        // not held for the life of the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    /** A first handshake not answered yet, or null. */
    public Handshake getHandshake() {
        return (Handshake) TaskManager.getInstance(context).getPendingHandshake();
    }

    public Handshake createHandshake(ShakeHandListener listener) {
        TaskManager tasks = TaskManager.getInstance(context);
        Handshake handshake = new Handshake(tasks.nextType(),
                AppConfig.getAppKey(context).getBytes(Charset.forName("UTF-8")), listener);
        // The handshake is added to TaskManager before it is returned, so a reply can be matched
        // to it as soon as the caller sends it.
        tasks.add(handshake);
        return handshake;
    }

    /** Asks the job server for the developer configuration (data request kind 0). */
    public void requestConfig(NetworkSocket socket, CommonListener listener) {
        // The body is a two-byte kind 0 followed by the JSON text {}; the socket must be a
        // Channel, as the cast assumes.
        Task task = TaskManager.getInstance(context).newTask(CommandKey.GET_DATA,
                new byte[]{0, 0, '{', '}'}, listener, null);
        ((Channel) socket).write(ByteBuffer.wrap(task.toBytes()));
    }
}
