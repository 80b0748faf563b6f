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
        TaskManager.getInstance(context).remove(getCommandType(), getCommandKey());
    }

    @Override
    public final void execute(Context context, Channel channel, Task tracker) {
        this.context = context;
        this.packet = tracker.getPacket();
        if (packet != null) {
            short param0 = 0;
            try {
                byte[] data = packet.getContent();
                byte[] ebyte = new byte[2];
                for (int i = 0; i < 2; i++) {
                    ebyte[i] = data[i];
                }
                int status = ByteUtils.toInt(ebyte);
                status += 30000;
                ErrorCode code = ErrorCode.fromValue(status);
                if (code == ErrorCode.Success) {// 成功
                    // 请求类型(2)
                    byte[] send = {data[2], data[3]};
                    param0 = ByteUtils.toShort(send);
                    byte[] d = new byte[data.length - 4];
                    for (int i = 0; i < d.length; i++) {
                        d[i] = data[i + 4];
                    }
                    String da = ByteUtils.toText(d);
                    JSONObject o = new JSONObject(da);

                    PrefStore pref = new PrefStore(context);

                    if (param0 == 0) { // 获取开发者配置信息
                        BmobLog.i("CommandGetData0---->获取开发者配置信息:" + da);

                        DeveloperConfig res = new DeveloperConfig(o);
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
                    } else if (param0 == 1) { // 缩略图任务提交请求
                        BmobLog.i("CommandGetData1---->请求缩略图生成请求返回：" + da);
                        ThumbnailListener listener = (ThumbnailListener) tracker
                                .getListener();

                        ThumbnailResult res = new ThumbnailResult(o);

                        byte sign = res.getState();
                        if (sign == 1) {
                            // 成功
                            PrefStore b = new PrefStore(context);
                            String ud = b.getValue("userDns", "");
                            String url = ud + res.getUrl();
                            String loclUrl = res.getFileName();
                            postResponse(new ThumbnailSuccessTask(listener, loclUrl, url));
                        } else if (sign == 0) {
                            // 失败
                            postError(listener, ErrorCode.SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL));
                        }
                    } else if (param0 == 2) { // 执行上报请求返回
                        BmobLog.i("CommandGetData2---->执行上报请求返回：" + da);
                        CommonListener listener = (CommonListener) tracker
                                .getListener();
                        int res = o.getInt("r");
                        if (res == 1) {
                            listener.onSuccess();
                        } else {
                            listener.onError(ErrorCode.SDK_ERROR_REPORT_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_REPORT_FAIL));
                        }
                    } else if (param0 == 3) { // 获取外网IP请求返回
                        BmobLog.i("CommandGetData3---->获取外网IP请求返回：" + da);
                        // 获取时间戳和外网IP
                        NetworkInfo network = new NetworkInfo(o);
                        String ip = network.getIp();
                        long jobTime = network.getServerTime();
                        long locTime = System.currentTimeMillis() / 1000;
                        long time_inter = locTime - jobTime;

                        pref.putString("network_ip", ip);
                        pref.putLong("server_interval", time_inter);
                        CommandListener listener = (CommandListener) tracker
                                .getListener();
                        listener.onSuccess(ip);

                    } else if (param0 == 4) { // 提交切片任务请求返回

                        BmobLog.i("CommandGetData4---->提交切片任务请求返回：" + da);

                        final SubmitListener listener = (SubmitListener) tracker
                                .getListener();
                        SubmitResult res = new SubmitResult(o);

                        byte state = res.getState();
                        final byte progress = res.getProgress();
                        if (state == 1) {
                            postResponse(new SubmitProgressTask(listener, progress));
                        } else if (state == 3) {// 处理完成
                           postResponse(new SubmitSuccessTask(listener));
                        } else {
                            postError(listener, ErrorCode.codeOfState(state), ErrorCode.messageOfState(state));
                        }


                    } else if (param0 == 5) {// 转换播放地址并获取广告链接的请求返回
                        BmobLog.i("CommandGetData5---->转换播放地址并获取广告链接的请求返回：" + da);
                        CommandListener listener = (CommandListener) tracker.getListener();

                        PlayResult res = new PlayResult(o).withCommand(getCommandType(), getCommandKey());
                        // 状态
                        byte sta = res.getState();

                        if (sta == 0 || sta == 1) {
                            listener.onSuccess(res);
                        } else if (sta == 2) {
                            listener.onError(ErrorCode.SDK_ERROR_VIDEO_PLAY_CONVERT_FAIL.getValue(), ErrorCode.messageOf(ErrorCode.SDK_ERROR_VIDEO_PLAY_CONVERT_FAIL));
                        }
                    } else if (param0 == 6) {
                        // 提交对视频统计信息的返回
                        BmobLog.i("CommandGetData4---->提交播放的统计信息的请求返回：" + da);
                    }

                    finished = true;

                } else // 错误
                {
                    BmobLog.i("CommandGetData-->状态码错误：" + status);
                    postError((BaseListener) tracker.getListener(), status, ErrorCode.messageOf(code));
                }

            } catch (Exception e) {
                BmobLog.i("CommandGetData(" + param0 + ")解析返回的数据出错：" + e);
                postError((BaseListener) tracker.getListener(), ErrorCode.SDK_ERROR_PARSE_EXCEPTION.getValue(), e.getMessage());
            }

        }

    }

    @Override
    public final boolean isFinished() {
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
