package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GraphTest {

	private static ConsumptionGraph open() {
		Emulator.tapRow(AppResources.midlet.mainCanvas, 2);
		return Emulator.waitFor(ConsumptionGraph.class);
	}

	private static void save(String litres) {
		Utility.store.saveText(System.currentTimeMillis() + "@" + litres + "@@");
	}

	@Test
	public void noDataSaysSoAndAnyKeyReturns() {
		Emulator.menu();
		ConsumptionGraph graph = open();
		assertEquals(Boolean.TRUE, Emulator.get(graph, "noData"));
		graph.keyPressed(Canvas.KEY_NUM1);
		Emulator.waitFor(MainMenuCanvas.class);
	}

	@Test
	public void pointsFollowTheSavedLitresAndKeysPageThroughThem() {
		Emulator.menu();
		save("2.50");
		save("3.00");
		save("99.00");
		ConsumptionGraph graph = open();
		Vector values = (Vector) Emulator.get(graph, "values");
		assertEquals(3, values.size());
		// an amount above the top row, labelled 4 more a row from 4, is drawn on it
		String top = "" + (4 + (Emulator.number(graph, "rowCount") - 1) * 4);
		assertTrue(values.toString(), values.contains("2.50") && values.contains("3.00") && values.contains(top));
		graph.keyPressed(-7);
		Emulator.waitFor(MainMenuCanvas.class);

		// 12 entries: a page of 9 (columnCount - 1 on a 240 px screen), then 3
		for (int i = 0; i < 9; i++)
			save("4.00");
		graph = open();
		assertEquals(9, ((Vector) Emulator.get(graph, "values")).size());
		graph.keyPressed(-4);
		assertEquals(9, Emulator.number(graph, "startIndex"));
		assertEquals(3, ((Vector) Emulator.get(graph, "values")).size());
		// a new layout, as when the screen turns, keeps the page
		ConsumptionGraph turned = graph;
		Emulator.serially(() -> turned.sizeChanged(turned.getWidth(), turned.getHeight()));
		assertEquals(9, Emulator.number(graph, "startIndex"));
		assertEquals(3, ((Vector) Emulator.get(graph, "values")).size());
		// no page after the last: it stays
		graph.keyPressed(Canvas.KEY_NUM6);
		assertEquals(9, Emulator.number(graph, "startIndex"));
		assertEquals(3, ((Vector) Emulator.get(graph, "values")).size());
		graph.keyPressed(Canvas.KEY_NUM4);
		assertEquals(0, Emulator.number(graph, "startIndex"));
		assertEquals(9, ((Vector) Emulator.get(graph, "values")).size());
		// back from the first page stays on it
		graph.keyPressed(-3);
		assertEquals(0, Emulator.number(graph, "startIndex"));

		graph.keyPressed(-6);
		Emulator.waitFor(WaterLogCanvas.class);
		graph.keyPressed(-7);
		Emulator.waitFor(MainMenuCanvas.class);
	}
}
