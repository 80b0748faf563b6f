/*
 * The progress of a Task; a new task starts as WAITING.
 */
package app.task;

public enum TaskState {
    WAITING, UPLOADING, FINISHED, ERROR
}
