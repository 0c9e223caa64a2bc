/*
 * Timer task that forwards each scheduled run to the graph screen's onTick.
 */
package app;

import java.util.TimerTask;

final class GraphTimerTask extends TimerTask {

	private ConsumptionGraph graphScreen;

	public GraphTimerTask(ConsumptionGraph graphScreen) {
		this.graphScreen = graphScreen;
	}

	public void run() {
		graphScreen.onTick();
	}
}
