/*
 * The step detector's timer task: StepDetector.start() schedules it every 30 ms, and each run
 * takes one snapshot of the sensor values through StepDetector.update().
 */
package com.baidu.location.indoor;

import java.util.TimerTask;

class StepUpdateTask extends TimerTask {
    final StepDetector detector;

    StepUpdateTask(StepDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        this.detector.update();
    }
}
