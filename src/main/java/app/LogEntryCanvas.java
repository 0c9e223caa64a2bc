/*
 * Full-screen canvas for logging one water entry, shown as three scrolled rows: date, intake and
 * note. A select key opens an LCDUI Form editor for the selected row, and the editor's Done
 * command checks the input and writes it back into the row. values holds what each row shows and
 * savedValues what is stored. Save checks that date and intake are filled, then writes the saved
 * values as one @-joined string through AppResources.recordStore. Results show as an in-canvas
 * message that the next key dismisses, and navigation also cycles through two ad slots run by
 * AdController, while a one-second Timer exists only between showNotify and hideNotify.
 */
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

import unnamed.AdController;

public final class LogEntryCanvas extends Canvas
  implements CommandListener
{
  
  /**
   * Created by startTimer, then cancelled and set to null by hideNotify, so at most one schedule
   * runs while the canvas is shown.
   */
  private Timer timer;
  /**
   * Counts onTick calls since the last ad rotation; it goes back to 0 when it reaches
   * AdController.tickLimit().
   */
  private int tickCount = 0;
  /**
   * Row labels: index 0 is the date, 1 the intake and 2 the note, and values, savedValues,
   * selectedIndex and error codes 0 to 2 use the same indexes.
   */
  private String[] labels = { "Date : ", "Water Intake : ", "Notes : " };
  /**
   * Text each row shows: the formatted date, the intake as typed in the chosen unit, and the note.
   */
  private String[] values = { "", "", "" };
  /**
   * Unit suffixes indexed by unitIndex; the empty third entry is the suffix until a unit has been
   * picked.
   */
  private String[] units = { "Lts", "fl oz", "" };
  /**
   * Text that validateEntries joins into the record: the date as epoch milliseconds, the intake in
   * litres cut to two decimals, and the note.
   */
  private String[] savedValues = { "", "", "" };
  
  /**
   * Starts as the width of twelve bold X characters; paint overwrites it with each row's own label
   * width before drawing that row.
   */
  private int labelWidth;
  
  private int leftMargin;
 
 
  private int topY;
 
 
  /**
   * Pixels left for rows between the top area and the soft-key bar, as computeLayout works it out.
   */
  private int listHeight;
 
  /**
   * How many rows fit in listHeight at a pitch of boldFontHeight + 7 pixels.
   */
  private byte visibleItems;
 
  /**
   * labels.length - visibleItems; zero or negative when every row fits, and then no scroll bar is
   * drawn.
   */
  private byte scrollRange;
 
  /**
   * Index of the first row drawn; handleKey and sizeChanged move it so the selected row stays in
   * the window.
   */
  private byte scrollOffset;
 
  /**
   * 0 while keys navigate the list, 1 while the save question is shown and keys drive its Yes/No
   * choice.
   */
  private byte confirmState;
 
  /**
   * 0 highlights and picks Yes, 1 picks No; keys -3 and -4 in handleKey switch between them.
   */
  private byte confirmChoice;
 
 
  /**
   * Focused row 0 to 2, or 3 and 4 for the ad slots; paint also sets it from errorCode while a
   * message is pending.
   */
  private byte selectedIndex;
 
 
  /**
   * Rebuilt each time the intake editor opens; commandAction reads the picked unit from it.
   */
  private ChoiceGroup unitChoice;
 
  private StringItem unitInfo = new StringItem("Unit Conversion : ", "1Lt = 33.8140227 fl oz");
 
  /**
   * One editor screen for every row: handleKey clears and refills it, and its Done command comes
   * back through commandAction.
   */
  private Form form = new Form("Water Consumption Tracker");
 
  /**
   * Replaced by handleKey with the intake or note editor before the form is shown; commandAction
   * reads its text.
   */
  private TextField inputField = new TextField("", "", 50, TextField.ANY);
 
  private Command doneCommand = new Command("Done", Command.OK, 1);
 
  /**
   * Message to show: 0 to 2 name the empty field, 3 saved, 4 store full, 5 not saved; codes 3 and
   * above leave the screen once dismissed.
   */
  private byte errorCode;
 
  /**
   * While true, paint draws the message for errorCode and the next key only dismisses it.
   */
  private boolean messagePending;
 
  private DateField dateField;
 
 
  /**
   * Entry date as epoch milliseconds in text, so it can go straight into savedValues; it starts as
   * the creation time and prefills the date editor.
   */
  private String timestamp = new StringBuffer().append(new Date().getTime()).toString();
 
  /**
   * Screen that exitToMain shows again.
   */
  private Canvas parentCanvas;
 
  /**
   * Index into units; it starts at 2, the empty suffix, and the intake editor turns 2 into 0 so
   * Lts is preselected.
   */
  private byte unitIndex = 2;
 
  private int rightMargin = 4;

 
  /**
   * Handles Done for the row in selectedIndex, storing the shown text in values and the record
   * text in savedValues; on bad input an Alert appears and the form stays current, otherwise the
   * canvas returns and is repainted.
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command == this.doneCommand) {
      switch (this.selectedIndex) { case 0:
        Date date = this.dateField.getDate();
        // A date later than now is refused: nothing is stored and the alert returns to the form.
        if (date.getTime() > new Date().getTime()) {
          Alert alert = new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR);

          AppResources.display.setCurrent(alert, this.form);
        } else {
          // Keeps the milliseconds so the date editor reopens on the same moment and the record
          // stores a plain number.
          this.timestamp = new StringBuffer().append(date.getTime()).toString();
          // The shown text is day\month\year ( hour:minute ) with single backslashes and no zero
          // padding, so minute 5 prints as 5, not 05.
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(date);
          // The month is zero-based, hence the +1.
          this.values[this.selectedIndex] = new StringBuffer().append(calendar.get(Calendar.DATE)).append("\\").append(calendar.get(Calendar.MONTH) + 1).append("\\").append(calendar.get(Calendar.YEAR)).append(" ( ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(" ) ").toString();
          this.savedValues[this.selectedIndex] = this.timestamp;
          AppResources.display.setCurrent(this); } break;
      case 1:
        String intakeText = this.inputField.getString();
        // An empty entry returns to the canvas without storing anything, so the earlier value
        // stays.
        if (!intakeText.equalsIgnoreCase("")) {
          float amount;
          // A lone sign or dot is no number: it takes the out-of-range alert below.
          try {
            amount = Float.parseFloat(intakeText);
          } catch (NumberFormatException e) {
            amount = 0.0F;
          }
          // The picked unit is kept so paint shows its suffix and the editor preselects it next
          // time.
          this.unitIndex = (byte)this.unitChoice.getSelectedIndex();
          String unitName = this.unitChoice.getString(this.unitIndex);
          if (unitName.equalsIgnoreCase("fl oz")) {
            // Converts to litres so the range check and the stored value share one unit; 100 fl oz
            // becomes about 2.957.
            amount = (float)(amount / 33.814D);
          }
          // Accepts 2 to 22 litres, both ends included.
          if ((amount > 22.0F) || (amount < 2.0F)) {
            Alert alert = new Alert("Note", "Enter Value between 2 lts (or 67.7 fl oz) to 22 lts (or 743 fl oz)", null, AlertType.ERROR);

            AppResources.display.setCurrent(alert, this.form);
          } else {
            // The row keeps the text exactly as typed, in the chosen unit.
            this.values[this.selectedIndex] = intakeText;
            // Appending 0 ensures two digits after the point before the cut at dot + 3: 2.5 gives
            // 2.50, and about 2.957 gives 2.95, so digits are cut, not rounded.
            String formatted = new StringBuffer().append(amount).append("0").toString();
            int dot = formatted.indexOf('.');
            if (dot != -1) {
              this.savedValues[this.selectedIndex] = formatted.substring(0, dot + 3);
            } else {
              this.savedValues[this.selectedIndex] = new StringBuffer().append(amount).toString();
            }

            AppResources.display.setCurrent(this);
          }
        } else {
          AppResources.display.setCurrent(this);
        }
        break;
      default:
        // The note is stored as typed, and an empty note is accepted here.
        this.values[this.selectedIndex] = this.inputField.getString();
        this.savedValues[this.selectedIndex] = this.inputField.getString();
        AppResources.display.setCurrent(this);
      }
      repaint();
    }
  }

  /**
   * Full-screen mode is set before computeLayout so getHeight there measures the whole screen; the
   * timer starts at once.
   */
  public LogEntryCanvas(Canvas parent)
  {
    this.parentCanvas = parent;
    setFullScreenMode(true);
    this.labelWidth = AppResources.boldFont.stringWidth("XXXXXXXXXXXX");
    this.form.addCommand(this.doneCommand);
    this.form.setCommandListener(this);
    computeLayout();
    startTimer();
  }

  /**
   * One timer tick: after AdController.tickLimit() ticks the next ad is shown and the count
   * restarts, and serviceRepaints makes the repaint finish before returning.
   */
  public final void onTick()
  {
    this.tickCount += 1;
    System.out.println(new StringBuffer().append(">>>>>>>>>>>>addCounterNewLogEntry>>>>>>>>>>").append(this.tickCount).toString());
    if (this.tickCount >= AdController.tickLimit()) {
      AdController.nextAd();
      this.tickCount = 0;
    }
    repaint();
    serviceRepaints();
  }

  /**
   * Schedules a RedrawTask for this canvas at once and then every 1000 ms; the null check keeps a
   * second call from adding a second schedule.
   */
  private void startTimer() {
    if (this.timer == null) {
      this.timer = new Timer();
      this.timer.schedule(new RedrawTask(this), 0L, 1000L);
    }
  }

  /**
   * Rows fill the height under the top area, less two bold lines and 10 pixels. With height 128,
   * header 20 and font height 14: topY 30, listHeight 128 - 68 = 60, visibleItems 60 / 21 = 2,
   * scrollRange 1.
   */
  private void computeLayout() {
    this.leftMargin = 2;
    this.topY = (AppResources.headerHeight + 10);

    this.listHeight = getHeight() - (this.topY + 2 * AppResources.boldFontHeight + 10);

    this.visibleItems = (byte)(this.listHeight / (AppResources.boldFontHeight + 7));
    System.out.println(new StringBuffer().append("no. of vertical items: ").append(this.visibleItems).toString());
    this.scrollRange = (byte)(this.labels.length - this.visibleItems);
    // Scrolling goes back to the top whenever the layout is recomputed; sizeChanged then moves it
    // to the selection.
    this.scrollOffset = 0;
  }

  public final void sizeChanged(int width, int height) {
    computeLayout();
    // Keeps the selected row on screen after a resize changes the number of visible rows; an ad
    // slot keeps the last field on screen.
    if (this.selectedIndex >= this.visibleItems) {
      this.scrollOffset = (byte)(Math.min(this.selectedIndex, this.labels.length - 1) - this.visibleItems + 1);
    }
    // With the top ad slot (4) selected and four visible rows the formula gives 2 - 4 + 1 = -1,
    // which is raised to 0.
    if (this.scrollOffset < 0) {
      this.scrollOffset = 0;
    }
    repaint();
  }

  /**
   * Reports the first empty required field, or saves the record and reports the result; either way
   * it only sets messagePending and errorCode, which paint and the next key act on.
   */
  private void validateEntries() {
    int count = this.values.length;
    // count - 1 skips the last field, so the note is optional, and the byte loop index becomes the
    // error code of the first empty field.
    for (byte field = 0; field < count - 1; field++) {
      if (this.values[field].length() > 0) continue;
      this.messagePending = true;
      this.errorCode = field;
      return;
    }

    // Builds the record as each saved value followed by @, so values a, b and c give a@b@c@.
    String str = "";
    for (int n = 0; n < this.savedValues.length; n++) {
      str = new StringBuffer().append(str).append(this.savedValues[n]).append("@").toString();
      System.out.println(new StringBuffer().append("str:").append(str).toString());
    }
    // addRecord reports true when the store has no room left
    if (AppResources.recordStore.saveText(str)) {
      this.messagePending = true;
      this.errorCode = 4;
    } else {
      this.messagePending = true;
      this.errorCode = 3;
    }

    System.gc();
  }

  /**
   * Draws in order the background and header, title, scroll bar, visible rows and soft-key bar,
   * then any message or save question over them, and the ad banners last.
   */
  public final void paint(Graphics g) {
    setFullScreenMode(true);
    int width = getWidth();
    g.setGrayScale(255);
    g.fillRect(0, 0, width, getHeight());
    AppResources.drawHeader(g, getWidth());
    g.setFont(AppResources.boldFont);
    // The title starts at MainMenuCanvas.topAdsY, moved down by the current top banner height.
    int y = MainMenuCanvas.topAdsY;
    y += AdController.topBannerHeight();
    g.setColor(13, 13, 254);
    g.setFont(AppResources.boldFont);
    g.drawString("Log New Entry ", getWidth() / 2 - AppResources.boldFont.stringWidth("Log New Entry ") / 2, y, Graphics.TOP | Graphics.LEFT);

    y += AppResources.boldFontHeight;
    y += 7;
    // rows caps the loop at the number of labels when more rows would fit.
    int rows = Math.min(this.visibleItems, this.labels.length);

    byte item = this.scrollOffset;
    int scrollBarWidth = 0;
    // The bar appears only when some rows are hidden, and then the selected row's fill is narrowed
    // by its 4 pixels.
    if (this.scrollRange > 0)
    {
      scrollBarWidth = 4;
      int barHeight = this.visibleItems;
      barHeight *= (AppResources.boldFontHeight + 7);
      // The bar is split into scrollRange + 1 thumb positions and the remainder is added to the
      // thumb, so its last position ends at the bar's bottom: a 40-pixel bar with scrollRange 2
      // gives 14-pixel thumbs at 0, 13 and 26.
      int thumbHeight = barHeight / (this.scrollRange + 1);

      int thumbRest = barHeight % (this.scrollRange + 1);

      g.setColor(255, 255, 255);
      g.fillRect(getWidth() - 4 - 4, y, 4, barHeight);
      g.setColor(240, 225, 255);
      g.drawRect(getWidth() - 4 - 4, y, 4, barHeight);
      g.setColor(187, 187, 255);
      g.fillRect(getWidth() - 4 - 4, y + item * thumbHeight, 4, thumbHeight + thumbRest);
    }

    for (int row = 0; row < rows; row++) {
      String suffix = "";
      // Value text starts just after this row's own label, so a shorter label puts its value
      // further left.
      this.labelWidth = AppResources.boldFont.stringWidth(this.labels[item]);

      // The selected row gets a filled band and three nested outlines around its value, and its
      // text then takes the outline blue; other rows use dark grey.
      if (this.selectedIndex == item)
      {
        g.setColor(237, 237, 255);
        g.fillRoundRect(this.leftMargin - 2, y, width - (2 * this.leftMargin - 4) - scrollBarWidth, AppResources.boldFontHeight + 6, 6, 6);

        g.setColor(187, 187, 255);
        g.drawRoundRect(this.labelWidth + this.leftMargin - 2, y, width - (this.rightMargin + this.labelWidth), AppResources.boldFontHeight + 6, 12, 12);

        g.setColor(13, 13, 254);
        g.drawRoundRect(this.labelWidth + this.leftMargin, y - 2, width - (this.rightMargin + this.labelWidth), AppResources.boldFontHeight + 10, 14, 14);

        g.drawRoundRect(this.labelWidth + this.leftMargin - 1, y - 1, width - (this.rightMargin + this.labelWidth), AppResources.boldFontHeight + 8, 16, 16);
      }
      else
      {
        g.setColor(55, 55, 55);
      }
      // The unit suffix goes on the water intake row. With unitIndex 2 it is empty.
      if (item == 1) {
        suffix = new StringBuffer().append(" ").append(this.units[this.unitIndex]).toString();
      }

      // The value is drawn before the label, both two pixels below the row's top.
      g.drawString(new StringBuffer().append(this.values[item]).append(suffix).toString(), this.labelWidth + this.leftMargin + 1, y + 2, Graphics.TOP | Graphics.LEFT);

      g.drawString(this.labels[item], this.leftMargin + 1, y + 2, Graphics.TOP | Graphics.LEFT);

      y += AppResources.boldFontHeight + 7;
      item = (byte)(item + 1);
    }


    // Soft-key bar: a light band one bold line plus 2 pixels tall at the bottom, topped by a
    // 2-pixel blue rule.
    g.setColor(237, 237, 255);
    g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2, getWidth(), AppResources.boldFontHeight + 2);

    g.setColor(13, 13, 254);
    g.fillRect(0, getHeight() - AppResources.boldFontHeight - 2, getWidth(), 2);

    g.setFont(AppResources.boldFont);
    // "Save" matches key -6 in handleKey.
    g.drawString("Save", 1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);

    // "Back" matches key -7.
    g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);

    // The message box is three small lines tall, centred on the screen, as wide as the message,
    // with an Ok button on its second line.
    if (this.messagePending) {
      int dialogMessageY = (getHeight() - 3 * (AppResources.smallFontHeight + 2)) / 2;
      String dialogMessage = "";
      boolean selectsField = false;
      switch (this.errorCode)
      {
      case 0:
        dialogMessage = "Date not Entered ";
        selectsField = true;
        break;
      case 1:
        dialogMessage = "Water Intake Reading not Entered ";
        selectsField = true;
        break;
      case 2:
        dialogMessage = "Note is not Entered ";
        selectsField = true;
        break;
      case 3:
        dialogMessage = "Record saved Successfully ";
        selectsField = true;
        break;
      case 4:
        dialogMessage = "Database Full, Delete some Logs";
        break;
      case 5:
        dialogMessage = "Record Not Saved";
      }

      // For codes 0 to 3, the selection moves to the index equal to the code and scrolls so it is
      // visible. For codes 0 to 2 that is the empty field; code 3 names no field and scrolls to
      // the last one.
      if (selectsField) {
        // Because this runs inside paint, it repeats on every repaint while the message is
        // pending, holding the selection on that index until it is dismissed.
        this.selectedIndex = this.errorCode;
        if (this.selectedIndex >= this.visibleItems)
          this.scrollOffset = (byte)(Math.min(this.selectedIndex, this.labels.length - 1) - this.visibleItems + 1);
        else {
          this.scrollOffset = 0;
        }
      }

      g.setFont(AppResources.smallFont);
      int dialogMessageWidth = AppResources.smallFont.stringWidth(dialogMessage);
      int dialogMessageX = (getWidth() - dialogMessageWidth) / 2;
      g.setColor(237, 237, 255);
      g.fillRoundRect(dialogMessageX - 2, dialogMessageY - 5, dialogMessageWidth + 3, 3 * (AppResources.smallFontHeight + 2), 14, 14);

      g.setColor(13, 13, 254);
      g.drawRoundRect(dialogMessageX - 2, dialogMessageY - 5, dialogMessageWidth + 3, 3 * (AppResources.smallFontHeight + 2), 14, 14);

      g.setGrayScale(0);
      g.drawString(dialogMessage, dialogMessageX, dialogMessageY, Graphics.TOP | Graphics.LEFT);

      // The button row starts one small line and 4 pixels below the message.
      int dialogOkButtonY = dialogMessageY + AppResources.smallFontHeight + 4;
      int dialogOkInnerWidth = AppResources.smallFont.stringWidth("   OK   ");
      int dialogOkTotalWidth = dialogOkInnerWidth + 4 + 4;
      g.setColor(13, 13, 254);
      g.fillRoundRect((getWidth() - dialogOkTotalWidth) / 2 - 2, dialogOkButtonY, dialogOkInnerWidth + 4, AppResources.smallFontHeight + 3, 5, 7);

      g.setColor(255, 255, 255);
      g.drawString("   Ok   ", (getWidth() - dialogOkTotalWidth) / 2, dialogOkButtonY, Graphics.TOP | Graphics.LEFT);
    }

    if (this.confirmState == 1) {

      g.setFont(AppResources.smallFont);
      int confirmationY = (getHeight() - 6 * (AppResources.smallFontHeight + 2)) / 2;
      g.setColor(237, 237, 255);

      String confirmationLine1 = "Do you want to save";
      String confirmationLine2 = "the Record?";

      g.setFont(AppResources.smallFont);
      int confirmationLine1Width = AppResources.smallFont.stringWidth(confirmationLine1);
      int confirmationLine1X = (getWidth() - confirmationLine1Width) / 2;
      // The + binds before <<, so the box is (smallFontHeight + 2) * 4 pixels tall.
      g.fillRoundRect(confirmationLine1X - 6, confirmationY - 5, confirmationLine1Width + 12, AppResources.smallFontHeight + 2 << 2, 14, 14);

      g.setColor(13, 13, 254);
      g.drawRoundRect(confirmationLine1X - 6, confirmationY - 5, confirmationLine1Width + 12, AppResources.smallFontHeight + 2 << 2, 14, 14);

      g.setGrayScale(0);
      g.drawString(confirmationLine1, confirmationLine1X, confirmationY, Graphics.TOP | Graphics.LEFT);
      int confirmationLine2Y = confirmationY + AppResources.smallFontHeight + 1;
      g.drawString(confirmationLine2, confirmationLine1X, confirmationLine2Y, Graphics.TOP | Graphics.LEFT);

      g.setFont(AppResources.boldFont);
      int confirmationButtonY = confirmationLine2Y + AppResources.smallFontHeight + 4;
      int confirmationButtonInnerWidth = AppResources.boldFont.stringWidth("Yes");
      // Both buttons are as wide as Yes plus 4 pixels and 5 pixels apart; this total centres the
      // pair.
      int confirmationButtonsTotalWidth = 2 * (confirmationButtonInnerWidth + 4 + 4) + 5;

      // The chosen button is filled blue with white text, the other light with black text.
      switch (this.confirmChoice) {
      case 0:
        g.setColor(13, 13, 254);
        g.fillRoundRect((getWidth() - confirmationButtonsTotalWidth) / 2 - 2, confirmationButtonY, confirmationButtonInnerWidth + 4, AppResources.boldFontHeight + 3, 5, 7);

        g.setColor(255, 255, 255);
        g.drawString("Yes", (getWidth() - confirmationButtonsTotalWidth) / 2, confirmationButtonY, Graphics.TOP | Graphics.LEFT);

        g.setColor(237, 237, 255);
        g.fillRect((getWidth() - confirmationButtonsTotalWidth) / 2 - 2 + confirmationButtonInnerWidth + 4 + 5, confirmationButtonY, confirmationButtonInnerWidth + 4, AppResources.boldFontHeight + 3);

        g.setColor(0, 0, 0);
        g.drawString(" No", (getWidth() - confirmationButtonsTotalWidth) / 2 + confirmationButtonInnerWidth + 4 + 5, confirmationButtonY, Graphics.TOP | Graphics.LEFT);
        break;
      case 1:
        g.setColor(237, 237, 255);
        g.fillRect((getWidth() - confirmationButtonsTotalWidth) / 2 - 2, confirmationButtonY, confirmationButtonInnerWidth + 4, AppResources.boldFontHeight + 3);

        g.setColor(0);
        g.drawString("Yes", (getWidth() - confirmationButtonsTotalWidth) / 2, confirmationButtonY, Graphics.TOP | Graphics.LEFT);

        g.setColor(13, 13, 254);
        g.fillRoundRect((getWidth() - confirmationButtonsTotalWidth) / 2 - 2 + confirmationButtonInnerWidth + 4 + 5, confirmationButtonY, confirmationButtonInnerWidth + 4, AppResources.boldFontHeight + 3, 5, 7);

        g.setColor(255, 255, 255);
        g.drawString(" No", (getWidth() - confirmationButtonsTotalWidth) / 2 + confirmationButtonInnerWidth + 4 + 5, confirmationButtonY, Graphics.TOP | Graphics.LEFT);
      }

    }

    // Resets the clip to the whole canvas before the ads draw, and bounds them between the top ad
    // area and just above the soft-key bar.
    g.setClip(0, 0, getWidth(), getHeight());
    AdController.setBounds(getWidth(), getHeight(), MainMenuCanvas.topAdsY, getHeight() - AppResources.boldFontHeight - 3);

    if (AdController.isActive()) {
      AdController.drawTop(g);
      AdController.drawBottom(g);
    }
  }

  /**
   * A repeat acts like a press: a pending message swallows the key, and codes 3 to 5 then go back
   * to the main menu, while codes 0 to 2 stay so the highlighted field can be filled.
   */
  public final void keyRepeated(int keyCode) {
    if (this.messagePending) {
      this.messagePending = false;
      if (this.errorCode >= 3)
        exitToMain();
    }
    else {
      handleKey(keyCode);
    }
    repaint();
  }

  /**
   * True when the date or intake row has text; the loop stops before the note, so a note alone
   * lets Back leave without asking.
   */
  private boolean hasEntries() {
    boolean flag = false;
    int i = this.values.length;
    for (int j = 0; j < i - 1; j++) {
      if (this.values[j].equalsIgnoreCase("")) continue;
      flag = true;
      break;
    }

    return flag;
  }

  // selectedIndex == labels.length is the bottom ad slot, labels.length + 1 the top ad slot
  private void handleKey(int keyCode) {
    // confirmState 0 drives list navigation and the soft keys; 1 sends keys to the save question.
    switch (this.confirmState) {
    case 0:
      switch (keyCode) {
      // Back asks about saving only when hasEntries finds data; otherwise it leaves at once.
      case -7:
      if (this.hasEntries())
        this.confirmState = 1;
      else {
        exitToMain();
      }

      break;

      // Save checks and stores, then takes focus off both ad slots.
      case -6:
      this.validateEntries();
      AdController.setTopFocused(false);
      AdController.setBottomFocused(false);
      break;

      // Select rebuilds the form with the editor for the selected row; on an ad slot no editor is
      // added and the focused ad is opened instead of the form.
      case -5:
      case KEY_NUM5:
      this.form.deleteAll();
      switch (this.selectedIndex) {
      case 0:
        this.dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);

        // timestamp always holds epoch milliseconds as text, set at construction and by
        // commandAction, so parsing it yields the date to prefill.
        long millis = Long.parseLong(this.timestamp);
        this.dateField.setDate(new Date(millis));

        this.form.append(this.dateField);
        break;
      case 1:
        // A decimal field of up to 4 characters, prefilled with the text as typed before.
        this.inputField = new TextField("* Enter the Water Intake: ", this.values[this.selectedIndex], 4, TextField.DECIMAL);

        // Rebuilt each time with Lts at 0 and fl oz at 1, the same indexes as units.
        this.unitChoice = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
        this.unitChoice.append("Lts", null);
        this.unitChoice.append("fl oz", null);
        if (this.unitIndex == 2) {
          this.unitIndex = 0;
        }
        this.unitChoice.setSelectedIndex(this.unitIndex, true);

        this.form.append(this.inputField);
        this.form.append(this.unitChoice);
        this.form.append(this.unitInfo);
        break;
      case 2:
        this.inputField = new TextField("Enter the Note : ", this.values[this.selectedIndex], 50, TextField.ANY);

        this.form.append(this.inputField);
      }

      // The form is shown only when no ad slot is focused.
      if ((!(AdController.isTopFocused())) && (!(AdController.isBottomFocused()))) {
        AppResources.display.setCurrent(this.form);
      }

      if (AdController.isTopFocused()) {
        if (!(AdController.hasTopAd())) {
          // Returning ends handleKey; keyPressed or keyRepeated still repaints.
          return;
        }
        System.out.println("--------TOP HIT----");
        AdController.openTopAd();
      } else if (AdController.isBottomFocused()) {
        if (!(AdController.hasBottomAd())) {
          return;
        }
        System.out.println("----------BOTTOM HIT---");
        AdController.openBottomAd();
      }
      break;

      // Next key: 0, 1, 2, then the bottom ad slot, the top ad slot and back to 0, skipping slots
      // without an ad; with ads inactive 2 wraps straight to 0, and with ads active but none
      // present the selection stays on 2.
      case KEY_NUM8:
      case -2:
      if (this.selectedIndex == this.labels.length - 1) {
        if (AdController.isActive()) {
          if (AdController.hasBottomAd()) {
            if (AdController.isBottomFocused()) {
              return;
            }
            // Clears the first-start flag the first time an ad slot takes focus here; focus is set
            // below either way.
            if (StartMidlet.firstStart) {
              StartMidlet.firstStart = false;
              AdController.setBottomFocused(true);
            }
            AdController.setBottomFocused(true);
            AdController.setTopFocused(false);
            this.selectedIndex = (byte)this.labels.length;
          }
          else if (!AdController.hasBottomAd())
          {
            if ((AdController.hasTopAd()) && (!(AdController.isTopFocused()))) {
              if (StartMidlet.firstStart) {
                StartMidlet.firstStart = false;
                AdController.setTopFocused(true);
              }
              AdController.setTopFocused(true);
              AdController.setBottomFocused(false);
              this.selectedIndex = (byte)(this.labels.length + 1);
            }
            else {
              return;
            }
          }
          else {
            this.selectedIndex = 0;
            this.scrollOffset = 0;
          }
        } else {
          this.selectedIndex = 0;
          this.scrollOffset = 0;
        }
      } else if (this.selectedIndex == this.labels.length) {
        if (AdController.isActive()) {
          if (AdController.hasTopAd()) {
            if (AdController.isTopFocused()) {
              return;
            }
            if (StartMidlet.firstStart) {
              StartMidlet.firstStart = false;
              AdController.setTopFocused(true);
            }
            AdController.setTopFocused(true);
            AdController.setBottomFocused(false);
            this.selectedIndex = (byte)(this.labels.length + 1);
          }
          else if (!AdController.hasTopAd()) {
            AdController.setTopFocused(false);
            AdController.setBottomFocused(false);
            this.selectedIndex = 0;
            this.scrollOffset = 0;
          }
        }
      } else if (this.selectedIndex == this.labels.length + 1) {
        AdController.setTopFocused(false);
        AdController.setBottomFocused(false);
        this.selectedIndex = 0;
        this.scrollOffset = 0;
      }
      else {
        AdController.setTopFocused(false);
        AdController.setBottomFocused(false);
        this.selectedIndex = (byte)(this.selectedIndex + 1);
        // Scrolls one row when the new selection passes the bottom of the window.
        if (this.selectedIndex >= this.scrollOffset + this.visibleItems) {
          this.scrollOffset = (byte)(this.scrollOffset + 1);
      }
      }

      break;

      // Previous key runs the reverse cycle: 0 to the top ad slot, then the bottom ad slot, then
      // 2, 1, 0, skipping slots without an ad.
      case KEY_NUM2:
      case -1:
      if (this.selectedIndex == 0) {
        if (AdController.isActive()) {
          if (AdController.hasTopAd()) {
            if (AdController.isTopFocused()) {
              return;
            }
            if (StartMidlet.firstStart) {
              StartMidlet.firstStart = false;
              AdController.setTopFocused(true);
            }
            AdController.setTopFocused(true);
            AdController.setBottomFocused(false);
            this.selectedIndex = (byte)(this.labels.length + 1);
          }
          else if (!AdController.hasTopAd()) {
            if (!(AdController.hasBottomAd()))
            {
              return;
            }
            if (AdController.isBottomFocused()) {
              return;
            }
            AdController.setBottomFocused(true);
            AdController.setTopFocused(false);
            this.selectedIndex = (byte)this.labels.length;
          }
          else {
            this.selectedIndex = (byte)(this.labels.length - 1);
            this.scrollOffset = (byte)(this.labels.length - this.visibleItems);
            if (this.scrollOffset < 0) {
              this.scrollOffset = 0;
            }
            return;
          }
        } else {
          // Scrolls so the last row ends the window: with 2 visible rows the offset is 3 - 2 = 1,
          // and when all rows fit it is raised to 0.
          this.selectedIndex = (byte)(this.labels.length - 1);
          this.scrollOffset = (byte)(this.labels.length - this.visibleItems);
          if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
          }
           return;
        }
      } else if (this.selectedIndex == this.labels.length + 1) {
        if (AdController.isActive()) {
          if (AdController.hasBottomAd()) {
            if (AdController.isBottomFocused()) {
              return;
            }
            if (StartMidlet.firstStart) {
              StartMidlet.firstStart = false;
              AdController.setBottomFocused(true);
            }
            AdController.setBottomFocused(true);
            AdController.setTopFocused(false);
            this.selectedIndex = (byte)this.labels.length;
          }
          else if (!AdController.hasBottomAd())
          {
            AdController.setTopFocused(false);
            AdController.setBottomFocused(false);
            this.selectedIndex = (byte)(this.labels.length - 1);
            this.scrollOffset = (byte)(this.labels.length - this.visibleItems);
            if (this.scrollOffset < 0) {
              this.scrollOffset = 0;
            }
          }
          else {
            return;
          }
        }
      } else if (this.selectedIndex == this.labels.length) {
        AdController.setTopFocused(false);
        AdController.setBottomFocused(false);
        this.selectedIndex = (byte)(this.labels.length - 1);
        this.scrollOffset = (byte)(this.labels.length - this.visibleItems);
        if (this.scrollOffset < 0) {
          this.scrollOffset = 0;
        }
          return;
      }
      else {
        AdController.setTopFocused(false);
        AdController.setBottomFocused(false);
        this.selectedIndex = (byte)(this.selectedIndex - 1);
        // Scrolls up one row when the selection moves above the window.
        if (this.selectedIndex < this.scrollOffset) {
          this.scrollOffset = (byte)(this.scrollOffset - 1);
        }
      }

      break;
    }

    break;

    // While the save question is shown, only select, -3 and -4 do anything.
    case 1:
    System.out.println("Into handle confirmation");

    switch (keyCode) {
    case -5:
    case KEY_NUM5:
    switch (this.confirmChoice) {
    // Yes runs the same save as the Save key, which may report an empty field instead; No shows
    // code 5, which exits on the next key.
    case 0:
      this.validateEntries();
      this.confirmState = 0;
      break;

    case 1:
      this.messagePending = true;
      this.errorCode = 5;

      this.confirmState = 0;
    }
    break;

    case -4:
    this.confirmChoice = 1;
    break;

    case -3:
    this.confirmChoice = 0;
    break;
    }
  }

  }
   
  /**
   * Same flow as keyRepeated: the first key after a message only dismisses it.
   */
  public final void keyPressed(int keyCode)
  {
    if (this.messagePending) {
      this.messagePending = false;
      if (this.errorCode >= 3)
        exitToMain();
    }
    else {
      handleKey(keyCode);
    }
    repaint();
   }

  /**
   * Drops ad focus on both slots before the parent canvas is shown again.
   */
  private void exitToMain()
  {
    AdController.setTopFocused(false);
    AdController.setBottomFocused(false);
    System.out.println("BACK NEW LOG ENTRY CANVAS========");
    // The main menu is rebuilt before the parent canvas is shown again.
    AppResources.midlet.mainCanvas.loadMenu();
    AppResources.display.setCurrent(this.parentCanvas);
   }

  /**
   * Restarts the timer that hideNotify cancelled; with ads active, each showing moves the
   * selection to the top ad slot and focuses that ad, including on return from the editor form.
   */
  protected final void showNotify()
  {
    startTimer();

    if (AdController.isActive()) {
      this.selectedIndex = (byte)(this.labels.length + 1);
      AdController.setTopFocused(true);
    }
    System.out.println("SHOW NOTIFY CALLED ==============");
   }

  /**
   * A cancelled Timer cannot be scheduled again, so it is set to null and startTimer builds a new
   * one.
   */
  protected final void hideNotify() {
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }

    System.out.println("HIDE NOTIFY CALLED ==================");
  }
}
