package com.solroro.aps;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Singleton holding the HTTP client, cookie store, app key and base URL that every endpoint
 * wrapper sends through.
 */
public final class APSCloud {
	
	private final static String TAG = "APSCloud";
	
	private Context appContext;
	private static final int DEFAULT_TIMEOUT = 60000; //60 seconds
	private static final APSAnalyticsHelper analyticsHelper = APSAnalyticsHelper.getInstance();
	
	private String appKey = null;
	private URL baseURL;
	private int timeout = DEFAULT_TIMEOUT;
	private HttpClient httpClient = null;
	private CookieStore cookieStore = new BasicCookieStore();

	// thread safe Singleton
	private static class InstanceHolder {
		private static final APSCloud INSTANCE = new APSCloud();
	}

	private APSCloud() {
		// Builds the first HTTP client. Without this call httpClient stays null until setTimeout
		// is called.
		setTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
	}
    
	/**
	 * Returns the singleton instance of APSCloud.
	 */
	public final static APSCloud getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Returns the connection timeout in milliseconds.
	 */
	public int getTimeout() {
		
		return timeout;
	}

	/**
	 * Sets the connection timeout and rebuilds the HTTP client with it.
	 */
	public void setTimeout(final int time, final TimeUnit unit) {

		// The unit is checked before anything is assigned, so a rejected call leaves the timeout
		// and the client unchanged.
		if (unit == null)
			throw new IllegalArgumentException("Invalid unit for Session Timeout");
		
		// Stored in milliseconds as an int, e.g. (60, SECONDS) gives 60000.
		timeout = (int) unit.toMillis(time);

		// Create and initialize scheme registry
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// Create and initialize SSL layer
		SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();

		factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", factory, 443));

		// set the timeout
		HttpParams params = new BasicHttpParams();
		// Only the connection timeout is set here; the socket read timeout keeps the library
		// default.
		HttpConnectionParams.setConnectionTimeout(params, timeout);

		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will be
		// using the HttpClient.
		ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);

		// This replaces the previous client. Each request takes whichever client is current when
		// sendRequest runs.
		httpClient = new DefaultHttpClient(clientConnectionManager, params);
	}
    
	/**
	 * Sends a request without a progress handler.
	 */
	public void sendRequest(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler) throws APSCloudException {
		Log.v(TAG, "APSClient sendRequest()");
		sendRequest(urlString, method, data, handler, null);
	}
	
	/**
	 * Sends a request through a new APSPrivateRequest sharing this client and its cookies.
	 */
	public void sendRequest(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		Log.v(TAG, "APSClient sendRequest(/w progress)");
		
        // A new request object is made per call, but all requests are given the same httpClient
        // and cookieStore instances.
        APSPrivateRequest request = new APSPrivateRequest(httpClient, cookieStore);
        request.sendRequest (urlString, method,  data, handler, progressHandler);
	}
		
	/**
	 * The fields are assigned before validation, so a rejected call still overwrites the context
	 * and app key. Errors are collected first so one exception reports both null arguments.
	 */
	void enable (Context ctx, String appKey) {
		this.appContext = ctx;
		this.appKey = appKey;
		
		StringBuilder errors = new StringBuilder();
		
		if (ctx == null) {
			errors.append("Invalid value for ctx. Context cannot be null.  ");
		}
		if (appKey == null) {
			errors.append("Invalid value for appKey. App Key cannot be null.  ");
		}
		
		if (errors.length() > 0) {
			errors.append("Cloud not enabled.");
			throw new IllegalArgumentException(errors.toString());
		}
		
		// initialize APSCloudPush
		APSCloudPush.getInstance().enable(ctx, appKey);
		
		// initialize APSAnalyticsHelper
		if (!analyticsHelper.isHelperInitialized()) {
			// The helper is initialised only the first time; later enable calls with another
			// context do not re-initialise it.
			analyticsHelper.init(null, ctx);
		}
		
		// register objects with APSCloudPush that need to be populated on payload of analytics event
		APSCloudPush.getInstance().registerAnalyticsInfo(new APSCloudPush.APSAnalyticsInfo() {
			
			@Override
			public String getAppVersion() {
				// proxy call to APSAnalyticsHelper
				return analyticsHelper.getAppVersion();
			}
			
			@Override
			public String getMobileId() {
				// proxy call to APSAnalyticsHelper
				return analyticsHelper.getMobileId();
			}
			
			@Override
			public String getName() {
				// proxy call to APSAnalyticsHelper
				return analyticsHelper.getName();
			}
		});
	}
	
	/**
	 * Throws instead of returning null when neither enable nor setAppKey has supplied a key.
	 */
	String getAppKey() {

		if (appKey == null)
			throw new RuntimeException("AppKey not provided");

		return appKey;
	}
	
	void setAppKey(String appKey) {
		this.appKey = appKey;
		// Keeps APSCloudPush on the same key as this instance.
		APSCloudPush.getInstance().setAppKey(appKey);
	}
	
	/**
	 * An explicit base URL wins. Otherwise a default URL is built on every call, and null is
	 * returned if it cannot be parsed.
	 */
	URL getBaseURL() {
		if (baseURL != null)
			return baseURL;

		URL retVal = null;

		try {
			// protocol, host and basePath
			retVal = new URL(APSPrivateConstants.APS_DEFAULT_BASE_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return retVal;
	}
	
	void setBaseURL(URL baseURL) {
		// Passing null brings back the built-in default URL here, and the same value is forwarded
		// to APSCloudPush.
		this.baseURL = baseURL;
		APSCloudPush.getInstance().setBaseURL(baseURL);
	}
		
	Context getContext() {
		
		// Throws until enable has stored a context.
		if (appContext == null)
			throw new RuntimeException("Application context not provided");
		return appContext;
	}
	
	/**
	 * Process request. Data is required and must not be null.
	 */
	void defaultExecutor(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		// Every other executor ends up here, so this check applies to all endpoints.
		APSPrivateCloudUtils.requireArgument(data, "data", Map.class);
		getInstance().sendRequest(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. Data is optional; null is replaced by an empty map.
	 */
	void dataOptionalExecutor(final String urlString, final String method, Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		
		data = data != null ? data : new HashMap<String, Object>();
		defaultExecutor(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. Data is optional.
	 */
	void dataOptionalSecureAuthExecutor(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		dataOptionalExecutor(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. The given data is ignored and an empty map is sent.
	 */
	void dataExcludedExecutor(final String urlString, final String method, Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		
		// The caller's map is discarded even when it is non-null; an empty map is always sent.
		data = new HashMap<String, Object>();
		defaultExecutor(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. Data is required.
	 */
	void classnameRequiredExecutor(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		defaultExecutor(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. The given data is ignored.
	 */
	void dataExcludedResetSessionExecutor(final String urlString, final String method, Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		dataExcludedExecutor(urlString, method, data, handler, progressHandler);
	}

	/**
	 * Process request. Data is optional.
	 */
	void dataOptionalResetSessionExecutor(final String urlString, final String method, final Map<String, Object> data, final APSResponseHandler handler, final APSProgressHandler progressHandler) throws APSCloudException {
		dataOptionalExecutor(urlString, method, data, handler, progressHandler);
	}


}
