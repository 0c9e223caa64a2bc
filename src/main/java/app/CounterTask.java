/*
 * Timer task whose run asks the given SplashScreen to refresh.
 */
package app;

import java.util.TimerTask;

final class CounterTask extends TimerTask {
  private SplashScreen screen;

public CounterTask(SplashScreen screen) {
  this.screen = screen;
}

public final void run() {
  this.screen.refresh();
}
}
