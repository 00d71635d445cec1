/*
 * Rounds a float beats-per-minute value to the nearest whole number.
 */
package com.brimelin.main.pitch.rx;

import rx.functions.Func1;

public class MapRoundFloatToInt implements Func1<Float, Integer> {
    @Override
    public Integer call(Float fBpm) {
        // Math.round on a float returns an int, so 119.5f becomes 120 and NaN becomes 0.
        return Math.round(fBpm);
    }

}
