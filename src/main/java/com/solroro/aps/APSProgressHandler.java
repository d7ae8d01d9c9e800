/*
 * Receives request progress as a percentage, with a flag telling whether it is upload progress.
 */
package com.solroro.aps;

public interface APSProgressHandler {
	public void onProgress(int progress, boolean uploading);
}
