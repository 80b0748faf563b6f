/*
 * The contract for reply handlers: DataHandler creates one per reply key and runs execute. It then
 * calls clear when isFinished reports true.
 */
package app.command;

import android.content.Context;

import app.net.Channel;
import app.task.Task;

/**
 * Handles one reply: DataHandler creates the command registered for the reply's key and runs
 * it with the task that waits for the reply.
 */
public interface Command {
    boolean isFinished();

    /** Forgets the task once the command is finished. */
    void clear();

    void execute(Context context, Channel channel, Task task);

    /**
     * Identifies the kind of command; nothing in DataHandler reads it when routing.
     */
    int getCommandType();
}
