/*
 * Forwards Aria's running and completion callbacks for download tasks to an ApplyContentFragment,
 * which setListener must supply first, because until then the target is null.
 */
package com.aldevia.gamebox.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class ApplyContentFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private ApplyContentFragment obj;

  @Override public void onTaskRunning(DownloadTask task) {
  obj.running(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
  obj.taskComplete(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (ApplyContentFragment) obj;
  }
}
