/*
 * Drives the personal details screen through the emulator. It opens the screen from the fifth menu
 * row and fills each field through its form. It checks that bad age and height input raise an
 * Alert, then saves with key -6. Finally it reads the record store directly and reopens the screen
 * to compare the stored values.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class DetailsTest {

	/**
	 * Row 4 lies below the list band, so tapRow drags the list before tapping; Emulator.menu()
	 * also empties the WaterIntake store first.
	 */
	private static PersonalDetailsCanvas open() {
		Emulator.tapRow(Emulator.menu(), 4);
		return Emulator.waitFor(PersonalDetailsCanvas.class);
	}

	/**
	 * Fire on the selected row opens its form; Done takes the text given, and the inches too for
	 * the height.
	 */
	private static void enter(PersonalDetailsCanvas details, String text, String inches) {
		// the form that the last Done closed gives way first; an Alert stays until -5 replaces it
		for (int i = 0; i < 400 && AppResources.display.getCurrent() instanceof Form; i++)
			Emulator.sleep(50);
		// Key -5 fires the selected row, and the test then waits for that row's Form to become
		// current.
		details.keyPressed(-5);
		Form form = Emulator.waitFor(Form.class);
		if (text != null)
			((TextField) Emulator.get(details, "textField")).setString(text);
		if (inches != null)
			((TextField) Emulator.get(details, "inchesField")).setString(inches);
		// Done is simulated by calling commandAction directly, with the doneCommand field read by
		// reflection.
		details.commandAction((Command) Emulator.get(details, "doneCommand"), form);
	}

	@Test
	public void detailsAreValidatedSavedAndShownAgain() throws Exception {
		PersonalDetailsCanvas details = open();
		enter(details, "Alex", null);
		// After an accepted value the test moves down a row with -2; after a refused value it
		// stays on the row and enters again.
		details.keyPressed(-2);
		enter(details, "0", null);
		Emulator.waitFor(Alert.class);
		enter(details, "-", null);
		Emulator.waitFor(Alert.class);
		enter(details, "30", null);
		details.keyPressed(-2);
		// No text is set, so the third row is accepted as it stands; the stored record is expected
		// to be "Male".
		enter(details, null, null);
		details.keyPressed(-2);
		enter(details, "-", null);
		Emulator.waitFor(Alert.class);
		enter(details, "5", "10");
		details.keyPressed(-2);
		// a fractional weight is kept as typed
		enter(details, "70.5", null);
		details.keyPressed(-6);
		assertEquals("Details Saved !", 5, Emulator.number(details, "promptIndex"));
		details.keyPressed(-5);
		Emulator.waitFor(MainMenuCanvas.class);

		String[] expected = { "Alex", "30", "Male", "5 Feet 10 Inches", "70.5 kgs" };
		// The store is opened with createIfNecessary false, so the test fails if saving never
		// created it; MIDP record ids start at 1, hence i + 1.
		RecordStore store = RecordStore.openRecordStore("MyPerDetailsRecord", false);
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], new String(store.getRecord(i + 1)));
		store.closeRecordStore();
		// A second open() builds the screen again from the menu, and its values array must hold
		// the saved fields.
		assertArrayEquals(expected, (String[]) Emulator.get(open(), "values"));
	}
}
