/*
 * Starts a task with a BaseCommon result, reports it to a callback, and returns a cancel handle.
 */
package cz.evravan.client.core;

import cz.evravan.client.entities.BaseCommon;

@KeepName
public interface TaskExecutor {
    <T extends BaseCommon> RunningTask execute(Task<T> task, Callback<T> callback);
}
