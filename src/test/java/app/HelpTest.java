package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class HelpTest {

	@Test
	public void helpIconOpensWrappedTextThatScrolls() {
		MainMenuCanvas menu = Emulator.menu();
		// three icons with no ad network: options, help, ad screen
		Emulator.tap(menu, 120, menu.getHeight() - 17);
		HelpCanvas help = Emulator.waitFor(HelpCanvas.class);
		// The help icon shows the midlet's shared helpScreen, whereas the advantages row in
		// StartTest gets a separate HelpCanvas.
		assertSame(AppResources.midlet.helpScreen, help);

		Vector lines = (Vector) Emulator.get(help, "lines");
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(line, AppResources.smallFont.stringWidth(line) < help.getWidth() - 10);
			joined.append(line);
		}
		// Spaces and newlines are stripped on both sides, because wrapping may drop or keep spaces
		// at the break points.
		assertEquals(InfoTexts.helpText.replace("\n", "").replace(" ", ""),
				joined.toString().replace(" ", ""));

		// a page's rows end above the Back footer; paint leaves textTop under the last one
		int[] rowsEnd = new int[1];
		// Run serially so that no paint by the host can change textTop between this paint and the
		// read.
		Emulator.serially(() -> {
			help.paint(Emulator.offscreen());
			rowsEnd[0] = Emulator.number(help, "textTop") - 2;
		});
		assertTrue("" + rowsEnd[0], rowsEnd[0] <= help.getHeight() - AppResources.boldFontHeight - 2);

		assertEquals(0, Emulator.number(help, "topLine"));
		help.keyPressed(-2);
		help.keyPressed(-2);
		assertEquals(2, Emulator.number(help, "topLine"));
		help.keyPressed(-1);
		assertEquals(1, Emulator.number(help, "topLine"));
		help.keyPressed(-1);
		help.keyPressed(-1);
		assertEquals(0, Emulator.number(help, "topLine"));

		help.keyPressed(-7);
		Emulator.waitFor(MainMenuCanvas.class);
	}
}
