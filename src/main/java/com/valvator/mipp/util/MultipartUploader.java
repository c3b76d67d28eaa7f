/*
 * Sends form fields and an optional file as one multipart POST on the background thread of
 * HttpAsyncTask, and turns the reply into a string result. The URL comes in as the first task
 * parameter. A 200 returns the response body. A 403 whose Auth-Error header is one of three codes
 * returns "reget". Any other status, or an I/O or protocol failure, returns "".
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MultipartUploader extends HttpAsyncTask {

	/**
	 * Must not be null: new File(null) throws NullPointerException inside doInBackground, and that
	 * exception is not among those caught.
	 */
	String filePath;
	Map<String, String> formParams;
	Context context;

	public MultipartUploader(Context context, Object params, String filePath, Map<String, String> formParams, ResultCallback resultCallback) {
		super(context, params, resultCallback);
		this.filePath = filePath;
		this.formParams = formParams;
		this.context = context;
	}

	@Override
	protected Object doInBackground(String... params) {
		try {
			// The task must be executed with at least one parameter, or this index throws.
			String url = params[0];

			File file = new File(filePath);
			HttpPost request = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity();
			// Each field becomes a UTF-8 text part; a null or empty map adds no text parts.
			if (formParams != null && !formParams.isEmpty()) {
				Set<Map.Entry<String, String>> entrys = formParams.entrySet();
				for (Map.Entry<String, String> entry : entrys) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
				}
			}
			// The file goes under the part name "u_logo" with type image/jpg only when it exists.
			// A missing file still sends the fields on their own.
			if (file != null && file.exists()) {
				entity.addPart("u_logo", new FileBody(file, "image/jpg"));
			}

			request.setEntity(entity);
			// A new client is created for each call, so no connection or cookie state carries over
			// between uploads.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);

			StatusLine status = response.getStatusLine();
			int sc = status.getStatusCode();
			if (sc == HttpStatus.SC_OK) {
				// EntityUtils decodes with the charset the entity declares, or ISO-8859-1 when it
				// declares none.
				return EntityUtils.toString(response.getEntity());
			} else if (sc == HttpStatus.SC_FORBIDDEN) {// 回去申请accstoken
				Header hText = response.getFirstHeader("Auth-Error");// 比如：出现2002等时,
																		// 再去申请accstoken
				String htext = hText != null ? hText.getValue() : "";
				// A missing header becomes "", so that case and any other code fall through to the
				// empty result. Callers must check for "reget" before treating the result as a
				// body.
				if (htext.equals("2002") || htext.equals("2003") || htext.equals("2004")) {
					Log.i("temp", "403  ==" + htext + "   出现过期时, 再去申请accstoken");
					return "reget";
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached for statuses other than 200, for a 403 without one of the three codes, and after
		// any caught exception, so "" alone does not tell the caller which case happened.
		return "";
	}

	private String uploadFile(String URLToUpload, String fileName) {
		String responseFromServer = "";
		try {
			URL url = new URL(URLToUpload);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int maxBufferSize = 1024 * 128;
			// 此方法用于在预先不知道内容长度时启用没有进行内部缓冲的 HTTP 请求正文的流。
			conn.setChunkedStreamingMode(maxBufferSize);
			conn.setDoInput(true);// 允许输入流，即允许下载
			conn.setDoOutput(true);// 允许输出流，即允许上传
			conn.setUseCaches(false);// 不允许使用缓存
			conn.setRequestMethod("POST");// 请求方式
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			String BOUNDARY = "******"; // 边界标识
			String PREFIX = "--";
			String LINEND = "\r\n";
			conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes(PREFIX + BOUNDARY + LINEND);
			dos.writeBytes("Content-Disposition: form-data; " + "name=\"uploadedfile\"; filename=\"" + fileName.substring(fileName.lastIndexOf("/") + 1) + "\"" + LINEND);
			dos.writeBytes(LINEND);
			FileInputStream fis = new FileInputStream(fileName);
			byte[] buffer = new byte[8192]; // 8k
			int count = 0;
			// 读取文件
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			fis.close();
			dos.writeBytes(LINEND);
			dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
			dos.flush();
			InputStream is = conn.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			responseFromServer = br.readLine();
			dos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseFromServer;
	}

}
