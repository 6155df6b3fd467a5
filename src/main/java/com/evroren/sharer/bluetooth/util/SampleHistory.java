package com.evroren.sharer.bluetooth.util;

/**
 * 俩个数字，分别是角度和时间
 */
final class SampleHistory {

    /**
     * The loops in MyView.startAnimation run over this many samples.
     */
    static final int MAX_SAMPLES = 15;

    double samples[][];
    int count; // number of samples currently in buffer

    SampleHistory() {
        samples = new double[MAX_SAMPLES][2];
    }
}
