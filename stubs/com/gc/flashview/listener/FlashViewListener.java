// Small working replacement for com.gc.flashview.listener.FlashViewListener
// (the FlashView carousel library is not served here).
package com.gc.flashview.listener;

/** Told which banner (0-based position in the list given to setImageUris) was tapped. */
public interface FlashViewListener {
    void onClick(int position);
}
