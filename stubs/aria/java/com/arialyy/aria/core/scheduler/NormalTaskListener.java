/*
 * Shim for the listener base class that the app's Aria proxies extend: Aria 3.8.16 names it
 * AptNormalTaskListener and has no NormalTaskListener.
 */
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public abstract class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
