/*
 * Paints the label's styled text by hand: it clears the component, then walks the document's
 * elements in order and draws each non-blank leaf run left to right at a running x position. Each
 * run takes its font and baseline from its superscript and subscript attributes, underlined runs
 * are drawn as images loaded from their own text, and each paragraph after the first starts one
 * line lower. The inherited textWidth field is raised to the widest line finished so far.
 */
package com.telreno.tools.swingmath;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import com.telreno.util.Util;

public class ButtonTextLabel extends HelpTextLabel {

  public ButtonTextLabel(String text){
    super(text);
    setForeground(Colors.textComponent);
	}

  public void paintComponent(Graphics g){
		Graphics2D g2 = (Graphics2D)g;

    // Text antialiasing is turned off only when the flag is set and the mrj.version system
    // property exists; the same check is repeated before each text run.
    if(BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS
		   && System.getProperty("mrj.version") != null) {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

  	// Baseline offsets within a line are 15 for plain runs (set per run), 9 for superscript and 18
  	// for subscript; superscript and subscript share one font, so with tempTop 0 a superscript run
  	// sits at y=9 and a subscript run at y=18.
  	int tempHeight = 12;
  	int tempSuperscriptHeight = 9;
  	int tempSubscriptHeight = 18;
  	Font tempFont = null;
  	Font tempSuperscriptFont = null;
    Font tempSubscriptFont = null;
  	int tempLeft = 0;
  	int tempTop = 0;
  	int tempParagraphCount = 0;
    tempFont = Fonts.getLabelFont();
  	tempSuperscriptFont = Fonts.getSubscriptFont();
  	tempSubscriptFont = tempSuperscriptFont;
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(getForeground());
  	StyledDocument doc = getStyledDocument();
  	ElementIterator elements = new ElementIterator(doc);
  	try{
  		Element holder = elements.next();
  		while(holder != null){
  			AttributeSet atts = holder.getAttributes();
  			Enumeration e = atts.getAttributeNames();
  			while (e.hasMoreElements()){
  				e.nextElement();
  			}
  			if(holder.isLeaf()){
  				String content = doc.getText(holder.getStartOffset(), holder.getEndOffset()-holder.getStartOffset());
  				if(content.trim().length()==0){
  					//do nothing with whiteSpaces
  				}else{
  					g.setFont(tempFont);
  					tempHeight = 15;
  					if(atts.containsAttribute(StyleConstants.Superscript,Boolean.TRUE)){
  						g.setFont(tempSuperscriptFont);
  						tempHeight = tempSuperscriptHeight;
  					}
  					// This is checked after superscript, so a run marked both ways gets the
  					// subscript baseline.
  					if(atts.containsAttribute(StyleConstants.Subscript,Boolean.TRUE)){
  						g.setFont(tempSubscriptFont);
  						tempHeight = tempSubscriptHeight;
  					}
  					// Underlined runs are not drawn as text. Their content goes to
  					// Util.loadImage, and the image bottom sits on the baseline, so an
  					// image 10 high at baseline 15 is drawn from y=5.
  					if(atts.containsAttribute(StyleConstants.Underline,Boolean.TRUE)){
  						//draw image
  						Image img = Util.loadImage(content);
  						g.drawImage(img, tempLeft, tempTop + tempHeight-img.getHeight(null), img.getWidth(null), img.getHeight(null), null);
  						tempLeft += img.getWidth(null) + 1;
  					}else{
  						g.setColor((Color)atts.getAttribute(StyleConstants.ColorConstants.Foreground));
              if(BasicMathFrame.DISABLE_ANTIALIASING_ON_MAC_OS
                 && System.getProperty("mrj.version") != null) {
            	  g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
              }
  						//draw text
  						g.drawString(content, tempLeft, tempTop + tempHeight);
  						// Each run moves x on by its width in the current font plus a 1-pixel gap.
  						tempLeft += g.getFontMetrics().stringWidth(content) +1;
  					}
  				}
  			}else{
  				if(holder.getName().equals("paragraph")){
  					// The first paragraph stays at the top and each later one moves down 18
  					// pixels, so the third paragraph's runs sit 36 pixels lower.
  					if(tempParagraphCount>0){
  						tempTop += tempSubscriptHeight;
  					}
  					// Paragraph elements are visited before their leaves, so tempLeft here is the
  					// width of the line just finished.
  					textWidth = Math.max(textWidth, tempLeft);
  					tempLeft = 0; //end of paragraph, reset the tempLeft
  					tempParagraphCount++;
  				}
  			}
  			holder = elements.next();
  		}
  	}catch (Exception e){
  		e.printStackTrace();
  	}
  }

}
