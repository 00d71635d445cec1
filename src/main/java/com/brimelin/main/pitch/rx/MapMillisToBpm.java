/*
 * Converts a beat interval in milliseconds into beats per minute.
 */
package com.brimelin.main.pitch.rx;

import rx.functions.Func1;

public class MapMillisToBpm implements Func1<Integer, Float> {
    @Override
    public Float call(Integer millis) {
        // A minute is 60000 ms, so 500 ms gives 120f; with float division a zero interval gives
        // Infinity instead of throwing.
        return (60f * 1000f) / millis;
    }

}
