/*
 * Every public request method goes through send. send can show a progress dialog, builds a Volley
 * StringRequest and adds it to the shared MyVolley queue. Both the success and the error callback
 * first close the dialog and stop any swipe refresh spinner, then give the listener plain text, so
 * callers handle a single string either way. The constructor's context hosts the dialog, loads its
 * text and tags every request.
 */
package com.valremex.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valremex.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the screens' requests through the app's Volley queue, tagged with the screen's context so
 * clearQueue cancels only that screen's requests.
 */
public class WebServices {

    private Context context;

    public WebServices(Context context) {
        this.context = context;
    }

    public void getRequest(String url, boolean showDialog, CallBackRequestListener listener) {
        send(Request.Method.GET, url, null, null, showDialog, listener);
    }

    /**
     * The given SwipeRefreshLayout's spinner stops when either the answer or the error arrives.
     */
    public void getRequest(String url, SwipeRefreshLayout swipeRefresh, boolean showDialog, CallBackRequestListener listener) {
        send(Request.Method.GET, url, null, swipeRefresh, showDialog, listener);
    }

    /**
     * The params go form-encoded in the body.
     */
    public void postRequest(String url, Map<String, String> params, boolean showDialog, CallBackRequestListener listener) {
        send(Request.Method.POST, url, params, null, showDialog, listener);
    }

    private void send(int method, String url, final Map<String, String> params, final SwipeRefreshLayout swipeRefresh,
                      boolean showDialog, final CallBackRequestListener listener) {
        // The dialog is created before the request goes out, and both callbacks capture it so it
        // closes on either outcome. Without showDialog it stays null, and finished skips it.
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(context, null, context.getString(R.string.loading)) : null;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading UI closes before the listener runs, so the listener can open its own
                // dialogs or start another refresh.
                finished(dialog, swipeRefresh);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finished(dialog, swipeRefresh);
                // The callers read the server's error body, {"status":false,"message":...}.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    listener.onError(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                } else {
                    // With no response body, as on a timeout or no connection, the listener gets
                    // Volley's message instead. String.valueOf turns a null message into the text
                    // "null" rather than throwing.
                    listener.onError(String.valueOf(error.getMessage()));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // GET calls pass null here, which Volley treats as no body. POST calls have their
                // map sent as the body.
                return params;
            }
        };
        // clearQueue cancels by matching this tag.
        request.setTag(context);
        MyVolley.getRequestQueue().add(request);
    }

    private void finished(ProgressDialog dialog, SwipeRefreshLayout swipeRefresh) {
        // The isShowing check skips a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Starts the shared queue's dispatching. Requests added while it is stopped wait until then.
     */
    public void startQueue() {
        MyVolley.getRequestQueue().start();
    }

    public void clearQueue() {
        MyVolley.getRequestQueue().cancelAll(context);
    }
}
