package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper
{
 private String text = "";
 private int maxWidth ;
 private Vector lines ;
 private Font font;


 /**
  * Splits the text at single spaces and greedily packs words into lines narrower than maxWidth.
  * Each word is measured with its trailing space; a word wider than maxWidth gets a line of its
  * own.
  */
 public final void wrapText(String text, int maxWidth, Font font)
 {
  // The closing space lets the loop take the last word too.
  this.text = text + " ";
  this.maxWidth = maxWidth;
  this.font = font;
  this.lines = new Vector() ;
  int position = this.text.indexOf(' ') ;
  String line = "" ;
  String word ;
 while(position != -1)
  {

   word = this.text.substring(0 , position) ;

   this.text = this.text.substring(position + 1) ;
   // A standalone \n token, with spaces on both sides, ends the current line.
   if(word.equalsIgnoreCase("\n"))
	{
	 lines.addElement(line);
     line = "";
	}
   else if(this.font.stringWidth(line + word + " ") < this.maxWidth)
   {
    line += word + " ";
  	}
	else
    {
	 if(line.length() > 0)
	  lines.addElement(line) ;
     line = "";
	 if(this.font.stringWidth(line + word + " ") < this.maxWidth)
	 {
	  line += word + " ";
	 }
	 else
	 {
	  lines.addElement(word + " ");
	 }
	}

	position = this.text.indexOf(' ') ;
  }
  // the line left open at the end of the text
  if(line.trim().length() > 0)
   lines.addElement(line);
 }

 public final Vector getLines()
 {
	 return this.lines;
 }
}
