package com.oblalio.android.base

import android.app.ProgressDialog
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import com.oblalio.android.Utility
import java.util.concurrent.Executors

/**
 * This class is managing the AsyncTask jobs and handle progress accoringly.
 */
abstract class BaseAsyncTask<Params, Progress, Result> : AsyncTask<Params, Progress, Result>() {
    protected var mURL:String? = null
    protected var mProgressBar: ProgressBar? = null;
    protected var mProgressDialog: ProgressDialog? = null;
    /**
     * Set by subclasses during doInBackground and read after completion.
     */
    protected var exception: Exception? = null;

    /**
     * Runs on the main thread before doInBackground and shows whichever indicators were set.
     */
    override fun onPreExecute() {
        super.onPreExecute()

        if (mProgressBar != null)
            mProgressBar?.visibility = View.VISIBLE
        if (mProgressDialog != null) {
            mProgressDialog?.setMessage("Loading...")
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.show();
        }
    }

    /**
     * AsyncTask calls onCancelled instead of this for a cancelled task.
     */
    override fun onPostExecute(result: Result) {
        super.onPostExecute(result)
        Utility.Log(TAG, "onPostExecute")

        if (mProgressBar != null)
            mProgressBar?.visibility = View.GONE
        if (mProgressDialog != null) {
            mProgressDialog?.dismiss();
        }

    }

    /**
     * The progress bar which is shown while the task runs
     * @param pb: progressbar
     */
    fun setProgressBar(pb: ProgressBar?) {
        mProgressBar = pb
    }

    /**
     * The progress dialog which is shown while the task runs
     * @param dialog: progress dialog
     */
    fun setProgressDialog(dialog: ProgressDialog) {
        mProgressDialog = dialog
    }

    fun setURL(url:String) {
        mURL = url
        Utility.Log("URL =" + url)
    }

    // Execute the async task on the shared executor
    fun exec() {
        this.executeOnExecutor(executor, null)
    }

    companion object {
        /**
         * A cached pool starts threads on demand, so tasks run in parallel rather than in
         * AsyncTask's serial order.
         */
        val executor = Executors.newCachedThreadPool()
        val TAG = "BaseAsyncTask"
    }

}
