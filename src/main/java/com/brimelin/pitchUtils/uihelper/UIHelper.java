package com.brimelin.pitchUtils.uihelper;

/**
 * Receives what {@link com.brimelin.pitchUtils.recording.AudioRecorder} hears. It is called on the
 * recording thread, so implementations post view updates to the UI thread.
 */
public interface UIHelper {

    /**
     * @param note      name of the nearest equal-tempered note, e.g. "A4"
     * @param frequency frequency of that note in Hz (A4 = 440)
     * @param pitch     the measured pitch in Hz
     */
    void display(String note, double frequency, double pitch);
}
