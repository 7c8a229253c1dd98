/*
 * Wraps another border and paints a component, such as a radio button, as its title at the top
 * left. The top inset is made tall enough for that component. paintBorder records where the title
 * was drawn in rect, and a click listener on the container reads rect to forward clicks inside it
 * to the button. Clicks therefore do nothing until the border has been painted once.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A titled border whose title is a component (a radio button) that stays clickable; selecting the
 * button enables the fields of the panel the border surrounds.
 */
public class ComponentTitledBorder implements Border {

    /**
     * Horizontal gap in pixels between the border's left edge and the title component.
     */
    private static final int OFFSET = 5;

    private Component comp;
    private JComponent container;
    private Border border;
    /**
     * Set on each paint and read by the click listener, so it stays empty until the first paint.
     */
    private final Rectangle rect = new Rectangle();

    public ComponentTitledBorder(){
        super();
    }

    public ComponentTitledBorder(final Component comp, final JComponent container, final Border border){
        this.comp = comp;
        this.container = container;
        this.border = border;
        container.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent e){
                if (rect.contains(e.getPoint()) && comp instanceof AbstractButton) {
                    ((AbstractButton) comp).doClick();
                    selectionChange((AbstractButton) comp, container);
                }
            }
        });
    }

    /** Enables the panel's components when the button is selected, disables them otherwise. */
    public void selectionChange(final AbstractButton button, final Container panel){
        // Only direct children are changed; components nested inside a child are not visited.
        for (Component child : panel.getComponents()) {
            child.setEnabled(button.isSelected());
        }
        panel.repaint();
    }

    public boolean isBorderOpaque(){
        return true;
    }

    public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height){
        Insets borderInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // Moves the wrapped border down by half the extra top space so its line runs through the
        // title. For example, a border top of 1 and a button 21 pixels high give a top inset of
        // 21, so temp is 10.
        int temp = (insets.top - borderInsets.top) / 2;
        border.paintBorder(c, g, x, y + temp, width, height - temp);
        java.awt.Dimension size = comp.getPreferredSize();
        rect.setBounds(OFFSET, 0, size.width, size.height);
        // Paints comp inside rect on the given component without adding comp to it.
        SwingUtilities.paintComponent(g, comp, (Container) c, rect);
    }

    public Insets getBorderInsets(final Component c){
        java.awt.Dimension size = comp.getPreferredSize();
        Insets insets = border.getBorderInsets(c);
        // The top inset is at least the title's height, so the panel's content starts below the
        // title.
        insets.top = Math.max(insets.top, size.height);
        return insets;
    }
}
