package app;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, calling onTick once per scheduled period.
 */
final class RedrawTask extends TimerTask {

	private LogEntryCanvas logScreen;

	public RedrawTask(LogEntryCanvas logScreen) {
		this.logScreen = logScreen;
	}

	public void run() {
		logScreen.onTick();
	}
}
