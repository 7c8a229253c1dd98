/*
 * Wraps another TextUI and passes every painting, sizing, geometry, accessibility and text-mapping
 * call through to it unchanged, adding only error highlighting for SBTextField. installUI
 * registers two property listeners, one for inError and one for enabled, and uninstallUI removes
 * those same listeners. Both listeners read the field's error state and issue text, then set its
 * background to the error colour and its tooltip to the issue, or reset them.
 */
package za.co.sb.core.client.components.textfield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

public class SBTextFieldUI extends TextUI
{
  /**
   * Receives every TextUI call; it is set once in the constructor and never replaced.
   */
  private TextUI delegateUI;
  /**
   * Reacts to the enabled property, and only while the field is in error. When the field is
   * enabled it reapplies the error colour and the issue tooltip. When it is disabled it clears the
   * tooltip but leaves the background as it was.
   */
  private PropertyChangeListener enableListener = new PropertyChangeListener()
  {

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      if (!(evt.getSource() instanceof SBTextField))
      {
        return;
      }
      SBTextField tf = (SBTextField) evt.getSource();
      if (tf.isInError())
      {
        // This is a reference comparison against Boolean.TRUE, so any other new value, FALSE
        // included, takes the else branch.
        if (evt.getNewValue() == Boolean.TRUE)
        {
          tf.setBackground(errorColor);
          tf.setToolTipText(tf.getIssue());
        }
        else
        {
          tf.setToolTipText(null);
        }
      }
    }
  };

  /**
   * Reacts to the inError property, but only while the field is enabled, so a disabled field keeps
   * its current look.
   */
  private PropertyChangeListener inErrorListener = new PropertyChangeListener()
  {

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // This is an identity comparison: events whose old and new values are the same object are
      // ignored.
      if (evt.getOldValue() == evt.getNewValue())
      {
        return;
      }
      if (!(evt.getSource() instanceof SBTextField))
      {
        return;
      }

      SBTextField tf = (SBTextField) evt.getSource();
      if (tf.isEnabled())
      {
        if (tf.isInError())
        {
          tf.setBackground(errorColor);
          tf.setToolTipText(tf.getIssue());
        }
        else
        {
          tf.setBackground(backgroundColor);
          tf.setToolTipText(null);
        }
      }
    }
  };
  /**
   * Error background comes from the TextField.errorColour default, or red when that key holds no
   * colour.
   */
  private Color errorColor;
  private Color backgroundColor;

  public SBTextFieldUI(TextUI delegate)
  {
    this.delegateUI = delegate;
    this.errorColor = UIManager.getDefaults().getColor("TextField.errorColour");
    if (errorColor == null)
    {
      errorColor = new ColorUIResource(java.awt.Color.RED);
    }

    // Read only once here, so default colours changed after construction never reach the
    // listeners.
    this.backgroundColor = UIManager.getDefaults().getColor("TextField.background");
  }

  @Override
  public void installUI(JComponent c)
  {
    // The delegate installs first. The listeners are then added by property name, so changes to
    // other properties never reach them.
    delegateUI.installUI(c);
    c.addPropertyChangeListener("inError", inErrorListener);
    c.addPropertyChangeListener("enabled", enableListener);
  }

  @Override
  public int hashCode()
  {
    // hashCode and equals both defer to the delegate, which keeps them consistent with each other.
    return delegateUI.hashCode();
  }

  @Override
  public void uninstallUI(JComponent c)
  {
    delegateUI.uninstallUI(c);
    // Removal needs the same listener instances that installUI added, which is why they are kept
    // in fields.
    c.removePropertyChangeListener("inError", inErrorListener);
    c.removePropertyChangeListener("enabled", enableListener);
  }

  @Override
  public boolean equals(Object obj)
  {
    return delegateUI.equals(obj);
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    delegateUI.paint(g, c);
  }

  @Override
  public void update(Graphics g, JComponent c)
  {
    delegateUI.update(g, c);
  }

  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    return delegateUI.getPreferredSize(c);
  }

  @Override
  public Dimension getMinimumSize(JComponent c)
  {
    return delegateUI.getMinimumSize(c);
  }

  @Override
  public Dimension getMaximumSize(JComponent c)
  {
    return delegateUI.getMaximumSize(c);
  }

  @Override
  public boolean contains(JComponent c, int x, int y)
  {
    return delegateUI.contains(c, x, y);
  }

  @Override
  public String toString()
  {
    return delegateUI.toString();
  }

  @Override
  public int getBaseline(JComponent c, int width, int height)
  {
    return delegateUI.getBaseline(c, width, height);
  }

  @Override
  public Component.BaselineResizeBehavior getBaselineResizeBehavior(JComponent c)
  {
    return delegateUI.getBaselineResizeBehavior(c);
  }

  @Override
  public int getAccessibleChildrenCount(JComponent c)
  {
    return delegateUI.getAccessibleChildrenCount(c);
  }

  @Override
  public Accessible getAccessibleChild(JComponent c, int i)
  {
    return delegateUI.getAccessibleChild(c, i);
  }

  @Override
  public Rectangle modelToView(JTextComponent t, int pos) throws BadLocationException
  {
    return delegateUI.modelToView(t, pos);
  }

  @Override
  public Rectangle modelToView(JTextComponent t, int pos, Position.Bias bias) throws BadLocationException
  {
    return delegateUI.modelToView(t, pos, bias);
  }

  @Override
  public int viewToModel(JTextComponent t, Point pt)
  {
    return delegateUI.viewToModel(t, pt);
  }

  @Override
  public int viewToModel(JTextComponent t, Point pt, Position.Bias[] biasReturn)
  {
    return delegateUI.viewToModel(t, pt, biasReturn);
  }

  @Override
  public int getNextVisualPositionFrom(JTextComponent t, int pos, Position.Bias b, int direction, Position.Bias[] biasRet) throws BadLocationException
  {
    return delegateUI.getNextVisualPositionFrom(t, pos, b, direction, biasRet);
  }

  @Override
  public void damageRange(JTextComponent t, int startPos, int endPos)
  {
    delegateUI.damageRange(t, startPos, endPos);
  }

  @Override
  public void damageRange(JTextComponent t, int startPos, int endPos, Position.Bias firstBias, Position.Bias secondBias)
  {
    delegateUI.damageRange(t, startPos, endPos, firstBias, secondBias);
  }

  @Override
  public EditorKit getEditorKit(JTextComponent t)
  {
    return delegateUI.getEditorKit(t);
  }

  @Override
  public View getRootView(JTextComponent t)
  {
    return delegateUI.getRootView(t);
  }

  @Override
  public String getToolTipText(JTextComponent t, Point pt)
  {
    return delegateUI.getToolTipText(t, pt);
  }
}
