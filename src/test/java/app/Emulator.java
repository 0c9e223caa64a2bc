package app;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test run in MicroEmulator's headless host, on the 240x320 screen the
 * code is laid out for, and gives the tests the screen that is current.
 */
final class Emulator {

	private static boolean started;

	/**
	 * After the MIDlet has ended, the next test starts a new one.
	 */
	static synchronized void ended() {
		started = false;
	}

	static synchronized StartMidlet start() {
		if (!started) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"--resizableDevice", "240", "320", "app.StartMidlet" });
			started = true;
			waitFor(MainMenuCanvas.class);
		}
		return AppResources.midlet;
	}

	/**
	 * The main menu, current and rebuilt, with the WaterIntake store emptied.
	 */
	static MainMenuCanvas menu() {
		StartMidlet midlet = start();
		String[] records;
		while ((records = Utility.store.loadAllRecords()) != null)
			for (int i = 0; i < records.length; i++)
				Utility.store.deleteRecord(i);
		midlet.mainCanvas.loadMenu();
		AppResources.display.setCurrent(midlet.mainCanvas);
		return waitFor(MainMenuCanvas.class);
	}

	static <T> T waitFor(Class<T> type) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Displayable current = AppResources.display.getCurrent();
			if (type.isInstance(current))
				return type.cast(current);
			sleep(50);
		}
		throw new AssertionError("expected " + type.getName() + " current, was "
				+ AppResources.display.getCurrent());
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static Graphics offscreen() {
		return Image.createImage(240, 320).getGraphics();
	}

	/**
	 * Runs the events on the host's event thread, as the host delivers them, so that no paint of
	 * its own runs in between.
	 */
	static void serially(Runnable events) {
		CountDownLatch done = new CountDownLatch(1);
		AppResources.display.callSerially(() -> {
			try {
				events.run();
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS))
				throw new AssertionError("the event thread did not run the events");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A tap on the menu: press, paint, release.
	 */
	static void tap(MainMenuCanvas menu, int x, int y) {
		serially(() -> {
			menu.pointerPressed(x, y);
			menu.paint(offscreen());
			menu.pointerReleased(x, y);
		});
	}

	/**
	 * Taps row i of the menu list, first dragging the list up when the row lies below its band.
	 */
	static void tapRow(MainMenuCanvas menu, int row) {
		int rowHeight = MainMenuCanvas.itemHeight + MainMenuCanvas.sideMargin + 5;
		int top = MainMenuCanvas.topAdsY + 30 + MainMenuCanvas.menuOffsetY;
		int y = top + rowHeight * row + MainMenuCanvas.itemHeight / 2;
		if (row == 4) {
			serially(() -> {
				menu.pointerPressed(115, 230);
				for (int i = 0; i < 20; i++)
					menu.pointerDragged(115, 100);
				menu.pointerReleased(115, 100);
			});
			// dragged to its end, the last row ends where the list band does, 67 px above the
			// bottom (icon bar and margins)
			y = menu.getHeight() - 67 - rowHeight + MainMenuCanvas.itemHeight / 2;
		}
		tap(menu, 115, y);
	}

	static Object get(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int number(Object target, String name) {
		return ((Number) get(target, name)).intValue();
	}
}
