package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.AdController;

public class StartMidlet extends MIDlet implements CommandListener {

	public Display display = Display.getDisplay(this);

	private SplashScreen splashScreen;

	public MainMenuCanvas mainCanvas;

	public HelpCanvas helpScreen;

	public static boolean firstStart = true;

	private AdController adController;

	private Command backCommand = new Command("Back", Command.BACK, 1);

	public StartMidlet() {

		new AppResources(this);
		AppResources.initRecordStore();
		new Utility(this);
		// One manager for the log store: two opens of "WaterIntake" would not see each other's
		// records.
		Utility.store = AppResources.recordStore;

		splashScreen = new SplashScreen(this);

	}

	public void startApp() {
		// startApp can run again after a pause, so each call builds a new menu canvas and ad
		// controller.
		mainCanvas = new MainMenuCanvas(this);
		helpScreen = new HelpCanvas(mainCanvas);
		adController = new AdController(this, mainCanvas);

		// The ad area ends at height - boldFontHeight - 3, one pixel above the footer bar that
		// starts at height - boldFontHeight - 2.
		adController.setAdArea(mainCanvas.getWidth(), mainCanvas.getHeight(), 2, mainCanvas.getHeight()
				- AppResources.boldFontHeight - 3);

		adController.setBorderColor(0x0d0dfe);
		adController.setBackgroundColor(0xeeeeff);
		adController.setTextColor(0x0d0dfe);
		this.adController.requestAd();
		try {

			System.gc();
			display.setCurrent(splashScreen);
		} catch (Exception exp) {
		}

	}

	/**
	 * Called by the splash after its last frame; the splash loads the menu right after.
	 */
	public static void onSplashDone() {
		AppResources.display.setCurrent(AppResources.midlet.mainCanvas);
	}

	/**
	 * Options holds one entry, Exit, the program's only way out; Back returns to a rebuilt menu.
	 */
	public void showOptions() {
		System.out.println("OPTIONS SELECTED ==========");
		List options = new List("Options", List.IMPLICIT);
		options.append("Exit", null);
		options.addCommand(backCommand);
		options.setCommandListener(this);
		display.setCurrent(options);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			mainCanvas.loadMenu();
			display.setCurrent(mainCanvas);
		} else if (c == List.SELECT_COMMAND) {
			destroyApp(true);
		}
	}

	public static void launchApp() {
		AdController.launchApp();
	}

	public static void stopAds() {
		AdController.stop();
	}

	public final void hideAds() {
		adController.hide();
	}

	public static void showAds() {
		AdController.show();
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

		try {

			System.gc();
			// the log store opened at start is released as the program ends
			AppResources.recordStore.recordStore.closeRecordStore();
			notifyDestroyed();

		} catch (Exception excp) {
			System.out.println("In destroyAPP=" + excp);

		}
	}

}
