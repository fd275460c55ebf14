/*
 * Drives a rebound spring system by explicit time steps rather than by real time: start arms it,
 * each step advances a running clock and loops the system, and stop disarms it.
 */
package com.view.togglebutton.rebound;

import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  public boolean step(long timestep) {
    if (mSpringSystem == null || !mStarted) {
      return false;
    }
    long time = mLastTime + timestep;
    mSpringSystem.loop(time);
    mLastTime = time;
    // Reports whether the spring system is idle, so a caller can keep stepping until this returns
    // true.
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
