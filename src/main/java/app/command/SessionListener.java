/*
 * When a session's request succeeds, deletes the stored pings and the task for that session's id
 * through the WorkThread singleton; on error it does nothing, so both stay stored.
 */
package app.command;

import android.content.Context;

import app.session.Session;
import app.storage.WorkThread;

import com.bmob.btp.callback.CommonListener;

public final class SessionListener implements CommonListener {
    private final Context context;
    private final Session session;
    public SessionListener(Context context, Session s) {
        this.context = context;
        this.session = s;
    }
    @Override
    public final void onSuccess() {
        // 成功，删除任务
        WorkThread.getInstance(context).deletePings(session.getId());
        WorkThread.getInstance(context).removeTask(session.getId());
    }
    @Override
    public final void onError(int code, String msg) {
    }
}
