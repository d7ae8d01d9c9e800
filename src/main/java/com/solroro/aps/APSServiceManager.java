package com.solroro.aps;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Singleton that manages and controls the available set of APSServices
 */
public class APSServiceManager {
    
    /**
     * Instance holder for singleton
     */
    private static final class InstanceHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under
         * class-initialization locking.
         */
        private static final APSServiceManager INSTANCE = new APSServiceManager();
    }
    
    /**
     * Log tag
     */
    private static final String TAG = "APSService";
    
    // Keys for valid application keys
    private static final String CRITTERCISM = "crittercism_id";
    /**
     * These names must match the fields in the key's JSON exactly; a misspelled name just skips
     * that service.
     */
    private static final String APP_GUID = "app_guid";
    private static final String ACS_KEY = "acs_key";
    private static final String DEPLOY_TYPE = "deploy_type";
    private static final String ACS_URL = "acs_url";
    
    /**
     * Private constructor
     */
    private APSServiceManager() {
    }
    
    /**
     * State flag
     */
    private boolean isInitialized;
    
    /**
     * Gets the shared instance of the APSServiceManager.
     * The APSServiceManager is used to initialize all of the APSServices available.
     * 
     * @return shared instance of APSServiceManager
     */
    public final static APSServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * Initializes the available APSServices with the given set of arguments.
     * If the Service is already initialized, this call will be ignored.
     * 
     * @param context context to be used for the APSServices
     * 
     * @param applicationKey encoded application key.
     * The following APS services are supported:
     * <ul>
     * <li> APSAnalytics
     * <li> APSPerformance
     * <li> APSCloud
     * </ul>
     * <p>
     * Note: All services enabled for a specific application will be contained in the
     * key.
     */
    public final void enable(Context context, String applicationKey) {
        // Collects both null-argument messages so one exception reports every bad argument at
        // once.
        StringBuilder sb = new StringBuilder();
        if (context == null) {
            sb.append("Invalid value for ctx. Context cannot be null.  ");
        }
        if (applicationKey == null) {
            sb.append("Invalid value for key. Key cannot be null.  ");
        }
        if (sb.length() > 0) {
            sb.append("APSServices not enabled.");
            throw new IllegalArgumentException(sb.toString());
        }
        
        // The null checks run first, so null arguments throw even after initialization.
        if (isInitialized) {
            Log.w(TAG, "APSServices is already initialized. Skipping ...");
            return;
        }
        
        // The applicationKey passed in is not parsed directly; it goes through APSCrypto first,
        // and the result must be JSON.
        applicationKey = APSCrypto.getInstance().decode(applicationKey);
        
        // verify the key contains valid services.
        try {
            JSONObject keyJson = new JSONObject(applicationKey);
            
            // Each service is enabled only when its field is present. A key with none of them
            // still sets isInitialized.
            if (keyJson.has(CRITTERCISM)) {
                APSPerformance.getInstance().enable(context, keyJson.getString(CRITTERCISM));
            }
            
            if (keyJson.has(APP_GUID)) {
                String deployType = null;
                // Defaults to DEVELOPMENT when deploy_type is absent.
                APSAnalytics.DeployType value = APSAnalytics.DeployType.DEVELOPMENT;
                
                if (keyJson.has(DEPLOY_TYPE)) {
                    deployType = keyJson.getString(DEPLOY_TYPE);
                }
                
                if (APSAnalytics.DeployType.PRODUCTION.getName().equals(deployType)) {
                    value = APSAnalytics.DeployType.PRODUCTION;
                } else if (APSAnalytics.DeployType.DEVELOPMENT.getName().equals(deployType)) {
                    value = APSAnalytics.DeployType.DEVELOPMENT;
                } else if (deployType != null) {
                    // Any other deploy_type value is written into OTHER's name, and OTHER is
                    // passed on.
                    APSAnalytics.DeployType.OTHER.setName(deployType);
                    value = APSAnalytics.DeployType.OTHER;
                }
                
                APSAnalytics.getInstance().enable(context, keyJson.getString(APP_GUID), value);
            }
            
            if (keyJson.has(ACS_KEY)) {
                // APSCloud is enabled before the base URL is read, so a malformed acs_url throws
                // after APSCloud is already enabled.
                APSCloud.getInstance().enable(context, keyJson.getString(ACS_KEY));
                
                if (keyJson.has(ACS_URL)) {
                    URL url = null;
                    try {
                        url = new URL(keyJson.getString(ACS_URL));
                    } catch (MalformedURLException e) {
                        // The MalformedURLException is not chained; only this fixed message
                        // reaches the caller.
                        throw new IllegalArgumentException("Key contains invalid format for base url.");
                    }
                    APSCloud.getInstance().setBaseURL(url);
                }
            }
        } catch (JSONException e) {
            // failed to parse the key, so throw an exception
            throw new IllegalArgumentException("Key must be in json format.", e);
        }
        // Set only after every step succeeds. If any step throws, the flag stays false and a later
        // call runs the enabling again.
        isInitialized = true;
    }
    
    /**
     * Gets the version of the SDK.
     * 
     * @return the version of the SDK as a String.
     */
    public final String getVersion() {
        // The version string lives in AppceleratorUtils, whose getter is package-private.
        return AppceleratorUtils.getVersion();
    }
}
