/*
 * Keeps an ordered list of buttons and shows them in a single row of the panel. Each button can be
 * found by its string key or by its position. Adding, removing and moving buttons only change the
 * list: nothing on screen changes until commitChanges clears the panel's children and adds the
 * listed buttons again, in order. setAlignment chooses the layout (a left, centre or right
 * FlowLayout, or a one-row GridLayout) and stores the choice, which commitChanges reads to decide
 * whether each button gets its own wrapper panel.
 */
package za.co.sb.core.client.components.containers;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

// ****************************************************************
// * SBI18NButtonPanel
// ****************************************************************
public class SBI18NButtonPanel extends JPanel {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Alignment codes accepted by setAlignment; any other int makes it throw.
   */
  public static final int BPCENTER = 0;
  public static final int BPLEFT = 1;
  public static final int BPRIGHT = 2;
  public static final int BPJUSTIFIED = 3;
  public static final int BPSPREAD = 4;
  
  /**
   * The order in this list is the left-to-right order commitChanges uses.
   */
  private ArrayList<SBI18NButton> buttons = new ArrayList<SBI18NButton>();
  private int alignment;
  
  // ****************************************************************
  // * SBI18NButtonPanel()
  // ****************************************************************
  public SBI18NButtonPanel() {
    // The buttons list is initialised before this body runs, so the grid case would see size 0
    // here; the centred FlowLayout does not use it.
    setAlignment(BPCENTER);
  }
  
  // ****************************************************************
  // * commitChanges()
  // ****************************************************************
  public void commitChanges() {
    // Clearing first also drops the wrapper panels from any earlier call, so repeated calls never
    // duplicate buttons.
    removeAll();
    
    for (int i=0; i<buttons.size(); i++) {
      // Wrapping puts each button in a default FlowLayout panel. The grid stretches the wrapper,
      // and the button keeps its preferred size, centred in its cell. With BPSPREAD the button
      // fills the cell itself.
      if (alignment == BPJUSTIFIED) {
        JPanel panel = new JPanel();
        panel.add(buttons.get(i));
        add(panel);
      } else {
        add(buttons.get(i));
      }
    }
    
    // Children were replaced, so the panel is laid out again and repainted to show the new set.
    revalidate();
    repaint();
  }
  
  // ****************************************************************
  // * setAlignment()
  // ****************************************************************
  public void setAlignment(int alignment) {
    switch (alignment) {
    case BPCENTER:
      setLayout(new FlowLayout(FlowLayout.CENTER));
      break;
    case BPLEFT:
      setLayout(new FlowLayout(FlowLayout.LEFT));
      break;
    case BPRIGHT:
      setLayout(new FlowLayout(FlowLayout.RIGHT));
      break;
    case BPJUSTIFIED:
    case BPSPREAD:
      // Because rows is 1, GridLayout puts every child in one row of equal cells whatever the
      // column count. An empty list gives GridLayout(1, 0), which is accepted.
      setLayout(new GridLayout(1, buttons.size()));
      break;
    default:
      throw new RuntimeException("Invalid alignment in SBI18NButtonPanel.setAlignment(...)");
    }
    
    // Stored only after a valid layout was set, so an invalid code leaves the old alignment.
    // Changing between BPJUSTIFIED and BPSPREAD needs commitChanges to add or drop the wrappers.
    this.alignment = alignment;
  }
  
  // ****************************************************************
  // * addButton()
  // ****************************************************************
  public void addButton(String key, ActionListener actionListener) {
    addButton(key, actionListener, buttons.size());
  }
  
  /**
   * position may equal the size, which appends. For example, with 2 buttons the valid positions
   * are 0, 1 and 2.
   */
  public void addButton(String key, ActionListener actionListener, int position) {
    if (key == null)
      throw new RuntimeException("\"key\" == null in SBI18NButtonPanel.addButton(...)");
    if (actionListener == null)
      throw new RuntimeException("\"actionListener\" == null in SBI18NButtonPanel.addButton(...)");
    if (position < 0 || position > buttons.size())
      throw new RuntimeException("\"position < 0 || position > buttons.size()\" in SBI18NButtonPanel.addButton(...)");
    // Keys must be unique among the listed buttons, because key lookups return the first match.
    for (int i=0; i<buttons.size(); i++) {
      if (key.equals(buttons.get(i).getKey()))
        throw new RuntimeException("Duplicate key in SBI18NButtonPanel.addButton(...), \""+key+"\" already exists");
    }
    
    SBI18NButton button = new SBI18NButton(key);
    button.addActionListener(actionListener);
    
    buttons.add(position, button);
  }
  
  public void addNavButton(String action) {
    addNavButton(action, buttons.size());
  }
  
  /**
   * Only the null action and the position range are checked here.
   */
  public void addNavButton(String action, int position) {
    if (action == null)
      throw new RuntimeException("\"action\" == null in SBI18NButtonPanel.addNavButton(...)");
    if (position < 0 || position > buttons.size())
      throw new RuntimeException("\"position < 0 || position > buttons.size()\" in SBI18NButtonPanel.addNavButton(...)");
    
    buttons.add(position, new SBNavButton(action));
  }
  
  public void addNavButton(String action, String key) {
    addNavButton(action, key, buttons.size());
  }
  
  public void addNavButton(String action, String key, int position) {
    if (action == null)
      throw new RuntimeException("\"action\" == null in SBI18NButtonPanel.addNavButton(...)");
    if (key == null)
      throw new RuntimeException("\"key\" == null in SBI18NButtonPanel.addNavButton(...)");
    if (position < 0 || position > buttons.size())
      throw new RuntimeException("\"position < 0 || position > buttons.size()\" in SBI18NButtonPanel.addNavButton(...)");
    
    buttons.add(position, new SBNavButton(action, key));
  }
  
  // ****************************************************************
  // * removeButton()
  // ****************************************************************
  public void removeButton(int position) {
    if (position < 0 || position >= buttons.size()) {
      throw new RuntimeException("\"position < 0 || position >= buttons.size()\" in SBI18NButtonPanel.removeButton(...)");
    }
    buttons.remove(position);
  }
  
  /**
   * Removes the first button whose key matches. A null or unknown key finds no match and throws.
   */
  public void removeButton(String key) {
    for (int i=0; i<buttons.size(); i++) {
      if (buttons.get(i).getKey().equals(key)) {
        buttons.remove(i);
        return;
      }
    }
    
    throw new RuntimeException("\""+key+"\" not found in SBI18NButtonPanel.removeButton(...)");
  }
  
  // ****************************************************************
  // * getButton()
  // ****************************************************************
  public SBI18NButton getButton(int position) {
    if (position < 0 || position >= buttons.size()) {
      throw new RuntimeException("\"position < 0 || position >= buttons.size()\" in SBI18NButtonPanel.getButton(...)");
    }
    return buttons.get(position);
  }
  
  /**
   * Linear search that returns the first match.
   */
  public SBI18NButton getButton(String key) {
    for (int i=0; i<buttons.size(); i++) {
      if (buttons.get(i).getKey().equals(key)) {
        return buttons.get(i);
      }
    }
    
    throw new RuntimeException("\""+key+"\" not found in SBI18NButtonPanel.getButton(...)");
  }
  
  // ****************************************************************
  // * getButtonPosition()
  // ****************************************************************
  public int getButtonPosition(String key) {
    for (int i=0; i<buttons.size(); i++) {
      if (buttons.get(i).getKey().equals(key)) {
        return i;
      }
    }
    
    throw new RuntimeException("\""+key+"\" not found in SBI18NButtonPanel.getButtonPosition(...)");
  }
  
  // ****************************************************************
  // * getButtonKey()
  // ****************************************************************
  public String getButtonKey(int position) {
    return getButton(position).getKey();
  }
  
  // ****************************************************************
  // * moveButton()
  // ****************************************************************
  public void moveButton(int fromPosition, int toPosition) {
    // Returns before any range check, so equal out-of-range positions do nothing.
    if (fromPosition == toPosition) return;
    
    SBI18NButton button = getButton(fromPosition);
    removeButton(fromPosition);
    // toPosition indexes the list after the removal, so it is the button's final index. For
    // example, moving from 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A]. A toPosition past the
    // shortened size makes ArrayList.add throw.
    buttons.add(toPosition, button);
  }
  
  public void moveButton(String key, int toPosition) {
    moveButton(getButtonPosition(key), toPosition);
  }
  
  // ****************************************************************
  // * buttonCount()
  // ****************************************************************
  public int buttonCount() {
    return buttons.size();
  }
  
  // ****************************************************************
  // * createToolTip()
  // ****************************************************************
  @Override
  public JToolTip createToolTip() {
    // Swing calls this whenever it shows a tooltip, so each tooltip comes from a new factory.
    return (new ToolTipFactory()).createToolTip();
  }
  
}
