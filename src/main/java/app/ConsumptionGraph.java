/*
 * Draws a full-screen line graph of water intake from the record store, one page of records at a
 * time, and refreshes an ad on a once-a-second timer. layoutGraph sizes the grid from the screen
 * and ad area, loads the page that starts at startIndex and parses each record into index-aligned
 * label and value vectors. paint draws the grid, axes and footer, then drawValues plots the
 * values. keyPressed pages left or right by columnCount-1 records, opens the log, or returns to
 * the parent canvas. The timer starts with the canvas and in showNotify, and stops in hideNotify.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdController;

public final class ConsumptionGraph extends Canvas{
    private Timer timer;
    /**
     * Ticks since the last ad refresh; reset to 0 once it reaches
     * AdController.getRefreshInterval().
     */
    private int refreshCounter=0;
    
    private byte rowCount;
    private byte columnCount;
    /**
     * Pixel height of one grid row and pixel width of one column.
     */
    private byte yStep=20;
    private byte xStep=20;
    private int baseY;
    private int labelWidth;
    /**
     * Value of the lowest labelled row and the divisor of the plot scale; the initial 20 is
     * replaced by 4 in layoutGraph.
     */
    private short minValue=20;
    private short maxValue;
    /**
     * Record-store index of the first record on the current page.
     */
    private short startIndex;
    private Canvas parentCanvas;
    
    /**
     * Set when a page load returns null; nothing in this class sets it back to false.
     */
    private boolean noData=false;
    private Vector records;
    /**
     * Amounts kept as strings and date labels, with one entry of each per record on the page.
     */
    private Vector values;
    private Vector labels;
    private int topMargin;
    ConsumptionGraph(Canvas parentCanvas){

		  this.parentCanvas=parentCanvas;
		  layoutGraph();
					startTimer();
      }
      /**
       * Counts ticks, refreshes the ad when the count reaches the interval, then repaints and
       * waits for the paint with serviceRepaints.
       */
      public void onTick()
    {
        refreshCounter++;
		  System.out.println(">>>>>>>>>>>>>>>>addCounterViewGraph>>>>>>>>>>>>>>>>>>>"+refreshCounter);
        if(refreshCounter>=AdController.getRefreshInterval()) 
        {
            AdController.refreshAd();
            refreshCounter=0;
        }    
        repaint();
        serviceRepaints();
    }
	
	private void startTimer() {            
               // The null check stops showNotify from adding a second timer while one runs.
               // hideNotify nulls the field after cancel because a cancelled Timer cannot schedule
               // again.
               if(timer==null) {
                   timer = new Timer();
                   timer.schedule(new GraphTimerTask(this), 0L, 1000L);
               }
      }

    private void layoutGraph() {
				setFullScreenMode(true);
				
			   // Rows that fit between the axis area and the ad area. topMargin is still 0 on the
			   // first call and 10 on later calls. Example: height 320 with topAdsY plus ad height
			   // of 50 gives (320-75-20-50)/20 = 8 rows.
			   rowCount=(byte)((getHeight()-75-20-MainMenuCanvas.topAdsY-AdController.getAdHeight()-topMargin)/yStep);
				System.out.println("total y ordinates.. "+rowCount);
				minValue=4;
				// A 240-pixel-wide screen gives (240-25)/20 = 10 vertical grid lines, with room
				// for 9 points.
				columnCount=(byte)((getWidth()-25)/xStep);
				System.out.println("Total xordinates: "+columnCount);
				System.out.println("total x ordinates.. "+columnCount);

				// The x axis sits 75 pixels above the bottom, leaving room for two staggered lines
				// of date labels and the footer.
				baseY=this.getHeight()-75;
				// Room for a two-digit row label; the y axis is drawn at this x, and row labels
				// are right-aligned to it.
				labelWidth=AppResources.smallFont.stringWidth("00 ");
				// The top row's label, 4 units a row: with 7 rows 4+6*4 = 28; parseRecord caps
				// amounts at this.
				maxValue=(short)(minValue+((rowCount-1)*4));
				System.out.println("BP End Value: "+maxValue);
				topMargin=10;
				
				// A page holds columnCount-1 records, from startIndex, so a new layout keeps the
				// page. A null result sets noData, and then paint shows only the message and any
				// key returns to the parent.
				records=AppResources.recordStore.loadRecordRange(startIndex,columnCount-1);
				if(records==null){
							noData=true;
							return;
				}else{
							loadRecords();
				}
		}

    /**
     * Replaces both vectors on each load, so a page never mixes with the one before; records must
     * be non-null here.
     */
    private void loadRecords(){
	
				values=new Vector();
				labels=new Vector();
				System.gc();
	
				for(int i=0;i<records.size();i++){
				parseRecord((String)records.elementAt(i));
			}
      }
	  
      // a record holds '@'-terminated fields: timestamp first, then the amount
      private void parseRecord(String record ){
			// Takes at most five fields, so a record with more '@' separators throws
			// ArrayIndexOutOfBoundsException. Text after the last '@' is dropped, and only fields
			// 0 and 1 are used.
			String[] fields=new String[5];
			int i=0;
			System.out.println("SRecord: "+record);
			int index=record.indexOf('@');
				while(index!=-1){
							 fields[i]=record.substring(0,index);
							 i++;
							  record=record.substring(index+1);
							 index=record.indexOf('@');
	
				}

				Calendar calendar=Calendar.getInstance();
        // The timestamp is epoch milliseconds; a non-numeric field makes Long.parseLong throw
        // NumberFormatException.
        calendar.setTime(new Date(Long.parseLong(fields[0])));
			  System.out.println("Month : "+calendar.get(Calendar.MONTH));
        
		  // Day, a single backslash, then the month; MONTH is zero-based, so 5 March becomes
		  // "5\3".
		  String label=calendar.get(Calendar.DATE)+"\\"+(calendar.get(Calendar.MONTH)+1);
        labels.addElement(label);

        // Clamps amounts above the top row so their points stay inside the grid: with maxValue 28,
        // "35" is stored as "28". Values stay strings and are parsed again in drawValues.
        if(Float.parseFloat(fields[1]) > maxValue) {
                fields[1]=""+maxValue;
        }
        values.addElement(fields[1]);
    }

    public void sizeChanged(int w,int h)
    {
        // Rerunning the layout also reloads the current page from the store.
        layoutGraph();
        repaint();
    }
    
    public void paint(Graphics canvasGraphics) {
	         setFullScreenMode(true);
	         int canvasWidth=getWidth();
				canvasGraphics.setGrayScale(255);
				canvasGraphics.fillRect(0,0,canvasWidth,getHeight());
				AppResources.drawHeader(canvasGraphics,getWidth());
				canvasGraphics.setColor(255,255,255);
	
				if(!noData){
							int x=labelWidth;
							int y=baseY-yStep;
							short count=minValue;
	
            canvasGraphics.setFont(AppResources.smallFont);
            // Draws columnCount dotted vertical lines, xStep apart starting at the y axis, from
            // the top row down to baseY.
            for(byte col=0;col<columnCount;col++) {
                canvasGraphics.setGrayScale(200);
			              canvasGraphics.setStrokeStyle(Graphics.DOTTED);
                System.out.println("B, dif"+col+", "+x);
		      		      canvasGraphics.drawLine(x,getHeight()-(75+rowCount*yStep),x,baseY);
				              x+=xStep;
            }

              canvasGraphics.setGrayScale(200);
            y=baseY;
						System.out.println("to start y with, "+AppResources.smallFontHeight);
							y=baseY-yStep;

						count=minValue;
		         // Each row line sits yStep above the last. The first is one step above baseY and
		         // labelled minValue, then minValue+4 and so on, so one row spans 4 units.
		         for(byte row=0;row<rowCount;row++) {
		              canvasGraphics.setGrayScale(200);
			          canvasGraphics.setStrokeStyle(Graphics.DOTTED);

	                  canvasGraphics.drawLine(labelWidth,y,labelWidth+(columnCount-1)*xStep,y);
                      System.out.println("B, dif"+row+", "+y);
                                                  // True only for the row labelled 4, the lowest row.
                                                  // Its red line goes half a row lower, which on the
                                                  // 5-pixels-per-unit scale of drawValues is the level
                                                  // of value 2, the same limit below which points turn
                                                  // red. A small red square marks the line's right
                                                  // end.
                                                  if(count-2==2) {
                                                          canvasGraphics.setStrokeStyle(Graphics.SOLID);
                                                          canvasGraphics.setColor(0xff,0,0);
                                                          canvasGraphics.drawLine(labelWidth,y+yStep/2,labelWidth+(columnCount-1)*xStep,y+yStep/2);
                                                          canvasGraphics.fillRect(1+labelWidth+(columnCount-1)*xStep+2,y+(yStep/2-3),6,6);
                                                  }
			                          canvasGraphics.setColor(0x000000);
			                          canvasGraphics.drawString(""+count,labelWidth,y+3,Graphics.BASELINE|Graphics.RIGHT);
	                                  
                                                  count+=4;
                                                  y-=yStep;
			
							}

                        canvasGraphics.setColor(0x000000);
                        canvasGraphics.setStrokeStyle(Graphics.SOLID);
                        // The x axis stops 20 pixels short of the right edge; the y axis rises
                        // rowCount steps from baseY.
                        canvasGraphics.drawLine(labelWidth,baseY,getWidth()-20,baseY);
                        canvasGraphics.drawLine(labelWidth,baseY,labelWidth,baseY-(yStep *(rowCount)));
		        // The caption sits just below the ad area, at topAdsY plus ad height plus
		        // topMargin. The title starts 7 pixels past the width of "Lts " and is underlined
		        // in blue.
		        canvasGraphics.drawString("Lts",labelWidth,MainMenuCanvas.topAdsY+AdController.getAdHeight()+topMargin,Graphics.BOTTOM|Graphics.HCENTER);
                        canvasGraphics.drawString("Water Intake",labelWidth+AppResources.smallFont.stringWidth("Lts ")+7,MainMenuCanvas.topAdsY+AdController.getAdHeight()+topMargin,Graphics.BOTTOM|Graphics.LEFT);
		                        canvasGraphics.setColor(13,13,254);
                                canvasGraphics.drawLine(labelWidth+AppResources.smallFont.stringWidth("Lts ")+7,MainMenuCanvas.topAdsY+AdController.getAdHeight()+topMargin,labelWidth+AppResources.smallFont.stringWidth("Lts ") + 7 + AppResources.smallFont.stringWidth("Water Intake"),MainMenuCanvas.topAdsY+AdController.getAdHeight()+topMargin);

						canvasGraphics.setFont(AppResources.boldFont);
						// Footer captions for the two sides, with the arrow images placed above
						// them.
						canvasGraphics.drawString("History",1,getHeight()-1,Graphics.BOTTOM|Graphics.LEFT);
                                                canvasGraphics.drawString("Back",getWidth()-1,getHeight()-1,Graphics.BOTTOM|Graphics.RIGHT);
						canvasGraphics.drawImage(AppResources.leftArrowImage,0,getHeight()-AppResources.boldFontHeight-5,Graphics.BOTTOM|Graphics.LEFT);
						canvasGraphics.drawImage(AppResources.arrowImage,getWidth(),getHeight()-AppResources.boldFontHeight-5,Graphics.BOTTOM|Graphics.RIGHT);
						drawValues(canvasGraphics);

				}else{
				canvasGraphics.setColor(13,13,254);
				canvasGraphics.setFont(AppResources.boldFont);
			   canvasGraphics.drawString("No Data Available",getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.TOP);
			   canvasGraphics.drawString("Press any key..",getWidth()/2,getHeight()/2+AppResources.boldFontHeight,Graphics.HCENTER|Graphics.TOP);
         }

  }
    private void drawValues(Graphics canvasGraphics){
	
            canvasGraphics.setColor(0x000000);
            canvasGraphics.setFont(AppResources.smallFont);
            // Number of points drawn: at most columnCount-1, and fewer on a short page. values
            // must hold at least one element, since element 0 is read unconditionally.
            byte count=(byte)Math.min(columnCount-1,values.size());
            
      // Equals baseY-yStep, the row labelled minValue. yStep/minValue is integer division, 20/4 =
      // 5 pixels per unit, so value 4 plots at y1, 2 at y1+10, 0 at baseY and 8 at y1-20.
      int y1=getHeight()-(75+yStep);

			// The first point falls on the second grid line, so a full page ends on the last one,
			// at labelWidth+(columnCount-1)*xStep.
			int x1=labelWidth+xStep;
			canvasGraphics.drawString((String)labels.elementAt(0),x1,baseY, Graphics.TOP|Graphics.HCENTER);

            int lastX=x1;
			System.out.println("ShStarting index value: "+startIndex+", bmin: "+count);
					  float value=Float.parseFloat((String)values.elementAt(0));
					  int lastY=(int)(y1-(value-minValue)*(yStep/minValue));
			System.out.println("sy, y1: "+y1+", "+lastY);
					   canvasGraphics.setColor(13,13,254);
							// Points under 2 are red; the rest are blue.
							if(value<2){
								canvasGraphics.setColor(198,0,0);
						   }
				 canvasGraphics.fillRect(x1-3,lastY-3,6,6);

				for(byte i=0;i<count-1;i++) {
             canvasGraphics.setColor(0x000000);
							int x2=x1+xStep;
									// Labels alternate between baseY and one small-font line lower
									// so neighbouring dates don't overlap; index 0 and the other
									// even indexes sit on the upper line.
									if((i+1)%2==0)
									{
										canvasGraphics.drawString((String)labels.elementAt(i+1),x2,baseY,	Graphics.TOP|Graphics.HCENTER);
									}else{
										canvasGraphics.drawString((String)labels.elementAt(i+1),x2,baseY+AppResources.smallFontHeight,	Graphics.TOP|Graphics.HCENTER);
									}
							value=Float.parseFloat((String)values.elementAt(i+1));
				     int y2=(int)(y1-(value-minValue)*(yStep/minValue));
									canvasGraphics.setColor(13,13,254);
									// The segment from the previous point is always blue; only the
									// square takes the value's colour.
									canvasGraphics.drawLine(lastX,lastY,x2,y2);

                                                                        if(value<2){
                                                                                canvasGraphics.setColor(198,0,0);
                                                                        }
                                                                        canvasGraphics.fillRect(x2-3,y2-3,6,6);

			                                                lastX=x2;
                            lastY=y2;
                            x1+=xStep;
						  }

    }
    
    public void keyPressed(int keyCode){
				if(noData){
						AppResources.midlet.mainCanvas.loadMenu();
						AppResources.display.setCurrent(parentCanvas);
				}else{
            switch(keyCode) {
                case Canvas.KEY_NUM4:
                case -3:
                        // Steps back one page and clamps at 0. When the load returns null, the
                        // vectors keep the previous page.
                        startIndex-=(columnCount-1);
                                              if(startIndex <0){
                                                          startIndex=0;
                                              }
                                              records=AppResources.recordStore.loadRecordRange(startIndex,columnCount-1);
                                              if(records != null){
                                                          loadRecords();
                                              }
                    break;
                case Canvas.KEY_NUM6:
                case -4:
                    {
                        // Steps forward one page; if the new range is empty the step is undone, so
                        // the view stays on the last page with data. This path calls size() with
                        // no null check, so it expects an empty vector past the end.
                        startIndex+=(columnCount-1);
                                                records=AppResources.recordStore.loadRecordRange(startIndex,columnCount-1);
                                                if(records.size()!=0){
																		System.out.println("in Processing data");
                                                                    loadRecords();
                                                }
																else
																{
																			startIndex-=(columnCount-1);
																			System.out.println("not in processing data, "+startIndex);
																}
					}
                    break;
                case -6:
										// Opens the log canvas with this graph as its parent, then
										// drops the local reference before asking for garbage
										// collection.
										WaterLogCanvas waterLogCanvas=new WaterLogCanvas(this);
										AppResources.display.setCurrent(waterLogCanvas);
										waterLogCanvas=null;
										System.gc();
										break;
                case -7:
                    // Rebuilds the main menu before showing the parent canvas again.
                    AppResources.midlet.mainCanvas.loadMenu();
                    AppResources.display.setCurrent(parentCanvas);
            }
        }
			// Repaints after every key, including keys that switch away to another screen.
			repaint();
  }
    
    protected void showNotify(){
					// Restarts the timer when the canvas is shown again after hideNotify cancelled
					// it.
					startTimer();
					System.out.println("SHOW NOTIFY CALLED ==============");
	   }

	   protected void hideNotify() {
        if(timer != null) {
						    timer.cancel();
						    timer=null;
        }
				System.out.println("HIDE NOTIFY CALLED ==================");
      }
}
