/*
 * Keeps one process-wide table of requests waiting for replies, keyed by key and type. It is a
 * concurrent map, so the reader thread and senders can use it at once. newTask numbers each
 * request with the next type and registers it. DataHandler then finds the task for a reply by the
 * same pair. The pending lookups scan for any waiting request of a handshake kind.
 */
package app.task;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.HandshakeResult;
import app.protocol.CommandKey;

import com.bmob.btp.callback.ShakeHandListener;

/**
 * The requests waiting for replies, by (type, key). Each new request gets the next type number.
 */
public class TaskManager {
    private static TaskManager instance;
    private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();
    private final AtomicInteger nextType = new AtomicInteger();

    /**
     * A lazily created singleton. The context is not used. synchronized keeps two threads from
     * creating two instances.
     */
    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    private static String id(int type, CommandKey key) {
        // For example, GET_DATA with type 7 gives GET_DATA:7, so a reply with the same pair finds
        // the same entry.
        return key + ":" + type;
    }

    public int nextType() {
        // Masked to 16 bits to fit the packet's type field. The first value is 1, and after 65535
        // the next is 0.
        return nextType.incrementAndGet() & 0xFFFF;
    }

    public Task add(Task task) {
        // A task with the same key and type replaces the earlier one.
        tasks.put(id(task.getType(), task.getKey()), task);
        return task;
    }

    /** Registers a new request under the next type number. */
    public Task newTask(CommandKey key, byte[] body, Object listener, Object config) {
        return add(new Task(nextType(), key, body, listener, config));
    }

    public Task find(int type, CommandKey key) {
        return tasks.get(id(type, key));
    }

    public void remove(int type, CommandKey key) {
        tasks.remove(id(type, key));
    }

    private Task waiting(CommandKey key) {
        // Returns the first match in the map's iteration order, which is not defined. With several
        // waiting tasks of that key, any one of them may come back.
        for (Task task : tasks.values()) {
            if (task.getKey() == key) {
                return task;
            }
        }
        return null;
    }

    /** A second handshake prepared earlier and not answered yet, or null. */
    public Task getPendingTask() {
        return waiting(CommandKey.SECOND_HANDSHAKE);
    }

    /** A first handshake sent earlier and not answered yet, or null. */
    public Task getPendingHandshake() {
        return waiting(CommandKey.HANDSHAKE);
    }

    /** The second handshake: the job server's token from the first one. */
    public Task createTask(HandshakeResult info, ShakeHandListener listener) {
        return newTask(CommandKey.SECOND_HANDSHAKE, info.getToken().getBytes(Charset.forName("UTF-8")), listener, null);
    }
}
