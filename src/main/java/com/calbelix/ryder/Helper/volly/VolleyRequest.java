package com.calbelix.ryder.Helper.volly;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Each instance keeps its own queue, so a new VolleyRequest gives a fresh queue on its first
 * newRequestQueue call.
 */
public class VolleyRequest {

    Context context;

    public VolleyRequest(Context _context) {
        this.context = _context;
    }

    // Creates the queue on the first call and returns it; later calls return null
    public RequestQueue newRequestQueue() {
        RequestQueue queue = null;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            queue = requestQueue;
        }
        return queue;
    }

    private RequestQueue requestQueue;
}
