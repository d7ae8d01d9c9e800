/*
 * Builds one HTTP request to the cloud API and reports its reply on the main thread. sendRequest
 * adds an analytics entry to the parameters and turns each value into a string or a file. For GET
 * and DELETE it puts the parameters in the URL query; for POST and PUT it sends a multipart or
 * form-encoded body. It then starts NetworkTask, an AsyncTask that executes the request with the
 * shared cookie store, un-gzips the body and wraps the text in an APSResponse. Failures are stored
 * in the exception field, which onPostExecute checks before calling the handler. The handler and
 * progress handler are instance fields, so each sendRequest replaces those set by earlier calls.
 */
package com.solroro.aps;

import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class APSPrivateRequest {
	private static final String TAG = "APSRequest";

	/**
	 * Called at most once per task, because onPostExecute sets it to null after use.
	 */
	private APSResponseHandler handler;
	private APSProgressHandler progressHandler;
	
	/**
	 * Set on the background thread by onResponseWithException and read in onPostExecute once the
	 * task has finished.
	 */
	private APSCloudException exception = null;
	private HttpClient httpClient = null;
	/**
	 * Put into each request's context, so every request made with the same store shares its
	 * cookies.
	 */
	private CookieStore cookieStore = null;
	/**
	 * The multipart body's whole length in bytes, the divisor for the upload percentage.
	 */
	private long totalLength = 0;
	
	private class NetworkTask extends AsyncTask<HttpUriRequest, Void, APSResponse> {

		@Override
		protected APSResponse doInBackground(HttpUriRequest...params) {
			// Only the first request passed to execute is used.
			HttpUriRequest request = params[0];
			
			Log.v(TAG, "Starting NetworkTask run()");

			APSResponse response = null;
			
			try {

				// Execute the method.
				// Set cookie store in httpContext so that we can share cookies across requests
				HttpContext localContext = new BasicHttpContext();
				localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
				
				HttpResponse httpResponse = httpClient.execute(request, localContext);

				// Read the response body.
				HttpEntity entity = httpResponse.getEntity();

				// A reply with no body is reported as an APSCloudException instead of an empty
				// response.
				if (null == entity) {
					throw new APSCloudException("Error in HttpReponse: Entity not found");
				}

				InputStream instream = entity.getContent();
				// If it's gzip encoded, then ungzip.
				if (entity.getContentEncoding() != null && entity.getContentEncoding().getValue().contains("gzip")) {
					instream = new GZIPInputStream(instream);
				}

				
				String result = convertStreamToString(instream);
				
				Log.v(TAG, "Response: " + result);
				
				response = new APSResponse(result);
				response.setHttpResponse(httpResponse);
				
			} catch (APSCloudException e) {
				onResponseWithException(e);
			} catch (Exception e) {
				onResponseWithException(new APSCloudException(e));
			}
			
			Log.v(TAG, "Finished NetworkTask run()");
			
			// Null whenever the request failed; onPostExecute then relies on the exception field.
			return response;
		}

		@Override
		protected void onPostExecute(APSResponse response) {
			
			// Runs on the main thread. With no handler the stored exception is thrown from here;
			// otherwise the handler gets it once.
			if (exception != null) {
				if (handler == null) {
					throw exception;
				} else {
					handler.onException(exception);
					handler = null;
				}
			} else {
				// A null response without a stored exception calls neither handler method.
				if (handler != null && response != null) {
					handler.onResponse(response);
					handler = null;
				}
			}
			
		}
	}
	
	APSPrivateRequest(HttpClient httpClient, CookieStore cookieStore) {
		this.httpClient = httpClient;
		this.cookieStore = cookieStore;
	}

	void sendRequest(String url, String method, Map<String,Object> data, APSResponseHandler handler) throws APSCloudException {
		sendRequest(url, method, data, handler, null);
	}
	
	/**
	 * Validates, converts and places the parameters, builds the matching request object, then
	 * starts NetworkTask. Every argument problem is thrown here before any network work begins.
	 */
	void sendRequest(String url, String method, Map<String,Object> data, APSResponseHandler handler, 
			APSProgressHandler progress) throws APSCloudException {
		Log.v(TAG, "sendRequest");

		this.handler = handler;
		this.progressHandler = progress;
		
		if (url == null) {
			throw new APSCloudException("Illegal Argument: `url` can not be null");
		}

		// A null map becomes an empty one so injectAnalytics can add to it; a non-null map is
		// changed in place and keeps the added ti_analytics entry.
		if (data == null) data = new HashMap<String,Object>();
		
		// add analytics
		data = injectAnalytics(data);
		
		List<NameValuePair> paramPairs = null;
		Map<String, File> fileMap = null;

		// injectAnalytics has just added ti_analytics, so data holds at least that entry here.
		if (!data.isEmpty()) {
			paramPairs = new ArrayList<NameValuePair>();
			fileMap = new HashMap<String, File>();

			Iterator<String> keyIterator = data.keySet().iterator();
			while(keyIterator.hasNext()) {
				String name = keyIterator.next();
				
				Object value = data.get(name);
				// Numbers and booleans become their text, for example 5 becomes "5" and true
				// becomes "true".
				if (value instanceof Number) {
					value = value.toString();
				} else if (value instanceof Boolean) {
					value = value.toString();
				}
				// For keyvalues/set.json a JSONArray value is sent as JSON text.
				else if (value instanceof JSONArray && url.equals("keyvalues/set.json")) {
					value = value.toString();
				} else if (value instanceof JSONArray) {//in some cases, we assume that value is an array of keys/platforms and join their elements together by a comma
					try {
						value = ((JSONArray)value).join(",");
					} catch (JSONException e) {
						throw new APSCloudException(e.getLocalizedMessage());
					}
				} else if (value instanceof Map<?, ?>) {
					// A nested map is sent as the text of a JSON object.
					value =  new JSONObject((Map<?,?>)value).toString();
				} else if (value instanceof JSONObject) {
					value = value.toString();
				}
			
				// A null value matches none of these checks and also falls through to the warning
				// below.
				if (value instanceof String) {
					paramPairs.add(new BasicNameValuePair(name, (String)value));
				} else if (value instanceof File) {
					fileMap.put(name, (File)value);
				} else {
					// A value of any other type is logged and dropped, so it is never sent.
					Log.w(TAG, "Unsupported type passed for '" + name + "' in parameters.");
				}
			}			
		}

		// For get and delete request, we moved all the parameters into url queries part.
		List<NameValuePair> urlParamPairs = null; 
		// Only these two verbs move the parameters into the URL; fileMap is not used for them, so
		// File values are not sent.
		if (method.equals("GET") || method.equals("DELETE")) {
			urlParamPairs = paramPairs;
		} 
		
		String requestUrl = generateFullRequestUrl(url, urlParamPairs);
		URI reqUri = null;
		try {
			// URL rejects an unknown protocol, and toURI rejects characters that are illegal in a
			// URI; both failures become APSCloudException.
			reqUri = new URL(requestUrl).toURI();
		} catch (URISyntaxException e) {
			throw new APSCloudException("Incorrect API host: " + e.getLocalizedMessage());
		} catch (MalformedURLException e) {
			throw new APSCloudException(e.getLocalizedMessage());
		}

		// Construct method
		HttpUriRequest httpRequest = null;
		// The verb is matched case-sensitively, so "get" leaves httpRequest null and hits the
		// check below.
		if (method.equals("GET")) {
			httpRequest = new HttpGet(reqUri);
		} 
		if (method.equals("POST")) {
			httpRequest = new HttpPost(reqUri);
		}
		if (method.equals("PUT")) {
			httpRequest = new HttpPut(reqUri);
		}
		if (method.equals("DELETE")) {
			httpRequest = new HttpDelete(reqUri);
		}
		if (httpRequest == null) {
			throw new APSCloudException("The request method is invalid.");
		}
		
		
		httpRequest.addHeader(APSPrivateConstants.APS_ACCEPT_ENCODING_HEADER, APSPrivateConstants.APS_GZIP);		
		
		// If we are sending a POST or PUT request, then add any file data and the conventional post data.
		if (method.equals("POST") || method.equals("PUT")) {

			// Add any files, if we are POST or PUT request
			if (fileMap != null && fileMap.size() > 0) {
				APSPrivateMultipartEntity entity = new APSPrivateMultipartEntity();
				 
				// Add string data to entity
				if (paramPairs != null && !paramPairs.isEmpty()) {
					for (NameValuePair pair : paramPairs) {
						entity.addPart(pair.getName(), pair.getValue());
					}
				}
				 
				// Add the first file's data to entity
				Set<String> nameSet = fileMap.keySet();
				// The break ends the loop after its first pass, so only one file is attached:
				// whichever the HashMap iterator yields first, in no defined order.
				Iterator<String> iterator = nameSet.iterator();
				while(iterator.hasNext()) {
				    String name = iterator.next();
				    File file = fileMap.get(name);
					FileNameMap fileNameMap = URLConnection.getFileNameMap();
					// The MIME type is looked up from the file-name extension and can be null when
					// the extension is unknown.
					String mimeType = fileNameMap.getContentTypeFor(file.getName());
				    entity.addPart(name, file, mimeType);
				    break;
				}
				
				// The bytes counted include the boundaries and part headers.
				totalLength = entity.getContentLength();
				ProgressEntity progressEntity = new ProgressEntity(entity, 
							new ProgressListener() {
								public void progress(int progress) {
									if (progressHandler != null) {
										// The float cast avoids integer division. For example,
										// 1024 bytes written of a 2048-byte body gives round(0.5 ×
										// 100) = 50, and uploading is always reported as true.
										int prog = Math.round((progress / (float) totalLength) * 100);
										progressHandler.onProgress(prog, true);
									}
								}
					
						});
				
				// Add the entity to the request.
				((HttpEntityEnclosingRequest)httpRequest).setEntity(progressEntity);						
				
			} else if (paramPairs != null && !paramPairs.isEmpty() && httpRequest instanceof HttpEntityEnclosingRequestBase) {
				try {
					((HttpEntityEnclosingRequestBase)httpRequest).setEntity(new UrlEncodedFormEntity(paramPairs, APSPrivateConstants.APS_ENCODING_UTF8));
				} catch (UnsupportedEncodingException e) {
					throw new APSCloudException(e.getLocalizedMessage());
				}
			}
		}
		
		Log.v(TAG, "APSRequest: {\nurl: " + url + "\nverb: " + method + "APSRequest: {" + data.keySet());

		// AsyncTask must be started from the main thread, and onPostExecute then delivers results
		// there; this check runs only after the request has been fully built.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			throw new IllegalStateException("APS Cloud requests must be called from the main thread.");
		}
		new NetworkTask().execute(httpRequest);

		Log.v(TAG, "Leaving sendRequest");
	}
	
	// Inject the TiApp and mobileId data for analytics
	Map<String,Object> injectAnalytics(Map<String,Object> data) throws APSCloudException {

		// Construct ti_analytics object
		APSAnalyticsHelper analyticsHelper = APSAnalyticsHelper.getInstance();
		if (!analyticsHelper.isHelperInitialized()) {
    		analyticsHelper.init(null, APSCloud.getInstance().getContext());
		}

		JSONObject obj = new JSONObject();
		try {
               obj.put("mid", analyticsHelper.getMobileId());
               obj.put("platform", analyticsHelper.getName());
			obj.put("app_version", analyticsHelper.getAppVersion());
			if (analyticsHelper.isAnalyticsInitialized()) {
	               obj.put("sid", analyticsHelper.getSessionId());
			}
			

               // inject into data
               data.put("ti_analytics", obj.toString());
			
			return data;
		} catch (JSONException e) {
			throw new APSCloudException(e.getLocalizedMessage());
		}
	}
	

	/**
	 * Receives the running count of body bytes written, not a percentage.
	 */
	private interface ProgressListener {
		public void progress(int progress);
	}
	
	/**
	 * Passes every call to the wrapped entity, except that writeTo counts bytes as the HTTP client
	 * writes the body.
	 */
	private class ProgressEntity implements HttpEntity {
		
		private HttpEntity delegate;
		private ProgressListener listener;
		
		public ProgressEntity(HttpEntity delegate, ProgressListener listener) {
			this.delegate = delegate;
			this.listener = listener;
		}

		@Override
		public void consumeContent() throws IOException {
			delegate.consumeContent();
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException {
			return delegate.getContent();
		}

		@Override
		public Header getContentEncoding() {
			return delegate.getContentEncoding();
		}

		@Override
		public long getContentLength() {
			return delegate.getContentLength();
		}

		@Override
		public Header getContentType() {
			return delegate.getContentType();
		}

		@Override
		public boolean isChunked() {
			return delegate.isChunked();
		}

		@Override
		public boolean isRepeatable() {
			return delegate.isRepeatable();
		}

		@Override
		public boolean isStreaming() {
			return delegate.isStreaming();
		}

		@Override
		public void writeTo(OutputStream stream) throws IOException {
			// A new counting stream is made for each write, so the count starts again at zero if
			// the body is written again.
			OutputStream progressOut = new ProgressOutputStream(stream, listener);
			delegate.writeTo(progressOut);
		}
	}
	
	/**
	 * Only write(int) is overridden. FilterOutputStream sends its array writes through write(int)
	 * one byte at a time, so every byte passes through the counter.
	 */
	private class ProgressOutputStream extends FilterOutputStream {
		private int transferred = 0;
		private int lastTransferred = 0;
		private ProgressListener listener;
		
		public ProgressOutputStream(OutputStream delegate, ProgressListener listener) {
			super(delegate);
			this.listener = listener;
		}
		
		private void fireProgress() {
			// Reports only after at least 512 new bytes: once at byte 512, then at 1024, and so
			// on; the last fewer than 512 bytes bring no report.
			if (transferred - lastTransferred >= 512) {
				lastTransferred = transferred;
				listener.progress(transferred);
			}
		}
		
		public void write(int b) throws IOException {
			super.write(b);
			transferred++;
			fireProgress();
		}
	}
	
	// construct the full request url from the base url, the partial url, the application key and the query parameters
	private String generateFullRequestUrl(String partialUrl, List<NameValuePair> additionalParams) throws APSCloudException {
		StringBuffer requestUrl = new StringBuffer(APSCloud.getInstance().getBaseURL().toString());
		// Adds a slash only when the base lacks one, so the path is joined with exactly one slash.
		if (requestUrl.charAt(requestUrl.length()-1) != '/') {
			requestUrl.append('/');
		}
		requestUrl.append(partialUrl);
		
		// Add the application key to the URL.
		requestUrl.append(APSPrivateConstants.APS_KEY);
		// The key check comes after "?key=" is appended, but the exception discards the partly
		// built URL.
		if (APSCloud.getInstance().getAppKey() == null) {
			throw new APSCloudException("Application key is not provided.");
		}
		requestUrl.append(APSCloud.getInstance().getAppKey());

		// Append the other url query parameters
		if (additionalParams != null && additionalParams.size() > 0) {
			// Names and values are form-encoded in UTF-8, so a space becomes '+'.
			String queryString = URLEncodedUtils.format(additionalParams, APSPrivateConstants.APS_ENCODING_UTF8);
			// The "?key=" already appended puts a '?' in the URL, so parameters are added after
			// '&'.
			if (requestUrl.toString().indexOf("?") > 0) {
				requestUrl.append("&");
				requestUrl.append(queryString);
			}
			else {
				requestUrl.append("?");
				requestUrl.append(queryString);
			}
		}
		
		return requestUrl.toString();
	}
	
	// result handler
	private void onResponseWithException(APSCloudException e) {
		exception = e;
	}
	
	// converts HttpResponse to String
	// A failed read is thrown on, so that a cut-off body never reaches the handler as a reply.
	private String convertStreamToString(InputStream is) throws IOException {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	 
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}		
	
}
