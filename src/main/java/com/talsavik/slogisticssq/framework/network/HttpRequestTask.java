/*
 * Runs one HTTP request off the UI thread with Apache HttpClient and hands the parsed result to a
 * callback on the UI thread. doInBackground passes the RequestInfo to executeRequest, which builds
 * a fresh client and sends a GET, a POST or a PHP-method form POST. On status 200 it keeps the raw
 * body in responseBody and returns whatever the request's parser makes of it. Every caught
 * exception and every non-200 status ends as a null result. onPostExecute then calls the
 * ResponseCallback given to setCallback, passing the body only when the result is non-null.
 */
package com.talsavik.slogisticssq.framework.network;

import android.os.AsyncTask;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.ServerInterfaceDefinition.RequestMethod;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.util.Logger;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpRequestTask extends AsyncTask<RequestInfo, Void, Object> {

    /**
     * Raw-typed and read only in onPostExecute; if it is still null when the task finishes, the
     * result is dropped.
     */
    private ResponseCallback callback;
    /**
     * Assigned on the worker thread only when the status is 200; otherwise it stays null.
     */
    private String responseBody;

    @Override
    protected final Object doInBackground(RequestInfo... infos) {
        // Runs on the worker thread; the returned object becomes the argument of onPostExecute.
        return executeRequest(infos);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static HttpClient createHttpClient() {
        DefaultHttpClient client = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password yields an empty store, so the factory is
            // given a trust store with no certificates.
            trustStore.load(null, null);

            TlsSocketFactory sf = new TlsSocketFactory(trustStore);
            // TlsSocketFactory.createSocket uses this verifier to match the host name against the
            // certificate.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            // http on port 80 uses plain sockets; https on port 443 goes through the
            // TlsSocketFactory built above.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager owns the connection pool, and executeRequest shuts it down
            // after each request, so a client is never reused.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any failure while building the custom setup, such as a keystore or TLS error, falls
            // back to a default client with the library's own scheme registry.
            client = new DefaultHttpClient();
        }

        return client;
    }

    @SuppressWarnings("unchecked")
	private Object executeRequest(RequestInfo... infos) {
        Object returnObj = null;
        HttpClient httpclient = null;
        try {
            httpclient = createHttpClient();

            // Only the first RequestInfo is used; with an empty array the index error is caught
            // below and the task returns null.
            RequestInfo info = infos[0];
            Logger.debug("HttpRequestAsyncTask", SoftApplication.softApplication.getAppInfo().serverAddress);
            Logger.debug("HttpRequestAsyncTask", "url：" + info.getServerInterface().getUrl());
            HttpResponse httpresponse = null;
            HttpGet getMethod = null;
            HttpPost postMethod = null;
            if (RequestMethod.GET.equals(info.getServerInterface().getRequestMethod())) {// 拼接get请求参数	
                // The GET URL starts from the app's serverAddress, not from the interface URL that
                // the other branches post to. Each value is URL-encoded as UTF-8, while keys are
                // appended unchanged.
                StringBuffer sb = new StringBuffer(SoftApplication.softApplication.getAppInfo().serverAddress + "?");
                for (Entry<String, String> ent : info.getParams().entrySet()) {
                    // 名称
                    sb.append(ent.getKey());
                    // =
                    sb.append('=');
                    // URL编码值
                    sb.append(URLEncoder.encode(ent.getValue(), "utf-8"));
                    sb.append('&');
                    Logger.debug("HttpRequestAsyncTask", "参数：" + ent.getKey() + "值：" + ent.getValue());
                }
                // Drops the last character: the trailing '&', or the '?' when there are no
                // parameters. Example: params id=7 and q="a b" give serverAddress?id=7&q=a+b in
                // map iteration order, and an empty map gives serverAddress alone.
                sb.deleteCharAt(sb.length() - 1);
                Logger.debug("HttpRequestAsyncTask", "GET:" + sb.toString());
                getMethod = new HttpGet(sb.toString());
                httpresponse = httpclient.execute(getMethod);
                // 如果采用post
            } else if (RequestMethod.POST.equals(info.getServerInterface().getRequestMethod())) {
            	Logger.info("HttpRequestAsyncTask", "post发送请求的url"+info.getServerInterface().getUrl());
                postMethod = new HttpPost(info.getServerInterface().getUrl());
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                for (Entry<String, String> ent : info.getParams().entrySet()) {
                    params.add(new BasicNameValuePair(ent.getKey(), ent.getValue()));
                    Logger.debug("HttpRequestAsyncTask", "参数：" + ent.getKey() + ",值：" + ent.getValue());
                }
                // Form-encodes the pairs as UTF-8 in the body, for example id=7&q=a+b.
                postMethod.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                httpresponse = httpclient.execute(postMethod);
            
            } else if(RequestMethod.PHP.equals(info.getServerInterface().getRequestMethod())){
            	   String wapAddress = SoftApplication.softApplication.getAppInfo().wapAddress;
            	   Logger.info("HttpRequestAsyncTask", "php发送请求的url"+info.getServerInterface().getOpt());
                   // Sent the same way as the POST branch, to the interface URL with a UTF-8 form
                   // body; only the logged text differs.
                   postMethod = new HttpPost(info.getServerInterface().getUrl());
                   List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                   for (Entry<String, String> ent : info.getParams().entrySet()) {
                       params.add(new BasicNameValuePair(ent.getKey(), ent.getValue()));
                       Logger.debug("HttpRequestAsyncTask", "参数：" + ent.getKey() + "值：" + ent.getValue());
                   }
                   Logger.info("HttpRequestAsyncTask", "1 "+System.currentTimeMillis());
                   postMethod.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                   Logger.info("HttpRequestAsyncTask", "2 "+System.currentTimeMillis());
                   httpresponse = httpclient.execute(postMethod);
                   
            }

            // If no branch matched, httpresponse is still null here and the resulting exception is
            // caught, giving a null result. Only 200 counts as success; any other code yields
            // null.
            if (httpresponse.getStatusLine().getStatusCode() == 200) {// 成功
                String result = EntityUtils.toString(httpresponse.getEntity(), HTTP.UTF_8);
                responseBody = result;
                Logger.info("HttpRequestAsyncTask", "返回result=" + result);
                Logger.info("HttpRequestAsyncTask", "4  "+System.currentTimeMillis());
                @SuppressWarnings("rawtypes")
				BaseParser parser = info.getParser();
                
                // The parser decides the result type. A null return or a thrown exception both
                // reach the callback as (null, null).
                returnObj = parser.parse(result);
            } else {
                Logger.info("HttpRequestAsyncTask", "返回getStatusCode=" + httpresponse.getStatusLine().getStatusCode());
                // 终止请求
                if (postMethod != null) {
                    postMethod.abort();
                }
                if (getMethod != null) {
                    getMethod.abort();
                }
            }
        } catch (Exception ex) {
            // The exception is only printed; returnObj stays null, so the caller sees the same
            // null as for a failed status.
            ex.printStackTrace();
        } finally {
            if (httpclient != null) {
                // Each call built its own client, so shutting its manager down here closes every
                // connection it opened, on success and failure alike.
                httpclient.getConnectionManager().shutdown();
            }
        }
        return returnObj;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            // A null result hides responseBody even when the body was read, for instance when the
            // parser returned null.
            if (result == null) {
                callback.onResult(null,null);
            } else {
                this.callback.onResult(result,responseBody);
            }
        }
    }

    /**
     * @param callback
     *            the callback to set
     */
    public final void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

   /**
    * T is meant to be the parser's result type, but the callback is stored raw, so nothing checks
    * that the result is a T before onResult is called.
    */
   public  interface ResponseCallback<T> {
    	  void onResult(T result,String responseBody);
    }
}
