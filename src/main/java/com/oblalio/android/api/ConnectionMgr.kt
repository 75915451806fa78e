/*
 * Runs one HTTP call off the main thread and hands the decoded reply to a callback.
 * GeneralAsyncTask picks a NetworkManager method by whether form params or headers are set. It
 * decodes the reply text with Gson into the given type and passes the result to OnGettingDataDone
 * on the main thread. Failures are stored in the inherited exception field.
 */
package com.oblalio.android.api

import androidx.core.util.Pair
import com.google.gson.Gson
import com.oblalio.android.base.BaseAsyncTask
import java.lang.reflect.Type

class ConnectionMgr{

    //region Normal Post
    abstract class OnGettingDataDone<in T>{
        abstract fun onSuccess(result: T?)
    }

    class GeneralAsyncTask<T>: BaseAsyncTask<Void, Void, T>{
        var paramObj: ApiRequestObject.BaseParams? = null
        var type : Type
        var url : String
        var callback:OnGettingDataDone<T>? = null
        /**
         * Used only when paramObj is null, so set it after construction and before execute.
         */
        var header: List<Pair<String,String>>? = null

        constructor(url:String, paramObj: ApiRequestObject.BaseParams?, type: Type, callback:OnGettingDataDone<T>?) {
            this.url = url
            this.paramObj = paramObj
            this.type = type
            this.callback = callback
        }

        override fun doInBackground(vararg para: Void?): T? {
            var res : String? = null

            try {
                if( paramObj == null ){
                    res = if( header != null ){
                        NetworkManager.postToOkHttpClientWithHeader(url, header!!)
                    }else {
                        NetworkManager.postToOkHttpClient(url)
                    }
                }
                else res = NetworkManager.postToOkHttpClient(url, paramObj?.getParams())

            }
            catch (e: Exception) {
                exception = e
                return null
            }
            // A null reply yields null. If Gson cannot decode the text and type is String, the raw
            // text is returned instead.
            return if( res == null ) null else try
            {
                ( Gson().fromJson(res, type ) )
            }
            catch (e: Exception) {
                try {
                    if( type == String::class.java ){
                        return res as T
                    }
                }catch ( e:Exception){}

                exception = e
                null
            }
        }

        override fun onPostExecute(result: T) {
            super.onPostExecute(result)
            // Also called with null after any failure, so the callback must handle a missing
            // result.
            callback?.onSuccess(result)
        }

        fun execute(){
            executeOnExecutor(BaseAsyncTask.executor, null)
        }
    }
    //endregion
}
