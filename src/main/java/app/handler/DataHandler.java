/*
 * Routes each framed reply from the reader thread to the request waiting for it. The static block
 * registers a command class per ordinary key before any handler is used. handle finds the task by
 * (type, key) in TaskManager and attaches the packet. It then either answers a second handshake
 * directly or lets the registered command run. Any exception is logged and dropped, so the reader
 * loop keeps going.
 */
package app.handler;

import android.content.Context;

import app.command.Command;
import app.command.CommandRegistry;
import app.command.GetDataCommand;
import app.command.HandshakeCommand;
import app.command.UploadCommand;
import app.net.Channel;
import app.packet.Packet;
import app.protocol.CommandKey;
import app.protocol.ErrorCode;
import app.task.Task;
import app.task.TaskManager;
import app.util.ByteUtils;
import socket.NetworkSocket;

import com.bmob.btp.callback.ShakeHandListener;
import com.bmob.utils.BmobLog;

/**
 * Hands each packet from a server to the task that waits for it: the reply to the second
 * handshake goes to its ShakeHandListener, any other reply to the command registered for its key.
 */
public class DataHandler {
    static {
        // This block runs once when the class loads, so the registry is filled before the first
        // handle call.
        CommandRegistry.register(CommandKey.HANDSHAKE, HandshakeCommand.class);
        CommandRegistry.register(CommandKey.GET_DATA, GetDataCommand.class);
        CommandRegistry.register(CommandKey.UPLOAD, UploadCommand.class);
    }

    private final Context context;
    private final Channel channel;

    public DataHandler(Context context, Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    public void handle(Packet packet) {
        TaskManager tasks = TaskManager.getInstance(context);
        Task task = tasks.find(packet.getType(), packet.getKey());
        // A reply whose request is no longer registered, such as a second handshake already
        // answered, is logged and ignored.
        if (task == null) {
            BmobLog.i("no task waits for " + packet.getKey() + ":" + packet.getType());
            return;
        }
        // The packet is set before the command runs, since commands read the reply from the task.
        task.setPacket(packet);
        try {
            if (packet.getKey() == CommandKey.SECOND_HANDSHAKE) {
                // The second handshake gets one reply, so its task is removed before its listener
                // runs.
                tasks.remove(packet.getType(), packet.getKey());
                byte[] content = packet.getContent();
                // The first two content bytes are an unsigned big-endian status. For example,
                // bytes 00 02 give 2, and 2 plus 30000 is 30002, which fromValue maps to
                // APPKEY_INVALID. A status with no code gets the unknown-error message.
                int status = ByteUtils.toInt(new byte[]{content[0], content[1]}) + 30000;
                ((ShakeHandListener) task.getListener()).onTwoHands((NetworkSocket) channel, status,
                        ErrorCode.messageOf(ErrorCode.fromValue(status)));
                return;
            }
            Command command = CommandRegistry.create(packet.getKey());
            command.execute(context, channel, task);
            // Only a finished command has clear called; an unfinished one keeps its task for later
            // replies.
            if (command.isFinished()) {
                command.clear();
            }
        } catch (Exception e) {
            // Catches anything thrown while handling, such as content shorter than two bytes, so
            // one bad reply does not end the reader thread.
            BmobLog.i("cannot handle " + packet.getKey() + ": " + e);
        }
    }
}
