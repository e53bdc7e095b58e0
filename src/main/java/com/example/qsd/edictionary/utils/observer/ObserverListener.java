/*
 * Receiver contract for ObserverManager callbacks, carrying either a string or an Intent.
 */
package com.example.qsd.edictionary.utils.observer;

import android.content.Intent;

public interface ObserverListener {
    void update(String data);

    void update(Intent intent);
}
