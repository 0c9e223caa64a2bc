/*
 * Holds shared static UI state: fonts, images, the display and midlet, the record store and the
 * header height. The static block loads the arrow, the app icon and five menu icons when the class
 * is first used. The constructor then loads the header images and stores the midlet and its
 * display, and openStore opens the store, so callers need both before using those fields.
 * drawHeader paints the title bar from the loaded icon and the header height.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Utility
{	
    /**
     * All three fonts are the same small monospace font.
     */
    public static javax.microedition.lcdui.Font defaultFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final javax.microedition.lcdui.Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL),
    headerFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final short smallFontHeight= (short)smallFont.getHeight(),
    headerFontHeight=(short)headerFont.getHeight();
    
    public static javax.microedition.lcdui.Display display=null;
    private static javax.microedition.lcdui.Image
    		leftArrowImage = null,
    		appIconImage=null;
    static RecordStoreManager store;
    /**
     * Set to the taller of the header font and the app icon; it stays 0 if the icon fails to load.
     */
    static byte headerHeight;
    private static String title="Water Consumption Tracker";
    
    public static StartMidlet midlet; 
    
    public static Image headerImage=null;
    public static Image selectedHeaderImage=null;
    
    public static javax.microedition.lcdui.Image [] icons;
        
    static{    
        try{
            leftArrowImage = Image.createImage("/leftArrow.png");
            // rotated copy is created but not kept
            Image.createImage(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), Sprite.TRANS_ROT180);

            appIconImage= Image.createImage("/appIcon.png");
            
            if (headerFontHeight>appIconImage.getHeight()){
            	headerHeight= (byte)headerFontHeight;
            }else{
            	headerHeight=(byte)appIconImage.getHeight();
            }

            // Icons come from /icons/0.png through /icons/4.png; a failed load leaves that icon
            // and every later one null.
            icons = new Image[5];
            
            for(int i=0;i<icons.length;i++){
            	icons[i]= Image.createImage("/"+"icons/"+i+".png");
            }
            
        }catch(Exception e){
        	e.printStackTrace();
        	
        	System.out.println("Intp Exception block: ");
        	
        }
    }
    
    
    public static void openStore(){
    	store=new RecordStoreManager("WaterIntake");
    }
    
    public Utility(StartMidlet midlet){
    	
    	try{
				// If either image fails to load, midlet and display are not set either, since
				// their assignments follow.
				headerImage=  Image.createImage("/header.png");
				selectedHeaderImage=  Image.createImage("/selectedHeader.png");
		
				Utility.midlet = midlet;
		        display=midlet.display;
    	}catch(Exception e){
    		System.out.println("EXCEPTION IN UTILITY CLASS");
    	}
    }
    /**
     * The band fills rows 0 to headerHeight, with two rule lines just below it; the title is drawn
     * 4 pixels to the right of the icon.
     */
    static void drawHeader(Graphics g,int width){
        
    	 g.setColor(237,237,255);
         g.fillRect(0,0,width,headerHeight+1);
         
         g.setColor(13,13,254);
         
         g.drawLine(0,headerHeight+1,width,headerHeight+1);
         g.drawLine(0,headerHeight+2,width,headerHeight+2);

         g.drawImage(appIconImage,1,0,Graphics.TOP|Graphics.LEFT);
         g.setColor(13,13,254);
         g.setFont(headerFont);
         
         
         g.drawString(title,appIconImage.getWidth()+4,2,Graphics.TOP|Graphics.LEFT);        
    }

}
