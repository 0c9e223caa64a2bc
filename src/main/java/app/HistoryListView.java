/*
 * Draws a vertically scrollable list of history rows and tracks touch input to highlight and
 * select a row. Each row shows a shortened date and a water amount, both read from a HistoryData
 * source. setEntries must run before paint, press, release or drag, since it sizes the rows and
 * sets the scroll limits. The entries array only fixes how many rows there are; the text comes
 * from source.getEntry. press records the touch point, paint hit-tests it and sets itemInFocus,
 * drag turns movement into scrolling by shifting top, and release clears the touch.
 */
package app;

import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HistoryListView {

	private javax.microedition.lcdui.Font font =null;
	// source of the history entries
	private HistoryData source;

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
	/**
	 * Zero-based index of the last row that fits wholly between viewTop and bottom; any entry past
	 * it turns scrolling on.
	 */
	private int lastIndex;

	/**
	 * Y of row 0 after scrolling; equals viewTop when unscrolled and goes below it as the list
	 * moves up.
	 */
	private int top;
	private int itemHeight;
	private int itemWidth;
	/**
	 * Touch point used by the hit test in paint; negative values match no row because paint
	 * requires touchX above 0.
	 */
	private int touchX, touchY;
	
	private String[] entries;

	// constructor
	public HistoryListView() {
		// source stays null with this constructor, so with one or more entries paint throws on the
		// first getEntry and its catch ends the drawing.
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// itemWidth is based on a fixed width of 240 and is used only as the drag threshold; paint
		// sizes the rows from the width passed to setEntries.
		this.itemWidth=240-3*MainMenuCanvas.labelMargin;
		this.itemHeight=MainMenuCanvas.itemHeight;
		this.padding=MainMenuCanvas.sideMargin+5;
	}

	// constructor
		public HistoryListView(HistoryData source) {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			this.itemWidth=240-3*MainMenuCanvas.labelMargin;
			this.itemHeight=MainMenuCanvas.itemHeight;
			this.padding=MainMenuCanvas.sideMargin+5;
			
			try {
				this.source = source;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	public final void setEntries(String[] entries, int viewTop, int bottom, int width, int clipHeight){
		this.entries = entries;
		this.top=viewTop;
		this.viewTop=viewTop;
		this.bottom = bottom;
		this.width = width;
		this.clipHeight = clipHeight;
		// Each row is itemHeight tall plus a padding gap; contentHeight is where the last row ends
		// while top equals viewTop.
		this.rowHeight= itemHeight+padding;
		contentHeight=viewTop+rowHeight*this.entries.length;

		// Example: viewTop 40, bottom 300 and rowHeight 50 give 260 / 50 = 5 whole rows, so
		// lastIndex is 4 after the decrement.
		lastIndex=(bottom-top)/rowHeight;
		lastIndex--; //make it to zero based

		scrollStart=0;
		// With lastIndex 4, eight entries scroll and give scrollStep (300 - 40) / (8 - 4) = 65.
		if(this.entries.length-1>lastIndex){
			scrollStart=viewTop;
			scrollStep=(bottom-viewTop)/(this.entries.length-lastIndex);
		}

		// Off-screen sentinel, so the first paint after new entries highlights nothing.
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
			itemInFocus=-1;
			if(this.entries.length>0) {
				for(int i = 0; i < this.entries.length; i++) {

					// entry[0] is read as epoch milliseconds and entry[1] as the water amount
					// text.
					String [] entry=source.getEntry(i);
					g.setColor(10,10,10);
					
					// A non-numeric entry[0] or a date string shorter than 11 characters throws
					// here, and the outer catch then skips every later row.
					long millis=Long.parseLong(entry[0]);
					Date date=new Date(millis);
					String dateString=date.toString();
					dateString=dateString.substring(0, 11);
					
					// A row is hit only inside its itemHeight band, not its padding gap. With top
					// 40, rowHeight 50 and padding 10, row 1 matches touchY 91 to 129.
					if(touchX>0&&touchX<width&&touchY>top+rowHeight*i&&touchY<top+rowHeight*i+rowHeight-padding){
						// While dragging, the touched row gets the plain fill and itemInFocus
						// stays -1, so a scroll gesture never selects a row.
						if(!dragging){
							itemInFocus=i;
							
							g.setColor(187,187,255);
							
							g.fillRoundRect(MainMenuCanvas.padding+3,top+rowHeight*i, width-3*MainMenuCanvas.labelMargin, itemHeight+10, 6, 6);

							g.setColor(237,237,255);
							
							g.drawRoundRect(MainMenuCanvas.padding+1,3+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+6, 6, 6);
							
							g.setColor(13,13,254);
														
							g.drawRoundRect(MainMenuCanvas.padding+3,1+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+10, 8, 8);
							g.drawRoundRect(MainMenuCanvas.padding+2,2+top+rowHeight*i,width-3*MainMenuCanvas.labelMargin,itemHeight+8, 10, 10);
							
						}else{
							g.setColor(237,237,255);
							
							g.fillRoundRect(MainMenuCanvas.padding+1,3+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin, itemHeight+10, 6, 6);							
								
						}
						
						g.setColor(237,237,255);
						
						g.drawRoundRect(MainMenuCanvas.padding+1,3+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+6, 6, 6);
						
						g.setColor(13,13,254);
						
						g.drawRoundRect(MainMenuCanvas.padding+3,1+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+10, 8, 8);
						g.drawRoundRect(MainMenuCanvas.padding+2,2+top+rowHeight*i,width-3*MainMenuCanvas.labelMargin,itemHeight+8, 10, 10);
						
						g.setFont(font);
						g.setColor(0);
						// The date line starts one font height above the row's midpoint, and the
						// water line starts at the midpoint.
						g.drawString(dateString+"...", padding, top+rowHeight/2-font.getHeight()+rowHeight*i, Graphics.TOP|Graphics.LEFT);
						g.setColor(0);
						g.drawString("Water: "+entry[1], padding, top+rowHeight/2-font.getHeight()+rowHeight*i+font.getHeight(), Graphics.TOP|Graphics.LEFT);
						
						g.setClip(0, viewTop, width, bottom-viewTop);
						
					}else{
						
						g.setColor(237,237,255);
						
						g.fillRoundRect(MainMenuCanvas.padding+1,3+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin, itemHeight+10, 6, 6);
						
						g.setColor(187,187,255);
						
						g.drawRoundRect(MainMenuCanvas.padding+1,3+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+6, 6, 6);
						
						g.setColor(13,13,254);
						
						g.drawRoundRect(MainMenuCanvas.padding+3,1+top+rowHeight*i,width-3*MainMenuCanvas.labelMargin,itemHeight+10, 8, 8);
						g.drawRoundRect(MainMenuCanvas.padding+2,2+top+rowHeight*i, width-3*MainMenuCanvas.labelMargin,itemHeight+8, 10, 10);
						
						g.setFont(font);
						g.setColor(0);
						g.drawString(dateString+"...", padding, top+rowHeight/2-font.getHeight()+rowHeight*i, Graphics.TOP|Graphics.LEFT);
						g.drawString("Water: "+entry[1], padding, top+rowHeight/2-font.getHeight()+rowHeight*i+font.getHeight(), Graphics.TOP|Graphics.LEFT);
						
						g.setClip(0, viewTop, width, bottom-viewTop);

					}
					g.setFont(font);

					
				}

			}else{

				g.setFont(font);
				g.setColor(0);
				g.drawString("No Match",width/2-font.stringWidth("no match")/2, top+(bottom-top)/2-(font.getHeight()/2), Graphics.TOP|Graphics.LEFT);

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Sits outside the try, so the full-screen clip is restored even when a row throws.
		g.setClip(0, 0, width, clipHeight);
	}

	public int itemInFocus=-1;
	private int pointerX,pointerY;

	public final void press(int x, int y){
		// Only presses strictly between viewTop and bottom count; a press outside leaves pointerX
		// and pointerY at their earlier values.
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
	 * itemInFocus is cleared here, so a caller must read the selected index before calling
	 * release.
	 */
	public final void release(){

		dragging=false;
		
		touchX=-10;
		touchY=-10;
		
		itemInFocus=-1;

	}

	public final void drag(int x, int y){

		if(y>viewTop&&y<bottom)
		{

			// Scrolling starts only once the pointer leaves a box reaching half of itemWidth and
			// half of itemHeight from the press point; smaller moves leave the press as a tap.
			if(x<=pointerX-itemWidth/2||x>=pointerX+itemWidth/2||y<=pointerY-itemHeight/2||y>=pointerY+itemHeight/2){

				itemInFocus=-1;
				dragging=true;
				if(entries.length-1>lastIndex){
					dragging=true;
					// pointerY is not updated here, so each event shifts top by the whole distance
					// from the press divided by 15. Pressing at 200 and dragging to 140 lowers top
					// by 4; moves under 15 pixels shift nothing.
					top-=(pointerY-y)/15;
					scrollStart+=(viewTop-top)/rowHeight;

					if(top>viewTop){
						top=viewTop;
						scrollStart=viewTop;

					}
					// bottom + viewTop - contentHeight equals bottom - rowHeight * n, which puts
					// the end of the last row at bottom. With bottom 300, rowHeight 50 and eight
					// entries, top stops at -100.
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
