package model.syncron;

import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends a blocking "POST" or "GET" request and parses the answer as a JSONObject. A failed request
 * or parse gives an empty JSONObject, since every caller reads the answer at once.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			HttpUriRequest request;
			if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				request = post;
			} else {
				request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			}
			String response = EntityUtils.toString(client.execute(request).getEntity(), "UTF-8");
			return new JSONObject(response);
		} catch (Exception e) {
			Log.e("JSON Parser", "Error requesting " + url + ": " + e);
			return new JSONObject();
		}
	}
}
