/*
 * Opens Options from the first of the menu's icons and expects a List titled Options with a single
 * Exit entry. Back returns to the menu, and selecting Exit is expected to end the MIDlet in the
 * emulator.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class OptionsTest {

	@Test
	public void optionsBackRebuildsTheMenuAndExitEndsTheProgram() {
		MainMenuCanvas menu = Emulator.menu();
		StartMidlet midlet = AppResources.midlet;
		// first of the three icons with no ad network
		Emulator.tap(menu, 40, menu.getHeight() - 17);
		List options = Emulator.waitFor(List.class);
		assertEquals("Options", options.getTitle());
		assertEquals(1, options.size());
		assertEquals("Exit", options.getString(0));

		// The Back command is sent straight to the midlet's commandAction, with backCommand read
		// by reflection.
		midlet.commandAction((Command) Emulator.get(midlet, "backCommand"), options);
		Emulator.waitFor(MainMenuCanvas.class);

		Emulator.tap(menu, 40, menu.getHeight() - 17);
		midlet.commandAction(List.SELECT_COMMAND, Emulator.waitFor(List.class));
		// Marking the run as ended makes the next test's start() launch a new MIDlet.
		Emulator.ended();
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
