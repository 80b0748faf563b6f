/*
 * Handles the handshake response. After a success status it takes a 16-byte AES key from the
 * packet and decrypts the rest with it. It then decrypts again with an 8-byte DES key built from
 * the local IP address and the app key, and unpacks the Payload into JSON that names the job
 * server. Last, it connects to that server with a ConnectCallback. Failures go to the Task's
 * ShakeHandListener through onOneHands on the calling thread. release closes the handshake
 * channel, and ConnectCallback calls it once the job server connection succeeds.
 */
package app.command;

import android.content.Context;

import app.crypto.CryptoUtils;
import app.crypto.Payload;
import app.model.HandshakeResult;
import app.net.Channel;
import app.packet.Packet;
import app.prefs.AppConfig;
import app.protocol.CipherType;
import app.protocol.CommandKey;
import app.protocol.ErrorCode;
import app.task.Task;
import app.task.TaskManager;
import app.util.ByteUtils;

import com.bmob.btp.callback.ShakeHandListener;
import com.bmob.utils.BmobLog;

import java.net.InetSocketAddress;

import org.json.JSONObject;

public class HandshakeCommand extends BaseCommand {

    private Packet packet;
    private Context context;
    private Channel channel;

    /**
     * Package-visible so ConnectCallback can report to the same listener.
     */
    ShakeHandListener listener;

    @Override
    public final void clear() {
        TaskManager.getInstance(context).remove(getCommandType(), getCommandKey());
    }

    @Override
    public final boolean isFinished() {
        // 此命令一次完成
        return true;
    }

    @Override
    public final void execute(Context context, Channel channel, Task tracker) {
        this.context = context;
        this.packet = tracker.getPacket();
        this.channel = channel;
        this.listener = (ShakeHandListener) tracker
                .getListener();
        try {
            byte[] content = this.packet.getContent();
            byte[] statusBytes = new byte[2];
            for (int i = 0; i < 2; i++) {
                statusBytes[i] = content[i];
            }
            int status = ByteUtils.toInt(statusBytes);
            status += 30000;
            ErrorCode code = ErrorCode.fromValue(status);
            if (code == ErrorCode.Success) {// 成功

                // Layout after the 2 status bytes: byte 2 is skipped, bytes 3 to 18 are the AES
                // key, and the encrypted data runs from byte 19 to the end.
                byte[] aesKey = new byte[16];
                for (int i = 0; i < 16; i++) {
                    aesKey[i] = content[i + 1 + 2];
                }

                // A 50-byte content leaves 31 bytes of data; content under 19 bytes throws and
                // ends in the catch.
                byte[] data = new byte[content.length - 17 - 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = content[i + 17 + 2];
                }

                String key = AppConfig.getAppKey(context);
                String ip = com.bmob.utils.This.C(true);
                InetSocketAddress socketAddress = new InetSocketAddress(ip,
                        100);

                // Only the resolved address bytes are used; the port given to InetSocketAddress
                // plays no part, and an unresolved host gives null here and ends in the catch.
                byte[] ipBytes = socketAddress.getAddress().getAddress();
                // 密钥前部取IP地址，如果IP长度不够8，那么从appkey补齐
                byte[] desKey = new byte[8];
                byte[] appKeyBytes = key.getBytes("UTF-8");
                int len = ipBytes.length;
                int keyIndex = 0;
                // An IPv4 address fills bytes 0-3 and the app key's first 4 UTF-8 bytes fill 4-7;
                // an IPv6 address fills all 8 bytes and the app key is not used.
                for (int i = 0; i < desKey.length; i++) {
                    if (i < len) {
                        desKey[i] = ipBytes[i];
                    } else {
                        desKey[i] = appKeyBytes[keyIndex++];
                    }
                }

                // AES decryption runs first, then DES runs on its output.
                byte[] realData = CryptoUtils.decrypt(data, aesKey,
                        CipherType.AES);
                byte[] payloadData = CryptoUtils.decrypt(realData, desKey,
                        CipherType.DES);

                Payload payload = new Payload(payloadData, null, (byte) 1);
                byte[] jsonData = payload.unpack();

                String json = ByteUtils.toText(jsonData);
                JSONObject jsonObject = new JSONObject(json);
                HandshakeResult result = new HandshakeResult(jsonObject);
                BmobLog.i("command:One hand解密后得到的真实数据= " + json);
                this.channel.getConnector().connect(result.getJobServerHost(), result.getJobServerPort(),
                        new ConnectCallback(this, context, result));

            } else // 错误
            {
                BmobLog.i("command:One hand返回错误：" + status);
                if (listener != null) {
                    // Passes the status after the 30000 offset, not the raw value.
                    listener.onOneHands(status, ErrorCode.messageOf(code));
                }
            }
        } catch (Exception e) {
            BmobLog.i("command:One hand：" + e);
            if (listener != null) {
                // Any failure in the try, such as short content, decryption errors or bad JSON, is
                // reported as a parse error with the exception message.
                listener.onOneHands(ErrorCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
            }
        }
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
        this.channel.close();
    }
}
