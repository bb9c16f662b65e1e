/*
 * Keeps tasks in a priority queue shared by worker threads started in the constructor; each worker
 * blocks on take and runs one task at a time. add numbers each task so that tasks of equal
 * priority run in the order they were added.
 */
package com.ralredex.sdk.download.core;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs added tasks on threadCount worker threads, highest priority first.
 */
public class DownloadQueue {
    private final PriorityBlockingQueue<DownloadTask> queue = new PriorityBlockingQueue<>();
    /**
     * The counter for task ids; the first id given out is 1.
     */
    private final AtomicInteger lastId = new AtomicInteger();

    public DownloadQueue(int threadCount) {
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Blocks until a task is queued, then runs it on this worker.
                            queue.take().run();
                        } catch (InterruptedException e) {
                            // An interrupt ends this worker.
                            return;
                        }
                    }
                }
            }, "download-" + i);
            // Daemon threads do not keep the process alive.
            worker.setDaemon(true);
            worker.start();
        }
    }

    public int add(DownloadTask task) {
        // The id is set before queueing because compareTo orders tasks by it within a priority.
        int id = lastId.incrementAndGet();
        task.setId(id);
        queue.add(task);
        return id;
    }
}
