/*
 * Static helpers for checking whether values are set, styling TextViews with fonts from assets,
 * swapping Arabic and Persian letter forms, and fetching URL content on the calling thread.
 * readUrl returns raw text, while getJSONFromUrl downloads and parses a JSON array, returning null
 * on any failure.
 */
package ir.norvitix.aramestan.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;

public class UtilMethods {

	/**
	 * Treats null, blank and any-case "null" after trimming as unset, so " NULL " gives false and
	 * " a " gives true.
	 */
	public static final boolean isSet(String x) {
		if (x == null)
			return false;
		final String s = x.trim();
		return ((s.length() == 4) && s.toLowerCase().equals("null")) ? false
				: (s.length() > 0);
	}

	/**
	 * Dates at or before the epoch count as unset.
	 */
	public static final boolean isSet(Date x) {
		return (x != null) && (x.getTime() > 0);
	}

	public static final boolean isSet(Float x) {
		return x != null;
	}

	public static final boolean isSet(Integer x) {
		return x != null;
	}

	/**
	 * Unlike the Integer overload, zero and negatives count as unset here.
	 */
	public static final boolean isSet(int x) {
		return x > 0;
	}

	public static final boolean isSet(Object x) {
		return x != null;
	}

	public static void stylishTextView(TextView tv, AssetManager assetManager) {
		stylishTextView(tv, assetManager, "yekan");
	}

	public static void stylishTextView(TextView tv, AssetManager assetManager,
			String fontName) {

		stylishTextView(tv, assetManager, fontName, 150);
	}

	/**
	 * Loads fonts/<fontName>.ttf from assets; the shorter overloads default to "yekan" and alpha
	 * 150 on the 0–255 scale, applied only when the view has a background.
	 */
	public static void stylishTextView(TextView tv, AssetManager assetManager,
			String fontName, int alpha) {

		Typeface typeFace = Typeface.createFromAsset(assetManager,
				"fonts/" + fontName + ".ttf");

		tv.setTypeface(typeFace);

		if (tv.getBackground()!=null)
		tv.getBackground().setAlpha(alpha);

	}

	/**
	 * Replaces Arabic yeh (U+064A) and kaf (U+0643) with the Persian forms U+06CC and U+06A9;
	 * getArabicText does the reverse.
	 */
	public static String getPersianText(String text) {

		return text.replaceAll("\u064a", "\u06cc").replaceAll("\u0643", "\u06a9");

	}

	public static String getArabicText(String text) {

		return text.replaceAll("\u06cc", "\u064a").replaceAll("\u06a9", "\u0643");

	}

	 public static String readUrl(String hrefUrl) {
	      String hrefContent = "";
	       try {
	         URL url = new URL(hrefUrl);
	         BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
	         String inputLine;

	         // Lines are joined with no separator, and on an exception whatever was read so far,
	         // possibly nothing, is returned.
	         while ((inputLine = br.readLine()) != null)
	         hrefContent += inputLine;
	            br.close();
	         }
	         catch (Exception e) {
	         e.printStackTrace();
	         }
	       return hrefContent;
	 }
	
	 public static JSONArray getJSONFromUrl(String url) {

		 InputStream is = null;
         JSONArray jsonArray = null;
         String json = "";
		  
         // Making HTTP request
         try {
         	HttpParams httpParams = new BasicHttpParams();
         	HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
         	DefaultHttpClient httpClient=new DefaultHttpClient(httpParams);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse getResponse = httpClient.execute(httpGet);
            int statusCode = getResponse.getStatusLine().getStatusCode();
            // A non-200 status returns null before any body is read.
            if (statusCode != 200) {
           		 Log.w(UtilMethods.class.getSimpleName(), "Error "+ statusCode + " for URL " + url);
             		return null;
            }
            HttpEntity getResponseEntity = getResponse.getEntity();            
            is  = getResponseEntity.getContent();
         } catch (Exception e) {
 
         }
 
         // If the request threw, the stream is still null, so this block fails too, json stays
         // empty, and the parse below fails, giving null.
         try {
             // Bytes are read as UTF-8, JSON's encoding.
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
             StringBuilder sb = new StringBuilder();
             String line = null;
             // Each line gets a trailing newline, which the JSON parser accepts as whitespace.
             while ((line = reader.readLine()) != null) {
                 sb.append(line + "\n");
             }
             is.close();
             json = sb.toString();
          } catch (Exception e) {
             Log.e("Buffer Error", "Error converting result " + e.toString());
         }
 
          // try parse the string to a JSON array
          try {
              jsonArray = new JSONArray(json);
         } catch (JSONException e) {
              Log.e("JSON Parser", "Error parsing data " + e.toString());
         }
         return jsonArray;
    }
	 
}
