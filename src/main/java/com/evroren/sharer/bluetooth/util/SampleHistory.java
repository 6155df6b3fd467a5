package com.evroren.sharer.bluetooth.util;

/**
 * 俩个数字，分别是角度和时间
 */
final class SampleHistory {

    /**
     * The loops in MyView.startAnimation rely on this matching the array length of 15.
     */
    static final int MAX_SAMPLES = 15;

    double samples[][];
    int count; // number of samples currently in buffer

    SampleHistory() {
        samples = new double[15][2];
    }
}
