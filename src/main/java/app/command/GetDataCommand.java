/*
 * Handles a response packet for a data request: it checks a two-byte status, reads a two-byte
 * request type and decodes the rest as JSON. By type it saves developer settings, or reports
 * thumbnail, report, IP, slicing-task or play-address results, or only logs. Results go to the
 * listener stored on the Task, cast to the type each request expects. Types 1 and 4 and errors are
 * posted to the main thread; the rest call the listener on the executing thread. execute must run
 * before clear, getCommandType or getCommandKey, because those read the packet it stores.
 */
package app.command;

import android.content.Context;

import app.model.DeveloperConfig;
import app.model.NetworkInfo;
import app.model.PlayResult;
import app.model.SubmitResult;
import app.model.ThumbnailResult;
import app.net.Channel;
import app.packet.Packet;
import app.prefs.PrefStore;
import app.protocol.CommandKey;
import app.protocol.ErrorCode;
import app.task.Task;
import app.task.TaskManager;
import app.util.ByteUtils;

import com.bmob.btp.callback.BaseListener;
import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.callback.SubmitListener;
import com.bmob.btp.callback.ThumbnailListener;
import com.bmob.utils.BmobLog;

import org.json.JSONObject;

public class GetDataCommand extends BaseCommand {

    private Packet packet;

    private Context context;

    @Override
    public final void clear() {
        // Removes this command's entry from TaskManager by packet type and key; this needs execute
        // to have stored a packet.
        TaskManager.getInstance(context).remove(getCommandType(), getCommandKey());
    }

    @Override
    public final void execute(Context context, Channel channel, Task tracker) {
        this.context = context;
        this.packet = tracker.getPacket();
        // With no packet the call does nothing and finished stays false.
        if (packet != null) {
            // Declared outside the try so the catch can log it; it is still 0 if parsing fails
            // before the type is read.
            short requestType = 0;
            try {
                byte[] data = packet.getContent();
                byte[] statusBytes = new byte[2];
                for (int i = 0; i < 2; i++) {
                    statusBytes[i] = data[i];
                }
                int status = ByteUtils.toInt(statusBytes);
                // The raw status is offset by 30000 before lookup, so a raw value of 5 becomes
                // 30005; the offset value is also what the error path reports.
                status += 30000;
                ErrorCode code = ErrorCode.fromValue(status);
                if (code == ErrorCode.Success) {// 成功
                    // 请求类型(2)
                    byte[] typeBytes = {data[2], data[3]};
                    requestType = ByteUtils.toShort(typeBytes);
                    // The body is everything after the 4 header bytes, so a 20-byte content gives
                    // a 16-byte body; content shorter than 4 bytes throws and ends in the catch.
                    byte[] body = new byte[data.length - 4];
                    for (int i = 0; i < body.length; i++) {
                        body[i] = data[i + 4];
                    }
                    String text = ByteUtils.toText(body);
                    JSONObject json = new JSONObject(text);

                    PrefStore pref = new PrefStore(context);

                    if (requestType == 0) { // 获取开发者配置信息
                        BmobLog.i("CommandGetData0---->获取开发者配置信息:" + text);

                        DeveloperConfig res = new DeveloperConfig(json);
                        // The saved userDns is the prefix later joined to relative URLs, both in
                        // the thumbnail result below and in UploadCommand.
                        pref.putString("userDns", res.getDns());
                        pref.putString("userFileLimit",
                                String.valueOf(res.getFileLimit()));
                        pref.putString("userScaleModels",
                                com.bmob.utils.This.V(res.getScaleModels()));

                        CommonListener listener = (CommonListener) tracker
                                .getListener();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else if (requestType == 1) { // 缩略图任务提交请求
                        BmobLog.i("CommandGetData1---->请求缩略图生成请求返回：" + text);
                        ThumbnailListener listener = (ThumbnailListener) tracker
                                .getListener();

                        ThumbnailResult res = new ThumbnailResult(json);

                        // State 1 posts success with the stored userDns joined to the relative
                        // URL, state 0 posts an error, and any other state reports nothing.
                        byte sign = res.getState();
                        if (sign == 1) {
                            // 成功
                            String url = pref.getValue("userDns", "") + res.getUrl();
                            String fileName = res.getFileName();
                            postResponse(new ThumbnailSuccessTask(listener, fileName, url));
                        } else if (sign == 0) {
                            // 失败
                            postError(listener, ErrorCode.SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL));
                        }
                    } else if (requestType == 2) { // 执行上报请求返回
                        BmobLog.i("CommandGetData2---->执行上报请求返回：" + text);
                        CommonListener listener = (CommonListener) tracker
                                .getListener();
                        // An r of 1 means success; any other value reports a report failure.
                        int res = json.getInt("r");
                        if (res == 1) {
                            listener.onSuccess();
                        } else {
                            listener.onError(ErrorCode.SDK_ERROR_REPORT_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_REPORT_FAIL));
                        }
                    } else if (requestType == 3) { // 获取外网IP请求返回
                        BmobLog.i("CommandGetData3---->获取外网IP请求返回：" + text);
                        // 获取时间戳和外网IP
                        NetworkInfo network = new NetworkInfo(json);
                        String ip = network.getIp();
                        long jobTime = network.getServerTime();
                        // The offset is local seconds minus the server's time value, so local 1000
                        // and server 990 store 10; the local clock is turned from milliseconds
                        // into seconds first.
                        long locTime = System.currentTimeMillis() / 1000;
                        long time_inter = locTime - jobTime;

                        pref.putString("network_ip", ip);
                        pref.putLong("server_interval", time_inter);
                        CommandListener listener = (CommandListener) tracker
                                .getListener();
                        // The IP goes to the listener on the executing thread, not through the
                        // main-thread handler.
                        listener.onSuccess(ip);

                    } else if (requestType == 4) { // 提交切片任务请求返回

                        BmobLog.i("CommandGetData4---->提交切片任务请求返回：" + text);

                        final SubmitListener listener = (SubmitListener) tracker
                                .getListener();
                        SubmitResult res = new SubmitResult(json);

                        byte state = res.getState();
                        final byte progress = res.getProgress();
                        // State 1 posts progress and 3 posts success; any other state is turned
                        // into an error through ErrorCode.codeOfState and messageOfState.
                        if (state == 1) {
                            postResponse(new SubmitProgressTask(listener, progress));
                        } else if (state == 3) {// 处理完成
                           postResponse(new SubmitSuccessTask(listener));
                        } else {
                            postError(listener, ErrorCode.codeOfState(state), ErrorCode.messageOfState(state));
                        }


                    } else if (requestType == 5) {// 转换播放地址并获取广告链接的请求返回
                        BmobLog.i("CommandGetData5---->转换播放地址并获取广告链接的请求返回：" + text);
                        CommandListener listener = (CommandListener) tracker.getListener();

                        // withCommand attaches this packet's type and key to the parsed result.
                        PlayResult res = new PlayResult(json).withCommand(getCommandType(), getCommandKey());
                        // 状态
                        byte state = res.getState();

                        // States 0 and 1 both count as success and 2 is an error; other states
                        // call neither callback.
                        if (state == 0 || state == 1) {
                            listener.onSuccess(res);
                        } else if (state == 2) {
                            listener.onError(ErrorCode.SDK_ERROR_VIDEO_PLAY_CONVERT_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_VIDEO_PLAY_CONVERT_FAIL));
                        }
                    } else if (requestType == 6) {
                        // 提交对视频统计信息的返回
                        BmobLog.i("CommandGetData4---->提交播放的统计信息的请求返回：" + text);
                    }

                    // Set for every success status, including type 6 and unknown types; the error
                    // and exception paths leave it false.
                    finished = true;

                } else // 错误
                {
                    BmobLog.i("CommandGetData-->状态码错误：" + status);
                    // Reports the offset status value together with the message for its ErrorCode.
                    postError((BaseListener) tracker.getListener(), status, ErrorCode.messageOf(code));
                }

            } catch (Exception e) {
                BmobLog.i("CommandGetData(" + requestType + ")解析返回的数据出错：" + e);
                // Any failure in the try, such as short content, bad JSON or a listener of the
                // wrong type, is posted as a parse error carrying the exception message.
                postError((BaseListener) tracker.getListener(), ErrorCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
            }

        }

    }

    @Override
    public final boolean isFinished() {
        // Always false, whatever the finished field holds.
        return false;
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
}
