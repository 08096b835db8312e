/*
 * Base for the app's background jobs: a subclass supplies doNetworkAction, which doInBackground
 * runs off the main thread while keeping any exception. onPostExecute then calls exactly one
 * listener on the main thread, or none. Listeners are read only at that point, so they can be set
 * any time before the task finishes.
 */
package com.cydarex.ibo37protm.net;

import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

/**
 * A background job whose outcome reaches its listeners on the main thread: the result, a
 * NetworkErrorException when the server could not be reached, or any other exception. An aborted
 * task reaches none of them.
 */
public abstract class NetworkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public interface OnCompleteListener<Result> {
        void onComplete(Result result);
    }

    public interface OnGenericExceptionListener {
        void onGenericException(Exception e);
    }

    public interface OnNetworkUnavailableListener {
        void onNetworkUnavailable(NetworkErrorException e);
    }

    private OnCompleteListener<Result> onCompleteListener;
    private OnGenericExceptionListener onGenericExceptionListener;
    private OnNetworkUnavailableListener onNetworkUnavailableListener;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private Exception exception;

    protected abstract Result doNetworkAction() throws Exception;

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doNetworkAction();
        } catch (Exception e) {
            // Returning null still reaches onPostExecute, which tells a failure from a null result
            // by this field.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // The order matters: a NetworkErrorException with no network listener falls through to the
        // generic listener, a null result on success still reaches onComplete, and an exception
        // with no listener is dropped.
        if (exception instanceof NetworkErrorException && onNetworkUnavailableListener != null)
            onNetworkUnavailableListener.onNetworkUnavailable((NetworkErrorException) exception);
        else if (exception != null && onGenericExceptionListener != null)
            onGenericExceptionListener.onGenericException(exception);
        else if (exception == null && onCompleteListener != null)
            onCompleteListener.onComplete(result);
    }

    public void abort() {
        // cancel(true) may interrupt the worker, and AsyncTask then calls onCancelled instead of
        // onPostExecute.
        cancel(true);
    }

    public boolean isComplete() {
        // FINISHED follows either onPostExecute or onCancelled, so an aborted task also counts as
        // complete.
        return getStatus() == Status.FINISHED;
    }

    public void setOnCompleteListener(OnCompleteListener<Result> onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnGenericExceptionListener(OnGenericExceptionListener onGenericExceptionListener) {
        this.onGenericExceptionListener = onGenericExceptionListener;
    }

    public void setOnNetworkUnavailableListener(OnNetworkUnavailableListener onNetworkUnavailableListener) {
        this.onNetworkUnavailableListener = onNetworkUnavailableListener;
    }
}
