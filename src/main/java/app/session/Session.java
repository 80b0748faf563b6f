/*
 * Builds and sends one report. report loads the task's stored pings and serializes them, with the
 * device's address, into JSON behind a data-kind prefix. It registers a GET_DATA request whose
 * SessionListener receives the reply, marks the pings and writes the framed request. Registration
 * comes before the write, so a reply read on the reader thread finds its task.
 */
package app.session;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

import app.command.SessionListener;
import app.model.SessionParams;
import app.net.Channel;
import app.protocol.CommandKey;
import app.storage.DatabaseManager;
import app.task.Task;
import app.task.TaskManager;
import model.PingResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the stored pings of one report task (data request kind 2) from this device's external
 * address; SessionListener deletes the task when the server takes the report.
 */
public class Session {
    private final Context context;
    private final Channel channel;
    private final SessionParams params;
    private final String ip;

    public Session(Context context, Channel channel, SessionParams params, String ip) {
        this.context = context;
        this.channel = channel;
        this.params = params;
        this.ip = ip;
    }

    public long getId() {
        return params.getTaskId();
    }

    void report() throws JSONException {
        DatabaseManager database = DatabaseManager.getInstance(context);
        List<PingResult> pings = database.loadPings(getId());
        JSONArray items = new JSONArray();
        for (PingResult ping : pings) {
            JSONObject item = new JSONObject().put("est", ping.getEst()).put("eet", ping.getEet())
                    .put("er", ping.getEr()).put("rs", ping.getRs()).put("rt", ping.getRt()).put("eds", ping.getEds());
            // Each ping becomes one object. The ip and port keys are added only when the ping has
            // an endpoint.
            if (ping.getEndpoint() != null) {
                item.put("ip", ping.getEndpoint().getIp()).put("port", ping.getEndpoint().getPort());
            }
            items.put(item);
        }
        byte[] json = new JSONObject().put("task", getId()).put("ip", ip).put("pings", items).toString()
                .getBytes(Charset.forName("UTF-8"));
        // The body is the big-endian short 2, the data request kind, followed by the JSON bytes.
        // For example, 100 JSON bytes give a 102-byte body.
        byte[] body = ByteBuffer.allocate(2 + json.length).putShort((short) 2).put(json).array();
        // The task is registered before the write, so even an immediate reply finds it.
        Task task = TaskManager.getInstance(context).newTask(CommandKey.GET_DATA, body,
                new SessionListener(context, this), null);
        // Marks exactly the list just serialized, not whatever the database holds by now.
        database.markPings(getId(), pings);
        channel.write(ByteBuffer.wrap(task.toBytes()));
    }
}
