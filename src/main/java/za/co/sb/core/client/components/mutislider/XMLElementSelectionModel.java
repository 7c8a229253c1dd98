/*
 * Treats thumb values as line numbers in the parent's XML text. Setting a value selects the whole
 * element that starts or ends on that line by moving two thumbs to its first line and to the line
 * after its last. Lines are scanned while skipping comments, doctype and XML declarations, and a
 * slash-separated path to the element can then be built. setXpath works the other way: it finds
 * the line of the path's last tag and selects from there without rebuilding the path. Text is read
 * again from the parent on each call.
 */
package za.co.sb.core.client.components.mutislider;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import za.co.sb.core.client.components.textslider.SBXmlTextSlider;

public class XMLElementSelectionModel extends DefaultMultiThumbSliderModel
{
  private static final long     serialVersionUID  = -625481749588983354L;
  private static final String   SPACE             = " ";
  private static final String   XML_PREFIX        = "<?";
  private static final String   DOCTYPE_PREFIX    = "<!";
  private static final String   COMMENT_BEGIN     = "<!--";
  private static final String   COMMENT_END       = "-->";
  private static final String   SLASH             = "/";
  private static final String   TAG_BEGIN         = "<";
  private static final String   TAG_END           = ">";

  private SBXmlTextSlider       parent;
  private String                xpath             = null;

  public XMLElementSelectionModel(SBXmlTextSlider parent)
  {
    this.parent = parent;
  }

  @Override
  public void setValue(int value)
  {
    setValue(value, true);
  }

  /**
   * Out-of-range lines, or no tag at or after the line, return at once; setValues here needs the
   * model to hold exactly two thumbs or it throws IllegalArgumentException.
   */
  public void setValue(int value, boolean computeXpath)
  {
    ArrayList<String> lines = getLines();

    if (value > lines.size() || value < 0)
    {
      return;
    }

    // A value equal to the line count picks the last line; otherwise the search moves forward to
    // the first real tag. E.g. empty text with value 0 gives -1 and returns.
    value = (value == lines.size()) ? value - 1 : skipToFirstValidTag(lines, value);


    if (value == -1)
    {
      return;
    }

    String firstLine = lines.get(value).trim();

    String tagName = getTagName(firstLine);
    boolean multipleLines = false;

    // An opening line without '>' is a tag whose attributes continue on later lines.
    if (!firstLine.contains(TAG_END))
    {
      multipleLines = true;
    }

    if (!tagName.startsWith(SLASH) && firstLine.contains(TAG_BEGIN))
    {
      for (int i = value; i < lines.size(); i++)
      {
        String line = lines.get(i).trim();

        if (line.contains(TAG_BEGIN + SLASH + tagName + TAG_END)
        || multipleLines && !line.contains(TAG_BEGIN) && line.contains("/>") // multiline tag
           )
        {
          setValues(new int[]{value, i + 1});

          if (computeXpath)
          {
            computeXpath(value);
          }

          break;
        }
      }
    }
    else
    {
      // Closing-tag branch: walks back to a line that is exactly '<name>', so an opener carrying
      // attributes does not match here.
      for (int i = value; i >= 0 && !tagName.isEmpty(); i--)
      {
        String line = lines.get(i).trim();

        if (line.equals(TAG_BEGIN + tagName.substring(1) + TAG_END))
        {
          setValues(new int[]{i, value + 1});

          if (computeXpath)
          {
            computeXpath(i);
          }

          break;
        }
      }
    }

    parent.setHorizontalLinesColor(null);
  }

  private int skipToFirstValidTag(ArrayList<String> lines, int value)
  {
    String   currentLine = null;
    boolean  isMultylineComment = false;

    int      current = 0;
    do
    {
      currentLine = lines.get(current).trim();
      isMultylineComment = isMultylineComment(currentLine, isMultylineComment);
    }
    while (++current <= value || current < lines.size() && !isValidTag(currentLine, isMultylineComment));

    if (current >= lines.size() && !isValidTag(currentLine, isMultylineComment))
      return -1;

    return current-1;
  }

  private boolean isValidTag(String currentLine, boolean isMultylineComment)
  {
    boolean isComment = isMultylineComment || currentLine.startsWith(COMMENT_BEGIN) || currentLine.contains(COMMENT_END);

    return !isComment && !currentLine.startsWith(DOCTYPE_PREFIX) && !currentLine.startsWith(XML_PREFIX) && currentLine.startsWith(TAG_BEGIN);
  }

  private boolean isMultylineComment(String currentLine, boolean previuosState)
  {
    if (currentLine.startsWith(COMMENT_BEGIN) && !currentLine.contains(COMMENT_END))
    {
      return true;
    }
    else if (currentLine.contains(COMMENT_END))
    {
      return false;
    }
    return previuosState;
  }

  private ArrayList<String> getLines()
  {
    ArrayList<String> lines = new ArrayList<String>();

    // getBytes and InputStreamReader both use the platform default charset, so the text is turned
    // back into characters and split by readLine.
    BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(getParent().getText().getBytes())));

    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
       lines.add(line);
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e.getCause());
    }

    return lines;
  }

  /**
   * The name ends at the first '>' or space, whichever comes first: '<item id="1">' gives 'item',
   * '</item>' gives '/item', and a line with neither gives an empty string.
   */
  private String getTagName(String line)
  {
    int tagNameEndIndex = line.indexOf(TAG_END);

    if (line.contains(SPACE))
    {
      tagNameEndIndex = (tagNameEndIndex == -1) ? line.indexOf(SPACE) : Math.min(tagNameEndIndex, line.indexOf(SPACE));
    }

    return (tagNameEndIndex == -1) ? "" : line.substring(1, tagNameEndIndex);
  }

  /**
   * Builds the path as a stack held in a string: openers append '/name', closers cut their own
   * length (tagName '/a' has length 2), and an element opened and closed on one line above the
   * target is cut at once. E.g. '<r>','<a>','</a>','<b>' with target 3 gives '/r/b'.
   */
  private void computeXpath(int lineIndex)
  {
    ArrayList<String> lines = getLines();

    String xpath = "";
    String tagName = "";

    boolean isMultylineComment = false;
    boolean isMultylineTag = false;
    boolean isValidTag = false;

    for (int i = 0; i <= lineIndex; i++)
    {
      String line = lines.get(i).trim();

      // Lines without '<' keep the previous tag name, so the end of a multi-line tag can remove
      // it.
      tagName = (line.contains(TAG_BEGIN)) ? getTagName(line) : tagName;

      isMultylineComment = isMultylineComment(line, isMultylineComment);
      isValidTag = isValidTag(line, isMultylineComment);
      isMultylineTag = isMultylineTag(line, isMultylineTag, isValidTag);

      if (isValidTag || isMultylineTag)
      {
        if (tagName.startsWith(SLASH))
        {
          xpath = xpath.substring(0, xpath.length() - tagName.length());
        }
        else
        if (isMultylineTag && line.contains("/>"))
        {
          xpath = xpath.substring(0, xpath.length() - tagName.length() - 1);
        }
        else
        {
          xpath += "/" + tagName;

          if (i != lineIndex && (line.contains("/>") || line.contains("</")) )
          {
            xpath = xpath.substring(0, xpath.length() - tagName.length() - 1);
          }
        }
      }
    }
    // Passes false so the stored path is not turned back into a selection.
    setXpath(xpath, false);
  }

  /**
   * Tracks a tag split over lines: an opener without '>' starts it, a tag-free line with '/>'
   * marks its end, and a full tag line clears it.
   */
  private boolean isMultylineTag(String line, boolean isMultylineTag, boolean isValidTag)
  {
    if (!isMultylineTag && !isValidTag)
    {
      return false;
    }

    if (line.startsWith(TAG_BEGIN) && !line.contains(TAG_END))
    {
      return true;
    }
    else if (line.contains("/>") && !line.startsWith(TAG_BEGIN))
    {
      return true;
    }
    else if (line.startsWith(TAG_BEGIN) && line.contains(TAG_END))
    {
      return false;
    }

    return isMultylineTag;
  }

  public void setXpath(String xpath, boolean setValue)
  {
    this.xpath = xpath;

    int index = 0;

    if (xpath != null)
    {
      String[] tags = xpath.split("/");
      String tagName = tags[tags.length-1];

      for (String line : this.getLines())
      {
        //for whitespace and no-whitespace scenarios
        if (line.contains(TAG_BEGIN + tagName + SPACE) || line.contains(TAG_BEGIN + tagName + TAG_END))
        {
          break;
        }
        index++;
      }
    }

    if(setValue)
      setValue(index, false);
  }

  public String getXpath()
  {
    return xpath;
  }

  public SBXmlTextSlider getParent()
  {
    return parent;
  }

  public void setParent(SBXmlTextSlider parent)
  {
    this.parent = parent;
  }
}
