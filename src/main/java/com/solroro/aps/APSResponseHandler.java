package com.solroro.aps;

/** 
 * Handle to receive a server response after a cloud request is made.
 * Classes that implement this interface contain a APSResponse instance, this APSResponse instance is the server response that was received during the cloud request.
 * Methods of this class can use the APSResponse data from the cloud download response.
 */
public interface APSResponseHandler {
    
    /** This method is called from a background thread, when all the data is available from the cloud.
     * 
     * @param response The http response from the cloud.
     */
    void onResponse(APSResponse response);
    
    /** This method is called from a background thread, if the cloud fails.
     *
     * @param cloudException The calling exception.
     */
    void onException(APSCloudException cloudException);
}
