/*
 * Immutable stored report task as DatabaseManager.loadTasks returns it: its id, its state, the
 * number of reports it still makes and its TaskData. A freshly inserted task loads with a count
 * equal to its TaskData's ef, for example 3 for ef 3.
 */
package task;

import android.content.Context;

import model.TaskData;

/**
 * A stored report task with the number of reports it still makes.
 */
public class ReportTask {
    private final long taskId;
    private final int state;
    private final int count;
    private final TaskData taskData;

    public ReportTask(Context context, long taskId, int state, int count, TaskData taskData) {
        this.taskId = taskId;
        this.state = state;
        this.count = count;
        this.taskData = taskData;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getState() {
        return state;
    }

    public int getCount() {
        return count;
    }

    public TaskData getTaskData() {
        return taskData;
    }
}
