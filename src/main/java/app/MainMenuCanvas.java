/*
 * Draws the main menu: a header, optional top and bottom ads from SlideMenu, a scrolling list of
 * five text entries and a bottom icon bar. loadMenu must run before the first paint, because paint
 * and the list layout read the height of menuImages[0]. SplashScreen calls loadMenu once the
 * splash ends. Touch input runs press, drag and release. A press marks an ad as selected. A
 * release opens that ad if it is still selected; otherwise it opens the list entry in focus and
 * hands the icon bar's selection to handleSelection. Keys move selectedIndex through the entries
 * and, with SlideMenu enabled, through two extra ad positions. While the menu is shown, a
 * one-second Timer repaints it and refreshes the ads.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SlideMenu;

public final class MainMenuCanvas extends Canvas {

	/**
	 * Set by loadMenu and read by handleSelection to map an icon index to an action; static, so
	 * every instance shares it.
	 */
	private static boolean hasMenuButton;	

	private static boolean hasAppButton;

	/**
	 * Canvas width, recorded once in the constructor.
	 */
	public static int screenWidth;

	public static int padding;

	public static int labelMargin = 5;

	private ItemListView menuList;

	private MenuItems menuItems;

	private StartMidlet midlet;

	private byte bottomMargin = 2;

	private int headerHeight;

	private int availableHeight;

	/**
	 * Number of text rows that fit below the header, computed in initLayout; key scrolling keeps
	 * at most this many rows between scrollTop and the selection.
	 */
	private byte visibleItems;

	/**
	 * Lower edge of the bottom ad band; recomputed on each paint and used by the pointer hit
	 * tests, so those tests rely on at least one paint having run.
	 */
	private int bottomAdsY;

	/**
	 * One-second ticks since the last ad refresh.
	 */
	private int tickCount = 0;

	/**
	 * Icons for the bottom bar chosen by loadMenu; every layout calculation uses the height of
	 * element 0.
	 */
	private Image[] menuImages;

	private byte spacing;

	/**
	 * Changed only by initLayout (reset to 0) and sizeChanged.
	 */
	private byte scrollOffset;

	public static int menuOffsetY;

	/**
	 * One HelpCanvas reused for the advantages text instead of building one per selection.
	 */
	private HelpCanvas advantagesScreen;

	/**
	 * Top edge of the top ad band, four pixels above the padded header height.
	 */
	public static int topAdsY;

	private Timer timer;

	public static int itemHeight;

	public static int sideMargin;

	private String[] menuLabels;

	private int gap;

	/**
	 * Keyboard position: 0 to length-1 are list entries. With SlideMenu enabled, length stands for
	 * the bottom ad and length+1 for the top ad. Select keys pass this same value to
	 * handleSelection.
	 */
	private byte selectedIndex;

	/**
	 * Index of the first list row the key handling treats as visible; scrolling adjusts it by one
	 * row at a time.
	 */
	private int scrollTop = 0;

	/**
	 * Runs on the Timer thread once a second. When the count reaches
	 * SlideMenu.getRefreshInterval(), the ads are refreshed and the count restarts; with an
	 * interval of 30, that happens on every 30th tick. It always ends with a repaint.
	 */
	public void tick() {
		tickCount++;
		System.out.println(">>>>>>>>>>>MainMenuaddCounter>>>>>>>>>>>>>" + tickCount);
		if (tickCount >= SlideMenu.getRefreshInterval() ) {
			SlideMenu.refreshAds();
			tickCount = 0;
		}
		System.out
			.println("------------------LLLLLLLLLLLLLLLLLLLLLLLLLLLL-----------------------------");
		repaint();
	}

	/**
	 * Derives the layout from the canvas height. For example, with height 320,
	 * Utility.headerHeight 40 and a font height of 15: headerHeight is 50, availableHeight is 320
	 * - (50 + 15 + 5) = 250, and visibleItems is 250 / 20 = 12. itemHeight is 320 / 9 = 35 and
	 * topAdsY is 46. The remaining margins are fixed values. The byte cast holds only counts below
	 * 128.
	 */
	public void initLayout() {
		setFullScreenMode(true);
		headerHeight = Utility.headerHeight +10;
		availableHeight =
			getHeight()
				- (headerHeight + Utility.headerFontHeight + 5);
		visibleItems = (byte) (availableHeight / (Utility.headerFontHeight + 5));

		System.out.println("no. of vertical items: " + visibleItems);
		scrollOffset = 0;
		itemHeight = (getHeight() / 9);
		sideMargin = 10;
		topAdsY = headerHeight - 4;
		bottomMargin = 2;
		padding = 10;
		labelMargin = 10;
		spacing = 3;
		gap = 2;
		menuOffsetY = 2;
	}

	/**
	 * Layout is computed before the midlet is stored because initLayout needs only the canvas
	 * size. menuImages stays null until loadMenu runs.
	 */
	public MainMenuCanvas(StartMidlet midlet) {
		this.setFullScreenMode(true);
		initLayout();
		this.midlet = midlet;

		advantagesScreen = new HelpCanvas(this);
		screenWidth = getWidth();
		menuList = new ItemListView(this);
		menuItems = new MenuItems(this);
	}

	/**
	 * Chooses the icon bar from two flags; isEnabled() does not affect the result, since both
	 * outer branches are the same. icons[0] appears only when the menu button is enabled, and
	 * icons[1] only when the app button is. icons[2..4] are always present. The order must match
	 * the index mapping in handleSelection, which reads hasMenuButton and hasAppButton.
	 */
	public void loadMenu() {

		if (SlideMenu.isEnabled()) {
			if (!SlideMenu.isMenuButtonEnabled()) {
				if (SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = false;
					hasAppButton = true;
					menuImages = new Image[4];
					menuImages[0] = Utility.icons[1];
					menuImages[1] = Utility.icons[2];
					menuImages[2] = Utility.icons[3];
					menuImages[3] = Utility.icons[4];

				} else if (!SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = false;
					hasAppButton = false;
					menuImages = new Image[3];
					menuImages[0] = Utility.icons[2];
					menuImages[1] = Utility.icons[3];
					menuImages[2] = Utility.icons[4];
				}
			} else if (SlideMenu.isMenuButtonEnabled()) {
				if (SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = true;
					hasAppButton = true;
					menuImages = new Image[5];
					menuImages[0] = Utility.icons[0];
					menuImages[1] = Utility.icons[1];
					menuImages[2] = Utility.icons[2];
					menuImages[3] = Utility.icons[3];
					menuImages[4] = Utility.icons[4];
				} else if (!SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = true;
					hasAppButton = false;
					menuImages = new Image[4];
					menuImages[0] = Utility.icons[0];
					menuImages[1] = Utility.icons[2];
					menuImages[2] = Utility.icons[3];
					menuImages[3] = Utility.icons[4];
				}

			}

		} else if (!SlideMenu.isEnabled()) {
			if (!SlideMenu.isMenuButtonEnabled()) {
				if (SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = false;
					hasAppButton = true;
					menuImages = new Image[4];
					menuImages[0] = Utility.icons[1];
					menuImages[1] = Utility.icons[2];
					menuImages[2] = Utility.icons[3];
					menuImages[3] = Utility.icons[4];

				} else if (!SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = false;
					hasAppButton = false;
					menuImages = new Image[3];
					menuImages[0] = Utility.icons[2];
					menuImages[1] = Utility.icons[3];
					menuImages[2] = Utility.icons[4];
				}
			} else if (SlideMenu.isMenuButtonEnabled()) {
				if (SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = true;
					hasAppButton = true;
					menuImages = new Image[5];
					menuImages[0] = Utility.icons[0];
					menuImages[1] = Utility.icons[1];
					menuImages[2] = Utility.icons[2];
					menuImages[3] = Utility.icons[3];
					menuImages[4] = Utility.icons[4];
				} else if (!SlideMenu.isAppButtonEnabled()) {
					hasMenuButton = true;
					hasAppButton = false;
					menuImages = new Image[4];
					menuImages[0] = Utility.icons[0];
					menuImages[1] = Utility.icons[2];
					menuImages[2] = Utility.icons[3];
					menuImages[3] = Utility.icons[4];
				}

			}

		}

		// The last value passed is the y where the icon bar starts: the canvas height minus the
		// icon height and bottomMargin. For example, 320 - 40 - 2 = 278.
		menuItems.setImages(
			menuImages,
			getWidth(),
			getHeight()
				- menuImages[0].getHeight()
				- bottomMargin);
		// The position of each label is its list index, and pointerReleased dispatches on that
		// index, so reordering these labels also requires changing that dispatch.
		menuLabels = new String[] {
			"Log Entry",
			"History",
			"Graph",
			"Advantages of drinking more water",
			"My Details" };
		
			// The list starts 30 pixels below topAdsY, which leaves room for the top ad clamped in
			// paint. It ends above the icon bar, the spacing, the gap and a 30-pixel bottom ad.
			// With height 320 and 40-pixel icons, the second value is 320 - (2 + 40 + 3 + 2 + 30)
			// = 243.
			menuList.setItems(
					menuLabels,
			topAdsY +30 +menuOffsetY,
			(getHeight()- ( bottomMargin + menuImages[0].getHeight() + spacing + gap + 30)),
			getWidth(),getHeight());
			
			

	}

	/**
	 * Paints in layers: white background, header, ads, text list, then the icon bar, so later
	 * layers cover earlier ones. Before loadMenu has run, the menuImages[0] reads fail.
	 */
	public void paint(Graphics g) {
		
		g.setColor(255,255,255);
		g.fillRect(0, 0, getWidth(),getHeight());
		Utility.drawHeader(g, getWidth());
		
		g.setFont(Utility.headerFont);
		
		// Resets the clip to the whole canvas so the ads and list are not cut off by any clip left
		// by drawHeader.
		g.setClip(0,0,getWidth(),getHeight());
		// For example, 320 - (2 + 40 + 3) gives 275 as the bottom edge of the bottom ad band, just
		// above the icon bar.
		bottomAdsY = getHeight() - (bottomMargin + menuImages[0].getHeight() + spacing );
		SlideMenu.setLayout(getWidth(), getHeight(), topAdsY, bottomAdsY);
		if(SlideMenu.isEnabled())
		{
			// Any ad reported taller than 25 pixels is resized to 30 pixels high with its width
			// kept, which matches the 30-pixel bands reserved in loadMenu.
			if(SlideMenu.getTopAdHeight() > 25)
			SlideMenu.setTopAdSize(SlideMenu.getTopAdWidth(), 30);
			if(SlideMenu.getBottomAdHeight() > 25)
			SlideMenu.setBottomAdSize(SlideMenu.getBottomAdWidth(), 30);
			
			SlideMenu.paintBottomAd(g);
			SlideMenu.paintTopAd(g);
		}
		
		menuList.paint(g);
		menuItems.paint(g, getHeight() - menuImages[0].getHeight() - bottomMargin);
		
	}

	public void pointerReleased(int x, int y) {

		// The list handles the release first, so itemInFocus reflects this tap when it is read
		// below.
		menuList.release();

		System.out
			.println(
				">>>>>>>>>>>>>>>>>>>>>>>>In MainMenuCanvas>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>SELECTED INDEX IS 1111----through pointerReleased--------//"
					+ menuList.itemInFocus);
		menuItems.pointerX = x;
		menuItems.pointerY = y;

		System.out
			.println(
				">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>SELECTED INDEX IS 1111----through pointerReleased--------//"
					+ menuList.itemInFocus);

		// The top ad band lies strictly between topAdsY and topAdsY plus the ad height, within the
		// canvas width. The ad opens only if pointerPressed selected it, so the press and the
		// release must both land in the band.
		if(x > 0 && x < getWidth() && y > topAdsY && y < topAdsY + SlideMenu.getTopAdHeight())
		{
			System.out.println("========Top  Ads selected ===================");	
			if( SlideMenu.isEnabled() && SlideMenu.hasTopAd() )
			{
				if( SlideMenu.isTopAdSelected() )
					SlideMenu.openTopAd(); 				
				SlideMenu.setTopAdSelected(false);
				SlideMenu.setBottomAdSelected(false);
			}
			
		}
		else if(x > 0 && x < getWidth() && y > bottomAdsY - SlideMenu.getBottomAdHeight() && y < bottomAdsY )
		{
			System.out.println("========Bottom Ads selected ===================");	
			if( SlideMenu.isEnabled() && SlideMenu.hasBottomAd() )
			{
				if( SlideMenu.isBottomAdSelected() )
					SlideMenu.openBottomAd(); 				
				SlideMenu.setTopAdSelected(false);
				SlideMenu.setBottomAdSelected(false);
			}
			
		}
		else
		{
			// A negative itemInFocus means no list entry is in focus. Entries 0 and 1 go through
			// SlideMenu.show when it is enabled; entries 2 to 4 are set directly on the display.
			if (menuList.itemInFocus >= 0) {
				int ind = menuList.itemInFocus;
				Displayable d = null;
				if (ind == 1) {
					d = new HistoryData(this);
					if (!SlideMenu.isEnabled()) {
						Utility.display.setCurrent(d);
					} else {
						SlideMenu.show(d);
					}
					d = null;
					System.gc();

				} else if (ind == 0) {
					Displayable logScreen = new WaterLogCanvas(this);
					if (SlideMenu.isEnabled()) {
						SlideMenu.show(logScreen);
					} else
						Utility.display.setCurrent(logScreen);
					d = null;
					System.gc();

				} else if (ind == 2) {
					d = new ConsumptionGraph(this);
					Utility.display.setCurrent(d);
					d = null;
					System.gc();

				} else if (ind == 3) {
					advantagesScreen.setText(InfoTexts.advantagesText);
					Utility.display.setCurrent(advantagesScreen);
					d = null;

				} else if (ind == 4)
				{
					d = new PersonalDetailsCanvas(this);
					Utility.display.setCurrent(d);

				}
			}
			// This is checked separately from the list, so one release can open both a list screen
			// and an icon action.
			if (menuItems.selectedIndex >= 0) {
				handleSelection(menuItems.selectedIndex);
			}
		}
		// Moves the icon bar's pointer to -100, outside the canvas, and clears both ad selections,
		// so nothing stays pressed after the release.
		menuItems.pointerX = -100;
		menuItems.pointerY = -100;
		SlideMenu.setTopAdSelected(false);
		SlideMenu.setBottomAdSelected(false);

		repaint();
	}

	/**
	 * Marks the ad under the finger as selected, and clears the selection anywhere else, so that a
	 * release in the same band opens it. The press always reaches the list and the icon bar as
	 * well.
	 */
	public void pointerPressed(int x, int y) {
		if(x > 0 && x < getWidth() && y > topAdsY && y < topAdsY + SlideMenu.getTopAdHeight()) {
			if(SlideMenu.isEnabled() && SlideMenu.hasTopAd()) {
				SlideMenu.setTopAdSelected(true);
				SlideMenu.setBottomAdSelected(false);
			}
		}
		else if(x > 0 && x < getWidth() && y > bottomAdsY - SlideMenu.getBottomAdHeight() && y < bottomAdsY ) {
			System.out.println("Presssssssssssssedddddddddd");
			if(SlideMenu.isEnabled() && SlideMenu.hasBottomAd()) {
				SlideMenu.setBottomAdSelected(true);
				SlideMenu.setTopAdSelected(false);
			}
		}
		else {
			SlideMenu.setTopAdSelected(false);
			SlideMenu.setBottomAdSelected(false);
		}
		menuList.press(x, y);

		menuItems.pointerX = x;
		menuItems.pointerY = y;
		repaint();

	}

	public void pointerDragged(int x, int y) {
		
		// A drag clears any ad selection made by the press, so the release that follows does not
		// open an ad.
		SlideMenu.setTopAdSelected( false);
		SlideMenu.setBottomAdSelected( false);
		
		if(x > 0 && x < getWidth() && y > topAdsY && y < topAdsY + SlideMenu.getTopAdHeight() ) {
			if(SlideMenu.isEnabled() && SlideMenu.hasTopAd()) {
				if( SlideMenu.isTopAdSelected()  )
					SlideMenu.openTopAd(); 				
				SlideMenu.setBottomAdSelected(false);
				SlideMenu.setTopAdSelected(false);
			}
			
		}
		else if(x > 0 && x < getWidth() && y > bottomAdsY - SlideMenu.getBottomAdHeight() && y < bottomAdsY) {
			if(SlideMenu.isEnabled() && SlideMenu.hasBottomAd()) {
				if( SlideMenu.isBottomAdSelected() )
					SlideMenu.openBottomAd(); 
				SlideMenu.setTopAdSelected(false);
				SlideMenu.setBottomAdSelected(false);
			
			}
		}
		
		// The list receives every drag, including drags inside an ad band.
		menuList.drag(x, y);

		repaint();

	}

	public void keyPressed(int keyCode) {

		switch (keyCode) {
			// These three codes share the select action: the current selectedIndex goes to
			// handleSelection, then an ad opens if one is selected and present.
			case -6 :
			case -5 :
			case KEY_NUM5 :
				handleSelection(selectedIndex);
				{
					if(SlideMenu.isTopAdSelected() ) {
						if(SlideMenu.hasTopAd()) {
							System.out.println("--------TOP HIT----" );
							SlideMenu.openTopAd();
						}
					}
					else if( SlideMenu.isBottomAdSelected() ) {
						if( SlideMenu.hasBottomAd())
						{
							System.out.println("----------BOTTOM HIT---" );
							SlideMenu.openBottomAd();
						}
					}
				}
				break;
			// Up key. With SlideMenu enabled, it steps backwards through the list entries and the
			// two ad positions. For example, with 5 labels and visibleItems 3, pressing up at
			// index 0 gives -1, which wraps to 6 (the top ad) with scrollTop 2. The next press
			// gives 5 (the bottom ad). The next gives 4, a list entry, and clears both ad
			// selections.
			case -1 :
				{
					System.out.println("UP KEY===========");
					
					if( SlideMenu.isEnabled() ) {
						// Leaving the bottom-ad position: scrollTop is set so the last rows are in
						// view again.
						if(selectedIndex == menuLabels.length ) {
							if( menuLabels.length <= visibleItems )
								scrollTop = 0;
							else
								scrollTop = menuLabels.length  -  visibleItems;
						}
						selectedIndex--;
						
						if (selectedIndex < 0) {
							if( menuLabels.length <= visibleItems ) {
								selectedIndex = (byte) (menuLabels.length +1 );
								scrollTop = 0;
							}
							else {
								selectedIndex = (byte) (menuLabels.length +1 );
								scrollTop = menuLabels.length  -  visibleItems;
							}
						}
						// Scroll up if selection goes above visible area
						if (selectedIndex < scrollTop && scrollTop > 0) { 
							scrollTop--; 
						}		
						
						// At the top-ad position: if there is no top ad, the bottom ad is selected
						// while the index stays at length+1. With neither ad, the selection lands
						// on the last list entry.
						if( selectedIndex == menuLabels.length + 1  ) { 							
							if(SlideMenu.hasTopAd()) {
								if (!SlideMenu.isTopAdSelected()) {
									SlideMenu.setTopAdSelected(true);
									SlideMenu.setBottomAdSelected(false);
								}
							}
							else if(SlideMenu.hasBottomAd()) {
								SlideMenu.setTopAdSelected(false);
								SlideMenu.setBottomAdSelected(true);
							}
							else {
								SlideMenu.setTopAdSelected(false);
								SlideMenu.setBottomAdSelected(false);
								if( menuLabels.length <= visibleItems ) {
									selectedIndex = (byte) ( menuLabels.length -1 );
									scrollTop = 0;
								}
								else {
									selectedIndex = (byte) ( menuLabels.length -1 );
									scrollTop = menuLabels.length - visibleItems ;
								}
							}
						}
						else if(selectedIndex == menuLabels.length ) {
							if(SlideMenu.hasBottomAd()) {
								if (!SlideMenu.isBottomAdSelected()) {
									SlideMenu.setTopAdSelected(false);
									SlideMenu.setBottomAdSelected(true);
								}
							}
							else {
								SlideMenu.setTopAdSelected(false);
								SlideMenu.setBottomAdSelected(false);
								if( menuLabels.length <= visibleItems ) {
									selectedIndex = ( byte ) ( menuLabels.length -1 );
									scrollTop = 0;
								}
								else {
									selectedIndex = ( byte ) ( menuLabels.length -1 );
									scrollTop = menuLabels.length - visibleItems ;
								}
							}
						}
						else {
							SlideMenu.setTopAdSelected(false);
							SlideMenu.setBottomAdSelected(false);
						}
					}
					else {
						// Without SlideMenu, up wraps only over the list entries. Going up from 0
						// lands on the last entry and scrolls to the end if the list is longer
						// than the visible rows.
						selectedIndex--;
						if (selectedIndex < 0) {
							if (menuLabels.length > visibleItems) {
								selectedIndex = (byte) (menuLabels.length -1);
								scrollTop = menuLabels.length - visibleItems;
							} else {
								selectedIndex = (byte) (menuLabels.length -1);
							}
						}
						// Scroll up if selection goes above visible area
						 if (selectedIndex < scrollTop) {
							 scrollTop--;
						 }
					}

				}
				break;
			// Down key. The first scroll test keeps the selection within visibleItems rows of
			// scrollTop. For example, with visibleItems 3 and scrollTop 0, moving from 2 to 3
			// gives 3 + 1 > 0 + 3, so scrollTop becomes 1.
			case -2 :
				{
					System.out.println("DOWN KEY===========");
					selectedIndex++;

					if( SlideMenu.isEnabled()) {
						// Scroll down if selection goes below visible area
						 if (selectedIndex + 1 > scrollTop + visibleItems) {
							 scrollTop++;
						 }
						 // Positions beyond the top ad wrap to the first entry, and any ad
						 // position resets scrollTop to 0.
						 if (selectedIndex > menuLabels.length + 1 ) {
							selectedIndex = 0;
							scrollTop = 0;
						 }
						 if( selectedIndex > menuLabels.length - 1  ) {
							scrollTop = 0;
						 }
						if( selectedIndex == menuLabels.length + 1  ) {
							if (SlideMenu.hasTopAd() ) {
								SlideMenu.setTopAdSelected(true);
								SlideMenu.setBottomAdSelected(false);
							}
							else{
								SlideMenu.setTopAdSelected(false);
								SlideMenu.setBottomAdSelected(false);
								selectedIndex = 0;
								scrollTop = 0;
							}
						}
						else if( selectedIndex == menuLabels.length  ) {
							if (SlideMenu.hasBottomAd()) {
								if (!SlideMenu.isBottomAdSelected()) {
									SlideMenu.setTopAdSelected(false);
									SlideMenu.setBottomAdSelected(true);
								}
							}
							else if (SlideMenu.hasTopAd()) {
								SlideMenu.setTopAdSelected(true);
								SlideMenu.setBottomAdSelected(false);
							}
							else{
								SlideMenu.setTopAdSelected(false);
								SlideMenu.setBottomAdSelected(false);
								selectedIndex = 0;
								scrollTop = 0;
							}
						}
						else {

							SlideMenu.setTopAdSelected(false);
							SlideMenu.setBottomAdSelected(false);
						}
					}
					else {
						// Without SlideMenu, down wraps from the last entry to the first and
						// resets the scroll.
						if (selectedIndex > menuLabels.length - 1) {
							selectedIndex = 0;
							scrollTop = 0;
						}

						 if (selectedIndex + 1 > scrollTop + visibleItems) {
							scrollTop++;
						 }
					}
				}

				break;
		}
		repaint();
	}

	/**
	 * Recomputes the layout for the new size. If selectedIndex is beyond the visible rows,
	 * scrollOffset is set so that it is the last visible row. For example, selectedIndex 7 with
	 * visibleItems 5 gives 3.
	 */
	public void sizeChanged(int w, int h) {

		initLayout();

		if (selectedIndex > visibleItems) {
			scrollOffset = (byte) (selectedIndex - visibleItems + 1);
		}

		if (scrollOffset < 0) {
			scrollOffset = 0;
		}

		repaint();
	}

	/**
	 * Both outer branches are the same. With hasMenuButton and hasAppButton set, the indices are: 0
	 * menu, 1 app, 2 options, 3 help, 4 SlideMenu screen. Each missing item moves the later
	 * indices down by one.
	 */
	private void handleSelection(int ind) {
		if (SlideMenu.isEnabled()) {
			if (!hasMenuButton) {
				if (hasAppButton) {
					System.out.println("OK---- 1--------------");
					if (ind == 0) {
						// In this arrangement index 0 is the app button, because the menu button
						// is absent.
						StartMidlet.launchApp();
					} else if (ind == 1) {
						midlet.showOptions();
					} else if (ind == 2) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 3) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				} else if (!hasAppButton) {
					System.out.println("Enter into APPBUTTON FALSE===========");
					System.out.println("OK--- 2--------------");
					if (ind == 0) {
						midlet.showOptions();
					} else if (ind == 1) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 2) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				}
			} else if (hasMenuButton) {
				if (hasAppButton) {
					System.out.println("OK--- 3--------------");
					if (ind == 0) {
						SlideMenu.openMenu();
						
					} else if (ind == 1) {
						StartMidlet.launchApp();
					} else if (ind == 2) {
						midlet.showOptions();
					} else if (ind == 3) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 4) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				} else if (!hasAppButton) {
					System.out.println("OK--- 4--------------");
					if (ind == 0) {
						SlideMenu.openMenu();
						
					} else if (ind == 1) {
						midlet.showOptions();
					} else if (ind == 2) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 3) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());

					}
				}
			}
		} else if (!SlideMenu.isEnabled()) {
			if (!hasMenuButton) {
				if (hasAppButton) {
					System.out.println("OK---- 1--------------");
					if (ind == 0) {
						StartMidlet.launchApp();
					} else if (ind == 1) {
						midlet.showOptions();
					} else if (ind == 2) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 3) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				} else if (!hasAppButton) {
					System.out.println("OK--- 2--------------");
					if (ind == 0) {
						midlet.showOptions();
					} else if (ind == 1) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 2) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				}
			} else if (hasMenuButton) {
				if (hasAppButton) {
					System.out.println("OK--- 3--------------");
					if (ind == 0) {
						SlideMenu.openMenu();
						
					} else if (ind == 1) {
						StartMidlet.launchApp();
					} else if (ind == 2) {
						midlet.showOptions();
					} else if (ind == 3) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 4) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());
					}
				} else if (!hasAppButton) {
					System.out.println("OK--- 4--------------");
					if (ind == 0) {
						SlideMenu.openMenu();
						
					} else if (ind == 1) {
						midlet.showOptions();
					} else if (ind == 2) {
						midlet.helpScreen.setText(InfoTexts.helpText);
						Utility.display.setCurrent(midlet.helpScreen);
					} else if (ind == 3) {
						if (!SlideMenu.isEnabled()) {
							Utility.display.setCurrent(SlideMenu.getScreen());
						} else
							SlideMenu.show(SlideMenu.getScreen());

					}
				}
			}
		}

	}

	/**
	 * Each showing schedules a new MainMenuTimerTask with no delay and a period of 1000 ms. A
	 * Timer is created only when none exists.
	 */
	protected void showNotify() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new MainMenuTimerTask(this), 0, 1000);
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	/**
	 * The Timer is cancelled and dropped because a cancelled java.util.Timer accepts no new tasks;
	 * the next showNotify creates a fresh one.
	 */
	protected void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;

		}
		System.out.println("HIDE NOTIFY CALLED ==================");

	}
}
