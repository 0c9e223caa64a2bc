/*
 * Stand-in for the ad SDK's AdController. No ad network is connected: every ad query answers
 * false or 0, the focus flags are plain booleans, and drawing, requesting, opening and launching
 * do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdController {

	private static boolean topFocused;

	private static boolean bottomFocused;

	public AdController(MIDlet midlet, Canvas canvas) {
	}

	public void hide() {
	}

	public void setBorderColor(int color) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setTextColor(int color) {
	}

	public static void setAdArea(int width, int height, int top, int bottom) {
	}

	public static void setBannerPositions(int width, int height, int top, int bottom) {
	}

	public static void setBounds(int width, int height, int top, int bottom) {
	}

	public static void requestAd() {
	}

	public static void refreshAd() {
	}

	public static void refreshAds() {
	}

	public static void nextAd() {
	}

	public static void stop() {
	}

	public static void show() {
	}

	public static void launchApp() {
	}

	public static boolean isAdEnabled() {
		return false;
	}

	public static boolean isActive() {
		return false;
	}

	public static boolean hasAds() {
		return false;
	}

	public static boolean hasTopAd() {
		return false;
	}

	public static boolean hasBottomAd() {
		return false;
	}

	public static boolean hasTopBanner() {
		return false;
	}

	public static boolean hasBottomBanner() {
		return false;
	}

	public static int getRefreshInterval() {
		return 30;
	}

	public static int tickLimit() {
		return 30;
	}

	public static int getAdHeight() {
		return 0;
	}

	public static int getBannerHeight() {
		return 0;
	}

	public static int topBannerHeight() {
		return 0;
	}

	public static int getTopAdHeight() {
		return 0;
	}

	public static int getBottomAdHeight() {
		return 0;
	}

	public static void drawTopAd(Graphics g) {
	}

	public static void drawBottomAd(Graphics g) {
	}

	public static void drawTopBanner(Graphics g) {
	}

	public static void drawBottomBanner(Graphics g) {
	}

	public static void drawTop(Graphics g) {
	}

	public static void drawBottom(Graphics g) {
	}

	public static void openTopAd() {
	}

	public static void openBottomAd() {
	}

	public static boolean isTopAdFocused() {
		return topFocused;
	}

	public static void setTopAdFocused(boolean focused) {
		topFocused = focused;
	}

	public static boolean isBottomAdFocused() {
		return bottomFocused;
	}

	public static void setBottomAdFocused(boolean focused) {
		bottomFocused = focused;
	}

	public static boolean isTopFocused() {
		return topFocused;
	}

	public static void setTopFocused(boolean focused) {
		topFocused = focused;
	}

	public static boolean isBottomFocused() {
		return bottomFocused;
	}

	public static void setBottomFocused(boolean focused) {
		bottomFocused = focused;
	}
}
