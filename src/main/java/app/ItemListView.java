/*
 * Draws a vertically scrollable list of centred text labels as rounded buttons, and turns touch
 * input into either a selected index or scrolling. setItems must run before paint, press or drag,
 * because it sets the row size and the scroll limits. press records the touch, paint hit-tests it
 * against each row and sets itemInFocus, drag switches to scrolling, and release clears the touch
 * but keeps itemInFocus.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ItemListView{
	
	private javax.microedition.lcdui.Font font =null;
	// the list to be displayed
	private String[] items;

	// total width
	private int width;

	// clipping height
	private int clipHeight;

	// top Y coordinate of the visible view
	private int viewTop;

	// bottom Y coordinate of the visible view
	private int bottom;

	// height of each row
	private int rowHeight;
	private int contentHeight;

	// padding from the edges
	private int padding;
	private int lastIndex;
	
	private int top;
	private int left;
	private int itemHeight;
	private int itemWidth;
	private int touchX, touchY;

	// constructor
	public ItemListView(MainMenuCanvas menu) {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// Row width follows the menu's screenWidth, and height and padding follow
			// MainMenuCanvas, so rowHeight later becomes itemHeight + sideMargin + 5.
			this.itemWidth=menu.screenWidth-3*menu.labelMargin;
			this.itemHeight=menu.itemHeight;
			this.padding=menu.sideMargin+5;
	}

	public final void setItems(String[] items, int viewTop, int bottom, int width, int clipHeight){
		this.items = items;
		this.top=viewTop;
		this.viewTop=viewTop;
		this.bottom = bottom;
		this.width = width;
		this.clipHeight = clipHeight;
		// left is the x of each button frame; paint offsets the outlines 1 to 3 pixels from it.
		this.left = MainMenuCanvas.padding;
		this.rowHeight= itemHeight+padding;
		contentHeight=viewTop+rowHeight*items.length;
		
		// Counts the whole rows that fit, then makes the count zero-based: a 260-pixel view with
		// rowHeight 52 gives 5, then 4.
		lastIndex=(bottom-top)/rowHeight;
		lastIndex--; //make it to zero based
		
		scrollStart=0;
		// Scrolling applies only when some item lies past lastIndex; otherwise drag never moves
		// top.
		if(items.length-1>lastIndex){
			scrollStart=viewTop;
			scrollStep=(bottom-viewTop)/(items.length-lastIndex);
		}
		
		touchX=-50;
		touchY=-50;
		itemInFocus=-1;
	}
	
	private boolean dragging=false;
	private int scrollStart;
	private int scrollStep;

	// draw the list
	public final void paint(Graphics g){
		try{
			g.setFont(font);
			g.setClip(0, viewTop, width, bottom-viewTop);
			if(items.length>0) {
				for(int i = 0; i < items.length; i++) {

					// The hit test covers the itemHeight band of each row and excludes its padding
					// gap below.
					if(touchX>0&&touchX<width&&touchY>top+rowHeight*i&&touchY<top+rowHeight*i+rowHeight-padding){

						// With no drag under way, the touched row becomes the focused one.
						if(!dragging){
							itemInFocus=i;
							g.setColor(187,187,255);
							g.fillRoundRect(1+left,3+top+rowHeight*i, itemWidth, itemHeight+8, 6, 6);
							g.setColor(237,237,255);
							
							g.drawRoundRect(1+left,3+top+rowHeight*i, itemWidth,itemHeight+6, 6, 6);
							
							g.setColor(13,13,254);
														
							g.drawRoundRect(3+left,1+top+rowHeight*i, itemWidth,itemHeight+10, 8, 8);
							g.drawRoundRect(2+left,2+top+rowHeight*i, itemWidth,itemHeight+8, 10, 10);
							
							// The two-line split relies on ==, so it happens only when the element
							// is the same String object as this literal and the width is under
							// 250.
							if(items[i]=="Advantages of drinking more water"&&width<250){
								g.drawString("Advantages of drinking",left+itemWidth/2, top+rowHeight*i+rowHeight/2, Graphics.BASELINE|Graphics.HCENTER);
								g.drawString("more water",left+itemWidth/2, top+rowHeight*i+rowHeight/2+font.getHeight()/2, Graphics.BASELINE|Graphics.HCENTER);
								
							} else {
								g.drawString(items[i],left+itemWidth/2, top+rowHeight*i+rowHeight/2, Graphics.BASELINE|Graphics.HCENTER);
							}
						}
						
						// Runs for every touched row, dragging or not, and draws the pressed fill
						// over whatever was drawn just above.
						g.setColor(187,187,255);
						g.fillRoundRect(1+left,3+top+rowHeight*i, itemWidth, itemHeight+9, 6, 6);
						g.setColor(237,237,255);
						
						g.drawRoundRect(1+left,3+top+rowHeight*i, itemWidth,itemHeight+6, 6, 6);
						
						g.setColor(13,13,254);
						
						g.drawRoundRect(3+left,1+top+rowHeight*i, itemWidth,itemHeight+10, 8, 8);
						g.drawRoundRect(2+left,2+top+rowHeight*i, itemWidth,itemHeight+8, 10, 10);

						if(items[i]=="Advantages of drinking more water"&&width<250){
							g.drawString("Advantages of drinking",left+itemWidth/2, top+rowHeight*i+rowHeight/2-font.getHeight()/4, Graphics.BASELINE|Graphics.HCENTER);
							g.drawString("more water",left+itemWidth/2, top+rowHeight*i+rowHeight/2+font.getHeight()/2, Graphics.BASELINE|Graphics.HCENTER);
						}else {
							g.drawString(items[i],left+itemWidth/2, top+rowHeight*i+rowHeight/2, Graphics.BASELINE|Graphics.HCENTER);
						}
						
						g.setClip(0, viewTop, width, bottom-viewTop);
						
					}else{
						
						// Writes the drag state to standard output once for each untouched row on
						// every paint.
						System.out.println(new StringBuffer(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>").append(dragging).toString());
						
						g.setColor(237,237,255);
						g.fillRoundRect(1+left,3+top+rowHeight*i, itemWidth, itemHeight+8, 6, 6);
						g.setColor(187,187,255);
						
						g.drawRoundRect(1+left,3+top+rowHeight*i, itemWidth,itemHeight+6, 6, 6);
						
						g.setColor(13,13,254);
						
						g.drawRoundRect(3+left,1+top+rowHeight*i,itemWidth,itemHeight+10, 8, 8);
						g.drawRoundRect(2+left,2+top+rowHeight*i, itemWidth,itemHeight+8, 10, 10);
						
							// Untouched rows split the long label at widths up to and including
							// 250.
							if(items[i]=="Advantages of drinking more water"&&width<=250){
								g.drawString("Advantages of drinking",left+itemWidth/2, top+rowHeight*i+rowHeight/2-font.getHeight()/4, Graphics.BASELINE|Graphics.HCENTER);
								g.drawString("more water",left+itemWidth/2, top+rowHeight*i+rowHeight/2+font.getHeight()/2, Graphics.BASELINE|Graphics.HCENTER);
								
							} else {
								g.drawString(items[i],left+itemWidth/2, top+rowHeight*i+rowHeight/2, Graphics.BASELINE|Graphics.HCENTER);
							}
						g.setClip(0, viewTop, width, bottom-viewTop);
						
						
					}
					g.setFont(font);
					
				}

			}else{

				g.setFont(font);
				g.setColor(0);
				// The message is shown only for an empty array.
				g.drawString("No Match",width/2-font.stringWidth("no match")/2, top+(bottom-top)/2-(font.getHeight()/2), Graphics.TOP|Graphics.LEFT);

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Restores the full-screen clip even after an exception, since it sits outside the try.
		g.setClip(0, 0, width, clipHeight);
	}

	public int itemInFocus=-1;
	private int pointerX,pointerY;

	public final void press(int x, int y){
		if(y>viewTop&&y<bottom){
			touchX=x;
			pointerX=x;
			touchY=y;
			pointerY=y;
		} else {
			touchX=-10;
			touchY=-10;
		}
		dragging=false;
	}

	/**
	 * itemInFocus survives release, so a caller can read the chosen index afterwards; setItems and
	 * a drag past the threshold clear it.
	 */
	public final void release(){

		dragging=false;
		
		touchX=-10;
		touchY=-10;

	}

	public final void drag(int x, int y){

		// Set before any check, so even a small move, or one outside the view, stops the next
		// paint from focusing a row.
		dragging=true;
		


		if(y>viewTop&&y<bottom)
		{

			if(x<=pointerX-itemWidth/2||x>=pointerX+itemWidth/2||y<=pointerY-itemHeight/2||y>=pointerY+itemHeight/2){

				itemInFocus=-1;
				dragging=true;
				if(items.length-1>lastIndex){
					dragging=true;
					// Shifts top by the whole distance from the press divided by 15: dragging from
					// 200 to 170 moves the list up 2 pixels.
					top-=(pointerY-y)/15;
					scrollStart+=(viewTop-top)/rowHeight;

					if(top>viewTop){
						top=viewTop;
						scrollStart=viewTop;

					}
					// Lower limit puts the end of the last row at bottom, since contentHeight
					// already includes viewTop.
					if(top<bottom+viewTop-contentHeight){
						top=bottom+viewTop-contentHeight;
						scrollStart=bottom-scrollStep;

					}else{

						if(top<bottom+viewTop-contentHeight/2){

							scrollStart=(bottom+viewTop)/2;

						}
					}
				}
			}	
		}
		
	}
}
