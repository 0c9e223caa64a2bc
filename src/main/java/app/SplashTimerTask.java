/*
 * Timer task that calls SplashScreen.refresh on each run, one frame per second.
 */
package app;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

	private SplashScreen splashScreen;

	public SplashTimerTask(SplashScreen splashScreen) {
		this.splashScreen = splashScreen;
	}

	public void run() {
		splashScreen.refresh();
	}
}
