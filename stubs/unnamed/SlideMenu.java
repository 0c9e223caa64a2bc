/*
 * Stand-in for the ad SDK's SlideMenu. No ad network is connected: every ad, banner and button
 * query answers false or 0, the selected and highlighted flags are plain booleans, getScreen()
 * is an Alert that says so, and drawing, opening and showing do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class SlideMenu {

	private static boolean topAdSelected;

	private static boolean bottomAdSelected;

	private static boolean topHighlighted;

	private static boolean bottomHighlighted;

	public static boolean isEnabled() {
		return false;
	}

	public static boolean isMenuButtonEnabled() {
		return false;
	}

	public static boolean isAppButtonEnabled() {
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

	public static boolean isTopBannerOpen() {
		return false;
	}

	public static boolean isBottomBannerOpen() {
		return false;
	}

	public static int getRefreshInterval() {
		return 30;
	}

	public static int getRotationInterval() {
		return 30;
	}

	public static int getTopAdHeight() {
		return 0;
	}

	public static int getBottomAdHeight() {
		return 0;
	}

	public static int getTopAdWidth() {
		return 0;
	}

	public static int getBottomAdWidth() {
		return 0;
	}

	public static int getTopHeight() {
		return 0;
	}

	public static int getBottomHeight() {
		return 0;
	}

	public static int getTopBannerPosition() {
		return 0;
	}

	public static int getBottomBannerPosition() {
		return 0;
	}

	public static Displayable getScreen() {
		return new Alert("Ads", "No ad network is connected.", null, null);
	}

	public static void show(Displayable displayable) {
	}

	public static void openMenu() {
	}

	public static void refreshAds() {
	}

	public static void rotateBanners() {
	}

	public static void setLayout(int width, int height, int topY, int bottomY) {
	}

	public static void setBounds(int width, int height, int topY, int bottomY) {
	}

	public static void setTopAdSize(int width, int height) {
	}

	public static void setBottomAdSize(int width, int height) {
	}

	public static void scrollTopBanner(int position, int step) {
	}

	public static void scrollBottomBanner(int position, int step) {
	}

	public static void paintTopAd(Graphics g) {
	}

	public static void paintBottomAd(Graphics g) {
	}

	public static void drawTopBanner(Graphics g) {
	}

	public static void drawBottomBanner(Graphics g) {
	}

	public static void openTopAd() {
	}

	public static void openBottomAd() {
	}

	public static void openTopBanner() {
	}

	public static void openBottomBanner() {
	}

	public static boolean isTopAdSelected() {
		return topAdSelected;
	}

	public static void setTopAdSelected(boolean selected) {
		topAdSelected = selected;
	}

	public static boolean isBottomAdSelected() {
		return bottomAdSelected;
	}

	public static void setBottomAdSelected(boolean selected) {
		bottomAdSelected = selected;
	}

	public static void setTopHighlighted(boolean highlighted) {
		topHighlighted = highlighted;
	}

	public static void setBottomHighlighted(boolean highlighted) {
		bottomHighlighted = highlighted;
	}
}
