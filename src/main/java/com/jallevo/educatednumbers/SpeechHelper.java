/*
 * Wraps TextToSpeech: the engine starts in the constructor and reports to onInit, and speakText
 * drops text until that succeeds. Each call flushes any speech still queued; release stops and
 * shuts the engine down.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechHelper implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;
    private Locale locale;
    private boolean ready = false;

    public SpeechHelper(final Context context) {
        // text to speech
        tts = new TextToSpeech(context, this);
        locale = context.getResources().getConfiguration().locale;
    }

    public void release() {
        tts.stop();
        tts.shutdown();

    }

    public void speakText(final String text) {
        if (ready) {
            // The speak form taking an utterance id exists from API 21; older devices use the
            // three-argument form.
            if (Build.VERSION.SDK_INT >= 21) {

                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {

                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }




    @Override
    public void onInit(final int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                ready = true;
                // Uses the device locale only when the engine supports its language and country,
                // else US English; if this throws, ready is reset to false.
                tts.setLanguage(tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE ? locale : Locale.US);

            } else {
                ready = false;

            }
        } catch (final IllegalArgumentException e) {
            AppUtils.logDebug("tts init", e.toString());
            ready = false;
        }
    }
}
