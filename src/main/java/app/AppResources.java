/*
 * Holds the app's shared static state: two small monospace fonts and their heights, the display,
 * the arrow and icon images, the record store and the running midlet. The static initializer loads
 * the images and sizes the header band when the class loads. The constructor then publishes the
 * midlet and its display. initRecordStore must run before any screen reads recordStore, as the
 * graph's layout does. drawHeader paints the common title band from these values.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AppResources
{
     public static final Font smallFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
     public static final Font boldFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
     
     public static final short smallFontHeight=(short)smallFont.getHeight();
     public static final short boldFontHeight=(short)boldFont.getHeight();
     
     public static Display display;

	  public static Image leftArrowImage;
	  public static Image arrowImage;

	  private static Image appIcon;

	  static RecordStoreManager recordStore;
	  /**
	   * Height of the title band: the larger of the bold font height and the icon height, so both
	   * fit; it stays 0 if loading the images fails.
	   */
	  static byte headerHeight;
    
    private static String title="Water Consumption Tracker";
        
	public static StartMidlet midlet;

	static {
				try {
					leftArrowImage=Image.createImage("/leftArrow.png");
					// The left arrow rotated 180 degrees, so one resource file supplies both
					// arrows.
					arrowImage = Image.createImage(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), Sprite.TRANS_ROT180);
					appIcon=Image.createImage("/appIcon.png");
					if(boldFontHeight>appIcon.getHeight()) {
						headerHeight=(byte)boldFontHeight;
					}else {
						headerHeight=(byte)appIcon.getHeight();
					}
				}
				catch(Exception exception) {
					// A failure leaves every image not yet loaded as null and headerHeight at 0;
					// the error is only printed.
					exception.printStackTrace();
					System.out.println("Intp Exception block: ");
				}
	}

	   static void initRecordStore() {
				recordStore=new RecordStoreManager("WaterIntake");
	   }

	   public AppResources(StartMidlet startMidlet) {
				// An instance constructor writing static fields, so the most recently created
				// AppResources decides which midlet and display every screen uses.
				this.midlet=startMidlet;
				display=startMidlet.display;
	   }
	  
     /**
      * Fills rows 0 to headerHeight in light blue and draws two blue rules just below, so the band
      * takes headerHeight+3 rows. For a header of 16, the fill is 17 rows high and the rules sit
      * at 17 and 18. The icon goes at x=1 and the title 3 pixels past the icon's right edge.
      */
     static void drawHeader(Graphics graphics ,int width) {
		graphics.setColor(237,237,255);
		graphics.fillRect(0,0,width,headerHeight+1);
		graphics.setColor(13,13,254);
		graphics.drawLine(0,headerHeight+1,width,headerHeight+1);
		graphics.drawLine(0,headerHeight+2,width,headerHeight+2);
		graphics.drawImage(appIcon,1,0,Graphics.TOP|Graphics.LEFT);
		graphics.setColor(13,13,254);
		graphics.setFont(boldFont);
		graphics.drawString(title,4+appIcon.getWidth(),2,Graphics.TOP|Graphics.LEFT);
     }
}
