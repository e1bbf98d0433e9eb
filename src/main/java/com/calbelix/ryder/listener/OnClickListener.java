package com.calbelix.ryder.listener;

import android.view.View;

/**
 * This is a separate type from View.OnClickListener despite the name. It also passes pos and the
 * tapped order's id.
 */
public interface OnClickListener {
    void onClick(int pos, View view, String orderid);
}
