/*
 * The step detector's timer task: o.a() schedules it every 30 ms, and each run takes one
 * snapshot of the sensor values through o.l().
 */
package com.baidu.location.indoor;

import java.util.TimerTask;

class q extends TimerTask {
    final o a;

    q(o detector) {
        this.a = detector;
    }

    @Override
    public void run() {
        this.a.l();
    }
}
