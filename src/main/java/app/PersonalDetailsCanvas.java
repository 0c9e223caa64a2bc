/*
 * Shows and edits five personal details (name, age, gender, height, weight) as a scrollable list
 * drawn on a full-screen Canvas, with top and bottom ad banners that the up/down keys can also
 * focus. Values are read from the record store "MyPerDetailsRecord" into both values and
 * savedValues when the canvas is built, and written back from values by the Save soft key or the
 * exit confirmation. Pressing fire on a row builds a Form for that row; its Done command is
 * checked in commandAction, which either stores the result in values and returns to the list or
 * shows an error alert over the form. The keys are handled in three modes: an open message overlay
 * takes the next key press, otherwise the state field chooses list navigation or the Yes/No exit
 * confirmation. A one-second timer repaints the screen and asks the ad controller to refresh every
 * few ticks, and it runs only while the canvas is shown.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdController;

/**
 * Lists the detail rows and opens a Form to edit one. Row values are kept in memory until a save
 * writes all five to the record store.
 */
public final class PersonalDetailsCanvas extends Canvas implements CommandListener {
	/**
	 * Null whenever no timer runs; hideNotify cancels and clears it so that startTimer can create
	 * a fresh one, since a cancelled java.util.Timer accepts no new tasks.
	 */
	private Timer timer;
	/**
	 * Counts ticks since the last ad refresh; it is reset to 0 each time the refresh interval is
	 * reached.
	 */
	private int tickCount = 0;
	/**
	 * Runs once per timer tick. With a refresh interval of 30, ads are refreshed on the 30th call
	 * and the count starts again from 0.
	 */
	public final void tick() {
		tickCount++;
		System.out.println(">>>>>>>>>>>>addCounterPersonalDetails>>>>>>>>>>>>>>"+tickCount);
		// Uses >= rather than ==, so a refresh interval that drops below the current count still
		// fires on the next tick.
		if (tickCount >=AdController.getRefreshInterval()) {
			AdController.refreshAds();
			tickCount = 0;
		}
		// serviceRepaints forces the pending repaint to finish now, so every tick redraws the
		// screen with the current banner state.
		repaint();
		serviceRepaints();
	}
	/**
	 * Guards against scheduling a second timer when showNotify runs after the constructor has
	 * already started one.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First run is immediate (delay 0), then once every 1000 ms.
			timer.schedule(new TickTask(this), 0, 1000);
		}
	}
	/**
	 * Menu to go back to; returnToMenu reloads it and makes it current.
	 */
	private MainMenuCanvas menu;

	/**
	 * Row captions, matched by index with values and savedValues; its length (5) also sets the
	 * banner selection indices used by the key handler.
	 */
	private String[] labels = { "Name : ", "Age : ", "Gender : ", "Height : ",
			"Weight : "};
	
	/**
	 * Current, possibly unsaved, row texts; these are drawn, validated into and written by
	 * saveRecords. An empty string means the row has no value yet.
	 */
	private String[] values = { "", "", "", "", ""};

	/**
	 * Copy of what the record store held at load time; hasChanges compares against it, and an
	 * invalid height entry is restored from it.
	 */
	private String[] savedValues = { "", "", "", "", "" };

	

	/**
	 * Reads the five stored rows into both arrays, creating the store if needed. Row i lives in
	 * record i + 1. Any failure is printed and leaves the remaining rows as empty strings.
	 */
	private void loadRecords() {
		RecordStore db = null;
		try {
			db = RecordStore.openRecordStore("MyPerDetailsRecord",
					true);
			int countRecords = db.getNumRecords();
			// On a new store this adds five zero-length records, which get IDs 1 to 5; saveRecords
			// relies on those IDs existing because it only calls setRecord.
			if (countRecords == 0) {
				String initial = "";
				byte[] data = initial.getBytes();
				// create five empty records
				for (int i = 0; i < 5; i++)
					db.addRecord(data, 0, data.length);
			} else {
				// load all five values
				for (int i = 0; i < 5; i++) {
					// If the store holds fewer than five records, this throws for the missing ID,
					// and the rows already read keep their values.
					byte[] data = db.getRecord(i + 1);
					String strData = null;
					// A record saved with zero bytes comes back as null from getRecord, so null is
					// read as an empty row.
					if (data == null)
						strData = "";
					else
						strData = new String(data);
					// Both arrays start equal, so hasChanges reports no change right after
					// loading.
					savedValues[i] = strData;
					values[i] = strData;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closed in finally so the store is released even when reading throws part way.
				if (db != null)db.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private int leftMargin; // desired left margin of item's text from screen
	private int listTop; // top Y offset of the list
	private int listHeight; // amount of visible height of the list

	private byte visibleCount; // no. of visible rows -- computed based on
	// available screen's height
	private byte maxScroll; // largest possible scroll offset of the list

	private byte scrollOffset; // offset of the items array which needs to be
	// drawn first on screen

	private byte state; // finite state machine of this form -- containing
	// constants

	private byte confirmChoice; // highlighted button of the save confirmation

	/**
	 * Values 0 to 4 are list rows; labels.length (5) marks the focused bottom banner and
	 * labels.length + 1 (6) the top banner.
	 */
	private byte selected; // indicates which item to brighten in the list

	// definition of state-machine constants
	private static final byte ST_EDITABLE = 0, ST_CONFIRMATION = 1;

	// definition of constants related to the save confirmation
	private static final byte YES = 0, NO = 1;

	/**
	 * One form reused for every row; keyPressed clears it and adds the fields for the selected row
	 * before showing it.
	 */
	private Form form = new Form("Water Consumption Tracker");

	/**
	 * Replaced with a row-specific field on each fire press; commandAction reads whichever
	 * instance is current.
	 */
	private TextField textField = new TextField("", "", 30, TextField.ANY);

	/**
	 * Only used for the height row, where it holds the inches part.
	 */
	private TextField inchesField = new TextField("", "", 2, TextField.NUMERIC);

	private Command doneCommand = new Command("Done", Command.OK, 1);

	/**
	 * 0 to 4 point at the first empty row found by saveRecords, 5 means saved and 6 means not
	 * saved; values of 5 or more send the next key press to the menu.
	 */
	private byte promptIndex;

	/**
	 * While true, paint draws the message overlay and keyPressed uses the next key only to close
	 * it.
	 */
	private boolean showPrompt;

	/**
	 * Rebuilt on each fire press: gender choices for row 2 and the lbs/kgs unit for row 4.
	 * commandAction reads it for those two rows.
	 */
	private ChoiceGroup choiceGroup;

	/**
	 * Handles Done from the edit form by validating the field or fields for the selected row. On
	 * success the value goes into values and the list is shown again; on failure an error alert is
	 * shown that returns to the form. Nothing is written to the record store here.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == doneCommand) {
			switch (selected) {
			case 0: // name
				// Name rules: empty text, text of 15 or more characters, and any of the all-space
				// strings tested below are rejected; anything else, including text with leading or
				// trailing spaces, is stored as typed.
				if (textField.getString().equals("")
						|| textField.getString().length() >= 15 ) {
					AppResources.display.setCurrent(new Alert("Note",
							"Incorrect value", null, AlertType.ERROR), form);
				} else {
					if (textField.getString().equals(" ")) {
						AppResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), form);
					} else {
						if (textField.getString().equals("  ")) {
							AppResources.display.setCurrent(new Alert("Note",
									"Incorrect value", null, AlertType.ERROR),
									form);
						} else {
							if (textField.getString().equals("   ")) {
								AppResources.display.setCurrent(new Alert(
										"Note", "Incorrect value", null,
										AlertType.ERROR), form);

							} else {
								if (textField.getString().equals("   ")) {
									AppResources.display.setCurrent(new Alert(
											"Note", "Incorrect value", null,
											AlertType.ERROR), form);

								} else {
									if (textField.getString().equals("    ")) {
										AppResources.display
												.setCurrent(new Alert("Note",
														"Incorrect value",
														null, AlertType.ERROR),
														form);

									} else {
										if (textField.getString().equals(
												"     ")) {
											AppResources.display
													.setCurrent(new Alert(
															"Note",
															"Incorrect value",
															null,
															AlertType.ERROR),
															form);
										} else {
											if (textField.getString().equals(
													"      ")) {
												AppResources.display
														.setCurrent(new Alert(
																"Note",
																"Incorrect value",
																null,
																AlertType.ERROR),
																form);
											} else {
												if (textField.getString()
														.equals("       ")) {
													AppResources.display
															.setCurrent(new Alert(
																	"Note",
																	"Incorrect value",
																	null,
																	AlertType.ERROR),
																	form);
												} else {

													if (textField.getString()
															.equals("        ")) {
														AppResources.display
																.setCurrent(new Alert(
																		"Note",
																		"Incorrect value",
																		null,
																		AlertType.ERROR),
																		form);
													} else {
														if (textField
																.getString()
																.equals("         ")) {
															AppResources.display
																	.setCurrent(new Alert(
																			"Note",
																			"Incorrect value",
																			null,
																			AlertType.ERROR),
																			form);
														} else {
															if (textField
																	.getString()
																	.equals("          ")) {
																AppResources.display
																		.setCurrent(new Alert(
																				"Note",
																				"Incorrect value",
																				null,
																				AlertType.ERROR),
																				form);
															} else {
																if (textField
																		.getString()
																		.equals("           ")) {
																	AppResources.display
																			.setCurrent(new Alert(
																					"Note",
																					"Incorrect value",
																					null,
																					AlertType.ERROR),
																					form);
																} else {
																	if (textField
																			.getString()
																			.equals("            ")) {
																		AppResources.display
																				.setCurrent(new Alert(
																						"Note",
																						"Incorrect value",
																						null,
																						AlertType.ERROR),
																						form);
																	} else {
																		if (textField
																				.getString()
																				.equals("             ")) {
																			AppResources.display
																					.setCurrent(new Alert(
																							"Note",
																							"Incorrect value",
																							null,
																							AlertType.ERROR),
																							form);
																		} else {
																			if (textField
																					.getString()
																					.equals("              ")) {
																				AppResources.display
																						.setCurrent(new Alert(
																								"Note",
																								"Incorrect value",
																								null,
																								AlertType.ERROR),
																								form);
																			} else {
																				if (textField
																						.getString()
																						.equals("               ")) {
																					AppResources.display
																							.setCurrent(new Alert(
																									"Note",
																									"Incorrect value",
																									null,
																									AlertType.ERROR),
																									form);

																				} else {
																					// Reached only when every check above passed; the
																					// typed name replaces the row value.
																					values[selected] = textField
																							.getString();
																					AppResources.display
																							.setCurrent(this);
																				}
																			}

																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}

				}
				break;
			case 1: // age

				// The text is stored before the range check, so a rejected age stays in values
				// while the alert returns to the form.
				values[selected] = textField.getString();

				if (values[selected].equalsIgnoreCase("")) {
					AppResources.display.setCurrent(this);

				} else {
					// Accepted ages are 1 to 130. An empty field returns to the list with the age
					// left blank, and a lone sign counts as 0.
					int age;
					try {
						age = Integer.parseInt(values[selected]);
					} catch (NumberFormatException e) {
						age = 0;
					}
					// Example: "135" fails here, "0" fails the next check, and "42" returns to the
					// list.
					if ((age > 130)) {
						AppResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), form);

					} else {
						if (age <= 0) {
							AppResources.display.setCurrent(new Alert("Note",
									"Incorrect value", null, AlertType.ERROR),
									form);
						} else {
							AppResources.display.setCurrent(this);
						}
					}
				}
				break;
			case 2: // gender
				// Stores the label of the chosen entry, "Male" or "Female". The choice group
				// starts with no stored selection each time, because keyPressed builds it fresh.
				values[selected] = choiceGroup.getString(choiceGroup
						.getSelectedIndex());
				AppResources.display.setCurrent(this);
				break;
			case 3: // height
				System.out.println("Coming in case 3 when clicked.");
				// The single space stays unused unless both fields pass; the value is only written
				// inside the successful branches.
				String heightText = " ";
				boolean invalid = false;

				if (!textField.getString().equalsIgnoreCase("")) {
					// Feet must be 2 to 10 and inches at most 12, and an empty inches field counts
					// as 0. With an empty feet field the stored height is left unchanged. A lone
					// sign in either field fails the check.
					try {
						// The non-short-circuit | parses the feet text twice, so either parse can
						// throw into the catch below. Example: feet "11" or "1" sets invalid.
						if ((Integer.parseInt(textField.getString()) > 10)
								| (Integer.parseInt(textField.getString()) < 2)) {
							invalid = true;
						}
						// Inches are checked and stored even if the feet check failed; the invalid
						// branch below then puts the saved value back.
						if (!inchesField.getString().equalsIgnoreCase("")) {
							if ((Integer.parseInt(inchesField.getString()) > 12)) {
								invalid = true;
							} else {
								heightText = textField.getString() + " Feet "
										+ inchesField.getString() + " Inches";
								values[selected] = heightText;
							}
						} else {
							heightText = textField.getString() + " Feet 0 Inches";
							values[selected] = heightText;
						}
					} catch (NumberFormatException e) {
						invalid = true;
					}
				}
				// An invalid height is replaced by the value loaded from the store, not by the row
				// value shown before editing.
				if (invalid) {
					AppResources.display.setCurrent(new Alert("Note",
							"Incorrect value", null, AlertType.ERROR), form);
					values[selected] = savedValues[selected];
				} else {
					AppResources.display.setCurrent(this);
				}

				break;
			case 4: // weight
				if (!textField.getString().equalsIgnoreCase("")) {
					// The field is decimal: a fraction is cut to whole units for the checks, and a
					// lone sign or dot counts as 0.
					int weight;
					try {
						// Example: "72.9" becomes 72 before the checks, and the typed text, not
						// the truncated number, is what gets stored.
						weight = (int) Float.parseFloat(textField.getString());
					} catch (NumberFormatException e) {
						weight = 0;
					}
					int unitIndex = choiceGroup.getSelectedIndex();

					// Index 0 is "lbs", matching the order the unit choices are appended in
					// keyPressed. The compound division computes in double and truncates back to
					// int: 300 lbs gives 136, which passes, and 600 lbs gives 272, which fails.
					if (unitIndex == 0) { // lbs
						weight /= 2.2;
					}
					// The limit is applied to the value in kilograms, so lbs and kgs entries share
					// it.
					if (weight > 250) {
						System.out.println("Wt more than 250..");
						AppResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), form);
					} else if (weight > 0) {
						// Stored as "<text> <unit>", for example "70 kgs"; keyPressed later splits
						// at the first space to fill the form again.
						values[selected] = textField.getString() + " "
								+ choiceGroup.getString(choiceGroup
										.getSelectedIndex());
						AppResources.display.setCurrent(this);
					} else {
						AppResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), form);
					}
				} else {
					// An empty field leaves the stored weight unchanged, as for age and height.
					AppResources.display.setCurrent(this);
				}
				break;
			}
			// Redraws the list so an accepted value appears when the canvas comes back.
			repaint();
		}
	}

	/**
	 * Builds the form wiring first, then the layout, then loads stored rows, then starts the tick
	 * timer.
	 */
	public PersonalDetailsCanvas(MainMenuCanvas menu) {		
		this.menu = menu;
		setFullScreenMode(true);					
		form.addCommand(doneCommand);
		form.setCommandListener(this);
		
		// initialise variables of Canvas which depend on GUI metrics/layout
		computeLayout();
		// Must run after the arrays are initialised, since it fills them in place.
		loadRecords();
		startTimer();
		
	}

	/**
	 * Sets the list geometry from the screen height and font metrics. Example: height 160, header
	 * 30, bold font 16 gives listTop 40, listHeight 160 - (40 + 32 + 10) = 78, visibleCount 78 /
	 * 23 = 3, maxScroll 5 - 3 = 2.
	 */
	private void computeLayout() {
		// for this, all variables which specify geometry of objects on screen
		// are computed

		leftMargin = 3;
		// The ten-pixel gap keeps the list clear of the header drawn by AppResources.drawHeader.
		listTop = AppResources.headerHeight + 10;
		listHeight = getHeight()
				- (listTop + 2 * AppResources.boldFontHeight + 10); 
		// Each row takes the bold font height plus 7 pixels, the same step paint uses between
		// rows.
		visibleCount = (byte) (listHeight / (AppResources.boldFontHeight + 7));
		System.out.println("no. of vertical items: "+ visibleCount);
		// Negative when all five rows fit, for example visibleCount 10 gives -5; paint only draws
		// a scrollbar when this is above 0.
		maxScroll = (byte) (labels.length - visibleCount);
		scrollOffset = 0;
	}

	/**
	 * Called on a screen size change: recomputes the layout, which resets the scroll to 0, then
	 * scrolls so the selection stays in view.
	 */
	public final void sizeChanged(int w, int h) {
		computeLayout();

		// keep the selected row visible, or the last row while a banner is selected
		if (selected >= visibleCount) {
			// A banner selection (5 or 6) is clamped to row 4. Example: visibleCount 3 and
			// selected 6 give 4 - 3 + 1 = 2.
			scrollOffset = (byte) (Math.min(selected, labels.length - 1) - visibleCount + 1);
		}

		// The subtraction goes below zero when a small selection meets a large visibleCount.
		if (scrollOffset < 0)
			scrollOffset = 0;

		repaint();
	}

	/**
	 * Writes the fields only when none is empty. Otherwise the prompt points at the first empty
	 * field and nothing is written. After a save the prompt shows "Details Saved", or "Details Not
	 * Saved" when the store can't be written, and the next key press then returns to the menu.
	 */
	private void saveRecords() {
		// Stops at the first empty row without writing anything; paint then highlights that row
		// with its message.
		for (int i = 0; i < values.length; i++) {
			if (values[i].length() <= 0) {
				showPrompt = true;
				promptIndex = (byte) i;
				return;
			}
		}
		RecordStore db = null;
		try {

			db = RecordStore.openRecordStore("MyPerDetailsRecord",
					true);
			// Overwrites records 1 to 5, so it depends on loadRecords having created them; a
			// missing record throws and the not-saved message is shown.
			for (int i = 0; i < 5; i++) {
				byte[] data = values[i].getBytes();
				db.setRecord(i + 1, data, 0, data.length);
			}

			// savedValues is not updated here, so hasChanges still compares against the values
			// loaded at start.
			showPrompt = true;
			promptIndex = 5;

		} catch (Exception e) {
			e.printStackTrace();
			// "Details Not Saved !"
			showPrompt = true;
			promptIndex = 6;
		} finally {
			try {
				if (db != null)
					db.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Asks the VM to collect after the store is closed.
		System.gc();

	}

	/**
	 * Draws, in order: background and header, title, scrollbar, rows, soft-key bar, the message
	 * overlay when showPrompt is set, the Yes/No box when confirming, and finally the ad banners.
	 */
	public final void paint(Graphics g) {
		setFullScreenMode(true);
		int width = getWidth();

		g.setGrayScale(255);
		g.fillRect(0, 0, width, getHeight());

		AppResources.drawHeader(g, getWidth());

		g.setFont(AppResources.boldFont);


		// The title sits 4 pixels below the top banner area, so its position follows the banner
		// height reported by the ad controller.
		int titleY = MainMenuCanvas.topAdsY + AdController.getBannerHeight() + 4;
		g.setColor(13, 13, 254);
		g.setFont(AppResources.boldFont);
		g.drawString("My Details ", getWidth() / 2
				- (AppResources.boldFont.stringWidth("My Details ") / 2),
				titleY, Graphics.LEFT | Graphics.TOP);

		// Rows start below the title; listTop from computeLayout is not used for drawing.
		int y = titleY + AppResources.boldFontHeight +7;
		
		// Caps the row count at five even when more rows would fit.
		int nVisibleItems = Math.min(visibleCount, labels.length);

		int scrollBarWidth = 0;
		int selY = 0;

		byte item = scrollOffset;

		// Track height is visibleCount row steps and the thumb is that height split into maxScroll
		// + 1 positions. Example: 3 rows of 23 pixels give a 69-pixel track; with maxScroll 2 the
		// thumb is 23 pixels and sits at 0, 23 or 46 for scroll offsets 0 to 2.
		if (maxScroll > 0) {
			scrollBarWidth = 4;
			selY = y;
			// draw scrollbar
			int selBarHeight = (visibleCount * (AppResources.boldFontHeight + 7))
					/ (maxScroll + 1);
			int selBarRem = (visibleCount * (AppResources.boldFontHeight + 7))
					% (maxScroll + 1);
			g.setColor(255, 255, 255);
			g.fillRect(getWidth() - 4 - scrollBarWidth, selY, scrollBarWidth,
					visibleCount
							* (AppResources.boldFontHeight + 7));

			g.setColor(237, 237, 255);
			g.drawRect(getWidth() - 4 - scrollBarWidth, selY, scrollBarWidth,
					visibleCount
							* (AppResources.boldFontHeight + 7));

			g.setColor(13, 13, 254);
			// The remainder of the split is added to the thumb height, so the thumb at the last
			// position reaches the bottom of the track.
			g.fillRect(getWidth() - 4 - scrollBarWidth, selY + item
					* selBarHeight, scrollBarWidth,
					selBarHeight + selBarRem);
		}

		// draw list's items
		String suffix = null;
		// Draws rows scrollOffset to scrollOffset + nVisibleItems - 1; when a banner is selected
		// (5 or 6) no row matches, so no row box is drawn.
		for (int i = 0; i < nVisibleItems; i++) {
			suffix = "";

			// draw selection box
			if (selected == item) {
				g.setColor(237, 237, 255);
				g.fillRoundRect(leftMargin - 2, y,
						width - (2 * leftMargin - 4) - scrollBarWidth,
						AppResources.boldFontHeight + 6, 6, 6);

				g.setColor(187, 187, 255);
				g
						.drawRoundRect(leftMargin - 2, y, width
								- (2 * leftMargin - 4) - scrollBarWidth,
								AppResources.boldFontHeight + 6, 6, 6);

				g.setColor(13, 13, 254);
				g.drawRoundRect(leftMargin, y - 2, width - 2 * leftMargin
						- scrollBarWidth, AppResources.boldFontHeight + 10, 8,
						8);
				g.drawRoundRect(leftMargin - 1, y - 1, width
						- (2 * leftMargin - 2) - scrollBarWidth,
						AppResources.boldFontHeight + 8, 10, 10);
			} else {
				g.setColor(50, 50, 50);
			}

			// draw items as string
			if (item == 3) {
				// Row 3 (height) gets a trailing space after its text.
				suffix = " ";
			}
			g
					.drawString(labels[item] + values[item] + suffix,
							leftMargin + 2, y + 2, Graphics.LEFT
									| Graphics.TOP);

			y += AppResources.boldFontHeight + 7;
			item++;
		}

		// draw soft-keys
		g.setColor(237, 237, 255);
		g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2,
				getWidth(), AppResources.boldFontHeight + 2);
		g.setColor(13, 13, 254);
		g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2,
				getWidth(), 2);

		g.setFont(AppResources.boldFont);
		g.drawString("Save", 1, getHeight() - 1, Graphics.LEFT
				| Graphics.BOTTOM);

		g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.RIGHT
				| Graphics.BOTTOM);
		// Draws the message overlay above the list; its box is three small-font lines tall,
		// centred vertically.
		if (showPrompt) {
			String promptText = "";
			// set when the prompt points at a field that still needs a value
			boolean focusField = false;
			// draw the shadow prompt if necessary
		
		switch (promptIndex) {
				case 0: {
					promptText = "Please Enter Name ";
					focusField = true;
					break;
				}
				case 1: {
					promptText = "Please Enter Age ";
					focusField = true;
					break;
				}
				case 2: {
					promptText = "Please Enter Gender ";
					focusField = true;
					break;
				}
				case 3: {
					promptText = "Please Enter Height ";
					focusField = true;
					break;
				}
				case 4: {
					promptText = "Please Enter Weight ";
					focusField = true;
					break;
				}
				case 5: {
					promptText = "Details Saved ! ";
					break;
				}
				case 6: {
					promptText = "Details Not Saved !";
					break;
				}
			}

			// Moves the selection onto the empty row named by the message and scrolls it into
			// view. Example: visibleCount 3 and promptIndex 4 give scrollOffset 2. This runs on
			// each repaint while the message is open.
			if (focusField) {
				selected = promptIndex;
				if (selected >= visibleCount) {
					scrollOffset = (byte) (selected - visibleCount + 1);
				} else {
					scrollOffset = 0;
				}
			}

			g.setFont(AppResources.smallFont);

			int actualWidth = AppResources.smallFont.stringWidth(promptText);
			int leftPad = (getWidth() - actualWidth) / 2;
			// Centres a block of three small-font lines: message, gap and Ok button.
			int messageY = ((getHeight() - ((AppResources.smallFontHeight + 2) * 3)) / 2);

			

			// draw promp information
			g.setColor(237, 237, 255);
			g.fillRoundRect(leftPad - 6, messageY - 5, actualWidth + 12,
					(AppResources.smallFontHeight + 2) * 3, 14, 14);
			g.setColor(13, 13, 254);
			g.drawRoundRect(leftPad - 6, messageY - 5, actualWidth + 12,
					(AppResources.smallFontHeight + 2) * 3, 14, 14);

			g.setColor(0);
			g.drawString(promptText, leftPad, messageY, Graphics.LEFT
					| Graphics.TOP);

			messageY = messageY + AppResources.smallFontHeight + 4;
			
			String okText = "   Ok   ";
			
			int okWidth = AppResources.smallFont.stringWidth("   OK   ");
			// Centres the button, treating it as okWidth plus 4 pixels padding on each side.
			int okLeft = (getWidth() - (okWidth + 4 + 4)) / 2;
			
			g.setColor(13, 13, 254);
			g.fillRoundRect(okLeft - 2, messageY, okWidth + 4,
					AppResources.smallFontHeight + 3, 5, 7);
			g.setColor(255, 255, 255);
			g.drawString(okText, okLeft, messageY, Graphics.LEFT | Graphics.TOP);
		}

		// Yes/No box asking whether to save before leaving; it is drawn over the list and over any
		// message.
		if (state == ST_CONFIRMATION) {
			g.setFont(AppResources.smallFont);
			int messageY = (getHeight() - ((AppResources.smallFontHeight + 2) * 6)) / 2;

			g.setColor(237, 237, 255);

			String line1 = "Do you want to save";
			String line2 = "the Record?";

			
			g.setFont(AppResources.smallFont);

			int actualWidth = AppResources.smallFont.stringWidth(line1);
			
			int leftPad = (getWidth() - actualWidth) / 2;

			// draw the shadow prompt if necessary
			g.fillRoundRect(leftPad - 6, messageY - 5, actualWidth + 12, 4 * (AppResources.smallFontHeight + 2), 14, 14);
				
			g.setColor(13, 13, 254);
			g.drawRoundRect(leftPad - 6, messageY - 5, actualWidth + 12, 4 * (AppResources.smallFontHeight + 2), 14, 14);
			g.setGrayScale(0);
			g.drawString(line1, leftPad, messageY, Graphics.LEFT | Graphics.TOP);
			messageY = messageY + AppResources.smallFontHeight + 1;
			g.drawString(line2, leftPad, messageY, Graphics.LEFT | Graphics.TOP);

			g.setFont(AppResources.boldFont);

			messageY = messageY + AppResources.smallFontHeight + 4;
			
			String no = " No";
			String yes = "Yes";
			int actualWidthYes = AppResources.boldFont.stringWidth(yes);

			int spaceGap = 5;
			// Both buttons use the width of "Yes" plus padding, and together with a 5-pixel gap
			// they are centred. Example: screen 176 and Yes width 20 give (176 - (2 * 28 + 5)) / 2
			// = 57.
			int buttonsLeft = (getWidth() - (((actualWidthYes + 4 + 4) << 1) + spaceGap)) / 2;

			// confirmChoice YES marks the left button, labelled "Yes", and firing on it saves. NO
			// marks the right button, labelled "No", which discards.
			switch (confirmChoice) {
			case YES:
				// setColor : draw selection box color
				g.setColor(13, 13, 254);

				// draw selection box rounded
				g.fillRoundRect(buttonsLeft - 2, messageY, actualWidthYes + 4,
						AppResources.boldFontHeight + 3, 5, 7);

				g.setColor(255, 255, 255);
				g.drawString(yes, buttonsLeft, messageY, Graphics.LEFT | Graphics.TOP);

				// non selection part

				g.setColor(237, 237, 255);
				g.fillRect(buttonsLeft - 2 + actualWidthYes + 4 + spaceGap, messageY,
						actualWidthYes + 4, AppResources.boldFontHeight + 3);

				g.setColor(0);
				g.drawString(no, buttonsLeft + actualWidthYes + 4 +
						spaceGap, messageY, Graphics.LEFT | Graphics.TOP);

				break;
			case NO:
				// non selection part

				g.setColor(237, 237, 255);

				g.fillRect(buttonsLeft - 2, messageY, actualWidthYes + 4,
						AppResources.boldFontHeight + 3);
				g.setColor(0);
				g.drawString(yes, buttonsLeft, messageY, Graphics.LEFT | Graphics.TOP);

				// draw selection box rounded
				g.setColor(13, 13, 254);
				g.fillRoundRect(buttonsLeft - 2 + actualWidthYes + 4 + spaceGap, messageY,
						actualWidthYes + 4, AppResources.boldFontHeight + 3, 5, 7);
				g.setColor(255, 255, 255);
				g.drawString(no, buttonsLeft + actualWidthYes + 4 + spaceGap, messageY,
						Graphics.LEFT | Graphics.TOP);

				break;
			}
		}
		// Resets the clip to the whole screen before the ad controller gets the positions and
		// draws the banners.
		g.setClip(0, 0, getWidth(), getHeight());
		// bottomAdY lies one pixel above the soft-key bar, which starts boldFontHeight + 2 from the
		// bottom.
		int bottomAdY = ((getHeight() - AppResources.boldFontHeight) - 3);
		// Positions are passed on every paint, so banners follow size changes and the soft-key
		// bar.
		AdController.setBannerPositions(getWidth(), getHeight(), MainMenuCanvas.topAdsY,bottomAdY);
		if(AdController.hasAds())
		{
			AdController.drawTopBanner(g);
			AdController.drawBottomBanner(g);			
		}	
	}

	/**
	 * Compares case-insensitively, so changing only letter case, for example "anna" to "Anna",
	 * does not count as a change.
	 */
	private boolean hasChanges() {
		boolean has = false;
		for (int i = 0; i < values.length; i++) {
			if (!values[i].equalsIgnoreCase(savedValues[i])) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * Dispatches a key press: an open message swallows the key; otherwise the state picks list
	 * navigation or the confirmation box. Every path ends with a repaint.
	 */
	public final void keyPressed(int keyCode) {
		if (showPrompt) {
			showPrompt = false;
			// Only the saved (5) and not-saved (6) messages leave the screen; a message about an
			// empty row just closes.
			if (promptIndex >= 5) {
				returnToMenu();
			}
		} else {
			switch (state) {
			case ST_EDITABLE:
				switch (keyCode) {
				case -6: // left soft key
					// Banner focus is cleared after the save attempt, but selected is left
					// unchanged.
					saveRecords();
							AdController.setTopFocused(false);
							AdController.setBottomFocused(false);
					break;

				case -7: // right soft key
							AdController.setTopFocused(false);
							AdController.setBottomFocused(false);
							// return to main menu
							if (hasChanges()) {
								// show confirmation screen for saving
								state = ST_CONFIRMATION;
							} else {
								// not changed anything
								returnToMenu();
							}
					// Back leaves at once when nothing changed, otherwise the confirmation box is
					// shown and the choice is made there.
					break;
				case -5: // fire
				case Canvas.KEY_NUM5:
					// handle switching over from list into text data entry
						form.deleteAll();
						// Fills the form for the selected row. For a banner selection (5 or 6) no
						// case matches and the form stays empty.
						switch (selected) {
						case 0: // name
							textField = new TextField("Name : ",
									values[selected], 15, TextField.ANY);
							form.append(textField);
							break;
						case 1: // age
							textField = new TextField("Age : ",
									values[selected], 3, TextField.NUMERIC);
							form.append(textField);
							break;
						case 2: // gender
							choiceGroup = new ChoiceGroup("Gender: ",
									Choice.EXCLUSIVE);
							choiceGroup.append("Male", null);
							choiceGroup.append("Female", null);
							form.append(choiceGroup);
							break;
						case 3: // height
							// Height fields always start empty; leaving feet empty on Done keeps
							// the stored height.
							textField = new TextField("Feet : ", "", 2,
									TextField.NUMERIC);
							inchesField = new TextField("Inches : ", "", 2,
									TextField.NUMERIC);
							form.append(textField);
							form.append(inchesField);
							break;
						case 4: // weight

							// Splits the stored value, for example "150 lbs", at the first space
							// into "150" and unit index 0. Without a stored value the unit
							// defaults to kgs (index 1).
							textField = new TextField("Weight : ", "", 4,
									TextField.DECIMAL);
							choiceGroup = new ChoiceGroup("Unit: ",
									Choice.EXCLUSIVE);
							choiceGroup.append("lbs", null);
							choiceGroup.append("kgs", null);
							choiceGroup.setSelectedIndex(1, true);
							if (!values[selected].equalsIgnoreCase("")) {
								int spaceIndex = values[selected]
										.indexOf(" ");
								String weightText = values[selected].substring(0,
										spaceIndex);
								textField.setString(weightText);
								String unit = values[selected]
										.substring(spaceIndex + 1);
								int unitIndex = 1;
								if (unit.equalsIgnoreCase("lbs"))
									unitIndex = 0;
								choiceGroup.setSelectedIndex(
										unitIndex, true);
							}
							form.append(textField);
							form.append(choiceGroup);

							break;
						}
						// The form is shown only when no banner has focus; a focused banner
						// instead opens its ad.
						if((AdController.isTopFocused() == false) && (AdController.isBottomFocused() == false) )
						{
							AppResources.display.setCurrent(form);
						}
						if(AdController.isTopFocused() == true)
						{
							if(AdController.hasTopBanner() == true)
							{
								System.out.println("--------TOP HIT----");
								AdController.openTopAd();
							}							
						}
						else
						{
							if(AdController.isBottomFocused() == true)
							{
								if(AdController.hasBottomBanner() == true)
								{
									System.out.println("----------BOTTOM HIT---");
									AdController.openBottomAd();
								}
							}							
						}			
					break;
					case -2: // down
					case Canvas.KEY_NUM8:
						{
						if(selected == (labels.length - 1))
						{
							// Down from the last row moves to the bottom banner if there is one,
							// else to the top banner; with no ads it wraps to row 0.
							if(AdController.hasAds() == true)
							{
								if(AdController.hasBottomBanner() == true)
								{
									if(AdController.isBottomFocused() == false)
										{
											AdController.setBottomFocused(true);
											AdController.setTopFocused(false);
											
											selected = (byte) labels.length;
										}
									
								}
								else
								{
									if(AdController.hasBottomBanner() == false)
									{
										if(AdController.hasTopBanner() == true)
										{
											if(AdController.isTopFocused() == false)
											{
												AdController.setTopFocused(true);
												AdController.setBottomFocused(false);
												
												selected = (byte) (labels.length + 1);
											}
										}									
									}
									else
									{
										selected = 0;
										scrollOffset = 0;
									}									
								}								
							}
							else
							{								
								selected = 0;
								scrollOffset = 0;
							}
						}
						else
						{
							// From the bottom banner, down goes to the top banner if there is one,
							// otherwise back to row 0.
							if(selected == (labels.length))
							{
								if(AdController.hasAds() == true)
								{
									if(AdController.hasTopBanner() == true)
									{
										if(AdController.isTopFocused() == false)
										{
											// The first time a banner takes focus this way, the
											// shared first-start flag is cleared.
											if(StartMidlet.firstStart)
											{
												StartMidlet.firstStart = false;
												AdController.setTopFocused(true);
											}
											AdController.setTopFocused(true);
											AdController.setBottomFocused(false);
											
											selected = (byte) (labels.length + 1);
										}
									}
									else
									{
										if(AdController.hasTopBanner() == false)
										{
											AdController.setTopFocused(false);
											AdController.setBottomFocused(false);
											
											selected = 0;
											scrollOffset = 0;
										}										
									}									
								}
							}
							else
							{
								// From the top banner, down wraps to row 0 and the list scrolls
								// back to the top.
								if(selected == (labels.length + 1))
								{
									AdController.setTopFocused(false);
									AdController.setBottomFocused(false);
									
									selected = 0;
									scrollOffset = 0;
								}
								else
								{
									AdController.setTopFocused(false);
									AdController.setBottomFocused(false);
									
									// Scrolls by one when the new row falls below the visible
									// window. Example: visibleCount 3, scrollOffset 0, selected 2
									// becomes 3, which is at least 0 + 3, so scrollOffset becomes
									// 1.
									selected++;									
									if (this.selected >= this.scrollOffset + this.visibleCount) {
										this.scrollOffset++;
									}
								}								
							}						
						}						 
					}
						
						break;
						
					case -1: // up
					case Canvas.KEY_NUM2: {
						// Up from row 0 goes to the top banner, else to the bottom banner; with no
						// ads it wraps to the last row, scrolled so that row is at the bottom of
						// the view.
						if (selected == 0) {
							if(AdController.hasAds() == true)
							{
								
								if(AdController.hasTopBanner() == true)
								{
									if(AdController.isTopFocused() == false)
									{
										if(StartMidlet.firstStart)
										{
											StartMidlet.firstStart = false;
											AdController.setTopFocused(true);
										}
										AdController.setTopFocused(true);
										AdController.setBottomFocused(false);
										
										selected = (byte) (labels.length + 1);
									}
								}
								else
								{
									if(AdController.hasTopBanner() == false)
									{
										if(AdController.hasBottomBanner() == true)
										{
											if(AdController.isBottomFocused() == false)
											{
												if(StartMidlet.firstStart)
												{
													StartMidlet.firstStart = false;
													AdController.setBottomFocused(true);
												}
												AdController.setBottomFocused(true);
												AdController.setTopFocused(false);
												
												selected = (byte) (labels.length);
											}
										}
									}
									else
									{
										selected = (byte) (labels.length - 1);
										scrollOffset = (byte) (labels.length - visibleCount);
										if (scrollOffset < 0)
											scrollOffset = 0;
									}
								}								
							}
							else
							{
								// Example: visibleCount 3 gives scrollOffset 2, showing rows 2 to
								// 4; with all rows visible it clamps to 0.
								selected = (byte) (labels.length - 1);
								scrollOffset = (byte) (labels.length - visibleCount);
								if (scrollOffset < 0)
									scrollOffset = 0;
							}
						}									

						else
						{
							
							// From the top banner, up goes to the bottom banner if there is one,
							// otherwise to the last row.
							if(selected == (labels.length + 1))
							{
								if(AdController.hasAds() == true)
								{
									if(AdController.hasBottomBanner() == true)
									{
										if(AdController.isBottomFocused() == false)
										{
											if(StartMidlet.firstStart)
											{
												StartMidlet.firstStart = false;
												AdController.setBottomFocused(true);
											}
											AdController.setBottomFocused(true);
											AdController.setTopFocused(false);
											
											selected = (byte) (labels.length);
										}									
									}
									else
									{
										if(AdController.hasBottomBanner() == false)
										{
											AdController.setTopFocused(false);
											AdController.setBottomFocused(false);
											
											selected = (byte) (labels.length - 1);
											scrollOffset = (byte) (labels.length - visibleCount);
											if (scrollOffset < 0)
												scrollOffset = 0;
										}									
									}
								}
							}
											 
							else
							{
								// From the bottom banner, up goes to the last row with the view
								// scrolled to the end.
								if(selected == (labels.length))
								{						
									AdController.setTopFocused(false);
									AdController.setBottomFocused(false);									

									selected = (byte) (labels.length - 1);
									scrollOffset = (byte) (labels.length - visibleCount);
									if (scrollOffset < 0)
										scrollOffset = 0;							
								}
								else
								{
									AdController.setTopFocused(false);
									AdController.setBottomFocused(false);
									// Scrolls back by one when the new row goes above the visible
									// window.
									selected--;									
									if (this.selected < this.scrollOffset) {
										this.scrollOffset--;
									}
								}								
							}						
						}
						break;
					}									
				}
				break;
			case ST_CONFIRMATION:
				System.out.println("Into handle confirmation");
				// In the confirmation box, left/right choose the button and fire acts on it; other
				// keys are ignored.
				switch (keyCode) {
				case -5: // fire
					switch (confirmChoice) {
					// YES is the left button: save, and the prompt from saveRecords then
					// reports either the first empty field or a completed save.
					case YES:
						saveRecords();
						state = ST_EDITABLE;
						
						System.out.println(">>>>>>>>>yes>>");

						break;
					// NO is the right button: nothing is written, and the "Details Not
					// Saved" prompt sends the next key press back to the menu.
					case NO:
						state = ST_EDITABLE;
						showPrompt = true;
						promptIndex = 6;
						System.out.println(">>>>>>>>>no>>");

						break;
					}
					break;
				// confirmChoice is not reset when the box closes, so the next confirmation starts
				// on the last button chosen.
				case -3: // left
				case Canvas.KEY_NUM4:
					confirmChoice = YES;
					break;
				case -4: // right
				case Canvas.KEY_NUM6:
					confirmChoice = NO;

					break;
				}
				break;					
			}
		}
		repaint();
	}
	
	/**
	 * Clears banner focus before switching, so the menu does not start with a banner selected from
	 * this screen.
	 */
	private void returnToMenu() {
		menu.loadMenu();
		AdController.setTopFocused(false);
		AdController.setBottomFocused(false);
		AppResources.display.setCurrent(menu);
	}

	/**
	 * Runs each time the canvas becomes visible: restarts the timer and, when ads exist, selects
	 * and focuses the top banner.
	 */
	protected final void showNotify() {
	
		startTimer();
		
		if(AdController.hasAds() == true)
		{
			// Sets selection to the top-banner index (6), so no list row is highlighted until the
			// user moves.
			selected = (byte) (labels.length + 1);
			
			AdController.setTopFocused(true);			
		}
		System.out.println("SHOW NOTIFY CALLED ==============");
	}

	/**
	 * Stops ticking and ad refreshes while another screen, such as the edit form or an alert, is
	 * shown.
	 */
	protected final void hideNotify() {
		
		if (timer != null) {
			timer.cancel();
			// Cleared so that startTimer in showNotify creates a new timer.
			timer = null;
		}
		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}
