package app;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, calling tickAdCounter once per scheduled period.
 */
final class RepaintTask extends TimerTask {

	private HelpCanvas helpScreen;

	public RepaintTask(HelpCanvas helpScreen) {
		this.helpScreen = helpScreen;
	}

	public void run() {
		helpScreen.tickAdCounter();
	}
}
