/*
 * Blocking HTTP helpers that share one OkHttpClient and return the reply body as text, or null
 * when there is none. Each call runs synchronously on the calling thread, so callers such as
 * GeneralAsyncTask run it on a background thread. Network errors are thrown to the caller rather
 * than caught here. The list and JSON overloads build a request body and pass it to the private
 * body overload. The url-only and header variants send a request with no body.
 */
package com.oblalio.android.api

import androidx.core.util.Pair
import com.oblalio.android.Utility
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class NetworkManager{
    companion object {

        /**
         * One client for all calls, so OkHttp can reuse its connection pool across requests.
         */
        internal var client: OkHttpClient =  OkHttpClient()
        internal val TAG = "NetworkManager"

        fun postToOkHttpClient(url:String) : String?{
            Utility.Log( TAG, "postToOkHttpClient without params=" + url)
            var request : Request = okhttp3.Request.Builder().url(url).build()
            var response : okhttp3.Response = client.newCall(request).execute()
            var res : String? = response?.body()?.string()

            Utility.Log( TAG, "postToOkHttpClient without params, result=" + res)
            return res
        }

        fun postToOkHttpClientWithHeader(url:String, headers : List<Pair<String, String>>) : String?{
            Utility.Log( TAG, "postToOkHttpClient without params=" + url)

            var builder = okhttp3.Request.Builder()
            builder.url(url)
            if( headers.size > 0 ){
                for( i in headers )
                    // addHeader appends rather than replaces, so a repeated name is sent with
                    // every value.
                    builder.addHeader(i.first, i.second)
            }

            var request : Request = builder.build()
            var response : okhttp3.Response = client.newCall(request).execute()
            var res : String? = response?.body()?.string()

            Utility.Log( TAG, "postToOkHttpClient without params, result=" + res)
            return res
        }

        // Post params list
        fun postToOkHttpClient(url:String, params: List<Pair<String, String>>?) : String?
        {
            val body: FormBody
            val builder = FormBody.Builder()

            if(params!=null) {
                for (i in 0..params.size-1) {
                    Utility.Log(TAG, "post_param="+params.get(i).first +",value="+params.get(i).second)
                    // Pairs with a null value are skipped: [("a","1"),("b",null)] posts the form
                    // body a=1.
                    if (params.get(i).second != null)
                        builder.add(params.get(i).first, params.get(i).second)
                }
            }
            body =builder.build()
            return postToOkHttpClient(url, body)
        }

        // Post JSON String
        fun postToOkHttpClient(url:String, json: String) : String?{
            // The string is sent as given, with no check that it is valid JSON.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            Utility.Log(TAG,"post_param="+json)
            return postToOkHttpClient(url,body)
        }

        private fun postToOkHttpClient(url:String, body : RequestBody) : String?{
            val request : okhttp3.Request  = Request.Builder().url(url).post(body).build()
            val response : okhttp3.Response? =client.newCall(request).execute()

            // string() reads the whole body into memory.
            val res: String? = response?.body()?.string()

            Utility.Log( TAG, "okHttpClient url=" + url )
            Utility.Log( TAG, "okHttpClient result= " + res)

            return res
        }


    }
}
