package com.solroro.aps;

public class AppceleratorUtils {
    
    /**
     * The version of the SDK
     */
    private static final String SDK_VERSION = "2.0.5";
    
    /**
     * Gets the version string value of the SDK.
     * 
     * @return the version string
     * 
     */
    static String getVersion() {
        // Package-private; code outside this package reads the version through
        // APSServiceManager.getVersion.
        return SDK_VERSION;
    }
}
