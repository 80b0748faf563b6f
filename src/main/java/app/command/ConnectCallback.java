/*
 * Listener for the connection to the job server named in the handshake result. On success it
 * closes the handshake channel through the owning command, sends the pending task or a new one
 * built from the handshake result, and hands later incoming data to a DataHandler. On failure it
 * reports a connect error to the owner's handshake listener, on the thread that calls back.
 */
package app.command;

import android.content.Context;

import app.connect.ConnectListener;
import app.handler.DataHandler;
import app.model.HandshakeResult;
import app.net.Connection;
import app.protocol.ErrorCode;
import app.task.Task;
import app.task.TaskManager;

import com.bmob.utils.BmobLog;

final class ConnectCallback implements ConnectListener {

    private final Context context;
    private final HandshakeResult info;
    private HandshakeCommand owner;

    ConnectCallback(HandshakeCommand owner, Context context, HandshakeResult info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public final void onConnected(Exception e, Connection connection) {
        if (e == null) {

            // HandshakeCommand.release closes the channel the handshake came in on, now that the
            // job server connection is open.
            this.owner.release();

            BmobLog.i("command:One-->连接Job Server成功:");

            Task task = TaskManager.getInstance(context)
                    .getPendingTask();
            // A queued task is used before a new one is made, so exactly one task is written on
            // this connection here.
            if (task == null) {
                task = TaskManager.getInstance(context)
                        .createTask(info, this.owner.listener);
            }
            connection.write(task.toBytes());
            //处理后续动作
            connection.setDataHandler(new DataHandler(context, connection));
        } else {
            BmobLog.i("command:One-->连接Job Server失败 = " + e.getMessage());
            if (this.owner.listener != null) {
                this.owner.listener.onOneHands(ErrorCode.SDK_ERROR_CONNECT_JOB_SERVER_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_CONNECT_JOB_SERVER_FAIL));
            }
        }
    }

}
