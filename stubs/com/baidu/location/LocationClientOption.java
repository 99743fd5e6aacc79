/*
 * Stand-in for the location SDK's options (a device: plain stand-in): how often fixes are asked
 * for, in milliseconds.
 */
package com.baidu.location;

public class LocationClientOption {

    private int scanSpan = 3000;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
