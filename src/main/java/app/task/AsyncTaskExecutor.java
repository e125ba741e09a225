/*
 * Runs client tasks off the main thread with Android's AsyncTask and hands their results back to a
 * callback on the main thread. execute wraps each task in a TaskRunner, starts it, and returns it
 * so the caller can cancel it. On success the runner passes the result to the callback. When a
 * user is logged in and the result carries a basic profile, it also refreshes the session profile.
 * On error it logs any throwable and then reports the error to the callback.
 */
package app.task;

import android.os.AsyncTask;

import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.core.Response;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.core.Task;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.BaseCommon;

import timber.log.Timber;

public class AsyncTaskExecutor implements TaskExecutor {

    /**
     * The session manager.
     */
    private SessionManager sessionManager;

    /**
     * Ctor.
     *
     * @param sessionManager The session manager.
     */
    public AsyncTaskExecutor(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public <T extends BaseCommon> RunningTask execute(Task<T> task, Callback<T> callback) {
        TaskRunner<T> runner = new TaskRunner<>(task, callback);
        runner.execute();
        return runner;
    }

    public class TaskRunner<T extends BaseCommon> extends AsyncTask<Void, Void, Response<T>> implements RunningTask {

        private Task<T> task;

        private Callback<T> callback;

        /**
         * This flag is set on the background thread when the runner was already cancelled before
         * the task began. onPostExecute then skips all handling.
         */
        private boolean cancelled;

        public TaskRunner(Task<T> task, Callback<T> callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        protected Response<T> doInBackground(Void... params) {
            // A cancel that arrives before the background work starts skips the task entirely and
            // yields a null response.
            if (isCancelled()) {

                cancelled = true;

                return null;
            }

            return task.execute();
        }

        @Override
        public void cancel() {

            // A runner that has already finished is left alone; otherwise cancel(true) also
            // interrupts the background thread if the task is running.
            if (getStatus() != Status.FINISHED)
                cancel(true);
        }

        @Override
        protected void onPostExecute(Response<T> response) {
            if (cancelled) {
                return;
            }

            // With no callback, both success and failure handling are skipped, including the
            // session profile refresh.
            if (callback == null) {
                return;
            }

            // The callback runs before the session profile is updated, so it sees the session as
            // it was before this response.
            if (response != null && response.getError() == null) {
                callback.success(response.getResult());

                // update profile in session if there is some extra details and user is logged in
                if (sessionManager.isLogged() && response.getResult().getBasicProfile() != null)
                    sessionManager.updateProfile(response.getResult().getBasicProfile());

            } else {

                ClientError error = response.getError();

                if (error.getThrowable() != null) {

                    // Timber treats the message as a format string, so each percent sign in the
                    // URL is doubled to keep it from being read as a format specifier.
                    Timber.e(error.getThrowable(), String.format("A request with URL [%s] failed.", error.getRequest().getUrl()).replace("%", "%%"));

                }

                callback.failure(response.getError());
            }
        }
    }
}
