/*
 * Runs a Session's report as a Runnable. setSession must be called before run. Any failure is
 * logged with the task id instead of propagating to the thread.
 */
package app.session;

import com.bmob.utils.BmobLog;

/**
 * Runs a report session on its own thread.
 */
public class SessionRunner implements Runnable {
    private Session session;

    public void setSession(Session session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            session.report();
        } catch (Exception e) {
            BmobLog.i("report session " + session.getId() + " failed: " + e);
        }
    }
}
