/*
 * Bridges page JavaScript and native code in a WebView. Pages call native code by requesting
 * resources on the host mobileweb. WebClient.onLoadResource checks that the current page, tracked
 * in _url, shares protocol, host and port with BaseData.URL_SERVER, then reads the path as an
 * action name and the URL-decoded query as a JSON object. It runs the built-in actions for
 * logging, dialing, alert and confirm dialogs and notifications, then tries the Action objects
 * registered with listen. Native code calls back into the page through js(), and notifications
 * received as an observer are passed on to HHX.NotificationListener.
 */
package com.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.BaseData;
import com.view.webview.notification.Notification;
import com.view.webview.notification.NotificationCenter;
import com.view.webview.notification.NotificationObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileWebView extends WebView implements NotificationObserver{
	/**
	 * A named handler registered through listen; onCall gets the decoded query object when a
	 * bridge request's action name equals getName().
	 */
	public abstract static class Action {
		private String _name;
		
		public Action(String name) {
			_name = name;
		}
		
		public String getName() {
			return _name;
		}
		
		public abstract void onCall(JSONObject params);
	}
	
    private static class WebClient extends WebViewClient {
        /**
         * Records the URL of the page that starts loading; onLoadResource checks this against the
         * server origin before running any action.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
			((MobileWebView) view)._url = url;
		}
		   /**
		    * Returning false leaves every navigation to the WebView itself.
		    */
		   @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			return false;
		}
		   @Override
		public void onLoadResource(WebView view, String url){
			final MobileWebView webView = (MobileWebView) view;  
			
			if (webView._debug) {
				Log.i("mobileweb", "onLoadResource:" + url);
			}
			
            Map<String, Object> params = new HashMap<String, Object>();			
			// Runs on every resource load, before the host check, so window.HHX is created if
			// needed and HHX.VERSION is set. js() appends "({})" after the last semicolon, which
			// is a harmless expression statement.
			webView.js("if (typeof(HHX) == 'undefined'){ window.HHX = {}; };" +
						"HHX.VERSION='1.0';", params);
			
			try {
				URL uri = new URL(url);
				String host = uri.getHost();
			    if (host == null || !host.equals("mobileweb")) {
			    	return;
			    }			
			    // only the app's own pages reach the bridge
			    URL page = new URL(webView._url);
			    // While _url is still the initial empty string, new URL throws
			    // MalformedURLException, which is caught below, so no action runs.
			    URL own = new URL(BaseData.URL_SERVER);
			    if (!page.getProtocol().equals(own.getProtocol()) || !page.getHost().equalsIgnoreCase(own.getHost()) || page.getPort() != own.getPort()) {
			    	return;
			    }

			    view.stopLoading();

			    String action = uri.getPath();
			    
			    if (action == null || action.length() == 0) {
			    	return;
			    }
			    
			    // The path starts with a slash, so "/m_alert" becomes "m_alert"; a bare "/" gives
			    // an empty name that matches nothing and is logged as undefined.
			    action = action.substring(1);

			    // A request with no query is treated as the empty object "{}".
			    String query = URLDecoder.decode(uri.getQuery() == null ? "{}" : uri.getQuery(), "UTF-8");
			    query = query.replace("+", " ");
			    // A query that is not a JSON object throws JSONException, and the action is
			    // dropped.
			    JSONObject q = new JSONObject(query);
			    
			    //handle predifined params
			    boolean found = false;
			    
			    if (action.equals("m_api_log")) {
			    	found = true;

			    	// getString throws JSONException when the key is missing, so each built-in
			    	// action fails without its required keys.
			    	String msg = q.getString("message");
			    	Log.i("mobileweb", msg);
			    }
			    else 
			    if (action.equals("m_api_dial")) {
			    	found = true;

			    	String tel = q.getString("tel");
			    	String telUri = "tel:" + tel; 
			        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
			        // This flag is required when startActivity is called from a context that is
			        // not an Activity.
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        view.getContext().startActivity(intent);
			    }
			    else 
			    if (action.equals("m_alert")) {
			    	found = true;

			    	String title = q.getString("title");
			    	String message = q.getString("message");
			    	String button = q.getString("button");
			    	
			        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
			        builder.setTitle(title);
			        builder.setMessage(message);
			        // The dialog's single button reports back to the page by firing 'click' on
			        // HHX.Alert.LAST.
			        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	webView.loadUrl("javascript:if (HHX.Alert.LAST != null) {HHX.Alert.LAST.fire('click');}");
			            }
			        });
			        builder.show();
			    }
			    else 
			    if (action.equals("m_confirm")) {
			    	found = true;

			    	String title = q.getString("title");
			    	String message = q.getString("message");
			    	String button1 = q.getString("button1");
			    	String button2 = q.getString("button2");
			    	
			        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
			        builder.setTitle(title);
			        builder.setMessage(message);
			        // The positive button (button1) fires with [false] and the negative button
			        // (button2) fires with [true].
			        builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	webView.loadUrl("javascript:if (HHX.Confirm.LAST != null) {HHX.Confirm.LAST.fire('click', [false]);}");
			            }
			        });
			        builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            	webView.loadUrl("javascript:if (HHX.Confirm.LAST != null) {HHX.Confirm.LAST.fire('click', [true]);}");
			            }
			        });
			        builder.show();
			    }
			    else 
			    if (action.equals("m_actionsheet")) {
			    	// action sheets are not handled here
			    }
			    else 
			    if (action.equals("m_notification")) {
			    	found = true;

			    	String name = q.getString("name");
			    	if (webView._debug) {
			    		Log.i("mobileweb", "received " + name + " data:" + q.getString("data"));
			    	}
			    	
					Params notificationParams = new Params();
					// A JSON null in data reads back as the string "null" and is posted as a null
					// value. Any other value must parse as a JSON object.
					if (q.getString("data").equals("null")) {
                        notificationParams.setParam("data", null);
                    }
                    else {
                        notificationParams.setParam("data", new JSONObject(q.getString("data")));
                    }
					
			    	// Posts to the shared default center, where m_notification_listener registers
			    	// web views as observers by name.
			    	NotificationCenter.defaultCenter().postNotification(name, notificationParams);
			    }
			    else 
			    if (action.equals("m_notification_listener")) {
			    	found = true;

			    	String name = q.getString("name");
			    	if (webView._debug) {
			    		Log.i("mobileweb", "add listener:" + name);
			    	}
			    	
			    	NotificationCenter.defaultCenter().addObserver(name, webView);
			    }
			    
			    //handle user-defined actions
			    if (!found && !webView._actions.isEmpty()) {
				    // m_actionsheet and unknown names reach this loop with found still false. The
				    // loop does not break, so every registered Action with a matching name runs,
				    // in registration order.
				    for (Action item : webView._actions) {
				    	if (item.getName().equals(action)) {
				    		found = true;
				    		item.onCall(q);
				    	}
				    }
			    }			    
			    
			    if (!found) {
			    	Log.e("mobileweb", "undefined action:" + action);
			    }
				
			} 
			catch (MalformedURLException e) {
				e.printStackTrace();
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}			
		}	
    }    
	/**
	 * Adds no overrides, so the base WebChromeClient behaviour applies.
	 */
	private static class ChromeClient extends WebChromeClient {
    	
    }
	
	/**
	 * Current page URL, used for the origin check. It is set by onPageStarted and by load.
	 */
	private String _url = "";
	private String _title = "";
	private boolean _debug = false;
	/**
	 * Handlers added by listen, cleared by removeActions, and scanned in order for user-defined
	 * actions.
	 */
	private List<Action> _actions = new ArrayList<Action>();
	
	/**
	 * Every constructor ends with _init, so JavaScript and both clients are set up however the
	 * view is created.
	 */
	public MobileWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		_init();
	}
	public MobileWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_init();
	}

	public MobileWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init();
	}
	public MobileWebView(Context context) {
		super(context);
		_init();
	}
	
	/**
	 * JavaScript must be enabled for the javascript: URLs built by js(), loadJs and the dialog
	 * callbacks to run.
	 */
	private void _init()
	{
	    //JavaScript Enable
		getSettings().setJavaScriptEnabled(true);
	    setWebChromeClient( new ChromeClient() );
		setWebViewClient(new WebClient());
	}
	
	/**
	 * Reads an asset line by line and adds "\n" after each line, so "a\nb" becomes "a\nb\n". On
	 * IOException it logs and returns whatever was read, which is "" if the open failed.
	 */
	private String _readFile(String file) {
        BufferedReader reader = null;
        String data = "";
         
        try {
              reader = new BufferedReader(new InputStreamReader(  
                        getContext().getAssets().open(file)));
               
            String line;
            do {
            	line = reader.readLine();
            	
            	if (line != null) {
            		data += line + "\n";
            	}	
            } while (line != null); 
        } 
        catch (MalformedURLException e) {
        	Log.e("mobilewebview", e.getMessage());
        } 
        catch (IOException e) {
        	Log.e("mobilewebview", e.getMessage());
        } finally {
            if (reader != null) {
                 try {
                	 reader.close();
                 } catch (IOException ex) {
                     ex.printStackTrace();
                 }
            }
        }  
        
        return data;
	}		
	
	public void setDebug(boolean debug) {
		_debug = debug;
	}
	/**
	 * Sets _url before loading, so the origin check has a page URL even before onPageStarted
	 * fires.
	 */
	public void load(String url, String title) {
		_url = url;
		_title = title;
		loadUrl(url);
	}	
	/**
	 * Runs the asset's text as a javascript: URL; an unreadable asset yields just "javascript:".
	 */
	public void loadJs(String javascriptFile) {
		String js = _readFile(javascriptFile);
		loadUrl("javascript:" + js);
	}	
	public void close() {
	}
	@Override
	public void reload() {
		super.reload();
	}
	/**
	 * Wraps a call in an immediately invoked function with the params as JSON. For example, "foo"
	 * with {a=1} gives javascript:(function(){foo({"a":1});})(), and null params become {}.
	 */
	public void js(final String func, Map<String, Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		
		JSONObject jo = new JSONObject(params);
		String json = jo.toString();
		String js = "javascript:(function(){" + func + "(" + json + ");})()";	    
		this.loadUrl(js);
	}
	public void listen(Action action) {
		_actions.add(action);
	}
	public void removeActions() {
		_actions.clear();
	}
	
	//NotificationObserver
	@Override
	public void onReceiveNotification(Notification n) {
		if (_debug) {
			Log.i("mobileweb", "received:" + n.getName());
		}
		
		// String.valueOf turns a null data value into "null" and a JSONObject into its JSON text,
		// so setData receives a JavaScript literal.
		String json = String.valueOf(n.getParams().getParam("data"));	   	    
		js(
			"var notification = new HHX.Notification(\"" + n.getName() + "\");" +
			"notification.setData(" + json + ");" +
			"HHX.NotificationListener.fireAll(notification);"
			,
			null
		);
	}
}
