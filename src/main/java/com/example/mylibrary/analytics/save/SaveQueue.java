package com.example.mylibrary.analytics.save;

import com.example.mylibrary.analytics.data.message.Message;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Records waiting to be written to the record file. The callers push from any thread;
 * SaveThread takes them one by one.
 */
public class SaveQueue {
    private static final LinkedBlockingQueue<Message> queue = new LinkedBlockingQueue<>();

    public static void push(Message msg) {
        queue.offer(msg);
    }

    /**
     * Waits until a record is there.
     */
    static Message take() throws InterruptedException {
        return queue.take();
    }
}
