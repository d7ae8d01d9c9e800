/*
 * Holds the string and number constants shared across the package: base address, reply JSON keys,
 * user method names and request header values.
 */
package com.solroro.aps;

class APSPrivateConstants {
	
	// API
	static final String APS_DEFAULT_BASE_URL = "https://api.cloud.solroro.com/v1";
	// JSON Keys
	static final String APS_STATUS_OK = "ok";		
	/**
	 * Keys read from the "meta" object of a reply, followed by the paging keys.
	 */
	static final String APS_JSON_META = "meta";
	static final String APS_JSON_META_CODE = "code";
	static final String APS_JSON_META_STATUS = "status"; 
	static final String APS_JSON_META_MESSAGE = "message";
	static final String APS_JSON_META_METHOD_NAME = "method_name";
	static final String APS_JSON_RESPONSE = "response";		
	static final String APS_JSON_TOTAL_PAGE = "total_pages";
	static final String APS_JSON_TOTAL_COUNT = "total_results";
	static final String APS_JSON_PER_PAGE_COUNT = "per_page";
	static final String APS_JSON_CUR_PAGE = "page";
	
	// Users Module
	static final String APS_USER_LOGIN_METHOD = "loginUser";
	/**
	 * Method names for user operations, listed next to the login name.
	 */
	static final String APS_USER_CREATE_METHOD = "createUser";
	static final String APS_USER_UPDATE_METHOD = "updateUser";
	static final String APS_USER_LOGOUT_METHOD = "logoutUser";
	static final String APS_USER_DELETE_METHOD = "deleteUser";
	static final String APS_USERS = "users";

	/**
	 * APSPrivateRequest sends this header with the value below on every request and un-gzips
	 * replies encoded with gzip.
	 */
	static final String APS_ACCEPT_ENCODING_HEADER = "Accept-Encoding";
	static final String APS_GZIP = "gzip";
	
	static final int APS_INDENT_SPACES = 4;

	/**
	 * Starts the query string, so generateFullRequestUrl joins any later parameters with '&'.
	 */
	static final String APS_KEY = "?key=";
	
	/**
	 * Charset used for URL query encoding and form bodies.
	 */
	static final String APS_ENCODING_UTF8 = "UTF-8";
}
