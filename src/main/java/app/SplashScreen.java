/*
 * Shows a timed two-stage splash. A one-second Timer calls refresh, and each paint advances frame
 * by one. Frames 0 to 2 show the first image centred on black and frames 3 to 5 show the second.
 * The first paint at frame 6 or later stops the timer, reports the splash as finished to
 * StartMidlet, and prepares the main menu, with loadMenu run before initLayout. Failing image
 * loads are caught and printed, and the frames for a null image stay black.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas {

	private StartMidlet midlet;

	private Image topImage;

	private Image backgroundImage;

	private int frame = 0;

	private Timer timer;

	public SplashScreen(StartMidlet midlet) {
		System.out.println("SplashScreen Constructor =======");

		try {
			this.setFullScreenMode(true);
			this.midlet = midlet;
			topImage = Image.createImage("/splash_top.png");
			backgroundImage =
				Image.createImage("/applicationFlasScreen.jpg");
			// If an image fails to load, this is skipped, and the timer starts on the next
			// showNotify.
			startTimer();
		} catch (Exception e) {
		System.out.println("Exception in SplashScreen Class-------");
			e.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		
		g.setColor( 0, 0 , 0 );
		g.fillRect( 0 , 0 , getWidth() , getHeight() );
		
		g.setColor(255, 255, 255);

		if (frame >= 0 && frame < 3) {
			if (topImage != null)
				g.drawImage(topImage,getWidth() / 2, getHeight() / 2,Graphics.HCENTER|Graphics.VCENTER);
		} else if (frame >= 3 && frame < 6) {
			if (backgroundImage != null)
				g.drawImage(backgroundImage,getWidth() / 2, getHeight() / 2,Graphics.HCENTER|Graphics.VCENTER);
		} else if (frame >= 6) {
			// The timer stops before the hand-off so no further ticks repaint the splash.
			stopTimer();
			StartMidlet.onSplashDone();
			midlet.mainCanvas.loadMenu();
			midlet.mainCanvas.initLayout();
		}
		frame++;
	}

	/**
	 * serviceRepaints blocks until the paint has run, so each timer tick advances frame exactly
	 * once.
	 */
	public void refresh() {
		repaint();
		serviceRepaints();

	}

	private void startTimer() {
		// Only a new timer gets the task, so showNotify after the constructor adds no second one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SplashTimerTask(this), 1, 1000);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected void showNotify() {
		startTimer();
	}

	protected void hideNotify() {
		stopTimer();
	}

}
