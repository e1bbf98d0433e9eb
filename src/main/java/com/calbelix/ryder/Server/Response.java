/*
 * Callback interface that hands a server response string to its implementer.
 */
package com.calbelix.ryder.Server;

public interface Response {
    void gotoGetResponse(String response);
}
