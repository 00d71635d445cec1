package com.brimelin.model;

/**
 * A string of the tuner: its note name, its frequency in Hz and the id of its button. A measured
 * pitch belongs to the string when it lies within half an octave of it.
 */
public class PitchModel {

    private static final double HALF_OCTAVE = Math.sqrt(2);

    private final String name;
    private final int pitchNumber;
    private final int viewId;
    private boolean ok;

    public PitchModel(String name, int pitchNumber, int viewId) {
        this.name = name;
        this.pitchNumber = pitchNumber;
        this.viewId = viewId;
    }

    public String getName() {
        return name;
    }

    public int getPitchNumber() {
        return pitchNumber;
    }

    public int getViewId() {
        return viewId;
    }

    public double getMaxPitchNumber() {
        return pitchNumber * HALF_OCTAVE;
    }

    public double getMinPitchNumber() {
        return pitchNumber / HALF_OCTAVE;
    }

    /** Whether the string has been tuned. */
    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
