package za.co.sb.core.client.components.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * A Component that works like an animated menu bar. Each menu item has an icon and when a mouse enters a menu item
 * the icon dynamically grows and when the mouse leaves, the icon shrinks back to its original size. The text for each
 * menu item is obtained from the Internationalizer and is placed underneath the icon. The background is painted as a
 * gradient either top to bottom or left to right, and the menu can be aligned to the left, right or center. Spacing
 * between the menu items can be adjusted by setting the values for padding, minIconSize and maxIconSize. The text and
 * icons have font and colour attributes. The menu is a JPanel and positions its contents without a layout manager.
 *
 * Clicking a menu item selects it: its text takes the selected colour and font and its icon grows, while a previously
 * selected item shrinks back.
 *
 * How icons react when the mouse exits is set with MODE_EXITED_NORMAL and MODE_EXITED_SELECTED_ITEM_REMAINS_LARGE.
 *
 * How icons react when the mouse enters is set with MODE_ENTERED_NORMAL and MODE_ENTERED_ITEMS_REMAIN_SMALL.
 *
 * If you need to change the text for the menu items then call recreateMenu().
 */
@SuppressWarnings("serial")
public class AnimatedMenuBar extends JPanel {

    /**
     * Each hovered label gets its own long-lived ResizeThread task that parks on its condition
     * between animations. A cached pool starts a new worker whenever none is idle, so every item
     * can animate at once.
     */
    private Executor exec = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = Executors.defaultThreadFactory().newThread(r);
            t.setDaemon(true);
            return t;
        }
    });
    // This is the number of pixels by which the expand image increases
    // by each iteration. Should be lower than maximum-minimum
    private int expandRate = 5;
    // This is the number of pixels by which the contract image decreases
    // by each iteration. Should be lower than maximum-minimum
    private int contractRate = 5;

    // sleepRate is the amount of time in milliseconds that the resize
    // threads sleep between iterations.
    // This affects the viewing experience in that the lower the value, the
    // faster the resizing happens. The higher the value the slower the
    // resizing looks.
    private int sleepRate = 5;
    // Set the minIconSize variable to the resting dimension in pixels
    private int minIconSize = 50;
    // Set the maxIconSize variable to the maximized dimension in pixels
    private int maxIconSize = 80;
    // Set padding variable to padding around each menu item in pixels
    private int padding = 50;
    // This integer determines the mode of behaviour of the menu bar when the
    // mouse moves off a menu item
    // By default this is MODE_EXITED_NORMAL which means that when the mouse
    // moves away and exits from an icon, then that icon shrinks back to its
    // original size
    private int mouseExitedMode = MODE_EXITED_NORMAL;
    private int mouseEnteredMode = MODE_ENTERED_NORMAL;

    private int menuAlignment = ALIGN_MENU_CENTER;
    private int gradientDirection = GRADIENT_TOP_TO_BOTTOM;
    private Color startGradientColor = new Color(0, 127, 255);
    private Color endGradientColor = new Color(0, 0, 128);
    private Color iconTextColor = Color.white;
    private Color selectedIconTextColor = Color.yellow.brighter();

    private java.util.List<AnimatedMenuItem> menuItemList =
            new ArrayList<AnimatedMenuItem>();
    // HashMap for fast access! AnimatedMenuItem and AnimatedMenuImageLabels
    private Map<AnimatedMenuItem, JLabel> menuImageLabelMap = new ConcurrentHashMap<AnimatedMenuItem, JLabel>();
    // These HashMaps allow quick cross references between key and value
    private Map<JLabel, AnimatedMenuItem> imageLabelMenuMap = new ConcurrentHashMap<JLabel, AnimatedMenuItem>();
    /**
     * A label gets its ResizeThread on its first mouse entry. A label with no entry here has never
     * been hovered and still shows the minIconSize icon.
     */
    private Map<JLabel, ResizeThread> imageLabelThreadMap = new ConcurrentHashMap<JLabel, ResizeThread>();
    /**
     * Keeps the unscaled image so every animation step rescales from the original, not from an
     * already scaled copy.
     */
    private Map<JLabel, Image> imageLabelOriginalImageMap = new ConcurrentHashMap<JLabel, Image>();
    // One condition and one lock for each thread
    private Map<ResizeThread, Condition> ThreadCondtionMap =
            new ConcurrentHashMap<ResizeThread, Condition>();
    /**
     * Lock and condition are looked up by thread, so a thread must be in both maps before anyone
     * signals it. createNewThread puts it in both.
     */
    private Map<ResizeThread, ReentrantLock> ThreadLockMap =
            new ConcurrentHashMap<ResizeThread, ReentrantLock>();

    /**
     * Both fonts default to the same value, so selection changes only the text colour until
     * setSelectedIconFont is called.
     */
    private Font iconFont = new Font("Dialog", Font.BOLD, 12);
    private Font selectedIconFont = new Font("Dialog", Font.BOLD, 12);
    /**
     * Set only through setSelectedAnimatedMenuItem. A click highlights its item without changing
     * this field, and recreateMenu re-highlights from this field.
     */
    private AnimatedMenuItem selectedAnimatedMenuItem = null;

    public AnimatedMenuBar() {
        initialize();
        // Labels get absolute bounds in resizeComponents, and a layout manager would replace those
        // bounds.
        setLayout(null);
    }

    public AnimatedMenuBar(Color startGradientColor, Color endGradientColor) {
        initialize();
        this.startGradientColor = startGradientColor;
        this.endGradientColor = endGradientColor;
        setLayout(null);
    }

    public AnimatedMenuBar(Color startGradientColor, Color endGradientColor,
            AnimatedMenuItem[] menuItemArr) {
        initialize();
        this.startGradientColor = startGradientColor;
        this.endGradientColor = endGradientColor;
        setLayout(null);
        addAnimatedMenuItems(menuItemArr);
    }

    /**
     * Label widths derive from the panel width, so every resize reruns the layout.
     */
    private void initialize() {
        setPreferredSize(new Dimension(100, 100));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                resizeComponents();
            }

        });
    }

    /**
     * Threads must be told to stop before the maps are cleared, because killResizeThreads finds
     * each thread through menuImageLabelMap and imageLabelThreadMap.
     */
    public void recreateMenu() {
        killResizeThreads();
        // Clear all hashmaps
        removeAll();
        menuImageLabelMap.clear();
        imageLabelMenuMap.clear();
        imageLabelThreadMap.clear();
        ThreadCondtionMap.clear();
        ThreadLockMap.clear();
        imageLabelOriginalImageMap.clear();
        // Create all label components
        for (AnimatedMenuItem currentMenuItem : menuItemList) {
            // initially set size to min
            Image originalImage = currentMenuItem.getIcon().getImage();
            // Every label starts at minIconSize. ResizeThread.run takes this icon height as its
            // starting size.
            java.awt.Image displayImage =
                    originalImage.getScaledInstance(minIconSize, minIconSize,
                            java.awt.Image.SCALE_SMOOTH);
            JLabel imageLabel =
                    new JLabel(currentMenuItem.getText(), new ImageIcon(
                            displayImage), SwingConstants.CENTER);
            imageLabelOriginalImageMap.put(imageLabel, originalImage);
            imageLabel.setName(currentMenuItem.getText());
            imageLabel.setForeground(iconTextColor);
            imageLabel.setFont(iconFont);
            imageLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
            imageLabel.setVerticalAlignment(SwingConstants.CENTER);
            imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);

            JPanel imagePanel = new JPanel();
            imagePanel.setLayout(new FlowLayout());

            imagePanel.setOpaque(false);
            imagePanel.add(imageLabel);
            ((FlowLayout) imagePanel.getLayout())
                    .setAlignment(FlowLayout.CENTER);

            imagePanel.setVisible(true);
            imageLabel.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    animatedMenuBarMouseClicked(e);
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    animatedMenuBarMouseEntered(e);
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    animatedMenuBarMouseExited(e);
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

            });

            // The label is added straight to this panel, so only resizeComponents sets its bounds.
            add(imageLabel);

            // Both maps are filled before any mouse event can reach the label, so ResizeThread's
            // constructor finds its entries.
            imageLabelMenuMap.put(imageLabel, currentMenuItem);
            menuImageLabelMap.put(currentMenuItem, imageLabel);
        }
        // Layout runs once every label is in menuImageLabelMap, since resizeComponents stops at
        // the first item without one.
        resizeComponents();
        // All thread entries were cleared above, so this restores only the selected colour and
        // font. No icon grows until the item is hovered again.
        highlightSelectedIcon(selectedAnimatedMenuItem);
        revalidate();
        repaint();
    }

    /**
     * Gives the item equal to selectedIcon the selected colour and font and all others the normal
     * ones. AnimatedMenuItem does not override equals, so this is identity. A null selectedIcon
     * matches nothing. Only labels that already have a resize thread are grown or shrunk. A
     * previously selected one shrinks whatever the mouse position.
     */
    private void highlightSelectedIcon(AnimatedMenuItem selectedIcon) {
        for (JLabel label : imageLabelMenuMap.keySet()) {
            // If this is a chosen icon, make the text brighter
            AnimatedMenuItem menuItem = imageLabelMenuMap.get(label);
            ResizeThread resizeThread = imageLabelThreadMap.get(label);
            if (menuItem.equals(selectedIcon)) {
                label.setForeground(selectedIconTextColor);
                label.setFont(selectedIconFont);
                // Mark the selected icon and make it grow
                if (resizeThread != null) {
                    resizeThread.setSelectedMenuItem(true);
                    tellThreadToGrow(resizeThread);
                }
            } else {
                label.setForeground(iconTextColor);
                label.setFont(iconFont);
                // If an icon was selected and the selected icon is changed then
                // the icon that was selected
                // must be made to shrink immediately without regard to the mouse
                // position over the icon
                if (resizeThread != null) {
                    if (resizeThread.isSelectedMenuItem()) {
                        resizeThread.setSelectedMenuItem(false);
                        tellThreadToShrink(resizeThread);
                    }
                }
            }
        }
    }

    /**
     * The highlight is applied before the item's listeners run, so they see the new selection
     * styling. They receive the original event, whose source is the label.
     */
    public void animatedMenuBarMouseClicked(MouseEvent ev) {
        JLabel imageLabel = (JLabel) ev.getSource();
        AnimatedMenuItem menuItemField = imageLabelMenuMap.get(imageLabel);
        highlightSelectedIcon(menuItemField);
        for (int i = 0; i < menuItemField.getListeners().size(); i++) {
            menuItemField.getListeners().get(i).mouseClicked(ev);
        }

    }

    /**
     * On the first entry a thread is created and started. In normal mode its expand flag starts
     * true, so it grows at once. A mode value other than the two constants does nothing.
     */
    public void animatedMenuBarMouseEntered(MouseEvent ev) {
        JLabel imageLabel = (JLabel) ev.getSource();
        // First check if there is a thread for this item
        ResizeThread thread = imageLabelThreadMap.get(imageLabel);
        switch (mouseEnteredMode) {
            case MODE_ENTERED_NORMAL:
                if (thread == null) {
                    thread = createNewThread(imageLabel);
                    exec.execute(thread);
                } else {
                    tellThreadToGrow(thread);
                }
                break;
            case MODE_ENTERED_ITEMS_REMAIN_SMALL:
                if (thread == null) {
                    // create thread that remains small
                    thread = createNewThread(imageLabel);
                    // Set before execute, so the first pass of run already heads for minSize and
                    // the icon stays small.
                    thread.setExpand(false);
                    exec.execute(thread);
                } else {
                    if (!thread.isSelectedMenuItem()) {
                        tellThreadToShrink(thread);
                    }
                }
                break;
        }
    }

    /**
     * Exit never creates a thread, it only redirects an existing one. Other mode values do
     * nothing.
     */
    public void animatedMenuBarMouseExited(MouseEvent ev) {
        JLabel imageLabel = (JLabel) ev.getSource();
        // First check if there is a thread for this item
        ResizeThread thread = imageLabelThreadMap.get(imageLabel);
        switch (mouseExitedMode) {
            case MODE_EXITED_NORMAL:
                tellThreadToShrink(thread);
                break;
            case MODE_EXITED_SELECTED_ITEM_REMAINS_LARGE:
                // Shrink thread only if it is not the selected item
                if (!thread.isSelectedMenuItem()) {
                    tellThreadToShrink(thread);
                }
                break;
        }
    }

    /**
     * Registers thread, lock and condition before the caller starts the thread, so the tell
     * methods can find them.
     */
    private ResizeThread createNewThread(JLabel imageLabel) {
        ReentrantLock lock = new ReentrantLock();
        Condition lockCondition = lock.newCondition();
        ResizeThread thread =
                new ResizeThread(minIconSize, maxIconSize, imageLabel,
                        lockCondition, lock);
        ThreadCondtionMap.put(thread, lockCondition);
        imageLabelThreadMap.put(imageLabel, thread);
        ThreadLockMap.put(thread, lock);
        return thread;
    }

    private void tellThreadToGrow(ResizeThread thread) {
        ReentrantLock lock = ThreadLockMap.get(thread);
        Condition lockCondition = ThreadCondtionMap.get(thread);
        // The flag is set before signalling so the woken thread reads the new direction. A thread
        // still animating is not waiting. The signal then wakes nothing, but the inner loop reads
        // expand on every step and turns round.
        thread.setExpand(true);
        try {
            lock.lock();
            lockCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    private void tellThreadToShrink(ResizeThread thread) {
        ReentrantLock lock = ThreadLockMap.get(thread);
        Condition lockCondition = ThreadCondtionMap.get(thread);
        thread.setExpand(false);
        try {
            lock.lock();
            lockCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sets the shut-down flag and wakes each thread so run leaves its outer loop. A failure on one
     * item is logged and the remaining items are still handled.
     */
    private void killResizeThreads() {
        if (menuItemList != null) {
            for (AnimatedMenuItem item : menuItemList) {
                try {
                    JLabel imageLabel = menuImageLabelMap.get(item);
                    ResizeThread thread = imageLabel == null ? null : imageLabelThreadMap.get(imageLabel);
                    if (thread != null) {
                        ReentrantLock lock = ThreadLockMap.get(thread);
                        Condition lockCondition = ThreadCondtionMap.get(thread);
                        thread.setShutDown(true);
                        try {
                            lock.lock();
                            lockCondition.signal();
                        } finally {
                            lock.unlock();
                        }

                    }
                } catch (Exception ex) {
                    log.logp(Level.WARNING, AnimatedMenuBar.class.getName(),
                            "killResizeThreads()", "Exception", ex);
                }
            }
        }
    }

    /**
     * Places labels in one row in menuItemList order, each as tall as the panel. RIGHT and LEFT
     * give each label maxIconSize+padding when all fit, otherwise an equal share of the width from
     * x=0. Example: width 600, three items of 130 take 390, so RIGHT starts at 210. At width 300
     * they are 100 each. CENTER always shares the width equally, and the label centres its icon in
     * its cell. With no items the loop never runs, so the division never sees a zero count.
     */
    private void resizeComponents() {
        int newHeight = getHeight();
        int newWidth = getWidth();
        int startX = 0;
        int startY = 0;
        boolean runOnce = true;
        for (AnimatedMenuItem item : menuItemList) {

            JLabel imageLabel = menuImageLabelMap.get(item);

            // An item without a label has not been built by recreateMenu yet. Layout is then
            // skipped entirely rather than done in part.
            if (imageLabel == null) {
                return;
            }

            switch (menuAlignment) {
                case ALIGN_MENU_RIGHT:

                    // The row's start is worked out once, on the first item, then advanced by each
                    // label's width.
                    if (runOnce) {
                        runOnce = false;
                        if ((maxIconSize + padding) * menuImageLabelMap.size() > newWidth) {
                            startX = 0;
                        } else {
                            startX =
                                    newWidth
                                            - (menuImageLabelMap.size() * (maxIconSize + padding));
                        }
                    }

                    int labelWidth = 0;
                    if ((maxIconSize + padding) * menuImageLabelMap.size() > newWidth) {
                        // The division is between ints, so it truncates before the Double is made.
                        // Width 100 over 3 items gives 33 each, leaving 1 pixel unused at the
                        // right.
                        labelWidth = (new Double(newWidth / menuImageLabelMap.size())).intValue();
                    } else {
                        labelWidth = maxIconSize + padding;
                    }
                    imageLabel.setSize(labelWidth, newHeight);
                    imageLabel.setLocation(startX, startY);
                    startX += labelWidth;
                    break;
                case ALIGN_MENU_LEFT:

                    labelWidth = 0;
                    if ((maxIconSize + padding) * menuImageLabelMap.size() > newWidth) {
                        labelWidth = (new Double(newWidth / menuImageLabelMap.size())).intValue();
                    } else {
                        labelWidth = maxIconSize + padding;
                    }
                    imageLabel.setSize(labelWidth, newHeight);
                    imageLabel.setLocation(startX, startY);
                    startX += labelWidth;
                    break;
                case ALIGN_MENU_CENTER:
                    labelWidth =
                            (new Double(newWidth / menuImageLabelMap.size())).intValue();
                    imageLabel.setSize(labelWidth, newHeight);
                    imageLabel.setLocation(startX, startY);
                    startX += labelWidth;
                    break;
            }

        }
    }

    /**
     * All items are appended before one rebuild. Each single add or remove rebuilds the whole menu
     * and stops every resize thread.
     */
    public void addAnimatedMenuItems(AnimatedMenuItem[] menuItemArr) {
        for (int counter = 0; counter != menuItemArr.length; counter++) {
            menuItemList.add(menuItemArr[counter]);
        }
        recreateMenu();
    }

    public void addAnimatedMenuItem(AnimatedMenuItem menuItem) {
        menuItemList.add(menuItem);
        recreateMenu();
    }

    public void removeAnimatedMenuItem(AnimatedMenuItem menuItem) {
        menuItemList.remove(menuItem);
        recreateMenu();
    }

    /**
     * Uses the list order. An out-of-range index throws from ArrayList before any rebuild.
     */
    public void removeAnimatedMenuItem(int position) {
        menuItemList.remove(position);
        recreateMenu();

    }

    /**
     * Returns a new list, so changing it does not change the menu. The items themselves are
     * shared.
     */
    public java.util.List<AnimatedMenuItem> listAnimatedMenuItem() {
        java.util.List<AnimatedMenuItem> returnList =
                new ArrayList<AnimatedMenuItem>();
        for (AnimatedMenuItem currentItem : menuItemList) {
            returnList.add(currentItem);
        }
        return returnList;
    }

    /**
     * Fills the whole panel with a gradient made on each paint, so it follows the current size.
     * Any direction other than GRADIENT_TOP_TO_BOTTOM paints left to right.
     */
    @Override
    protected void paintComponent(Graphics gr) {
        GradientPaint menuGradient = null;
        if (gradientDirection == GRADIENT_TOP_TO_BOTTOM) {
            menuGradient =
                    new GradientPaint(0, 0, startGradientColor, 0,
                            getHeight(), endGradientColor);
        } else {
            menuGradient =
                    new GradientPaint(0, 0, startGradientColor, getWidth(), 0,
                            endGradientColor);
        }
        ((Graphics2D) gr).setPaint(menuGradient);
        ((Graphics2D) gr).fillRect(0, 0, getWidth(), getHeight());
    }

    public Color getEndGradientColor() {
        return endGradientColor;
    }

    public void setEndGradientColor(Color endGradientColor) {
        this.endGradientColor = endGradientColor;
    }

    public Color getStartGradientColor() {
        return startGradientColor;
    }

    public void setStartGradientColor(Color startGradientColor) {
        this.startGradientColor = startGradientColor;
    }

    public int getMaxIconSize() {
        return maxIconSize;
    }

    /**
     * Not applied until the next layout and the threads created afterwards. Threads already built
     * keep the sizes they were given.
     */
    public void setMaxIconSize(int maxIconSize) {
        this.maxIconSize = maxIconSize;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getMinIconSize() {
        return minIconSize;
    }

    public void setMinIconSize(int minIconSize) {
        this.minIconSize = minIconSize;
        recreateMenu();
    }

    public Color getIconTextColor() {
        return iconTextColor;
    }

    public void setIconTextColor(Color iconTextColor) {
        this.iconTextColor = iconTextColor;
        recreateMenu();
    }

    public Color getSelectedIconTextColor() {
        return selectedIconTextColor;
    }

    /**
     * The current selection keeps its old colour until the next highlight.
     */
    public void setSelectedIconTextColor(Color selectedIconTextColor) {
        this.selectedIconTextColor = selectedIconTextColor;
    }

    public int getContractRate() {
        return contractRate;
    }

    public void setContractRate(int contractRate) {
        this.contractRate = contractRate;
    }

    public int getExpandRate() {
        return expandRate;
    }

    /**
     * Running threads read this field on each step, so changes apply straight away.
     */
    public void setExpandRate(int expandRate) {
        this.expandRate = expandRate;
    }

    public int getSleepRate() {
        return sleepRate;
    }

    public void setSleepRate(int sleepRate) {
        this.sleepRate = sleepRate;
    }

    public int getMenuAlignment() {
        return menuAlignment;
    }

    /**
     * Only relays the labels out. Nothing is rebuilt.
     */
    public void setMenuAlignment(int menuAlignment) {
        this.menuAlignment = menuAlignment;
        resizeComponents();
    }

    public AnimatedMenuItem getSelectedAnimatedMenuItem() {
        return selectedAnimatedMenuItem;
    }

    public void setSelectedAnimatedMenuItem(
            AnimatedMenuItem selectedAnimatedMenuItem) {
        this.selectedAnimatedMenuItem = selectedAnimatedMenuItem;
        // Issue highlight command and get method to manage this
        highlightSelectedIcon(selectedAnimatedMenuItem);
    }

    public Font getIconFont() {
        return iconFont;
    }

    public void setIconFont(Font iconFont) {
        this.iconFont = iconFont;
        recreateMenu();
    }

    public Font getSelectedIconFont() {
        return selectedIconFont;
    }

    public void setSelectedIconFont(Font selectedIconFont) {
        this.selectedIconFont = selectedIconFont;
    }

    public int getGradientDirection() {
        return gradientDirection;
    }

    public void setGradientDirection(int gradientDirection) {
        this.gradientDirection = gradientDirection;
        repaint();
    }

    public int getMouseExitedMode() {
        return mouseExitedMode;
    }

    public void setMouseExitedMode(int mouseExitedMode) {
        this.mouseExitedMode = mouseExitedMode;
    }

    public int getMouseEnteredMode() {
        return mouseEnteredMode;
    }

    public void setMouseEnteredMode(int mouseEnteredMode) {
        this.mouseEnteredMode = mouseEnteredMode;
    }

    public static final int ALIGN_MENU_RIGHT = 0;
    public static final int ALIGN_MENU_LEFT = 1;
    public static final int ALIGN_MENU_CENTER = 2;

    public static final int GRADIENT_TOP_TO_BOTTOM = 0;
    public static final int GRADIENT_LEFT_TO_RIGHT = 1;

    public static final int MODE_EXITED_NORMAL = 0;
    public static final int MODE_EXITED_SELECTED_ITEM_REMAINS_LARGE = 1;

    /**
     * Entered and exited modes share the values 0 and 1 but are kept in separate fields.
     */
    public static final int MODE_ENTERED_NORMAL = 0;
    public static final int MODE_ENTERED_ITEMS_REMAIN_SMALL = 1;

    /**
     * A Runnable that animates one label between minSize and maxSize. Each time, it steps toward
     * the size chosen by expand, then waits on its condition until told to move again or to shut
     * down.
     */
    private class ResizeThread implements Runnable {

        private boolean expand = true;
        private int minSize = 0;
        private int maxSize = 0;
        private int currentSize = 0;
        private JLabel imageLabel;
        private boolean shutDown = false;
        private AnimatedMenuItem menuItem = null;
        private Image originalImage;
        private Condition lockCondtion;
        private ReentrantLock lock;
        private boolean selectedMenuItem;

        public ResizeThread(int minSize, int maxSize, JLabel imageLabel,
                Condition lockCondtion, ReentrantLock lock) {
            this.lock = lock;
            this.lockCondtion = lockCondtion;
            this.minSize = minSize;
            this.maxSize = maxSize;
            this.imageLabel = imageLabel;
            currentSize = minSize;
            menuItem = imageLabelMenuMap.get(imageLabel);
            originalImage = imageLabelOriginalImageMap.get(imageLabel);
        }

        @Override
        public void run() {
            try {
                // Set the initial size to the current size
                currentSize = imageLabel.getIcon().getIconHeight();
                // Run until told to shut down
                while (!shutDown) {
                    // If the label is already at its target, animation is skipped and the thread
                    // goes straight to waiting.
                    boolean complete = false;
                    // While current size does not equal the size to approach
                    if (expand) {
                        if (currentSize >= maxSize) {
                            complete = true;
                        }
                    } else {
                        if (currentSize <= minSize) {
                            complete = true;
                        }
                    }
                    while (!complete) {
                        if (expand) {
                            // The last step is clamped to the limit. With min 50, max 80 and rate
                            // 5 there are six steps to 80. With rate 7 the sizes are 57, 64, 71,
                            // 78, 80.
                            if ((currentSize + expandRate) >= maxSize) {
                                currentSize = maxSize;
                            } else {
                                currentSize = currentSize + expandRate;
                            }
                        } else {
                            if ((currentSize - contractRate) <= minSize) {
                                currentSize = minSize;
                            } else {
                                currentSize = currentSize - contractRate;
                            }
                        }
                        // Scaling from the original each step keeps repeated resizes from blurring
                        // the image.
                        final java.awt.Image displayImage =
                                originalImage
                                        .getScaledInstance(currentSize,
                                                currentSize,
                                                java.awt.Image.SCALE_SMOOTH);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                imageLabel.setIcon(new ImageIcon(displayImage));
                                imageLabel.repaint();
                            }
                        });
                        // One pause per step. Six steps at 5 ms take about 30 ms plus scaling
                        // time.
                        Thread.sleep(sleepRate);
                        if (expand) {
                            if (currentSize >= maxSize) {
                                complete = true;
                            }
                        } else {
                            if (currentSize <= minSize) {
                                complete = true;
                            }
                        }
                    }
                    // Wait for signal from main thread
                    try {
                        lock.lock();
                        // await releases the lock while parked. It waits only while the target
                        // is reached and no shut-down is asked, both read under the lock.
                        while (!shutDown && (expand ? currentSize >= maxSize
                                : currentSize <= minSize)) {
                            lockCondtion.await();
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            } catch (InterruptedException e) {
                log.logp(Level.WARNING, AnimatedMenuBar.class.getName(),
                        "run()", "InterruptedException", e);
            }
        }

        public void setShutDown(boolean shutDown) {
            this.shutDown = shutDown;
        }

        public boolean isShutDown() {
            return shutDown;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public int getMinSize() {
            return minSize;
        }

        public void setMinSize(int minSize) {
            this.minSize = minSize;
        }

        public int getCurrentSize() {
            return currentSize;
        }

        public JLabel getImageLabel() {
            return imageLabel;
        }

        public boolean isSelectedMenuItem() {
            return selectedMenuItem;
        }

        public void setSelectedMenuItem(boolean selectedMenuItem) {
            this.selectedMenuItem = selectedMenuItem;
        }

    }

    private static final Logger log = Logger.getLogger(AnimatedMenuBar.class
            .getName());

    /**
     * Tooltips for this panel come from ToolTipFactory instead of the default JToolTip.
     */
    @Override
    public JToolTip createToolTip() {
        return new ToolTipFactory().createToolTip();
    }

}
