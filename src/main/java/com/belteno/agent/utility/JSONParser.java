/*
 * Both public methods read the whole response body through getBody and hand it to the JSON
 * constructors. Any exception from either step is printed and replaced by an empty result.
 */
package com.belteno.agent.utility;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a url with an HTTP GET and parses the body as JSON. A call that fails (no answer, a bad
 * url or a body that is not the expected JSON) returns an empty array or object, so callers show
 * their "no data" or failure path.
 */
public class JSONParser {

	public JSONArray getJSONArray(String url) {
		try {
			return new JSONArray(getBody(url));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	public JSONObject getJSONData(String url) {
		try {
			return new JSONObject(getBody(url));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	/**
	 * Opens a new client on every call and blocks until the body is read, so it must run off the
	 * main thread. The body is read whatever the status code, and UTF-8 applies when the response
	 * names no charset.
	 */
	private String getBody(String url) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse response = httpClient.execute(new HttpGet(url));
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
