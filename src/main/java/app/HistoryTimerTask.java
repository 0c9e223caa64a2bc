/*
 * Timer task whose every run asks the HistoryData screen to refresh itself.
 */
package app;

import java.util.TimerTask;

final class HistoryTimerTask extends TimerTask {

	private HistoryData historyScreen;

	public HistoryTimerTask(HistoryData historyScreen) {
		this.historyScreen = historyScreen;
	}

	public void run() {
		historyScreen.refresh();
	}
}
