/*
 * Immutable input to DatabaseManager.insertTask: a task id, a state and a TaskData. Unlike
 * ReportTask it carries no count; the loaded task takes its count from the TaskData's ef.
 */
package task;

import model.TaskData;

/**
 * A report task to store.
 */
public class TaskEntry {
    private final long taskId;
    private final int state;
    private final TaskData taskData;

    public TaskEntry(long taskId, int state, TaskData taskData) {
        this.taskId = taskId;
        this.state = state;
        this.taskData = taskData;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public TaskData getTaskData() {
        return taskData;
    }
}
