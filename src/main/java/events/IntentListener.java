/*
 * A single callback that is handed each received intent.
 */
package events;

import android.content.Intent;

/**
 * Receives the intents of an ActionReceiver of kind 1.
 */
public interface IntentListener {
    void onIntent(Intent intent);
}
