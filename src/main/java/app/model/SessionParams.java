/*
 * Carries the id of the report task whose pings Session loads and sends.
 */
package app.model;

/**
 * The report task that a report session sends.
 */
public class SessionParams {
    private final long taskId;

    public SessionParams(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }
}
