/*
 * On each scheduled Timer period, calls tick on the given WaterLogCanvas.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

	private WaterLogCanvas logScreen;

	public RefreshTask(WaterLogCanvas logScreen) {
		this.logScreen = logScreen;
	}

	public void run() {
		logScreen.tick();
	}
}
