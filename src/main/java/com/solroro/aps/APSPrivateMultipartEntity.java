package com.solroro.aps;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * multipart/form-data body of a request that uploads a file, written by httpmime.
 */
@SuppressWarnings("deprecation")
class APSPrivateMultipartEntity extends MultipartEntity {

	void addPart(String name, String value) {
		addPart(name, new StringBody(value, ContentType.create("text/plain", Charset.forName(APSPrivateConstants.APS_ENCODING_UTF8))));
	}

	/**
	 * A null mimeType sends the file as application/octet-stream.
	 */
	void addPart(String name, File file, String mimeType) {
		ContentType contentType = mimeType != null ? ContentType.create(mimeType) : ContentType.DEFAULT_BINARY;
		addPart(name, new FileBody(file, contentType, file.getName()));
	}
}
