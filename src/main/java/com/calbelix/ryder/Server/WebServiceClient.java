package com.calbelix.ryder.Server;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calbelix.ryder.Helper.volly.VolleyRequest;

import java.util.Map;

/**
 * Posts the given form parameters to a web service URL and hands the reply body to the registered
 * Response. A failed request shows its error and calls no listener.
 */
public class WebServiceClient {

    Context context;
    Map<String, String> params;
    Response response;

    public WebServiceClient(Context context, Map<String, String> params) {
        this.context = context;
        this.params = params;
    }

    public void registerListener(Response response) {
        this.response = response;
    }

    // method is a Volley Request.Method value, e.g. Request.Method.POST
    public void getWebService(int method, String url) {
        StringRequest request = new StringRequest(method, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                response.gotoGetResponse(result);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        new VolleyRequest(context).newRequestQueue().add(request);
    }
}
