package com.solroro.aps;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response from the cloud server.
 * 
 * Response handlers receive an instance of this class.
 * They can use it to read some of the response data from the server that was received during a cloud request.
 */
public class APSResponse {
    
    /**
     * The org.apache.http.HttpResponse from the response, if available.
     */
    private HttpResponse httpResponse;
    
    /**
     * The String representation of the response from the cloud server.
     */
    private String responseString;
    
    /**
     * The JSONObject representation of the response from the cloud server.
     */
    private JSONObject jsonResponse;
    
    /**
     * JSONObject representation of the meta data in the response from the cloud server.  This property is read-only.
     */
    private JSONObject metaData;
    
    /**
     * JSONObject representation of the response data from the cloud server, or null if no response data is available.  This property is read-only.
     */
    private JSONObject responseData;
    
    /**
     * Sets the org.apache.http.HttpResponse from the response. 
     */
    void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }
    
    /**
     * Gets the String representation of the response from the cloud server.
     */
    public String getResponseString() {
        return this.responseString;
    }
    
    /**
     * Gets JSONObject representation of the meta data in the response from the cloud server.  This property is read-only.
     */
    public JSONObject getMeta() {
        return this.metaData;
    }
    
    /**
     * Gets JSONObject representation of the response data from the cloud server, or null if no response data is available.  This property is read-only.
     */
    public JSONObject getResponse() {
        return this.responseData;
    }
    
    /**
     * Gets whether or not the response from the server was successful.
     * 
     * @return the boolean value of whether the response was successful
     */
    public boolean getSuccess() {
        try {
            // metaData is never null here because the constructor throws when meta is missing. The
            // status must equal "ok" after trimming, so " ok " passes but "OK" fails.
            return this.metaData.getString(APSPrivateConstants.APS_JSON_META_STATUS).trim().equals(APSPrivateConstants.APS_STATUS_OK);
        } catch (JSONException e) {
            // A missing or non-string status counts as failure rather than raising an error.
            return false;
        }
    }
    
    /**
     * Gets the Status Code from the response from the cloud server.
     * 
     * @return the status code from the http response or 0 if httpResponse is not set
     */
    public int getCode() {
        if (httpResponse == null) {
            // 0 lies outside the HTTP status range, so it marks a response whose HttpResponse was
            // never set.
            return 0;
        }
        return httpResponse.getStatusLine().getStatusCode();
    }
    
    /**
     * Gets the error message from the response from the cloud server.
     * 
     * @return the error message if included in the http response or null if not present
     */
    public String getErrorMessage() {
        try {
            // Surrounding whitespace is stripped from the server message.
            return this.metaData.getString(APSPrivateConstants.APS_JSON_META_MESSAGE).trim();
        } catch (JSONException e) {
            // Returns null, not an empty string, when meta has no message.
            return null;
        }
    }
    
    /**
     * Creates a new APSResponse instance from the given server response string.
     * 
     * @param responseString the response string to be turned into an APSResponse
     * @throws APSCloudException if the response is not valid JSON or does not have meta data
     */
    APSResponse(String responseString) throws APSCloudException {
        // Stored before parsing so getResponseString returns the exact server text.
        this.responseString = responseString;
        try {
            jsonResponse = new JSONObject(responseString);
        } catch (JSONException e) {
            // Parse failures are rewrapped as APSCloudException carrying only the JSON error's
            // message.
            throw new APSCloudException(e.getLocalizedMessage());
        }
        try {
            metaData = jsonResponse.getJSONObject(APSPrivateConstants.APS_JSON_META);
        } catch (JSONException e) {
            // meta is required; a missing key and a value that is not an object both end here.
            throw new APSCloudException("Invalid Server Response: Response missing meta");
        }
        try {
            responseData = jsonResponse.getJSONObject(APSPrivateConstants.APS_JSON_RESPONSE);
        } catch (JSONException e) {
            // response is optional; a missing or non-object value leaves responseData null instead
            // of failing.
            responseData = null;
        }
    }
}
