/*
 * Default Command whose lifecycle methods do nothing and whose type and key are 0 and null, so
 * subclasses override what they need. It holds the finished flag that subclasses set. It also has
 * helpers that wrap listener callbacks in Runnable tasks and post them to the Android main thread
 * through a Handler on the main Looper.
 */
package app.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.Channel;
import app.protocol.CommandKey;
import app.task.Task;

import com.bmob.btp.callback.BaseListener;
import com.bmob.btp.callback.UploadListener;

public class BaseCommand implements Command {

    /**
     * Volatile, so a value written on the thread running execute is seen by threads that poll
     * isFinished.
     */
    protected volatile boolean finished = false;

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void clear() {

    }

    @Override
    public void execute(Context context, Channel channel, Task tracker) {

    }

    public void release() {

    }

    @Override
    public int getCommandType() {
        return 0;
    }

    public CommandKey getCommandKey() {
        return null;
    }

    public  final void postError(final BaseListener listener, final int code, final String msg) {
     postResponse(new ErrorTask(listener, code, msg));
    }



    public  final void postUploadSuccess(final UploadListener listener, final String fileName, final String url) {
     postResponse(new UploadSuccessTask(listener, fileName, url));
    }

    /**
     * 在主线程里面传递
     */
    public static void postResponse(final Runnable runnable) {
        // A new Handler on the main Looper is made for each call, and posted runnables run on the
        // main thread in the order they were posted.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(runnable);
    }
}
