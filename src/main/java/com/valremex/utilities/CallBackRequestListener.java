/*
 * Declares two callbacks, onResponse and onError, each taking one String.
 */
package com.valremex.utilities;

public interface CallBackRequestListener {
    void onResponse(String response);
    void onError(String error);
}
