/*
 * Holds a 15-by-2 array of doubles, zeroed when created, with no count or index.
 */
package com.evroren.sharer.bluetooth.util;

final class SampleBuffer {
    double samples[][];

    SampleBuffer() {
        samples = new double[15][2];
    }
}
