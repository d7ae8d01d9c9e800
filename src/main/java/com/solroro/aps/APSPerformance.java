package com.solroro.aps;

import android.content.Context;
import android.util.Log;

import com.crittercism.app.CritterCallback;
import com.crittercism.app.CritterUserData;
import com.crittercism.app.CritterUserDataRequest;
import com.crittercism.app.Crittercism;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application performance service backed by Crittercism.
 * Call enable() before using the other methods.
 */
public final class APSPerformance {

    private static final String TAG = "APSPerformance";

    private boolean enabled;
    private boolean isOptedOut;
    private boolean didCrashOnLastLoad;
    private String uuid;
    private String userName;
    private APSServiceReadyHandler serviceReadyHandler;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance() call, and JVM class
     * initialization ensures it is created once across threads.
     */
    private static class InstanceHolder {
        private static final APSPerformance INSTANCE = new APSPerformance();
    }

    public static final APSPerformance getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is private, so getInstance() is the only source of an instance. All flags
     * start false until enable() and the user data callback change them.
     */
    private APSPerformance() {
        enabled = false;
        isOptedOut = false;
        didCrashOnLastLoad = false;
    }

    /**
     * Initializes the service.  You must call this before leveraging other methods in the service.
     *
     * @param ctx A Context for the current application.
     * @param appKey The app key passed to Crittercism.
     * @throws java.lang.IllegalArgumentException if given any invalid parameter.
     */
    synchronized void enable(Context ctx, String appKey)
    {
        // Both null checks run before throwing, so the message names every bad argument at once.
        // Arguments are checked even when the service is already enabled.
        StringBuilder errorMsgBuilder = new StringBuilder();
        if (ctx == null) {
            errorMsgBuilder.append("Context cannot be null.  ");
        }
        if (appKey == null) {
            errorMsgBuilder.append("App Key cannot be null.");
        }
        if (0 < errorMsgBuilder.length()) {
            throw new IllegalArgumentException(errorMsgBuilder.toString());
        }
        // A repeat call after a successful enable only logs a warning, and the appKey it passes is
        // ignored.
        if (enabled) {
            Log.w(TAG, "APSPerformance is already enabled. Skipping...");
            return;
        }
        // enabled is set last. If initialize or collectData throws, the service stays disabled and
        // a later enable() runs initialization again.
        Crittercism.initialize(ctx, appKey);
        // The cached opt-out, crash and UUID values keep their defaults until the callback set up
        // in collectData runs.
        collectData();
        enabled = true;
    }

    /**
     * Leaves a breadcrumb for reporting.
     *
     * @param breadcrumb String to leave as a breadcrumb.  Maximum of 140 characters per breadcrumb.
     * @throws java.lang.IllegalArgumentException if given any invalid parameter.
     * @throws java.lang.IllegalStateException if called before service is enabled.
     */
    public synchronized void leaveBreadcrumb(String breadcrumb)
    {
        StringBuilder errorMsgBuilder = new StringBuilder();
        if (breadcrumb == null) {
            errorMsgBuilder.append("Invalid breadcrumb for leaveBreadcrumb().  ");
        }
        // Lengths up to and including 140 pass, and 141 or more is rejected. Arguments are
        // validated before the enabled check, so bad input raises IllegalArgumentException even
        // while disabled.
        if (breadcrumb != null && 140 < breadcrumb.length()) {
            errorMsgBuilder.append("Breadcrumb cannot be null and must be less than 140 characters.");
        }
        if (0 < errorMsgBuilder.length()) {
            throw new IllegalArgumentException(errorMsgBuilder.toString());
        }
        throwUnlessEnabled();
        Crittercism.leaveBreadcrumb(breadcrumb);
    }

    /**
     * Logs a handled exception for reporting.
     *
     * @param exception Exception to log as a handled exception.
     * @throws java.lang.IllegalArgumentException if given any invalid parameter.
     * @throws java.lang.IllegalStateException if called before service is enabled.
     */
    public synchronized void logHandledException(Exception exception)
    {
        if (exception == null) {
            throw new IllegalArgumentException(
                    "Invalid exception for logHandledException. Exception cannot be null.");
        }
        throwUnlessEnabled();
        Crittercism.logHandledException(exception);
    }

    /**
     * Sets metadata that is sent with future reported errors.
     *
     * @param key Key for the metadata.
     * @param value Value for the metadata.
     * @throws java.lang.IllegalArgumentException if given any invalid parameter.
     * @throws java.lang.IllegalStateException if called before service is enabled.
     */
    public synchronized void setMetadata(String key, String value)
    {
        StringBuilder errorMsgBuilder = new StringBuilder();
        if (key == null) {
            errorMsgBuilder.append("Invalid key for setMetadata()  ");
        }
        if (value == null) {
            errorMsgBuilder.append("Invalid value for setMetadata()");
        }
        if (0 < errorMsgBuilder.length()) {
            throw new IllegalArgumentException(errorMsgBuilder.toString());
        }
        throwUnlessEnabled();

        // Each call sends a one-entry object that holds only this key.
        JSONObject metadata = new JSONObject();
        try {
            metadata.put(key, value);
        }
        catch (JSONException e) {
            throw new IllegalArgumentException("Failed to set metadata: " + key);
        }
        Crittercism.setMetadata(metadata);
    }

    /**
     * Gets the username last set through setUsername().
     */
    public String getUsername()
    {
        return userName;
    }

    /**
     * Sets the username that will be sent with all future reported errors.
     *
     * @param username String username to set or associate with reported errors.  Maximum of 32 characters.
     * @throws java.lang.IllegalArgumentException if given any invalid parameter.
     * @throws java.lang.IllegalStateException if called before service is enabled.
     */
    public synchronized void setUsername(String username)
    {
        StringBuilder errorMsgBuilder = new StringBuilder();
        if (username == null) {
            errorMsgBuilder.append("Invalid username for setUsername().  ");
        }
        // A length of 32 is still accepted, and 33 or more is rejected.
        if (username != null && 32 < username.length()) {
            errorMsgBuilder.append("Username cannot be null and must be less than 32 characters.");
        }
        if (0 < errorMsgBuilder.length()) {
            throw new IllegalArgumentException(errorMsgBuilder.toString());
        }
        throwUnlessEnabled();
        // The name is cached only after validation and the enabled check pass. getUsername()
        // returns null until such a call succeeds and is never read back from Crittercism.
        userName = username;
        Crittercism.setUsername(username);
    }

    /**
     * Sets the user's optOut setting.
     *
     * @param optOut boolean for the optOut setting.
     * @throws java.lang.IllegalStateException if called before service is enabled.
     */
    public synchronized void setOptOut(boolean optOut)
    {
        throwUnlessEnabled();
        // The setting is forwarded only when it differs from the cached value. That value starts
        // false and is overwritten when the user data arrives.
        if (optOut != isOptedOut) {
            isOptedOut = optOut;
            Crittercism.setOptOutStatus(optOut);
        }
    }

    /**
     * Sets the handler whose onServiceReady() method is called once the user data
     * requested at enable() has been received.
     *
     * @param handler null or an object that implements APSServiceReadyHandler interface
     */
    public synchronized void setServiceReadyHandler(APSServiceReadyHandler handler)
    {
        // This field is read only inside the user data callback. A handler set after that callback
        // has run is not notified of that data.
        serviceReadyHandler = handler;
    }

    /**
     * Returns the last reported setting for opt out.
     * Note: When calling within in an APSServiceReadyHandler onServiceReady() implementation 
     * this data is guaranteed to be valid.
     */
    public synchronized boolean getLastOptOut()
    {
        return isOptedOut;
    }

    /**
     * Returns true if the app crashed on last load.
     * Note: When calling within in an APSServiceReadyHandler onServiceReady() implementation 
     * this data is guaranteed to be valid.
     */
    public synchronized boolean didCrashOnLastAppLoad()
    {
        return didCrashOnLastLoad;
    }

    /**
     * Returns the UUID assigned to this device by Crittercism.
     * Note: When calling within in an APSServiceReadyHandler onServiceReady() implementation 
     * this data is guaranteed to be valid.
     */
    public synchronized String getUniqueIdentifier()
    {
        // null until the user data callback has run.
        return uuid;
    }

    /* class internals ===== */

    /**
     * Throws IllegalStateException unless enable() has been called.
     */
    private synchronized void throwUnlessEnabled()
    {
        if (!enabled) {
            throw new IllegalStateException("APSPerformance has not been enabled. Call " +
                    "APSPerformance.getInstance().enable(ctx, appId, config) to enable.");
        }
    }

    /**
     * Collects UserData for local storage in private fields.
     */
    private void collectData()
    {
        CritterCallback cb = new CritterCallback() {
            @Override
            public void onCritterDataReceived(CritterUserData userData)
            {
                // This overwrites the cached values, including an opt-out set earlier through
                // setOptOut. It then notifies whichever handler is registered at that moment.
                // The callback may run on a library thread: it takes the lock that setOptOut holds.
                synchronized (APSPerformance.this) {
                    isOptedOut = userData.isOptedOut();
                    didCrashOnLastLoad = userData.crashedOnLastLoad();
                    uuid = userData.getUserUUID();
                }
                if (serviceReadyHandler != null) {
                    serviceReadyHandler.onServiceReady();
                }
            }
        };

        // Requests exactly the three values the callback stores. Caching another value means
        // requesting it here too.
        CritterUserDataRequest request = new CritterUserDataRequest(cb)
                .requestOptOutStatus().requestDidCrashOnLastLoad().requestUserUUID();
        request.makeRequest();
    }

}
