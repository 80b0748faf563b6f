/*
 * Forwards the deletions that follow a report to DatabaseManager. getInstance builds a new object
 * on every call.
 */
package app.storage;

import android.content.Context;

/**
 * The clean-up after a report: the task and its reported pings leave the database.
 */
public class WorkThread {
    private final DatabaseManager database;

    private WorkThread(Context context) {
        database = DatabaseManager.getInstance(context);
    }

    public static WorkThread getInstance(Context context) {
        return new WorkThread(context);
    }

    public void deletePings(long taskId) {
        database.deletePings(taskId);
    }

    public void removeTask(long taskId) {
        database.deleteTask(taskId);
    }
}
