/*
 * Timer task whose every run calls MainMenuCanvas.tick, scheduled once per second by showNotify.
 */
package app;

import java.util.TimerTask;

final class MainMenuTimerTask extends TimerTask {

	private MainMenuCanvas mainMenu;

	public MainMenuTimerTask(MainMenuCanvas mainMenu) {
		this.mainMenu = mainMenu;
	}

	public void run() {
		mainMenu.tick();
	}
}
