package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.SlideMenu;

/**
 * The class <code>WaterLogCanvas</code> represents a screen that displays the
 * fields for a new water log entry: the date and time, the water intake and a
 * note. Selecting a field opens a form where the value can be entered.
 */

public final class WaterLogCanvas extends Canvas implements CommandListener {
	/**
	 * Timer that refreshes the canvas
	 */
	private Timer timer;
	/*
	 * Counts timer ticks until the next banner rotation
	 */
	private int tickCount = 0;
	/**
	 * Refers the labels to be displayed
	 */
	private String[] labels = { "Date : ", "Water Intake : ", "Notes : " };
	/**
	 * Refers the values to be displayed
	 */
	private String[] values = { "", "", "" };
	/**
	 * Refers the unit to be displayed
	 */
	private String[] units = {"Lts","fl oz",""};
	/**
	 * Refers the entries to be stored into the log record stored
	 */
	private String[] entryData = { "", "", "" };
	/**
	 * Refers the margin
	 */
	private int margin;
	/**
	 * Refers the top Y position
	 */
	private int contentTop;
	/**
	 * Refers the available list height
	 */
	private int listHeight;
	/**
	 * Refers the number of visible items
	 */
	private byte visibleItems;
	/**
	 * Refers to the scroll offset
	 */
	private byte scrollOffset;
	/**
	 * Refers to save dialog state
	 */
	private byte saveDialogState;
	/**
	 * Indicates the selection index
	 */
	private byte selectedIndex;
	/*
	 * Choice group to select the unit (lts, fl oz) of the input data
	 */
	private ChoiceGroup unitChoice;
	/*
	 * Label for unit conversion
	 */
	private StringItem unitInfo = new StringItem("Unit Conversion : ", "1Lt = 33.8140227 fl oz");
	/**
	 * Form to be displayed
	 */
	private Form form = new Form("Water Consumption Tracker");
	/**
	 * TextField for the displayable form
	 */
	private TextField inputField = new TextField("", "", 50, TextField.ANY);
	/**
	 * Command instance for done
	 */
	private Command doneCommand = new Command("Done", Command.OK, 1);
	/*
	 * Code of the status message to be shown
	 */
	private byte statusCode;
	/**
	 * Indicates whether the status popup is shown
	 */
	private boolean showingStatus;
	/**
	 * Refers the date field
	 */
	private DateField dateField;
	/**
	 * Refers the time in milliseconds as a String
	 */
	private String timeKey = new StringBuffer().append((new Date()).getTime())
			.toString();
	/**
	 * Refers to the parent canvas
	 */
	private Canvas parentCanvas;
	/*
	 * Selected unit index; 2 means no unit chosen yet
	 */
	private byte unitIndex = 2;
	/**
	 * Refers the pointer x position
	 */
	private int pointerX;
	/**
	 * Refers the pointer y position
	 */
	private int pointerY;
	/**
	 * Indicates whether or not the result is pending
	 */
	private boolean resultPending;
	/**
	 * Indicates whether or not the LSK is enabled
	 */
	private boolean leftKeyEnabled = true; 
	private boolean rightKeyEnabled = true; 
	/**
	 * Indicates whether or not the record is saved
	 */
	private boolean recordSaved;
	/**
	 * Indicates the state of none
	 */
	private int stateNone = 0;
	/**
	 * Indicates the state of saving record
	 */
	private int stateSave = 1;
	/**
	 * Indicates the state of pressing back
	 */
	private int stateBack = 2;
	/**
	 * Indicates the state of saving done
	 */
	private int stateDone = 3;
	/**
	 * Indicates the present state of action performed
	 */
	private int state = stateNone;
	/**
	 * Position variable to save the soft key x co ordinate
	 */
	private int lastPointerX;
	/**
	 * Position variable to save the soft key y co ordinate
	 */
	private int lastPointerY;

	/**
	 * Handles the clicking of done
	 * <ul>
	 * <li>For the date field it validates the entered date and stores it.</li>
	 * <li>For the water intake field it validates the entered value, converts
	 * it to litres if needed and stores it; if the date or value is invalid an
	 * alert is displayed.</li>
	 * <li>For the note field it stores the entered text.</li>
	 * </ul>
	 */
	public final void commandAction(Command commandReference,
			Displayable displayableReference) {
		// Only Done is handled. selectedIndex must still name the field whose form is open.
		if (commandReference == doneCommand) {
			// verifying the field type
			switch (selectedIndex) {
			case 0:
				// verifying the Date field
				Date date = dateField.getDate();
				// verifying the validity of the date field
				if (date.getTime() > (new Date()).getTime()) {
					Utility.display.setCurrent(new Alert("Note",
							"Invalid Date Entered", null, AlertType.ERROR),
							form);
					// selectedIndex is left unchanged, so the alert returns to the same date form
					// for correction.
					break;
				}
				// The new key is taken only after the future-date check. showField reads it back
				// to preset the date field, and it is stored as the date entry.
				timeKey = new StringBuffer().append(date.getTime()).toString();
				// creating a calendar instance
				Calendar calendar = Calendar.getInstance();
				// setting the date to calendar instance
				calendar.setTime(date);
				// storing the values
				values[selectedIndex] = new StringBuffer()
						.append(calendar.get(Calendar.DATE)).append('\\')
						.append((calendar.get(Calendar.MONTH) + 1)).append('\\')
						.append(calendar.get(Calendar.YEAR)).append(" ( ")
						.append(calendar.get(Calendar.HOUR_OF_DAY)).append(
								':').append(calendar.get(Calendar.MINUTE))
						.append(" ) ").toString();
				entryData[selectedIndex] = timeKey;
				// resetting the selection index
				selectedIndex = -1;
				// Resetting the index and showing the canvas happen only after a valid date has
				// been stored.
				Utility.display.setCurrent(this);
				break;
			case 1:
				String intakeText = inputField.getString();
				// Empty input leaves the stored value unchanged and just returns to the canvas.
				if (!intakeText.equalsIgnoreCase("")) {

					float intake;
					// A lone sign or dot is no number: it takes the out-of-range alert below.
					try {
						intake = Float.parseFloat(intakeText);
					} catch (NumberFormatException e) {
						intake = 0;
					}
					// The chosen unit is kept so that reopening the field preselects it and paint
					// shows its label after the value.
					unitIndex = (byte) unitChoice
							.getSelectedIndex();
					
					String unit = unitChoice
							.getString( unitIndex);
									
					if (unit.equalsIgnoreCase("fl oz"))
					 intake = (float)(intake/33.814);
					// validating the entered intake
					if (intake < 2 | intake > 22) {
						// displaying an invalid alert
						Utility.display.setCurrent(new Alert("Note",
								"Enter Value between 2 lts "+
								"(or 67.7 fl oz) to 22 lts (or 743 fl oz)", null, AlertType.ERROR),
								form);
						break;
					}
					// setting the intake to display field and store field
					values[selectedIndex] = intakeText;
					// values keeps the text as typed, in the chosen unit, while entryData keeps
					// litres cut to two decimals without rounding. The appended "0" makes sure two
					// digits follow the point before the substring. For example, 100 fl oz gives
					// 2.9573…, which becomes "2.9573…0" and then "2.95"; 2.5 becomes "2.50".
					String entryValue = new StringBuffer().append(intake)
							.append("0").toString();
					int index = entryValue.indexOf('.');
					if (index != -1) {
						entryData[selectedIndex] = entryValue.substring(0,
								index + 3);
					} else {
						// Without a decimal point, the plain float text is stored as it is.
						entryData[selectedIndex] = new StringBuffer().append(
								intake).toString();
					}
				}
				// resetting the selection index
				selectedIndex = -1;
				Utility.display.setCurrent(this);
				break;
			default:
				// setting the note entry to display field and store field
				values[selectedIndex] = inputField.getString();
				entryData[selectedIndex] = inputField.getString();
				// resetting the selection index
				selectedIndex = -1;
				Utility.display.setCurrent(this);
				break;
			}
			repaint();
		}
	}

	/**
	 * Constructor for the class <code>WaterLogCanvas</code> . The
	 * constructor is passed with the canvas which acts as the parent for this
	 * canvas. All initializations required for this class are done in this
	 * method.
	 */
	public WaterLogCanvas(Canvas canvas) {
		parentCanvas = canvas;
		// Full screen mode is needed because the canvas draws its own header and soft keys.
		setFullScreenMode(true);
		// Adding the commands
		form.addCommand(doneCommand);
		// Setting the commandListener
		form.setCommandListener(this);
		// initializing the layout
		computeLayout();
		// intializing the main timer handler
		startTimer();
	}

	public final void tick() {
		// increasing the tick counter
		tickCount++;
		System.out
				.println(">>>>>>>>>>>>NewLogEntryaddCounter>>>>>>>" + tickCount);
		// Each call counts one step. Once getRotationInterval() steps have passed, the banners
		// rotate and the count starts over.
		if (tickCount >= SlideMenu.getRotationInterval()) {
			// rotating the banners
			SlideMenu.rotateBanners();

			// resetting the tick counter
			tickCount = 0;
		}

		repaint();
		serviceRepaints();
	}

	/******************************************************************************
	 * Initializes the main Timer handler by allocating a new TimerTask*
	 ******************************************************************************/
	private void startTimer() {

		// This guard prevents a second timer when showNotify runs again. hideNotify cancels the
		// timer and nulls it, because a cancelled Timer cannot be scheduled again.
		if (timer == null) {

			timer = new Timer();

			// The first run is immediate, then one run every 1000 ms.
			timer.schedule(new RefreshTask(this), 0L, 1000L);

		}
	}

	/**
	 * Computes the list layout
	 */
	private void computeLayout() {
		// setting margin
		margin = 2;
		// setting top Y position
		contentTop = Utility.headerHeight + 10;
		// setting the list height
		listHeight = getHeight() - (contentTop + 2 * Utility.headerFontHeight
				+ 10);
		// calculates the number of visible items
		visibleItems = (byte) (listHeight / (Utility.headerFontHeight + 7));
		// For example, with a height of 320, contentTop 40 and a font height of 16, listHeight =
		// 320 − 82 = 238, which gives 238 / 23 = 10 visible items.
		System.out.println("no. of vertical items: " + visibleItems);
		// setting the scroll offset
		scrollOffset = 0;
	}

	/**
	 * Sets the size when it is changed
	 */
	public final void sizeChanged(int w, int h) {
		// reinitializing the layout
		computeLayout();
		// repositioning offsetts
		if (selectedIndex > visibleItems) {
			// The result is cast back to byte and clamped below at zero.
			scrollOffset = (byte) (selectedIndex - visibleItems + 1);
		}
		if (scrollOffset < 0)
			scrollOffset = 0;
		// refreshing the canvas
		repaint();
	}

	/**
	 * Paints the dialog canvas
	 * <ul>
	 * <li>Draw header title on the top of the page.</li>
	 * <li>List out each field labels</li>
	 * <li>Highlights the selected item</li>
	 * <li>Draws the Save and Back soft keys at the bottom of the page</li>
	 * <li>Displays the pop-up information or status related action performed
	 * </li>
	 * </ul>
	 */
	public final void paint(Graphics g) {
		setFullScreenMode(true);
		int menuWidth = getWidth();
		// Clearing the canvas screen
		g.setGrayScale(255);
		g.fillRect(0, 0, menuWidth, getHeight());
		// Drawing the header bar
		Utility.drawHeader(g, getWidth());
		// Drawing the page title
		g.setFont(Utility.headerFont);
		int yPos;
		if (SlideMenu.isEnabled()) {
			// The title moves down below the top banner when banners are enabled.
			yPos = MainMenuCanvas.topAdsY + SlideMenu.getTopHeight()
					+ MainMenuCanvas.menuOffsetY + 20;
		} else {
			yPos = MainMenuCanvas.topAdsY + MainMenuCanvas.menuOffsetY;
		}
		g.setColor(13, 13, 254);
		g.setFont(Utility.headerFont);
		String headerTitle = "Log New Entry ";
		g
				.drawString(headerTitle, getWidth() / 2
						- Utility.defaultFont.stringWidth(headerTitle) / 2, yPos,
						Graphics.TOP | Graphics.LEFT);
		// increment the height
		yPos += Utility.headerFontHeight + 10;
		// This is the top of the list area, used by the test that clears the selection when the
		// pointer falls above the list or below the last row.
		int listTop = yPos + Utility.headerFontHeight - 20;
		// the number of rows drawn
		int rowCount = java.lang.Math.min(visibleItems, labels.length);
		// At most min(visibleItems, 3) rows are drawn. Each row is getHeight()/10 high and starts
		// 7 px below the previous one. For example, a 320 px screen gives rows 32 high that start
		// every 39 px.
		for (int i = 0; i < rowCount; i++) {

			// checking the pointer position within the area of list
			if ((pointerX > 0) && (pointerX < getWidth()) && (pointerY > yPos)
					&& (pointerY < yPos + (getHeight() / 10))) {
				// Selection comes from the pointer position during paint, so paint itself changes
				// selectedIndex. Setting pointerX to -100 after opening a field stops the same tap
				// from selecting a row again.
				selectedIndex = (byte) i;
			}
			// clearing the selection if the pointer is outside the list region
			// or in the gap below the current item
			if ((pointerY < listTop)
					|| (pointerY > listTop + (rowCount * ((getHeight() / 10) + 10)) - 10)
					|| ((pointerY > yPos + (getHeight() / 10))
							&& (pointerY < yPos + (getHeight() / 10) + 10)))
				selectedIndex = -1;
			// mark the selected item
			if ((selectedIndex == i) && (!showingStatus)
					&& (saveDialogState != 1)) {

				// darker fill

				g.setColor(0xbb, 0xbb, 0xff);

				g.fillRoundRect(margin - 2, yPos, menuWidth - (2 * margin - 4),
						getHeight() / 10 - 4, 6, 6);

				// light border

				g.setColor(0xed, 0xed, 0xff);

				g.drawRoundRect(margin - 2, yPos, menuWidth - (2 * margin - 4),
						getHeight() / 10 - 4, 6, 6);

				// deep blue

				g.setColor(0x0d, 0x0d, 0xfe);

				g.drawRoundRect(margin, yPos - 2, menuWidth - 2 * margin,
						getHeight() / 10, 8, 8);

				g.drawRoundRect(margin - 1, yPos - 1,
						menuWidth - (2 * margin - 2), getHeight() / 10 - 2, 10,
						10);

			} else {
				// light fill

				g.setColor(0xed, 0xed, 0xff);

				g.fillRoundRect(margin - 2, yPos, menuWidth - (2 * margin - 4),
						getHeight() / 10 - 4, 6, 6);

				// darker border

				g.setColor(0xbb, 0xbb, 0xff);

				g.drawRoundRect(margin - 2, yPos, menuWidth - (2 * margin - 4),
						getHeight() / 10 - 4, 6, 6);

				// deep blue

				g.setColor(0x0d, 0x0d, 0xfe);

				g.drawRoundRect(margin, yPos - 2, menuWidth - 2 * margin,
						getHeight() / 10, 8, 8);

				g.drawRoundRect(margin - 1, yPos - 1,
						menuWidth - (2 * margin - 2), getHeight() / 10 - 2, 10,
						10);

			}
			String unit = "";
			// Only the intake row shows a unit. When unitIndex is 2 the unit is empty, because no
			// unit has been chosen yet.
			if(i==1){
				unit ="" +" "+ units[unitIndex];
						
			}
			// drawing the labels
			g.drawString(labels[i]+ values[i]+unit, margin + 2, yPos
					+ (getHeight() / 10) / 4, Graphics.TOP | Graphics.LEFT);
			// incrementing the y positions
			yPos += (getHeight() / 10) + 7;
		}

		// drawing the bottom soft key bar
		g.setColor(0xffffff);
		g.setFont(Utility.defaultFont);
		// The pressed image follows the last press or drag position, and it clears when
		// pointerReleased moves that position off screen.
		if ((lastPointerX > 0) && (lastPointerX < getWidth() / 2)
				&& (lastPointerY > getHeight() - Utility.headerImage.getHeight())
				&& (lastPointerY < getHeight())) {
			g.drawImage(Utility.selectedHeaderImage, 0,
					getHeight() - Utility.headerImage.getHeight(), 0);
		} else {
			g.drawImage(Utility.headerImage, 0,
					getHeight() - Utility.headerImage.getHeight(), 0);
		}
		if ((lastPointerX < getWidth()) && (lastPointerX > getWidth() / 2)
				&& (lastPointerY > getHeight() - Utility.headerImage.getHeight())
				&& (lastPointerY < getHeight())) {
			g.drawImage(Utility.selectedHeaderImage, getWidth() / 2,
					getHeight() - Utility.headerImage.getHeight(), 0);
		} else {
			g.drawImage(Utility.headerImage, getWidth() / 2,
					getHeight() - Utility.headerImage.getHeight(), 0);
		}
		g.drawLine(getWidth() / 2, getHeight() - Utility.headerImage.getHeight(),
				getWidth() / 2, getHeight());
		// Back sits on the right half and Save on the left, matching the tap zones in
		// pointerReleased.
		g.drawString("Back", getWidth() / 2 + getWidth() / 4, getHeight()
				- Utility.headerImage.getHeight() / 2
				+ Utility.headerFont.getHeight() / 4, Graphics.HCENTER
				| Graphics.BASELINE);
		g.drawString("Save", getWidth() / 4, getHeight()
				- Utility.headerImage.getHeight() / 2
				+ Utility.headerFont.getHeight() / 4, Graphics.HCENTER
				| Graphics.BASELINE);
		// displays the status popup box
		if (showingStatus) {
			String title = "";
			// whether the status refers to one of the fields
			boolean fieldStatus = false;
			switch (statusCode) {
			case 0:
				title = "Date not Entered ";
				fieldStatus = true;
				break;
			case 1:
				title = "Enter Water Intake Reading";
				fieldStatus = true;
				break;
			case 2:
				title = "Note is not Entered ";
				fieldStatus = true;
				break;
			case 3:
				title = "Record saved !";
				fieldStatus = true;
				break;
			case 4:
				title = "Database Full, Delete some Logs";
				break;
			case 5:
				title = "Record Not Saved";
				break;
			default:
				break;
			}
			// selecting the field the status refers to
			if (fieldStatus) {
				// Codes 0 to 2 select the matching row. Code 3 selects index 3, which matches no
				// drawn row.
				selectedIndex = statusCode;
				if (selectedIndex >= visibleItems)
					scrollOffset = (byte) (labels.length - visibleItems + 1);
				else
					scrollOffset = 0;
			}
			// setting the font for the font calculations
			g.setFont(Utility.smallFont);
			// setting the color for the menu backgound fill
			g.setColor(255, 255, 255);
			// drawing the menu background fill
			g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
					getWidth() - getWidth() / 3, getHeight() / 6);
			// drawing the border
			g.setColor(13, 13, 254);
			g.drawRoundRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
					getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
			g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2
					- getHeight() / 12 - 1, getWidth() - getWidth() / 3 + 2,
					getHeight() / 6 + 2, 32, 32);

			g.setColor(0);

			// The == test compares against the same string literal that was assigned above, which
			// works because Java interns literals. Screens 250 px wide or less get the message
			// split over two lines.
			if ((title == "Enter Water Intake Reading") && (getWidth() <= 250)) {
				g.drawString("Enter Water", getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.BASELINE);
				g.drawString("Intake Reading", getWidth() / 2, getHeight() / 2
						+ Utility.smallFont.getHeight(), Graphics.HCENTER
						| Graphics.BASELINE);
			} else{
				g.drawString(title, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.BASELINE);
			}
			// Only codes 3 to 5 are final and show OK. Tapping the popup for codes 0 and 1 reopens
			// the missing field instead.
			if ((statusCode == 3) || (statusCode == 4) || (statusCode == 5)) {
				g.drawString("OK", getWidth() / 2, getHeight() / 2
						+ Utility.smallFont.getHeight(), Graphics.HCENTER
						| Graphics.BASELINE);
			}
		}
		// displays a info pop up dialog box
		if (saveDialogState == 1) {
			// setting the font for the font calculations
			g.setFont(Utility.defaultFont);
			// setting the color for the menu backgound fill
			g.setColor(255, 255, 255);
			// drawing the menu background fill
			g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
					getWidth() - getWidth() / 3, getHeight() / 6);
			// drawing the border
			g.setColor(13, 13, 254);
			g.drawRoundRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12,
					getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
			g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2
					- getHeight() / 12 - 1, getWidth() - getWidth() / 3 + 2,
					getHeight() / 6 + 2, 32, 32);
			// setting the font color to black for text labels
			g.setColor(0);
			// message to be send
			String message = "Save ?";
			g.drawString(message, getWidth() / 2, getHeight() / 2
					- getHeight() / 12 + Utility.defaultFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			message = "Yes";
			int xPos = getWidth() / 6;
			// halfSpan is width/3, so Yes and No are centred in the two halves of the popup. For
			// example, at a width of 240, Yes is at x=80 and No at x=160. The hit zones in
			// pointerReleased use the same halves and begin below the divider line.
			int halfSpan = (getWidth() / 2) - (getWidth() / 6);
			xPos += halfSpan / 2;
			// drawing the yes message
			g.drawString(message, xPos, getHeight() / 2
					+ Utility.defaultFont.getHeight(), Graphics.HCENTER
					| Graphics.BASELINE);
			message = "No";
			xPos = getWidth() / 2;
			xPos += halfSpan / 2;
			// drawing the no message
			g.drawString(message, xPos, getHeight() / 2
					+ Utility.defaultFont.getHeight(), Graphics.HCENTER
					| Graphics.BASELINE);
			// setting blue as line color
			g.setColor(13, 13, 254);
			// splitting the popup
			g.drawLine(getWidth() / 2, getHeight() / 2 - getHeight() / 12
					+ (Utility.defaultFont.getHeight() + Utility.defaultFont.getHeight()/2), getWidth() / 2, getHeight() / 2
					+ getHeight() / 12);
			// drawing a mid seperate
			g.drawLine(getWidth() / 6, getHeight() / 2 - getHeight() / 12
					+ (Utility.defaultFont.getHeight() + Utility.defaultFont.getHeight()/2), getWidth() - getWidth() / 6,
					getHeight() / 2 - getHeight() / 12
					+ (Utility.defaultFont.getHeight() + Utility.defaultFont.getHeight()/2));
		}
		// The clip is reset so the banners can draw over the whole canvas.
		g.setClip(0, 0, getWidth(), getHeight());
		// Bounds are set on every paint so they follow size changes. The bottom bound stops 3 px
		// above the soft key bar, which matches the banner hit tests in the pointer handlers.
		SlideMenu.setBounds(getWidth(), getHeight(), MainMenuCanvas.topAdsY,
				getHeight() - Utility.headerImage.getHeight() - 3);
		if (SlideMenu.isEnabled()) {
			SlideMenu.scrollTopBanner(SlideMenu.getTopBannerPosition(), 30);
			SlideMenu.scrollBottomBanner(SlideMenu.getBottomBannerPosition(), 40);

			SlideMenu.drawTopBanner(g);
			SlideMenu.drawBottomBanner(g);
		}
	}

	/**
	 * This method is used to show the field associated to the string Item
	 * 
	 * @param index
	 *            - The select index of the event menu
	 */
	private void showField(int index) {
		// clearing the form before any update
		form.deleteAll();
		// checking the type of index and appending the corresponding fiels to
		// the form
		switch (index) {
		case 0:
			// Preset from timeKey, which is the construction time until a date is accepted.
			dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);
			// converting the time key as long
			long key = Long.parseLong(timeKey);
			// setting the date field
			dateField.setDate(new Date(key));
			// appending the date field
			form.append(dateField);
			break;
		case 1:
			// water intake field
			inputField = new TextField("* Enter the Water Intake: ", values[index],
					4, TextField.DECIMAL);
			
			unitChoice = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
			unitChoice.append("lts", null);
			unitChoice.append("fl oz", null);
			// A value of 2 means no unit has been chosen yet, so the form defaults to litres.
			if(unitIndex==2)
				unitIndex=0;
			unitChoice.setSelectedIndex(unitIndex, true);
			// appending the intake field, unit choice and conversion info
			form.append(inputField);
			form.append(unitChoice);
			form.append(unitInfo);

			break;
		case 2:
			// note field
			inputField = new TextField("Enter the Note : ", values[index], 50,
					TextField.ANY);
			// appending the note item
			form.append(inputField);
			break;
		}
		// setting the form to utility
		if (!SlideMenu.isTopBannerOpen() && !SlideMenu.isBottomBannerOpen())
			Utility.display.setCurrent(form);
	}

	/**
	 * Method to save the details entered into the form fields
	 * 
	 */
	private void saveEntry() {
		// Only the date and the intake are required, and the note may be empty. The index of the
		// first empty field becomes the status code, which selects that row so a tap on the popup
		// can reopen it.
		int i;
		// checking validity of the enquiry fields
		for (i = 0; i < values.length - 1; i++) {
			// verifying the string content field
			if (values[i].length() <= 0) {
				// setting the status code
				showingStatus = true;
				// setting the status code
				statusCode = (byte) i;
				// return
				return;
			}
		}
		// forming a record string
		String str = "";
		// constructing the StringBuffer object
		for (int k = 0; k < entryData.length; k++) {
			str = new StringBuffer().append(str).append(entryData[k]).append(
					'@').toString();
			System.out.println("str:" + str);
		}
		// storing the string content
		if (Utility.store.saveText(str)) {
			// setting the status
			showingStatus = true;
			// setting the status code
			statusCode = 4;
		} else {
			// setting the status code
			showingStatus = true;
			// setting the status code
			statusCode = 3;
			// This makes the next Save tap go straight to the done state instead of storing again.
			recordSaved = true;
		}
		System.gc();
	}

	/**
	 * Method to handle the content of the yes or no pop up
	 * 
	 * @param result
	 *            - The result of the current selection
	 */
	private void handleConfirm(int result) {
		System.out.println("Into handle confirmation");
		// 0 means Yes and saves, 1 means No and shows status 5. Any other value changes nothing.
		if (result == 0) {
			// saves the entered enquires
			saveEntry();
			// resets the popup state
			saveDialogState = 0;
		} else if (result == 1) {
			// setting the status code
			showingStatus = true;
			// setting the status code
			statusCode = 5;
			// resetting the pop up state
			saveDialogState = 0;

		}
	}

	/**
	 * Method to return to the parent page and set to the canvas
	 * 
	 */
	private void returnToPrevious() {
		// clearing the banner highlights
		SlideMenu.setTopHighlighted(false);
		SlideMenu.setBottomHighlighted(false);
		System.out.println("BACK NEW LOG ENTRY CANVAS========");
		// The main canvas is refreshed before it is shown again.
		Utility.midlet.mainCanvas.loadMenu();
		// setting the parent canvas to the display
		Utility.display.setCurrent(parentCanvas);
	}

	/**
	 * Tracks the pointer while it is dragged
	 * 
	 */
	public final void pointerDragged(int x, int y) {

		// Highlights are cleared first, and then only the banner under the pointer is highlighted
		// again.
		SlideMenu.setTopHighlighted(false);
		SlideMenu.setBottomHighlighted(false);
		if ((x > 0) && (x < getWidth()) && (y > MainMenuCanvas.topAdsY)
				&& (y < MainMenuCanvas.topAdsY + SlideMenu.getTopHeight())) {

			if (SlideMenu.isEnabled()) {
				if (SlideMenu.hasTopBanner()) {
					SlideMenu.setTopHighlighted(true);
				}
			}

		} else if ((x > 0)
				&& (x < getWidth())
				&& (y > getHeight() - SlideMenu.getBottomHeight()
						- Utility.headerImage.getHeight() - 3)
				&& (y < getHeight() - Utility.headerImage.getHeight() - 3)) {

			if (SlideMenu.isEnabled())
				if (SlideMenu.hasBottomBanner()) {
					SlideMenu.setBottomHighlighted(true);

				}

		}

		// Tracking the drag makes the soft key pressed image follow the finger.
		lastPointerX = x;
		lastPointerY = y;
		// setting the x position to pointer x position
		pointerX = x;
		// setting the y position to pointer y position
		pointerY = y;
		repaint();
	}

	/**
	 * Select the selection within the form
	 * 
	 */
	public final void pointerReleased(int x, int y) {

		// Moving the last position off screen makes paint draw both soft keys unpressed again.
		lastPointerX = -10;

		lastPointerY = -10;
		// setting the x position to pointer x position
		pointerX = x;
		// setting the y position to pointer y position
		pointerY = y;
		// checking whether the left right soft key is selected
		if ((x > 0) && (x < getWidth() / 2)
				&& (y > getHeight() - Utility.headerImage.getHeight())
				&& (y < getHeight()) && leftKeyEnabled==true) {
			// Once a record has been saved, Save no longer stores it again. It only moves to the
			// done state.
			System.out.println("erererr===== LSK CLICKED =====");

			// swicthes the state if record is saved or not

			if (recordSaved)
				state = stateDone;

			else if (!recordSaved)
				state = stateSave;

		} else if ((x > getWidth() / 2) && (x < getWidth())
				&& (y > getHeight() - Utility.headerImage.getHeight())
				&& (y < getHeight()) && (rightKeyEnabled == true)
				&& (statusCode != 3)) {

			// Back is refused while the "Record saved" popup (code 3) is showing.
			state = stateBack;
			// Save stays ignored from here on until Yes is chosen in the back dialog.
			leftKeyEnabled=false;

		}
		
		// checks if none is selected
		if (state == stateNone) {

			// checks the validate selection
			if (selectedIndex >= 0) {

				// setting the select field
				pointerX = -100;
				// Show fields
				showField(selectedIndex);
			}
		}

		else if (state == stateSave) {

			// saves the entered enquires

			saveEntry();

			// The state becomes stateDone even when validation fails. The next tap inside the
			// popup then either returns (codes 3 to 5) or reopens the missing field (codes 0 and
			// 1).
			state = stateDone;

		}

		else if (state == stateDone) {

			// check if status is in ok pop up, which indicates save of the
			// record

			if ((statusCode >= 3) && (showingStatus) && (x > getWidth() / 6)
					&& (x < getWidth() - getWidth() / 6)
					&& (y > getHeight() / 2 - getHeight() / 12)
					&& (y < getHeight() / 2 + getHeight() / 12)) {

				returnToPrevious();

			}

			// for ok pop up to handle unsuccessfull status

			else if ((statusCode < 2) && (showingStatus)
					&& (x > getWidth() / 6)
					&& (x < getWidth() - getWidth() / 6)
					&& (y > getHeight() / 2 - getHeight() / 12)
					&& (y < getHeight() / 2 + getHeight() / 12)) {

				// verifying the field for which popup is to be opened

				showField(statusCode);

				// resetting the status flags

				showingStatus = false;
				// reseting the pointer to default positions
				pointerX = -100;
				// resetting the state
				state = stateNone;
			}

		} else if (state == stateBack) {
			System.out.println("Entered into RSK =============");
			// hanldes info dialog while pressing back
			if (!resultPending) {
				// check if any entries is done with the fields
				boolean found = false;
				// Only the date and the intake count as entries here. A note alone does not bring
				// up the save prompt.
				for (int i = 0; i < values.length - 1; i++) {
					// checking any of the value field
					if (!values[i].equalsIgnoreCase("")) {
						// setting popup state
						found = true;
						// break the code
						break;
					}
				}
				// popup or not
				if (found) {
					// initialize the pop up
					saveDialogState = 1;

					// checking for yes response

					if ((x > getWidth() / 6)
							&& (x < getWidth() / 2)
							&& (y > getHeight()
									/ 2
									- getHeight()
									/ 12
									+ (Utility.defaultFont.getHeight() + Utility.defaultFont
											.getHeight() / 2))
							&& (y < getHeight() / 2 + getHeight() / 12)) {

						// setting the state to done, so as to click ok when it
						// done
						state = stateDone;
						// Yes re-enables Save and moves to stateDone, so the next tap on the
						// status popup goes through the stateDone branch.
						leftKeyEnabled=true;

						handleConfirm(0);
					}

					// checking for the no response

					else if ((x > getWidth() / 2)
							&& (x < getWidth() / 2 + (getWidth() / 2 - getWidth() / 6))
							&& (y > getHeight()
									/ 2
									- getHeight()
									/ 12
									+ (Utility.defaultFont.getHeight() + Utility.defaultFont
											.getHeight() / 2))
							&& (y < getHeight() / 2 + getHeight() / 12)) {

						handleConfirm(1);

						// After No, the next tap inside the "Record Not Saved" popup goes to the
						// else branch below, which clears this flag and returns.
						resultPending = true;

					}
				}

				// simply return since no entries present

				else {
					returnToPrevious();
				}

			}

			// handles the pop up corresponding the back select

			else {

				// check if status is in ok pop up, which indicates save of the
				// record

				if ((statusCode >= 3) && (showingStatus)
						&& (x > getWidth() / 6)
						&& (x < getWidth() - getWidth() / 6)
						&& (y > getHeight() / 2 - getHeight() / 12)
						&& (y < getHeight() / 2 + getHeight() / 12)) {

					resultPending = false;

					returnToPrevious();

				}
			}

		}
		// checking the pointer position within the top banner area
		if ((x > 0) && (x < getWidth()) && (y > MainMenuCanvas.topAdsY)
				&& (y < MainMenuCanvas.topAdsY + SlideMenu.getTopHeight())) {
			// Releasing over a banner opens it and clears the other banner's highlight.
			if (SlideMenu.isEnabled()) {
				if (SlideMenu.hasTopBanner()) {
					SlideMenu.openTopBanner();
					SlideMenu.setBottomHighlighted(false);
				}
			}
		} else if ((x > 0)
				&& (x < getWidth())
				&& (y > getHeight() - SlideMenu.getBottomHeight()
						- Utility.headerImage.getHeight() - 3)
				&& (y < getHeight() - Utility.headerImage.getHeight() - 3)) {
			if (SlideMenu.isEnabled())
				if (SlideMenu.hasBottomBanner()) {
					SlideMenu.openBottomBanner();
					SlideMenu.setTopHighlighted(false);

				}

		}
		// repainting the canvas
		repaint();
	}

	/**
	 * Handles the pointer position
	 * 
	 */
	public final void pointerPressed(int x, int y) {

		// Records the press so paint can show a pressed soft key.
		lastPointerX = x;

		lastPointerY = y;

		// setting the x position to pointer x position
		pointerX = x;
		// setting the y position to pointer y position
		pointerY = y;
		if ((x > 0) && (x < getWidth()) && (y > MainMenuCanvas.topAdsY)
				&& (y < MainMenuCanvas.topAdsY + SlideMenu.getTopHeight())) {
			if (SlideMenu.isEnabled()) {
				if (SlideMenu.hasTopBanner()) {
					SlideMenu.setTopHighlighted(true);
				}
			}
		} else if ((x > 0)
				&& (x < getWidth())
				&& (y > getHeight() - SlideMenu.getBottomHeight()
						- Utility.headerImage.getHeight() - 3)
				&& (y < getHeight() - Utility.headerImage.getHeight() - 3)) {
			if (SlideMenu.isEnabled())
				if (SlideMenu.hasBottomBanner()) {
					SlideMenu.setBottomHighlighted(true);
				}

		} else {
			// A press outside both banner zones clears both highlights.
			SlideMenu.setTopHighlighted(false);
			SlideMenu.setBottomHighlighted(false);
		}
		// repainting the canvas
		repaint();
	}

	/**
	 * Invoked when the Canvas is about to be displayed
	 */
	protected final void showNotify() {
		// The timer is restarted whenever the canvas becomes visible again.
		startTimer();
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	/**
	 * Invoked when the Canvas is about to be hidden
	 * 
	 */
	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			// Nulling the timer lets the next showNotify create a fresh one.
			timer = null;
		}
		System.out.println("HIDE NOTIFY CALLED ==================");
	}

}
