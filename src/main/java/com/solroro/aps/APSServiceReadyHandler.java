package com.solroro.aps;

/** 
 * Handle to receive ready response for receiving any other pending work that needs to take place.
 * Classes that implement this interface are expected to do their work.
 * Methods of this class may not deal with the UI directly.
 */
public interface APSServiceReadyHandler {
    
    /** This method is called from a background thread.
     */
    void onServiceReady();
}
