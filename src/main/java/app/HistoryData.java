package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.SlideMenu;

/**
 * Lists the saved log entries of the WaterIntake store. A tap on an entry asks "Delete ?"; Yes
 * deletes it and reloads the list. Back, on the right half of the soft-key bar or key -7,
 * rebuilds the main menu and returns to it.
 */
public final class HistoryData extends Canvas {

	private Timer timer;

	private int tickCount = 0;

	private MainMenuCanvas menu;

	private HistoryListView list;

	/**
	 * The records of the last load, in the order of RecordStoreManager.loadAllRecords, whose
	 * deleteRecord takes the same index.
	 */
	private String[] entries;

	private int titleY;

	/**
	 * Index of the entry the "Delete ?" popup asks about, or -1 while no popup is shown.
	 */
	private int deleteIndex = -1;

	public HistoryData(MainMenuCanvas menu) {
		this.menu = menu;
		setFullScreenMode(true);
		list = new HistoryListView(this);
		loadEntries();
	}

	private void loadEntries() {
		entries = Utility.store.loadAllRecords();
		if (entries == null)
			entries = new String[0];
		titleY = MainMenuCanvas.topAdsY + MainMenuCanvas.menuOffsetY;
		list.setEntries(entries, titleY + Utility.headerFontHeight + 10,
				getHeight() - Utility.headerImage.getHeight() - 3, getWidth(), getHeight());
	}

	/**
	 * The '@'-terminated fields of entry index: the date in ms, the litres and the note.
	 */
	public final String[] getEntry(int index) {
		Vector fields = new Vector();
		String record = entries[index];
		int at = record.indexOf('@');
		while (at != -1) {
			fields.addElement(record.substring(0, at));
			record = record.substring(at + 1);
			at = record.indexOf('@');
		}
		String[] entry = new String[fields.size()];
		fields.copyInto(entry);
		return entry;
	}

	/**
	 * Called once a second by HistoryTimerTask; the banners rotate every getRotationInterval()
	 * ticks.
	 */
	public final void refresh() {
		tickCount++;
		System.out.println(">>>>>>>>>>>>HistoryaddCounter>>>>>>>" + tickCount);
		if (tickCount >= SlideMenu.getRotationInterval()) {
			SlideMenu.rotateBanners();
			tickCount = 0;
		}
		repaint();
	}

	public final void paint(Graphics g) {
		int w = getWidth(), h = getHeight(), barHeight = Utility.headerImage.getHeight();
		g.setGrayScale(255);
		g.fillRect(0, 0, w, h);
		Utility.drawHeader(g, w);
		g.setColor(13, 13, 254);
		g.setFont(Utility.headerFont);
		g.drawString("History", w / 2 - Utility.headerFont.stringWidth("History") / 2, titleY,
				Graphics.TOP | Graphics.LEFT);
		list.paint(g);

		// soft-key bar, Back on its right half
		g.drawImage(Utility.headerImage, 0, h - barHeight, 0);
		g.drawImage(Utility.headerImage, w / 2, h - barHeight, 0);
		g.setColor(0xffffff);
		g.setFont(Utility.defaultFont);
		g.drawLine(w / 2, h - barHeight, w / 2, h);
		g.drawString("Back", w / 2 + w / 4, h - barHeight / 2 + Utility.headerFont.getHeight() / 4,
				Graphics.HCENTER | Graphics.BASELINE);

		if (deleteIndex >= 0) {
			// the "Delete ?" popup, laid out as WaterLogCanvas's "Save ?" popup
			int fh = Utility.defaultFont.getHeight();
			int top = h / 2 - h / 12, divider = top + fh + fh / 2;
			g.setColor(255, 255, 255);
			g.fillRect(w / 6, top, w - w / 3, h / 6);
			g.setColor(13, 13, 254);
			g.drawRoundRect(w / 6, top, w - w / 3, h / 6, 30, 30);
			g.drawRoundRect(w / 6 - 1, top - 1, w - w / 3 + 2, h / 6 + 2, 32, 32);
			g.setColor(0);
			g.drawString("Delete ?", w / 2, top + fh, Graphics.HCENTER | Graphics.BASELINE);
			int halfSpan = w / 2 - w / 6;
			g.drawString("Yes", w / 6 + halfSpan / 2, h / 2 + fh, Graphics.HCENTER | Graphics.BASELINE);
			g.drawString("No", w / 2 + halfSpan / 2, h / 2 + fh, Graphics.HCENTER | Graphics.BASELINE);
			g.setColor(13, 13, 254);
			g.drawLine(w / 2, divider, w / 2, h / 2 + h / 12);
			g.drawLine(w / 6, divider, w - w / 6, divider);
		}
	}

	public final void pointerPressed(int x, int y) {
		if (deleteIndex < 0)
			list.press(x, y);
		repaint();
	}

	public final void pointerDragged(int x, int y) {
		if (deleteIndex < 0)
			list.drag(x, y);
		repaint();
	}

	/**
	 * The list's itemInFocus is read before release, which clears it.
	 */
	public final void pointerReleased(int x, int y) {
		int w = getWidth(), h = getHeight();
		if (deleteIndex >= 0) {
			int fh = Utility.defaultFont.getHeight();
			if (y > h / 2 - h / 12 + fh + fh / 2 && y < h / 2 + h / 12) {
				if (x > w / 6 && x < w / 2) {
					Utility.store.deleteRecord(deleteIndex);
					deleteIndex = -1;
					loadEntries();
				} else if (x > w / 2 && x < w - w / 6) {
					deleteIndex = -1;
				}
			}
		} else if (x > w / 2 && x < w && y > h - Utility.headerImage.getHeight() && y < h) {
			returnToMenu();
		} else {
			deleteIndex = list.itemInFocus;
			list.release();
		}
		repaint();
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -7)
			returnToMenu();
	}

	private void returnToMenu() {
		menu.loadMenu();
		Utility.display.setCurrent(menu);
	}

	protected final void showNotify() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new HistoryTimerTask(this), 0, 1000);
		}
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}
