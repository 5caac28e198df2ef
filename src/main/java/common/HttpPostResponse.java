/*
 * Fetches the body of a URL as text over HTTP GET with the Apache HTTP client, so callers get the
 * server's reply or null. Each getResponse call builds a new client and context, so no connection
 * state carries over from one call to the next.
 */
package common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpPostResponse 
{
    private HttpResponse response;
    private Context context;
    private HttpClient httpClient;
    private HttpPost httpPost;
    private BufferedReader reader;
    private HttpContext localContext;
    private String sResponse;
    
    public HttpPostResponse() {
    }

    public String getResponse(String url) 
    {
    	Log.v("heidy", "getResponse  url ::: "+url);
    	response=null;
    	reader=null;
    	sResponse = null;
    	
    	// GET 방식으로 전달하기 위한 부분
		HttpParams myParams = new BasicHttpParams();
		// HTTP/1.1 without Expect: 100-continue, with 5000 ms limits for connecting and for
		// waiting on reads; a stalled server ends in an IOException and so in null.
		myParams.setParameter("http.protocol.version",
				HttpVersion.HTTP_1_1);
		myParams.setParameter("http.protocol.expect-continue", false);
		myParams.setParameter("http.connection.timeout", 5000);
		myParams.setParameter("http.socket.timeout", 5000);
		
		httpClient = new DefaultHttpClient(myParams);
		localContext = new BasicHttpContext();

		
		HttpGet httpGet = new HttpGet(url); 
		
		StringBuilder builder = new StringBuilder();
		try 
		{
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			reader = new BufferedReader(new InputStreamReader(content, "UTF-8"));
			int ch;
			// Reads one UTF-8 decoded char at a time until end of stream, so the whole body is
			// held in memory before it is returned.
			while((ch = reader.read()) != -1) {
				builder.append((char)ch);
			}
		} 
		catch (ClientProtocolException e) 
		{
			// Both protocol and I/O failures return null, so callers must check for null; an empty
			// body gives an empty string instead.
			return null;
		} 
		catch (IOException e) 
		{
			return null;
		}
		
		String json = builder.toString();
		
		Log.v("heidy","json ::: "+json);
		
		return json;
    }
}
