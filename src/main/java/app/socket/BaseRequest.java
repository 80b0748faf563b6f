/*
 * Makes sure the socket connection that all requests share through the static mSocket is usable
 * before a request runs, and delivers listener results on the main thread. checkConnection reports
 * success at once when the socket is open and, if asked, configuration has been loaded. Otherwise
 * connectWithConfig starts a connect whose handshake outcome reaches SocketConnectListener, which
 * also fetches configuration, or FallbackConnectListener, which does not. The connected and
 * configLoaded flags belong to each instance, while mSocket is shared by all of them.
 */
package app.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bmob.btp.callback.BaseListener;
import com.bmob.btp.callback.CommandListener;
import com.bmob.btp.callback.CommonListener;
import com.bmob.btp.callback.DownloadListener;
import com.bmob.btp.callback.LocalThumbnailListener;
import com.bmob.btp.callback.UploadListener;
import com.bmob.utils.BmobLog;

import prefs.PreferenceStore;

import java.util.concurrent.atomic.AtomicBoolean;

import socket.NetworkSocket;
import socket.SocketServer;

public abstract class BaseRequest {

    /**
     * @fields mSocket 当前的socket连接
     */
    public static NetworkSocket mSocket;

    /**
     * socket是否可用
     */
    final AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * 已获取过基础配置信息
     */
    final AtomicBoolean configLoaded = new AtomicBoolean(false);

    /**
     * Falls back to files.example and port 20007 when no address is saved. Integer.parseInt throws
     * NumberFormatException if a saved port is not a number.
     */
    private static void connectWithConfig(Context context, CommandListener listener) {
        HandshakeListener handshakeListener = new HandshakeListener(listener, context);
        PreferenceStore config = new PreferenceStore(context);
        String savedIp = config.getValue("extra_ip", "files.example");
        String savedPort = config.getValue("extra_port", String.valueOf(20007));
        SocketServer.getInstance().connect(savedIp, Integer.parseInt(savedPort), new ConnectHandler(context, handshakeListener));
    }

    static void notifySuccess(CommonListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * 检查连接情况
     */
    public void checkConnection(Context context, boolean withConfig, CommonListener commonListener) {
        // connected is recomputed from the shared socket on every call, so a socket that closed
        // since the last check clears the flag.
        if(mSocket != null && mSocket.isOpen()){
            BmobLog.i("----socket连接存在---");
            connected.set(true);
        }else{
            BmobLog.i("----socket连接未建立---");
            connected.set(false);
        }
        // With withConfig set, an open socket is not enough: configuration must also have been fetched on
        // this instance, or the full connect-and-fetch path runs.
        if(withConfig){
            if(connected.get() && configLoaded.get()){
                BmobLog.i("---socket连接可用且已经获取过基础配置信息---");
                if (commonListener != null) commonListener.onSuccess();
            }else{
                BmobLog.i("---未建立socket连接或未获取过最新的基础配置信息---");
                connectWithConfig(context, new SocketConnectListener(this, commonListener, context));
            }
        }else{
            if(connected.get()){
                BmobLog.i("---socket连接可用---");
                if (commonListener != null) commonListener.onSuccess();
            }else{
                BmobLog.i("---socket连接不可用---");
                connectWithConfig(context, new FallbackConnectListener(this, commonListener, context));
            }
        }
    }

    public void postDownloadSuccess(final DownloadListener l, final String str){
        postResponse(new DownloadSuccessTask(l, str));
    }

    public void postError(final BaseListener l, final int code, final String msg){
        postResponse(new ErrorPostTask(l, code, msg));
    }

    /**
     * A Handler on the main looper is made per call, so the callbacks run on the main thread in
     * posting order, whatever thread calls this.
     */
    public void postResponse(Runnable runnable){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public void postThumbnailSuccess(final LocalThumbnailListener l, final String path){
        postResponse(new ThumbnailSuccessTask(l, path));
    }

    public void postUploadSuccess(final UploadListener l, final String path, final String url){
        postResponse(new UploadSuccessTask(l, path, url));
    }

}
