/*
 * Forwards Aria download callbacks to a SearchDetailActivity: running goes to onTaskRunning, while
 * stop, complete and resume go to taskStop, taskComplete and taskResume. setListener must supply
 * that activity first, because obj starts null and the cast rejects any other type.
 */
package com.aldevia.gamebox.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class SearchDetailActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask>{
    private SearchDetailActivity obj;

    public void onTaskRunning(DownloadTask task) {
        obj.onTaskRunning(task);
    }

    public void onTaskStop(DownloadTask task) {
        obj.taskStop(task);
    }

    public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }

    public void onTaskResume(DownloadTask task) {
        obj.taskResume(task);
    }

    public void setListener(Object obj) {
        this.obj = (SearchDetailActivity)obj;
    }
}
