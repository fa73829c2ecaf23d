import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// HelpScreen.java -- Displays the help screen.
//
public class HelpScreen extends SoftKeyCanvas implements ShowListener
{
    /**
     * A single static label shared by every help screen. onSelect compares against it by identity,
     * and its text is the OK label.
     */
    public static Label backCommand  = new Label(Resources.okLabel);
    /**
     * The caller must set this before showing the screen, since back displays it.
     */
    public Displayable previous; // Which screen did we come from?
    private String text;  // The text to display.
    public String title;
    public Vector lines; // The separate lines of text.

    public int marginLeft = 3;
    public int marginRight = 3;
    public int titleHeight = 17;
    public int bottomHeight = 13;
    public int lineSpacing = 1;
    public int linesPerPage;

    public int firstLine = 0; // The first line displayed.
    public static Font textFont = Font.getDefaultFont();
//////////////////////////////////////////////////////////////////////////////

    public HelpScreen(String title)
    {
        super();
        rightSoftKey = backCommand;
        this.title = title;
        lines = new Vector();
        addListener(this);
        // Worked out once from the screen height. With a height of 128 and a 12-pixel font:
        // (128-17-13)/13 = 7 lines per page.
        linesPerPage = (height - titleHeight - bottomHeight) / (textFont.getHeight()+lineSpacing);
    }
//////////////////////////////////////////////////////////////////////////////

    public void onSelect(Label c)
    {
        if (c == backCommand)
            GameThread.midlet.onDisplay(previous);
    }
//////////////////////////////////////////////////////////////////////////////

    public void notifyShow(boolean isShow, boolean isAnimation)
    {}
//////////////////////////////////////////////////////////////////////////////

    public void paint(Graphics g)
    {
        // Fills a blue background with a dark border, then lets the base class draw its soft keys,
        // then resets the clip for the title.
        g.setClip(0,0,width,height);
        g.setColor(0,0,255);
        g.fillRect(0,0,width,height);
        g.setColor(0,0,102);
        g.drawRect(0,0,width-1,height-1);
        super.paint(g);
        g.setClip(0,0,width,height);
        g.setColor(0,0,0);
        if (title != null)
        {
            // Titles longer than 10 characters get the larger backing image behind them.
            if (title.length() > 10)
                g.drawImage(Resources.topSoftBigImage, width/2, 3, Graphics.TOP |Graphics.HCENTER);
            else
                g.drawImage(Resources.topSoftSmallImage, width/2, 3, Graphics.TOP |Graphics.HCENTER);
            g.drawString(title, width/2, 6, Graphics.TOP |Graphics.HCENTER);
        }
        // The loop draws every line from firstLine to the end, and this clip cuts off those that
        // fall below the page.
        g.setClip(marginLeft,titleHeight,width-marginLeft - marginRight,height- titleHeight-bottomHeight-3);
        int h = textFont.getHeight();
        for (int i=firstLine; i<lines.size();i++)
            g.drawString((String)lines.elementAt(i),marginLeft,(i-firstLine) * (h+lineSpacing) + titleHeight+4, Graphics.TOP |Graphics.LEFT);
        if (canScrollDown())
        {
            // Each arrow shows a 10-by-6 window of the same arrows image. The up arrow is drawn 6
            // pixels higher, so the image's lower part falls into its window. These coordinates
            // are fixed and do not depend on the screen size.
            g.setClip(25,55,10, 6);
            g.drawImage(Resources.arrowsImage, 25, 55, Graphics.TOP |Graphics.LEFT);
        }
        if (canScrollUp())
        {
            g.setClip(10,55,10, 6);
            g.drawImage(Resources.arrowsImage, 10, 49, Graphics.TOP |Graphics.LEFT);
        }
    }
//////////////////////////////////////////////////////////////////////////////

    public void wrapText()
    {
        // Each do loop builds one line, starting at wordEnd, by adding words with their trailing
        // space while the width up to the next space stays under the usable width. The first word
        // is always taken, even when it is too wide, so every pass moves forward. With 5-pixel
        // characters and a usable width of 20, "ab cd" gives "ab " and then "cd". An empty text
        // adds one empty line. Lines are only ever appended.
        int lineBegin = 0;
        int length = text.length();
        int wordEnd = 0;
        int index = 0;
        int copyRightIndex = 0;
        int wordWidth = 0;
        String otherText = "";
        copyRightIndex = text.indexOf("Copyright", index);

        if (copyRightIndex != -1)
        {
            String tempText = text; //save the actual text
            // The text field is reassigned to each part in turn while tempText keeps the whole
            // string.
            text = tempText.substring(lineBegin, copyRightIndex);//the about text
            index = copyRightIndex;
            length = text.length();
            do
            {
                wordWidth = 0;
                lineBegin = wordEnd;
                index = wordEnd;
                while (wordWidth < getWidth() - marginLeft - marginRight)
                {
                    index = text.indexOf(" ", index);
                    if (index < 0)
                    {
                        wordWidth = textFont.substringWidth(text,lineBegin,length-lineBegin);
                        if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                            wordEnd = length;
                        break;
                    }
                    else
                    {
                        wordWidth = textFont.substringWidth(text,lineBegin,index-lineBegin);
                        index++;
                        if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                        {
                            wordEnd = index;
                        }
                    }
                }
                lines.addElement(text.substring(lineBegin,wordEnd));
            }
            while (wordEnd < length);
            text = tempText.substring(copyRightIndex,tempText.length());//start Copyright text
            index = text.indexOf("Examplesoft, ", index);
            lineBegin = 0;
            wordEnd = 0;
            wordWidth = 0;

            if (index != -1)
            {
                // 13 is the length of the searched marker, so the middle part ends just after it.
                text = tempText.substring(copyRightIndex, copyRightIndex+index+13);
                index = copyRightIndex+(index+13);
                // Turns the marker's end into an offset in the full text, because the third part
                // is cut from tempText.
                int restStart = index; // where the text after this part begins
                length = text.length();

                do
                {
                    wordWidth = 0;
                    lineBegin = wordEnd;
                    index = wordEnd;

                    while (wordWidth < getWidth() - marginLeft - marginRight)
                    {
                        index = text.indexOf(" ", index);

                        if (index < 0)
                        {
                            wordWidth = textFont.substringWidth(text,lineBegin,length-lineBegin);

                            if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                                wordEnd = length;
                            break;
                        }
                        else
                        {
                            wordWidth = textFont.substringWidth(text,lineBegin,index-lineBegin);
                            index++;

                            if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                            {
                                wordEnd = index;
                            }
                        }
                    }
                    lines.addElement(text.substring(lineBegin,wordEnd));
                }
                while (wordEnd < length);

                wordWidth = 0;
                // The text after the marker is wrapped as its own run, starting on a new line.
                text = tempText.substring(restStart, tempText.length());//end Copyright text
                length = text.length();
                index = 0;
                wordEnd = 0;

                do
                {
                    wordWidth = 0;
                    lineBegin = wordEnd;
                    index = wordEnd;

                    while (wordWidth < getWidth() - marginLeft - marginRight)
                    {
                        index = text.indexOf(" ", index);

                        if (index < 0)
                        {
                            wordWidth = textFont.substringWidth(text,lineBegin,length-lineBegin);

                            if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                                wordEnd = length;
                            break;
                        }
                        else
                        {
                            wordWidth = textFont.substringWidth(text,lineBegin,index-lineBegin);
                            index++;

                            if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                            {
                                wordEnd = index;
                            }
                        }
                    }
                    lines.addElement(text.substring(lineBegin,wordEnd));
                }
                while (wordEnd < length);
            }
        }
        else
        {
            do
            {
                wordWidth = 0;
                lineBegin = wordEnd;
                index = wordEnd;
                while (wordWidth < getWidth() - marginLeft - marginRight)
                {
                    index = text.indexOf(" ", index);
                    if (index < 0)
                    {
                        wordWidth = textFont.substringWidth(text,lineBegin,length-lineBegin);
                        if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                            wordEnd = length;
                        break;
                    }
                    else
                    {
                        wordWidth = textFont.substringWidth(text,lineBegin,index-lineBegin);
                        index++;
                        if (wordWidth < getWidth() - marginLeft - marginRight || wordEnd == lineBegin)
                        {
                            wordEnd = index;
                        }
                    }
                }
                lines.addElement(text.substring(lineBegin,wordEnd));
            }
            while (wordEnd < length);
        }
    }
//////////////////////////////////////////////////////////////////////////////

    public void setText(String text)
    {
        // Wrapping happens here, once, so paint only reads the stored lines.
        this.text = text;
        wrapText();
    }
//////////////////////////////////////////////////////////////////////////////

    public void keyPressed(int keyCode)
    {
        // The base class handles the soft keys first, then up and down scroll by one line and the
        // screen repaints.
        super.keyPressed(keyCode);
        switch(getGameAction(keyCode))
        {
        case DOWN:
            if (canScrollDown())
                firstLine++;
            break;

        case UP:
            if (canScrollUp())
                firstLine--;
            break;
        }
        repaint();
    }
//////////////////////////////////////////////////////////////////////////////

    public boolean canScrollUp()
    {
        return (firstLine > 0);
    }
//////////////////////////////////////////////////////////////////////////////

    public boolean canScrollDown()
    {
        return (lines.size() - linesPerPage - firstLine > 0);
    }
//////////////////////////////////////////////////////////////////////////////
}
