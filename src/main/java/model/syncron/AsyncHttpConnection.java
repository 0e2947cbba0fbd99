package model.syncron;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Posts a form on a thread of its own and reports to the handler: DID_START when it starts, then
 * DID_SUCCEED with the response body as a String, or DID_ERROR with the Exception.
 */
public class AsyncHttpConnection {
	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;

	private final Handler handler;

	public AsyncHttpConnection(Handler handler) {
		this.handler = handler;
	}

	public void post(final String url, final List<NameValuePair> params) {
		new Thread() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, DID_START));
				try (CloseableHttpClient client = HttpClients.createDefault()) {
					HttpPost post = new HttpPost(url);
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					String response = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
					handler.sendMessage(Message.obtain(handler, DID_SUCCEED, response));
				} catch (Exception e) {
					handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
				}
			}
		}.start();
	}
}
