package za.co.sb.core.client.components.hyperlink;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Hyperlink whose text is set through translation keys resolved by Internationalizer. The last key
 * is kept.
 */
public class SBI18NHyperLink extends SBHyperLink {
    private static final long serialVersionUID = 1;

    private String key;

    /**
   * Creates a new instance of SBI18NHyperLink
   */
  public SBI18NHyperLink() {
    super();

  }

  /**
   * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
   */
  public SBI18NHyperLink(String key, String toolTip) {
    // The text handed to the superclass is the key itself.
    super(key, toolTip);
    this.key = key;
  }
  /**
   * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
   */
  public SBI18NHyperLink(String key, String toolTip,int width, int height) {
    super(key, toolTip,width, height);
    this.key = key;
  }
  /**
   * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
   */
  public SBI18NHyperLink(String key) {
    this(key, null);
  }
  /**
   * @param key non-spaced string that'll show the value retrieved from the locale at later stage.
   */
  public SBI18NHyperLink(String key,int width, int height) {
    this(key, null, width, height);
  }

  private class LinkMouseListener extends MouseAdapter {

    /**
     * Creates a new instance of LinkMouseListener
     */
    public LinkMouseListener() {
    }

    /**
     *
     * @param e
     */
    @Override
    public void mouseEntered(MouseEvent e) {
      JComponent component = (JComponent) e.getComponent();
      component.requestFocusInWindow();
    }
  }
  /**
   * Method that takes a key which (when passed to the locale object), retrieves the
   * translated string associated with it.
   * @param key used to retrieve translated string.
   */
  public void setText(String key) {
    // The key is recorded even when null or empty. In that case the displayed text stays as it
    // was.
    this.key = key;
    if (key == null) {
      return;
    }
    if ("".equals(key)) {
      return;
    }

    super.setText(Internationalizer.getInstance().retrieveValue(key));
  }
  /**
   * This method takes a key and an array of strings that ar to replace the default ones that are in the resources.
   * @param key string to index the translation that is to be retrieved
   * @param params array of strings that are to be used in the translation
   */
  public void setText(String key, String[] params) {
    this.key = key;
    if (key == null || key.equals("")) {
      return;
    }
    // Null or empty params fall back to the plain lookup.
    if (params == null || params.length == 0) {
      setText(key);
    } else {
      super.setText(Internationalizer.getInstance().retrieveValue(key, params));
    }
  }
  /**
   *
   * @param key string to index the translation that is to be retrieved
   * @param data single string that is to be used in the translation
   */
  public void setText(String key, String data) {
    this.key = key;
    if (key == null) {
      return;
    }
    if ("".equals(key)) {
      return;
    }
    // The single value is wrapped in a one-element array. A null data is passed on unchanged.
    super.setText(Internationalizer.getInstance().retrieveValue(key,new String[]{data}));

  }
  /**
   * @return String
   */
  public String getKey() {
    // This is the last key passed to setText, not the displayed text.
    return key;
  }
}
