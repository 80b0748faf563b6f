/*
 * Runs once the command string arrives: it builds a Session from the stored context, channel and
 * parameters, gives it to the SessionRunner and starts that runner on a new thread. onError does
 * nothing, so after an error no session is created or started.
 */
package app.command;

import android.content.Context;

import app.model.SessionParams;
import app.net.Channel;
import app.session.Session;
import app.session.SessionRunner;

import com.bmob.btp.callback.CommandListener;

final class CommandReadyListener implements CommandListener {
    private final Context context;
    private final Channel channel;
    private final SessionParams request;
    private final SessionRunner task;
    CommandReadyListener(Context context, Channel channel, SessionParams request, SessionRunner task) {
        this.context = context;
        this.channel = channel;
        this.request = request;
        this.task = task;
    }
    @Override
    public final void onSuccess(Object response) {
        // The response must be a String; any other type throws ClassCastException here.
        String command = (String) response;
        Session session = new Session(context, channel, request, command);
        task.setSession(session);
        new Thread(task)
                .start();

    }
    @Override
    public final void onError(int code, String msg) {

    }
}
