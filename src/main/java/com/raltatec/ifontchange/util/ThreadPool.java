/*
 * Runs tasks on one shared, static pool of 10 fixed threads that is created when the class loads.
 * Any task beyond 10 waits in the executor's queue.
 */
package com.raltatec.ifontchange.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static int poolSize = 10;
    private static ExecutorService executor = Executors
            .newFixedThreadPool(poolSize);

    public static void execute(Runnable run) {
        // newFixedThreadPool uses an unbounded queue, so this call never blocks.
        executor.execute(run);
    }

}
