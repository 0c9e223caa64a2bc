/*
 * Exercises the water log screen. enter accepts the date row's form with Done and gives the intake
 * row a value and a unit. Saving should then write a record whose first field is a time in ms,
 * whose second is the litres, and which ends in "@@". The tests check fluid ounces converted to
 * litres and out-of-range or non-numeric intake refused. They also cover the prompt for a missing
 * date and the Save ? dialog on Back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class LogEntryTest {

	private static WaterLogCanvas open() {
		Emulator.tapRow(Emulator.menu(), 0);
		return Emulator.waitFor(WaterLogCanvas.class);
	}

	private static void tap(WaterLogCanvas log, int x, int y) {
		Emulator.serially(() -> {
			log.pointerPressed(x, y);
			log.paint(Emulator.offscreen());
			log.pointerReleased(x, y);
		});
	}

	/**
	 * Taps the row's box, which opens its form, and presses Done with the value given.
	 */
	private static void enter(WaterLogCanvas log, int row, String text, int unit) {
		int h = log.getHeight();
		int top = MainMenuCanvas.topAdsY + MainMenuCanvas.menuOffsetY + Utility.headerFontHeight + 10;
		// Rows are taken as h/10 high, 7 px apart, and tapped h/20 down; on a 320 px screen, row 1
		// is tapped at top + 39 + 16 = top + 55.
		tap(log, 100, top + row * (h / 10 + 7) + h / 20);
		Form form = Emulator.waitFor(Form.class);
		// Only the intake row gets text and a unit; the date row's form is accepted as it opens.
		if (row == 1) {
			((TextField) Emulator.get(log, "inputField")).setString(text);
			((ChoiceGroup) Emulator.get(log, "unitChoice")).setSelectedIndex(unit, true);
		}
		log.commandAction((Command) Emulator.get(log, "doneCommand"), form);
	}

	private static void save(WaterLogCanvas log) {
		// The left half of the bottom soft-key bar is Save.
		tap(log, log.getWidth() / 4, log.getHeight() - 5);
	}

	@Test
	public void entriesInLitresAndFluidOuncesAreSavedInLitres() {
		// Any timestamp written during the test is later than this.
		long before = System.currentTimeMillis() - 60000;
		WaterLogCanvas log = open();
		enter(log, 0, null, 0);
		enter(log, 1, "2.5", 0);
		save(log);
		// Status code 3 is the "Record saved !" message; a tap at the screen centre dismisses it,
		// and the menu is expected next.
		assertEquals("Record saved !", 3, Emulator.number(log, "statusCode"));
		tap(log, 120, 160);
		Emulator.waitFor(MainMenuCanvas.class);

		Emulator.tapRow(AppResources.midlet.mainCanvas, 0);
		log = Emulator.waitFor(WaterLogCanvas.class);
		enter(log, 0, null, 0);
		// Unit index 1 is fluid ounces; 100 of them are expected to be stored as "2.95".
		enter(log, 1, "100", 1);
		save(log);

		String[] records = Utility.store.loadAllRecords();
		assertEquals(2, records.length);
		String litres = "";
		for (int i = 0; i < records.length; i++) {
			String[] fields = records[i].split("@");
			assertTrue(Long.parseLong(fields[0]) > before);
			litres += fields[1] + " ";
			assertTrue(records[i].endsWith("@@"));
		}
		assertTrue(litres, litres.contains("2.50 ") && litres.contains("2.95 "));
		// the graph reads what the log entry screen wrote
		assertEquals(2, AppResources.recordStore.loadRecordRange(0, 9).size());
	}

	@Test
	public void intakeOutsideTwoToTwentyTwoLitresIsRefused() {
		WaterLogCanvas log = open();
		enter(log, 0, null, 0);
		// 30 litres is above the accepted range, so an Alert is expected.
		enter(log, 1, "30", 0);
		Emulator.waitFor(Alert.class);
		// a lone sign is no number either
		enter(log, 1, "-", 0);
		Emulator.waitFor(Alert.class);
		// After the refusals the intake value stays empty.
		assertEquals("", ((String[]) Emulator.get(log, "values"))[1]);
		save(log);
		// Saving with no intake gives status code 1, and no record may be written.
		assertEquals("Enter Water Intake Reading", 1, Emulator.number(log, "statusCode"));
		assertNull(Utility.store.loadAllRecords());
	}

	@Test
	public void saveWithNoDateAsksForItAndReopensTheDateField() {
		WaterLogCanvas log = open();
		save(log);
		// Status code 0 is "Date not Entered"; tapping the message reopens the date form.
		assertEquals("Date not Entered", 0, Emulator.number(log, "statusCode"));
		tap(log, 120, 160);
		Emulator.waitFor(Form.class);
		assertNull(Utility.store.loadAllRecords());
	}

	@Test
	public void backWithEntriesAsksToSaveAndNoLeavesWithoutSaving() {
		WaterLogCanvas log = open();
		enter(log, 0, null, 0);
		Emulator.waitFor(WaterLogCanvas.class);
		tap(log, log.getWidth() * 3 / 4, log.getHeight() - 5);
		// saveDialogState 1 means the Save ? popup is shown.
		assertEquals("Save ?", 1, Emulator.number(log, "saveDialogState"));
		// On 240x320 the No half of that popup spans x 120 to 200, below the divider and above y
		// 186, so (170, 175) presses No.
		tap(log, 170, 175);
		assertEquals("Record Not Saved", 5, Emulator.number(log, "statusCode"));
		tap(log, 120, 160);
		Emulator.waitFor(MainMenuCanvas.class);
		assertNull(Utility.store.loadAllRecords());
	}
}
