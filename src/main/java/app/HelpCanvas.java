/*
 * Shows a help text as a scrollable page of wrapped lines under the shared header, with optional
 * top and bottom ads, a scroll bar and a Back footer. setText and sizeChanged wrap the text
 * through TextWrapper and then updateLayout derives rows per page and scroll limits. Key handling
 * moves topLine, the first row paint draws, and passes ad focus between top and bottom ads through
 * syncAdState. While the canvas is shown a Timer runs RepaintTask every second, and hideNotify
 * stops it.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdController;

public final class HelpCanvas extends Canvas {

	private int adCounter = 0;
	private String helpText = "";
	private static Font font = AppResources.smallFont;
	private int linesPerPage;

	private int maxScroll;
	private int topLine;
	private int selectedLine;
	private int lineCount;
	private int textLeft = 3;
	private int textTop = AppResources.headerHeight + 10;
	private TextWrapper textWrapper;
	private Vector lines;
	private Canvas parentCanvas;
	private Timer repaintTimer;

	public HelpCanvas(Canvas parentCanvas) {

		this.parentCanvas = parentCanvas;
		textWrapper = new TextWrapper();
		setFullScreenMode(true);
	}

	/**
	 * Counts calls and asks AdController for a new ad once the count reaches the refresh interval,
	 * then restarts at zero; with interval 30, every 30th call requests an ad. serviceRepaints
	 * makes the repaint finish before returning.
	 */
	public final void tickAdCounter() {
		adCounter++;
		System.out.println(">>>>>>>>>>HelpMenuAddcounter>>>>>>>>>>>>>>" + adCounter);

		if (adCounter >= AdController.getRefreshInterval()) {
			AdController.requestAd();
			adCounter = 0;

		}

		repaint();
		serviceRepaints();
	}

	public final void setText(String text) {
		helpText = text;

		System.gc();
		// Ten pixels narrower than the canvas, leaving room for the 3-pixel left margin and the
		// scroll bar drawn 7 pixels from the right edge.
		textWrapper.wrapText(helpText, getWidth() - 10, font);

		lines = textWrapper.getLines();

		System.gc();
		updateLayout();

	}

	private void updateLayout() {
		lineCount = lines.size();
		textTop = AppResources.headerHeight + 10;
		// Rows are font height + 2 tall and end above the top ad's height and the Back footer:
		// height 320, header 30 (textTop 40), no ad, bold font 15 and font 14 give 263 / 16 = 16
		// rows.
		linesPerPage = (getHeight() - textTop - AdController.getTopAdHeight() - AppResources.boldFontHeight - 2)
				/ (font.getHeight() + 2);
		// Selection starts on the last visible row, so the first down key at topLine 0 already
		// scrolls one line; maxScroll goes negative when the text fits on one page, and paint then
		// draws no scroll bar.
		selectedLine = linesPerPage - 1;
		maxScroll = lineCount - linesPerPage;
		topLine = 0;
	}

	public final void sizeChanged(int w, int h) {
		textWrapper.wrapText(helpText, getWidth() - 10, font);
		lines = textWrapper.getLines();
		System.gc();
		updateLayout();
		repaint();
	}

	public final void paint(Graphics g) {

		g.setColor(0xffffff); 
		g.fillRect(0, 0, getWidth(), getHeight());

		AppResources.drawHeader(g, getWidth());

		g.setFont(font);
		textLeft = 3;

		// textTop must be set again on every paint because the row loop below pushes it past the
		// last drawn row; with a top ad, text starts 5 pixels below header plus ad height.
		if (AdController.isAdEnabled() == true) {

			if (AdController.hasTopAd()) {
				if (AdController.getTopAdHeight() > 15) {
					textTop = AppResources.headerHeight + AdController.getTopAdHeight() + 5;
				}

				else {
					textTop = AppResources.headerHeight + AdController.getTopAdHeight() + 5;		
				}

			}

			else if (!AdController.hasTopAd()) {
				textTop = AppResources.headerHeight + 10;

			}
		}
		else {
			textTop = AppResources.headerHeight + 5;	

		}
		String line = null;
		int count = Math.min(linesPerPage, lineCount);
		int index = topLine;

		// Thumb height is the track split into maxScroll + 1 steps: 16 rows of font 14 give a 256
		// track, 20 lines give maxScroll 4, steps of 51 with carry 1, so topLine 2 puts a 52-high
		// thumb 102 pixels down.
		if (maxScroll > 0) {
			int totalHeight = linesPerPage * (font.getHeight() + 2);
			int stepHeight = totalHeight / (maxScroll + 1);
			int carryHeight = totalHeight % (maxScroll + 1);

			g.setColor(0xffffff); 
			g.fillRect(getWidth() - 4 - 3, textTop, 4, totalHeight);
			g.setColor(0xf0ffec); 
			g.drawRect(getWidth() - 4 - 3, textTop, 4, totalHeight);
			g.setColor(0xbbbbff); 
			g.fillRect(getWidth() - 4 - 3, textTop + stepHeight * index, 4, stepHeight + carryHeight);

		}

		g.setColor(0x000000);
		for (int i = 0; i < count; i++) {

			line = (String) lines.elementAt(index);			
			g.drawString(line, textLeft, textTop, Graphics.TOP | Graphics.LEFT);

			// Rows sit font height + 2 apart unless ads are on and the bottom ad is at least 5
			// high, where they tighten to font height - 1.
			if (AdController.isAdEnabled()) {

				if (AdController.getBottomAdHeight() < 5) {
					System.out.println("BOTTOM ADD AVAIL ========");
					textTop = textTop + font.getHeight() + 2;
				} else {
					textTop = textTop + font.getHeight() - 1;

				}
			}

			else if (!AdController.isAdEnabled()) {
				textTop = textTop + font.getHeight() + 2;
			}

			index++;
		}

		g.setClip(0, 0, getWidth(), getHeight());

		// Ads are placed from MainMenuCanvas.topAdsY down to just above the footer bar.
		AdController.setAdArea(getWidth(), getHeight(), MainMenuCanvas.topAdsY, getHeight()-AppResources.boldFontHeight - 3);
		if (AdController.isAdEnabled()) {
			AdController.drawTopAd(g);
			AdController.drawBottomAd(g);
		}

		// footer bar with the "Back" soft key label
		g.setColor(0xededff);
		g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2, getWidth(), AppResources.boldFontHeight + 2);
		g.setColor(0x0d0dfe);
		g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2, getWidth(), 2);
		g.setFont(AppResources.boldFont);
		g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
	

	}

	/**
	 * Runs after each scroll key while ads are on and a top ad exists: an unfocused top ad takes
	 * focus, otherwise an existing unfocused bottom ad takes it from the top, so repeated scrolls
	 * alternate focus between the two ads.
	 */
	private static void syncAdState() {
		if (!AdController.isAdEnabled() || !AdController.hasTopAd())
			return;

		if (!AdController.isTopAdFocused()) {

			if (StartMidlet.firstStart) {
				StartMidlet.firstStart = false;
				AdController.setTopAdFocused(true);

			}

			AdController.setTopAdFocused(true);
			AdController.setBottomAdFocused(false);
			return;
		}

		if (!AdController.hasBottomAd())
			return;

		if (AdController.isBottomAdFocused())
			return;

		if (StartMidlet.firstStart) {
			StartMidlet.firstStart = false;
			AdController.setBottomAdFocused(true);
		}

		AdController.setBottomAdFocused(true);
		AdController.setTopAdFocused(false);

	}

	public final void keyRepeated(int keyCode) {

		System.out.println("Appearing in key repeated: ");
		handleKey(keyCode);

	}

	private void handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
		case '2':
			// Scrolling only happens when the text is longer than one page.
			if (lineCount > linesPerPage) {
				if (selectedLine == linesPerPage - 1) {
					selectedLine = linesPerPage - 1;
				} else {
					--selectedLine;
					if (selectedLine < topLine + linesPerPage) {
						--topLine;
					}
				}
			}
			syncAdState();
			break;

			/**
			 * Scroll down by one row.
			 */
		case -2:
		case '8':

			if (lineCount > linesPerPage) {
				if (selectedLine == lineCount - 1) {
					selectedLine = lineCount - 1;
				} else {
					selectedLine++;
					// topLine follows the selection once it passes the bottom row and stops when
					// the selection reaches the last line, so with 20 lines and 16 rows it ends at
					// 4, equal to maxScroll.
					if (selectedLine >= topLine + linesPerPage) {
						topLine++;
					}
				}
			}

			syncAdState();
			break;

			/**
			 * On select, open the focused ad.
			 */
		case -5:
		case '5':

			// A focused top ad takes priority; the bottom ad opens only when the top one is
			// unfocused and the bottom one is both focused and present.
			if (AdController.isTopAdFocused()) {
				if (AdController.hasTopAd()) {
					System.out.println("--------TOP HIT----");
					AdController.openTopAd();

				}
				break;
			}

			if (!AdController.isBottomAdFocused())
				break;

			if (!AdController.hasBottomAd())
				break;

			System.out.println("----------BOTTOM HIT---");
			AdController.openBottomAd();

			break;

			/**
			 * If the back soft key is pressed then return to the parent canvas.
			 */
		case -7:

			// Ad focus is cleared and the menu rebuilt before the parent canvas is shown again.
			AdController.setTopAdFocused(false);
			AdController.setBottomAdFocused(false);

			System.out.println("BACK FROM HELP========");
			AppResources.midlet.mainCanvas.loadMenu();

			AppResources.display.setCurrent(parentCanvas);
			break;

		case -6:
			// Opens every ad whose focus flag is set, and does nothing while ads are disabled.
			if (!AdController.isAdEnabled()) {
				break;
			}
			if (AdController.isTopAdFocused()) {
				AdController.openTopAd();

			}
			if (AdController.isBottomAdFocused()) {
				AdController.openBottomAd();
			}

			break;

		default:
			break;
		}

		repaint();
	}

	public final void keyPressed(int keyCode) {

		handleKey(keyCode);

	}

	protected final void showNotify() {
		/**
		 * start the timer only when none is running
		 */
		if (repaintTimer == null) {
			// First run is immediate, then once every 1000 ms; on showing, focus goes to the top
			// ad if present, else to the bottom ad.
			repaintTimer = new Timer();
			repaintTimer.schedule(new RepaintTask(this), 0, 1000);
		}
		if (AdController.isAdEnabled()) {

			if (AdController.hasTopAd()) {
				AdController.setTopAdFocused(true);
			} else if (AdController.hasBottomAd()) {
				AdController.setBottomAdFocused(true);

			}
		}

		System.out.println("SHOW NOTIFY CALLED ==============");

	}

	protected final void hideNotify() {

		if (repaintTimer != null) {
			repaintTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so the field is cleared and the next
			// showNotify creates a fresh one.
			repaintTimer = null;
		}

		System.out.println("HIDE NOTIFY CALLED ==================");
	}

}
