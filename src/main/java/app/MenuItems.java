package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The icon bar under the main menu list: the images side by side across the width, each centred
 * in an equal slot. The icon under (pointerX, pointerY) is drawn pressed, and after a paint
 * selectedIndex holds its index, or -1, the same rule as ItemListView.itemInFocus.
 */
public final class MenuItems {

	public int pointerX = -100;

	public int pointerY = -100;

	public int selectedIndex = -1;

	private Image[] images;

	private int slotWidth;

	public MenuItems(MainMenuCanvas menu) {
	}

	public final void setImages(Image[] images, int width, int y) {
		this.images = images;
		slotWidth = width / images.length;
	}

	public final void paint(Graphics g, int y) {
		selectedIndex = -1;
		for (int i = 0; i < images.length; i++) {
			int x = slotWidth * i + (slotWidth - images[i].getWidth()) / 2;
			if (pointerX >= slotWidth * i && pointerX < slotWidth * (i + 1) && pointerY >= y
					&& pointerY < y + images[i].getHeight()) {
				selectedIndex = i;
				// pressed: a highlight box behind the icon, which moves one pixel down and right
				g.setColor(187, 187, 255);
				g.fillRoundRect(x - 2, y - 2, images[i].getWidth() + 4, images[i].getHeight() + 4, 6, 6);
				g.drawImage(images[i], x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(images[i], x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
