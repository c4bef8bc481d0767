package com.JaldaTix.ConnectionUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a request to the app's server in the background and hands the answer to the
 * OnserverResponseHandler on the main thread. The handler is read when the answer arrives, so
 * callers may set it right after starting the request.
 */
public class RequestHandler {
    private static final String TAG = "RequestHandler";
    private Context mContext;
    private ServiceHandler serviceHandler;
    /**
     * Read when a request starts. Changing it later has no effect on requests that are already
     * running.
     */
    private boolean progressEnable;
    /**
     * All requests of this object share one handler, and an answer goes to whichever handler is
     * set when it arrives. Overlapping requests that need different handlers need separate
     * RequestHandlers.
     */
    private OnserverResponseHandler responseHandler;

    public RequestHandler(Context context) {
        this.mContext = context;
        this.serviceHandler = new ServiceHandler(context);
    }

    /**
     * When true, a "Please wait..." dialog shows while each following request runs.
     */
    public void setProgressEnable(boolean enable) {
        this.progressEnable = enable;
    }

    public void setOnserverResponseHandler(OnserverResponseHandler handler) {
        this.responseHandler = handler;
    }

    public void RequestServer(String url) {
        RequestServer(url, new ArrayList<NameValuePair>());
    }

    /**
     * A null params list is sent as an empty form body.
     */
    public void RequestServer(String url, List<NameValuePair> params) {
        // A new task is made for every call, since an AsyncTask can run only once.
        new ServerRequestTask(url, params, progressEnable).execute();
    }

    public interface OnserverResponseHandler {
        void onResponseSuccess(String response);

        void onResponseError(String response);
    }

    private class ServerRequestTask extends AsyncTask<Void, Void, ServiceHandler.HttpResult> {
        private String url;
        private List<NameValuePair> params;
        private boolean showProgress;
        private ProgressDialog progressDialog;

        ServerRequestTask(String url, List<NameValuePair> params, boolean showProgress) {
            this.url = url;
            // A copy, so a caller that reuses its list cannot change a running request.
            this.params = params == null ? new ArrayList<NameValuePair>()
                    : new ArrayList<NameValuePair>(params);
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog needs a window, so it is shown only for a running activity.
            if (showProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected ServiceHandler.HttpResult doInBackground(Void... voids) {
            return serviceHandler.execute(url, ServiceHandler.POST, params);
        }

        @Override
        protected void onPostExecute(ServiceHandler.HttpResult result) {
            // Dismissed on success and failure alike, before the handler runs, so the dialog never
            // outlives the request.
            dismissProgress();
            OnserverResponseHandler handler = responseHandler;
            if (handler == null) {
                Log.w(TAG, "No response handler for " + url);
                return;
            }
            // Never null: execute turns every failure into a result.
            if (result.isSuccess()) {
                handler.onResponseSuccess(result.body);
            } else {
                // The text is either "Network Connection Error" (no answer) or "Server error (HTTP
                // n)".
                handler.onResponseError(result.error);
            }
        }

        @Override
        protected void onCancelled() {
            dismissProgress();
            super.onCancelled();
        }

        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The activity's window is already gone.
                    Log.w(TAG, "Progress dialog already detached", e);
                }
            }
            // Cleared so that a second call does nothing.
            progressDialog = null;
        }
    }
}
