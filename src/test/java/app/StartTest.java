/*
 * Checks that the splash gives way to the midlet's own main menu. Each list row except history
 * must open its screen, with row 3 giving a separate HelpCanvas with the advantages text. After
 * returning from a screen, a tap near the top must leave the menu current.
 */
package app;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashGivesWayToTheMainMenu() {
		Emulator.start();
		assertSame(AppResources.midlet.mainCanvas, Emulator.waitFor(MainMenuCanvas.class));
	}

	@Test
	public void eachRowOpensItsScreen() {
		Emulator.tapRow(Emulator.menu(), 0);
		Emulator.waitFor(WaterLogCanvas.class);
		Emulator.tapRow(Emulator.menu(), 2);
		Emulator.waitFor(ConsumptionGraph.class);
		Emulator.tapRow(Emulator.menu(), 3);
		HelpCanvas advantages = Emulator.waitFor(HelpCanvas.class);
		assertNotSame(AppResources.midlet.helpScreen, advantages);
		Vector lines = (Vector) Emulator.get(advantages, "lines");
		assertTrue(lines.contains("ADVANTAGES OF DRINKING WATER  "));
		Emulator.tapRow(Emulator.menu(), 4);
		Emulator.waitFor(PersonalDetailsCanvas.class);
	}

	@Test
	public void tapOnEmptySpaceAfterComingBackOpensNothing() {
		MainMenuCanvas menu = Emulator.menu();
		Emulator.tapRow(menu, 2);
		ConsumptionGraph graph = Emulator.waitFor(ConsumptionGraph.class);
		graph.keyPressed(-7);
		Emulator.waitFor(MainMenuCanvas.class);
		// topAdsY + 10 is above the first row, which tapRow puts at topAdsY + 30 + menuOffsetY.
		Emulator.tap(menu, 115, MainMenuCanvas.topAdsY + 10);
		// Waits so that a screen switch, if one were triggered, would have shown before the check.
		Emulator.sleep(500);
		assertSame(menu, AppResources.display.getCurrent());
	}
}
