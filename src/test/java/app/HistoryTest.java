/*
 * Saves three log records and opens the history from the second menu row. It checks that the list
 * shows all three and that a tap on the second row asks to delete it. No must keep the record,
 * while Yes removes it and reloads the list. Back's soft key then returns to the menu, where the
 * graph shows the two records left.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.Test;

public class HistoryTest {

	private static void tap(HistoryData history, int x, int y) {
		Emulator.serially(() -> {
			history.pointerPressed(x, y);
			history.paint(Emulator.offscreen());
			history.pointerReleased(x, y);
		});
	}

	/**
	 * Joins field 1 (the litres) of each entry with trailing spaces; split(" ") drops the final
	 * empty string, so its length is the entry count.
	 */
	private static String litres(HistoryData history) {
		String[] entries = (String[]) Emulator.get(history, "entries");
		String all = "";
		for (int i = 0; i < entries.length; i++)
			all += history.getEntry(i)[1] + " ";
		return all;
	}

	@Test
	public void listsTheEntriesAndDeletesTheTappedOne() {
		MainMenuCanvas menu = Emulator.menu();
		long now = System.currentTimeMillis();
		Utility.store.saveText(now + "@2.50@morning@");
		Utility.store.saveText(now + "@3.00@@");
		Utility.store.saveText(now + "@4.00@@");
		Emulator.tapRow(menu, 1);
		HistoryData history = Emulator.waitFor(HistoryData.class);
		assertEquals(3, litres(history).split(" ").length);
		assertEquals(Long.toString(now), history.getEntry(0)[0]);

		int w = history.getWidth(), h = history.getHeight();
		int rowHeight = MainMenuCanvas.itemHeight + MainMenuCanvas.sideMargin + 5;
		// The y of the second row is the list top used by HistoryData.loadEntries (titleY +
		// headerFontHeight + 10), plus one row height, plus half an item.
		int second = MainMenuCanvas.topAdsY + MainMenuCanvas.menuOffsetY + Utility.headerFontHeight + 10
				+ rowHeight + MainMenuCanvas.itemHeight / 2;
		String deleted = history.getEntry(1)[1];

		// "Delete ?": No keeps it, Yes deletes it
		tap(history, 100, second);
		// On a 240 px width the popup's No band is x 120 to 200, so x = 160 hits No. y = h/2 +
		// h/24 (173 on 320 px) lies below the divider when 1.5 font heights stay under h/8.
		tap(history, w * 2 / 3, h / 2 + h / 24);
		assertEquals(3, Utility.store.loadAllRecords().length);
		tap(history, 100, second);
		// x = w/3 (80) falls in the Yes band, x 40 to 120, so the focused record is deleted and
		// the list reloaded.
		tap(history, w / 3, h / 2 + h / 24);
		assertEquals(2, Utility.store.loadAllRecords().length);
		assertEquals(2, litres(history).split(" ").length);
		assertFalse(litres(history).contains(deleted));

		// The point (180, 315) lies on the right half of the soft-key bar, which HistoryData
		// treats as Back.
		tap(history, w * 3 / 4, h - 5);
		Emulator.waitFor(MainMenuCanvas.class);
		Emulator.tapRow(menu, 2);
		ConsumptionGraph graph = Emulator.waitFor(ConsumptionGraph.class);
		assertEquals(2, ((Vector) Emulator.get(graph, "values")).size());
	}
}
