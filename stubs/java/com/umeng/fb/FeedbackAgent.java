/*
 * Stand-in for the Umeng feedback service, which can't be had here: there is no feedback screen
 * to open, and a toast says so.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "反馈服务不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing, unlike the real agent, which fetches new replies.
     */
    public void sync() {
    }
}
