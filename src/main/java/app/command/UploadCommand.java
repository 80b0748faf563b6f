/*
 * Drives a file upload over a Channel in response to server packets. A packet whose byte 2 is 0
 * carries the JSON file handshake; it goes to fileManager and decides whether to start fresh,
 * resume, resend one chunk or finish at once. Other packets carry a resume flag and a chunk index
 * and lead to the same choices. Chunks are written in a loop until fileManager.Y() is true or a
 * write fails, and progress, success and errors are posted to the UploadListener on the main
 * thread. When done, the command marks itself finished, sets the Task to FINISHED and removes
 * itself from TaskManager.
 */
package app.command;

import android.content.Context;

import app.model.UploadConfig;
import app.model.UploadHandshake;
import app.net.Channel;
import app.packet.OutgoingPacket;
import app.packet.Packet;
import app.prefs.PrefStore;
import app.protocol.CommandKey;
import app.protocol.ErrorCode;
import app.protocol.UploadSign;
import app.task.Task;
import app.task.TaskManager;
import app.task.TaskState;
import app.util.ByteUtils;

import com.bmob.btp.callback.UploadListener;
import com.bmob.utils.BmobLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCommand extends BaseCommand {

    private Packet packet;
    private Context context;
    private UploadListener listener;
    private Channel channel;
    private com.bmob.btp.file.thing fileManager;
    /**
     * Holds the sign from the latest file handshake; execute reads its own byte into a local of
     * the same name, which leaves this field unchanged.
     */
    private int sign = 0;
    private UploadConfig uploadConfig;
    private Task tracker;

    /**
     * Stops the send loops once a write fails, and is reset to false after each successful
     * non-resend write.
     */
    private boolean cancelled = false;

    @Override
    public final void clear() {
    }

    @Override
    public final void execute(Context context, Channel channel, Task tracker) {
        this.context = context;
        this.tracker = tracker;
        this.packet = tracker.getPacket();
        // The fileManager, listener and config are taken from the Task before parsing so the
        // helper methods below can use them.
        this.fileManager = com.bmob.btp.file.thing.n(context);
        this.channel = channel;
        this.listener = (UploadListener) tracker.getListener();
        this.uploadConfig = (UploadConfig) tracker.getConfig();
        this.fileManager.Code(uploadConfig);
        try {
            byte[] content = this.packet.getContent();
            byte[] statusBytes = new byte[2];
            for (int i = 0; i < 2; i++) {
                statusBytes[i] = content[i];
            }
            int status = ByteUtils.toInt(statusBytes);
            // Byte 2 picks the kind: 0 is a file handshake with JSON from byte 3, and anything
            // else is a chunk response.
            byte sign = content[2];
            status += 30000;
            ErrorCode code = ErrorCode.fromValue(status);
            if (code == ErrorCode.Success) {// 成功
                if (sign == 0)// 文件握手返回
                {

                    byte[] data = new byte[content.length - 3];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = content[i + 3];
                    }
                    String text = ByteUtils.toText(data);
                    BmobLog.i("CommandUpload-->接收到的文件握手返回：" + text);
                    UploadHandshake handshake = new UploadHandshake(new JSONObject(text));
                    this.fileManager.V(handshake);
                    this.fileManager.X();
                    handleSignResponse(handshake);
                } else {
                    handleRawResponse(content);
                }

            } else // 错误
            {
                BmobLog.i("CommandUpload-->状态码错误：" + status);
                // Reports the status after the 30000 offset.
                postError(listener, status, ErrorCode.messageOf(code));
            }

        } catch (Exception e) {
            BmobLog.i("CommandUpload-->解析数据包错误：" + e);
            postError(listener, ErrorCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
        }
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    @Override
    public final int getCommandType() {
        return this.packet.getType();
    }

    @Override
    public final CommandKey getCommandKey() {
        return this.packet.getKey();
    }

    @Override
    public final void release() {

    }

    /**
     * 处理直接发送文件数据包后返回的响应
     */
    private void handleRawResponse(byte[] content) {

        // Chunk response layout: bytes 0-1 status, byte 2 kind, byte 3 resume flag, then a chunk
        // index of 2 or 4 bytes, chosen by fileManager.U().K() being 0 or 1; any other value
        // leaves the index empty.
        byte sign = content[3];// 续传标识
        int currentPartIndex = 0;

        int fileFlag = fileManager.U().K();
        int len = 0;
        if (fileFlag == 0) {
            len = 2;
        } else if (fileFlag == 1) {
            len = 4;
        }
        byte[] indexBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            indexBytes[i] = content[i + 4];
        }
        currentPartIndex = ByteUtils.toInt(indexBytes);

        // Continues from the index the server returned and sends one chunk after another within
        // this call.
        if (sign == 0 || sign == UploadSign.NEW
                || sign == UploadSign.RESUME) {
            while (!cancelled && !fileManager.Y()) {
                sendChunk(false, currentPartIndex);
                currentPartIndex++;
            }
        } else if (sign == UploadSign.RESEND) {
            // A resend sends only the requested chunk and does not record it through
            // fileManager.b.
            sendChunk(true, currentPartIndex);
        } else if (sign == UploadSign.DONE) {
            // The body starts after 4 plus len bytes, so with a 2-byte index a 30-byte content
            // gives a 24-byte JSON body.
            byte[] body = new byte[content.length - 2 - 1 - 1 - len];
            for (int i = 0; i < body.length; i++) {
                body[i] = content[i + 2 + 1 + 1 + len];
            }
            String text = ByteUtils.toText(body);
            try {
                JSONObject json = new JSONObject(text);
                String relativeUrl = json.getString("un");
                PrefStore prefs = new PrefStore(context);
                String userDns = prefs.getValue("userDns", "");
                String url = userDns + relativeUrl;
                postUploadSuccess(listener, fileManager.getFileName(), url);
                finishUpload(url);

            } catch (JSONException e) {
                // A JSON error only prints the stack trace, so no success is posted and the upload
                // is not finished.
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理获取文件握手返回数据
     */
    private void handleSignResponse(UploadHandshake response) {
        // Marks the task UPLOADING before any chunk is written.
        tracker.setState(TaskState.UPLOADING);
        this.sign = response.getSign();
        int uploadIndex = 0;
        // NEW starts at chunk 0, and RESUME and RESEND start from fileManager.M(); a sign of 0
        // keeps index 0 and is sent the same way as NEW.
        if (this.sign == UploadSign.NEW) {
            uploadIndex = 0;
        } else if (this.sign == UploadSign.RESUME) {
            uploadIndex = fileManager.M();
        } else if (this.sign == UploadSign.RESEND) {
            uploadIndex = fileManager.M();
        }
        if (this.sign == 0 || this.sign == UploadSign.NEW
                || this.sign == UploadSign.RESUME) {
            while (!cancelled
                    && !fileManager.Y()) {
                sendChunk(false, uploadIndex);
                uploadIndex++;
            }
        } else if (this.sign == UploadSign.RESEND) {
            sendChunk(true, uploadIndex);
        } else if (this.sign == UploadSign.DONE) {
            // DONE sends no chunks, because the handshake already carries the relative URL.
            String url = response.getUrl();
            PrefStore prefs = new PrefStore(context);
            String userDns = prefs.getValue("userDns", "");
            String wholeUrl = userDns + url;
            postUploadSuccess(listener, fileManager.getFileName(), wholeUrl);
            finishUpload(wholeUrl);
        }

    }

    /**
     * 当文件上传完成后进行的后续处理工作，主要包括：结束任务跟踪和清理已完成命令
     */
    private void finishUpload(String url) {
        // clear is empty in this class, so this is the only place the command leaves TaskManager.
        fileManager.v(url);
        finished = true;
        tracker.setState(TaskState.FINISHED);
        // 清理已经结束的命令
        TaskManager.getInstance(context).remove(getCommandType(),
                getCommandKey());
    }

    /**
     * 传输文件的块数据到job-server
     */
    private void sendChunk(boolean resend, int currentPartIndex) {
        try {
            // Each chunk packet reuses the incoming packet's type and key, with
            // fileManager.c(index) as its payload.
            OutgoingPacket outgoing = new OutgoingPacket((short) getCommandType(),
                    getCommandKey(),
                    fileManager.c(currentPartIndex));
            ByteBuffer buffer = outgoing.toByteBuffer();
            if (channel != null && channel.isOpen()) {
                channel.write(buffer);
                // Progress comes from fileManager.D for the index just written and is posted to
                // the main thread.
                final int progress = this.fileManager.D(currentPartIndex);
                postResponse(new UploadProgressTask(this.listener, progress));
                if (!resend) {
                    this.fileManager.b(currentPartIndex);
                    //继续未传输完成的文件，则续传
                    cancelled = false;
                }
            }
            // 连接没打开则直接抛错
            else {
                // A closed or missing channel writes nothing, stops the loop, sets the task to
                // ERROR and posts a socket error.
                cancelled = true;
                tracker.setState(TaskState.ERROR);
                postError(listener, ErrorCode.SDK_ERROR_CONNECT_SOCKET_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_CONNECT_SOCKET_FAIL));

            }

            ((Buffer) buffer).clear();
        } catch (Exception e) {
            // Any exception while building or writing ends the loop the same way, but posts an
            // uploading error.
            cancelled = true;
            tracker.setState(TaskState.ERROR);
            postError(listener, ErrorCode.SDK_ERROR_UPLOADING_EXCEPTION.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_UPLOADING_EXCEPTION));
        }
    }
}
