/*
 * On each scheduled Timer period, runs on the Timer thread and calls PersonalDetailsCanvas.tick.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {

	private PersonalDetailsCanvas detailsScreen;

	public TickTask(PersonalDetailsCanvas detailsScreen) {
		this.detailsScreen = detailsScreen;
	}

	public void run() {
		detailsScreen.tick();
	}
}
