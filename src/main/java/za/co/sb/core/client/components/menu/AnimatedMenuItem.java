package za.co.sb.core.client.components.menu;

import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * This class represents a simple menu item with an icon and mouse listeners. It takes a key for Internationalization
 * and returns the locale specific translation.
 */
public class AnimatedMenuItem implements Comparable {
    /**
     * Translated once from the key, in the constructor or setText. Showing another language needs
     * setText, then recreateMenu on the bar.
     */
    private String text;
    private String key;
    private ImageIcon icon;
    private ArrayList<MouseListener> mouseListeners = new ArrayList<MouseListener>();

    public AnimatedMenuItem(String key, ImageIcon icon) {
        this.key = key;
        this.icon = icon;
        text = Internationalizer.getInstance().retrieveValue(key);
    }

    public void addListener(MouseListener listener) {
        mouseListeners.add(listener);
    }

    public ArrayList<MouseListener> getListeners() {
        return mouseListeners;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }

    /**
     * Takes a key, not display text. It replaces the key and translates it again.
     */
    public void setText(String key) {
        this.key = key;
        text = Internationalizer.getInstance().retrieveValue(key);
    }

    /**
     * This method allows objects to be sorted. The text represented to the user is ordered and so the natural ordering
     * matches the text's natural ordering
     */
    @Override
    public int compareTo(Object obj) {
        // Orders by translated text, so the order can change with the language. A
        // non-AnimatedMenuItem argument throws ClassCastException.
        AnimatedMenuItem comp = (AnimatedMenuItem) obj;
        return text.compareTo(comp.getText());
    }
}
