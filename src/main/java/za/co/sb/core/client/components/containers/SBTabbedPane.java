/*
 * Supplies a JTabbedPane subclass that builds its tooltips through a tooltip factory, plus three
 * nested BasicTabbedPaneUI delegates that share one abstract base. On each paint, the base does
 * the following in order: it re-runs the tab layout, pads the unselected tab rectangles, and
 * stores the tab-area and content-area sizes in fields. It then paints each area as nine regions
 * through overridable hooks, paints their borders, and finally paints the tabs themselves under
 * the wrap policy. All insets are written for TOP placement and passed through the library's
 * rotateInsets wherever they are read, so one set of numbers serves every placement. The base also
 * listens to its own pane's mouse events and repaints only when the tab under the pointer changes,
 * which lets the subclasses draw a rollover look from getRolloverTab. The subclasses differ in
 * their insets, colours and overridden hooks, and they read the cached sizes through protected
 * getters that are current only after paint has run.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * Adds only constructors and a createToolTip override to the library pane; none of the
 * constructors installs one of the nested UI delegates, so their look appears only once one of
 * them is set as the pane's UI.
 */
public class SBTabbedPane extends JTabbedPane
{

    /** serial version id */
    private final static long serialVersionUID = 1L;

    /**
     * Constructs a <code>SBTabbedPane</code> with a default
     * tab placement of <code>JTabbedPane.TOP</code>.
     *
     * @see #addTab
     */
    public SBTabbedPane()
    {
        // The library's no-argument constructor gives TOP placement with the wrap layout policy,
        // the same as the one-argument form below called with TOP.
        super();
    }

    /**
     * Creates an empty <code>TabbedPane</code> with a specified tab placement
     * and a <code>WRAP_TAB_LAYOUT</code> tab layout policy.
     * Tab placement may be either:
     * <code>JTabbedPane.TOP</code>, <code>JTabbedPane.BOTTOM</code>,
     * <code>JTabbedPane.LEFT</code>, or <code>JTabbedPane.RIGHT</code>.
     *
     * @param tabPlacement the placement for the tabs relative to the content
     * @see #addTab
     */
    public SBTabbedPane(int tabPlacement)
    {
        // The wrap policy is fixed here; the two-argument constructor is the way to get
        // SCROLL_TAB_LAYOUT, which changes how the base UI sizes a side tab column and whether it
        // paints the tabs itself.
        super(tabPlacement, WRAP_TAB_LAYOUT);
    }

    /**
     * Creates an empty <code>TabbedPane</code> with the specified tab placement
     * and tab layout policy.  Tab placement may be either:
     * <code>JTabbedPane.TOP</code>, <code>JTabbedPane.BOTTOM</code>,
     * <code>JTabbedPane.LEFT</code>, or <code>JTabbedPane.RIGHT</code>.
     * Tab layout policy may be either: <code>JTabbedPane.WRAP_TAB_LAYOUT</code>
     * or <code>JTabbedPane.SCROLL_TAB_LAYOUT</code>.
     *
     * @param tabPlacement    the placement for the tabs relative to the content
     * @param tabLayoutPolicy the policy used to layout the tabs
     * @see #addTab
     */
    public SBTabbedPane(int tabPlacement, int tabLayoutPolicy)
    {
        // Both values go straight to the library, which throws IllegalArgumentException for
        // anything other than its four placements and two layout policies.
        super(tabPlacement, tabLayoutPolicy);
    }

    /**
     * Base UI that splits the content area and the tab area into nine regions
     * (centre and the eight compass points) and paints each through an overridable hook.
     */
    private abstract static class SBAbstractTabbedPaneUI extends BasicTabbedPaneUI implements MouseListener, MouseMotionListener
    {
        /**
         * Rollover index seen at the last check; -1 matches what getRolloverTab reports when the
         * pointer is over no tab, so the first move onto any tab counts as a change.
         */
        private int lastRolloverTab = -1;

        // ---------------------------------------------------------------------------
        /**
         * Repaints the tab pane when the tab under the mouse has changed.
         */
        private void checkRepaint()
        {
            // getRolloverTab is the library's own tracking of the tab under the pointer; this
            // method only notices when that value changes.
            int currentRolloverTab = getRolloverTab();

            // Repaints only on a change of tab: moving from tab 0 onto tab 1 repaints once, while
            // further moves inside tab 1 compare equal and do nothing, so motion events do not
            // flood the pane with repaints.
            if (currentRolloverTab != this.lastRolloverTab)
            {
                this.lastRolloverTab = currentRolloverTab;
                // The whole pane is repainted because both the tab that lost the rollover and the
                // one that gained it must be redrawn, and the subclasses choose backgrounds and
                // borders from getRolloverTab.
                this.tabPane.repaint();
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseClicked(MouseEvent event)
        {

        }
        // ---------------------------------------------------------------------------

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseEntered(MouseEvent event)
        {
            // Entering the pane can put the pointer straight onto a tab, so the rollover look may
            // need drawing before any move event arrives.
            checkRepaint();
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseExited(MouseEvent event)
        {
            // Leaving the pane lets the last rollover tab drop back to its normal look.
            checkRepaint();
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent event)
        {

        }
        // ---------------------------------------------------------------------------

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseReleased(MouseEvent event)
        {

        }
        // ---------------------------------------------------------------------------

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseDragged(MouseEvent event)
        {

        }
        // ---------------------------------------------------------------------------

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseMoved(MouseEvent event)
        {
            // Every move is checked, but checkRepaint repaints only when the tab under the pointer
            // differs from the last one seen.
            checkRepaint();
            return;
        }

        private final static Color CENTER_BACKGROUND_COLOUR = new Color(0xFF, 0xFF, 0x00);

        private final static Color NORTH_BACKGROUND_COLOUR = new Color(0xFF, 0x7F, 0x7F);

        private final static Color NORTHWEST_BACKGROUND_COLOUR = new Color(0x7F, 0x7F, 0x00);

        private final static Color WEST_BACKGROUND_COLOUR = new Color(0xFF, 0x00, 0x7F);

        private final static Color SOUTHWEST_BACKGROUND_COLOUR = new Color(0x7F, 0x00, 0x00);

        private final static Color SOUTH_BACKGROUND_COLOUR = new Color(0x00, 0x7F, 0x7F);

        private final static Color SOUTHEAST_BACKGROUND_COLOUR = new Color(0x00, 0x7F, 0x00);

        private final static Color EAST_BACKGROUND_COLOUR = new Color(0x00, 0x00, 0x7F);

        private final static Color NORTHEAST_BACKGROUND_COLOUR = new Color(0x7F, 0xFF, 0x00);

        private final static Color OUTER_BORDER_COLOUR = new Color(0xFF, 0x96, 0x00);

        private final static Color INNER_BORDER_COLOUR = new Color(0x00, 0x96, 0xFF);

        private final static Color TAB_BORDER_COLOUR = new Color(0x96, 0xFF, 0x96);

        private final static Color TAB_BACKGROUND_COLOUR = new Color(0xFF, 0xFF, 0xFF);

        private final static boolean DEBUG_PAINT = false;

        /**
         * Width of the tab area, recomputed at the start of every paint by calculateTabAreaWidth
         * and 0 until the first paint; the content-area width and the tab-area region layout read
         * it afterwards.
         */
        private int tabAreaWidth;

        /**
         * Height of the tab area, recomputed on every paint by calculateTabAreaHeight; the content
         * height, the tab-area regions and the subclasses' single-run border tests all depend on
         * it.
         */
        private int tabAreaHeight;

        /**
         * Derived from tabAreaWidth during paint, so it must be computed after that value; it is 0
         * before the first paint.
         */
        private int contentAreaWidth;

        /**
         * Derived from tabAreaHeight during paint, once that value is known for the current pass.
         */
        private int contentAreaHeight;

        /**
         * Bold 11-point font used for tab titles and for measuring tab widths, whatever font the
         * pane itself carries.
         */
        protected final static Font PRIMARY_FONT = new Font("Arial", Font.BOLD, 11);

        /**
         * Metrics of PRIMARY_FONT, used in place of the metrics the library passes in; null until
         * installUI runs and again after uninstallUI.
         */
        protected FontMetrics primaryFontMetrics;

        /**
         * Background of the content area and of the selected tab in the first- and second-level
         * UIs, so the selected tab reads as part of the content; the third level hides this name
         * with a value of its own.
         */
        protected final static Color BACKGROUND_CONTENT_AREA_COLOUR = new Color(0xF6, 0xF6, 0xEE);

        /**
         * Colour of the strip that marks the selected tab in all three subclasses and the rollover
         * tab in the second level.
         */
        protected final static Color BACKGROUND_SELECTED_HIGHLIGHT_COLOUR = new Color(0xFE, 0xA8, 0x00);

        /**
         * Text colour written into each tab's foreground before its title is drawn, since the
         * library's text painter reads the colour from the tab.
         */
        protected final static Color FOREGROUND_PRIMARY_COLOUR = Color.BLACK;

        /**
         * Returned by getTabLabelShiftY; nothing in the shown code changes it from 0.
         */
        private int tabYShift = 0;

        /**
         * Created lazily and reused by getContentBorderInsets, so every caller receives the same
         * object, which is overwritten on each call.
         */
        private Insets currentContentBorderInsets;

        /** Padding applied to tabs that are not selected. */
        protected Insets tabPadInsets = new Insets(0, 0, 0, 0);

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void installUI(JComponent component)
        {
            // The library's installUI sets tabPane and runs installDefaults before returning, so
            // tabPane is usable in the lines below and the subclasses' installDefaults can already
            // read it.
            super.installUI(component);
            // The UI listens to its own pane so that rollover changes repaint it; uninstallUI
            // removes both registrations again.
            component.addMouseMotionListener(this);
            component.addMouseListener(this);
            // Each UI keeps its own metrics, so installing or uninstalling another pane's UI leaves
            // them alone. calculateTabWidth and the text painters use them in place of the metrics
            // they are given, so they must be set before the first layout.
            primaryFontMetrics = this.tabPane.getFontMetrics(PRIMARY_FONT);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void uninstallUI(JComponent component)
        {
            // Clears this UI's own metrics; other panes keep theirs.
            primaryFontMetrics = null;
            // Removes the registrations made in installUI, so a replaced UI no longer repaints the
            // pane on mouse moves.
            component.removeMouseListener(this);
            component.removeMouseMotionListener(this);
            super.uninstallUI(component);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void installDefaults()
        {
            // The library loads its look-and-feel defaults first; the assignments below then
            // overwrite them.
            super.installDefaults();
            // A zero overlay keeps tab runs from overlapping, which also makes the library's
            // calculateTabAreaWidth a plain multiply by the run count, as calculateTabAreaHeight
            // relies on.
            this.tabRunOverlay = 0;
            // All inset values are written for TOP placement and rotated to the actual placement
            // where they are read. Each nested subclass calls this method and then replaces all
            // five inset sets, so for them only the zero run overlay set here survives.
            this.tabAreaInsets = new Insets(8, 16, 24, 32);
            this.tabInsets = new Insets(6, 15, 6, 15);
            this.contentBorderInsets = new Insets(8, 16, 24, 32);
            this.selectedTabPadInsets = new Insets(-2, -5, -2, -5);
            // Negative pads enlarge tabs: calculateTabHeight subtracts the rotated top and bottom
            // values, and ensureCurrentLayout moves and resizes the unselected tab rectangles by
            // all four.
            this.tabPadInsets = new Insets(-2, -5, -5, -5);
            return;
        }

        // ---------------------------------------------------------------------------
        private void calculateTabAreaWidth()
        {
            // For TOP and BOTTOM this is the combined width of the tabs; for LEFT and RIGHT it is
            // the width of the tab column including its insets.
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
            case JTabbedPane.BOTTOM:
                this.tabAreaWidth = 0;

                for (int index = 0; index < this.tabPane.getTabCount(); ++index)
                {
                    // Each width comes from calculateTabWidth, which measures with
                    // primaryFontMetrics, so the sum matches the bold titles actually drawn.
                    this.tabAreaWidth += calculateTabWidth(this.tabPane.getTabPlacement(), index, primaryFontMetrics);
                }

                // Capped to the pane width less the left and right insets: tabs of 80, 90 and 100
                // give 270, and a 200-pixel pane with insets 16 and 32 caps that at 152.
                this.tabAreaWidth = Math.min(this.tabAreaWidth,
                        this.tabPane.getWidth() - this.tabAreaInsets.left - this.tabAreaInsets.right);
                break;

            default:
                // Side placements start from the widest tab, since every tab in a column shares
                // that width.
                this.tabAreaWidth = calculateMaxTabWidth(this.tabPane.getTabPlacement());

                if (this.tabPane.getTabLayoutPolicy() == JTabbedPane.WRAP_TAB_LAYOUT)
                {
                    // With wrap, the library multiplies by the run count and adds the rotated left
                    // and right tab-area insets, which for LEFT and RIGHT are the raw top and
                    // bottom values; two runs of 120 with insets 8 and 24 give 272.
                    this.tabAreaWidth = calculateTabAreaWidth(this.tabPane.getTabPlacement(), getTabRunCount(this.tabPane),
                            this.tabAreaWidth);
                }

                if (this.tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT)
                {
                    // Scroll layout keeps a single column, so only the same top and bottom insets
                    // are added, matching what the wrap branch adds for one run.
                    this.tabAreaWidth += this.tabAreaInsets.top + this.tabAreaInsets.bottom;
                }

                break;
            }
        }

        // ---------------------------------------------------------------------------
        private void calculateTabAreaHeight()
        {
            // For TOP and BOTTOM this is the rows of tabs plus vertical insets; for LEFT and RIGHT
            // it is the stacked tabs capped by the pane height.
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
            case JTabbedPane.BOTTOM:
                // Starts from the tallest tab, which is the height of one row.
                this.tabAreaHeight = calculateMaxTabHeight(this.tabPane.getTabPlacement());

                if (this.tabPane.getTabLayoutPolicy() == JTabbedPane.WRAP_TAB_LAYOUT)
                {
                    // Reuses the library's width formula to multiply the row height by the run
                    // count, then removes the left and right insets it added, which are unrotated
                    // for TOP and BOTTOM; two runs of 27 with insets 16 and 32 give 102, and
                    // removing 48 leaves 54.
                    this.tabAreaHeight = calculateTabAreaWidth(this.tabPane.getTabPlacement(), getTabRunCount(this.tabPane),
                            this.tabAreaHeight) - this.tabAreaInsets.left - this.tabAreaInsets.right;
                }

                // Adds the vertical insets: 54 plus 8 and 24 gives 86 for the example above, while
                // scroll layout gives one row plus the same insets.
                this.tabAreaHeight += this.tabAreaInsets.top + this.tabAreaInsets.bottom;
                break;

            default:
                // Side placements stack every tab: 5 tabs of 27 give 135, which stands unless the
                // pane height less tabAreaInsets.left and right is smaller.
                this.tabAreaHeight = Math.min(
                        this.tabPane.getTabCount() * calculateMaxTabHeight(this.tabPane.getTabPlacement()),
                        this.tabPane.getHeight() - this.tabAreaInsets.left - this.tabAreaInsets.right);
                break;
            }
        }

        // ---------------------------------------------------------------------------
        private void calculateContentAreaWidth()
        {
            // Content width is the whole pane width for TOP and BOTTOM and what the tab column
            // leaves for side placements, so tabAreaWidth must already be current.
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
            case JTabbedPane.BOTTOM:
                this.contentAreaWidth = this.tabPane.getWidth();
                break;

            default:
                this.contentAreaWidth = this.tabPane.getWidth() - this.tabAreaWidth;
                break;
            }
        }

        // ---------------------------------------------------------------------------
        private void calculateContentAreaHeight()
        {
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
            case JTabbedPane.BOTTOM:
                // Content height is what the tab strip leaves: a 300-high pane with an 86-high
                // strip leaves 214.
                this.contentAreaHeight = this.tabPane.getHeight() - this.tabAreaHeight;
                break;

            default:
                this.contentAreaHeight = this.tabPane.getHeight();
                break;
            }
        }

        // ---------------------------------------------------------------------------
        private Rectangle getTabAreaBounds()
        {
            int x;
            int y;
            int width;
            int height;

            // Places the tab strip on the side named by the placement, spanning the full pane
            // length along that side; the default branch handles RIGHT.
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
                x      = 0;
                y      = 0;
                width  = this.tabPane.getWidth();
                height = this.tabAreaHeight;
                break;

            case JTabbedPane.LEFT:
                x      = 0;
                y      = 0;
                width  = this.tabAreaWidth;
                height = this.tabPane.getHeight();
                break;

            case JTabbedPane.BOTTOM:
                x      = 0;
                // For BOTTOM the strip ends at the pane's bottom edge, so a 300-high pane with an
                // 86-high strip starts it at y 214.
                y      = this.tabPane.getHeight() - this.tabAreaHeight;
                width  = this.tabPane.getWidth();
                height = this.tabAreaHeight;
                break;

            default:
                // For RIGHT the column sits against the pane's right edge.
                x      = this.tabPane.getWidth() - this.tabAreaWidth;
                y      = 0;
                width  = this.tabAreaWidth;
                height = this.tabPane.getHeight();
                break;
            }

            return (new Rectangle(x, y, width, height));
        }

        // ---------------------------------------------------------------------------
        private Rectangle getContentAreaBackgroundBounds()
        {
            int x;
            int y;
            int width;
            int height;

            // Takes whatever the tab strip leaves, the complement of getTabAreaBounds: with TOP, a
            // 400 by 300 pane and an 86-high strip give (0, 86, 400, 214).
            switch (this.tabPane.getTabPlacement())
            {
            case JTabbedPane.TOP:
                x      = 0;
                y      = this.tabAreaHeight;
                width  = this.tabPane.getWidth();
                height = this.tabPane.getHeight() - this.tabAreaHeight;
                break;

            case JTabbedPane.LEFT:
                x      = this.tabAreaWidth;
                y      = 0;
                width  = this.tabPane.getWidth() - this.tabAreaWidth;
                height = this.tabPane.getHeight();
                break;

            case JTabbedPane.BOTTOM:
                x      = 0;
                y      = 0;
                width  = this.tabPane.getWidth();
                height = this.tabPane.getHeight() - this.tabAreaHeight;
                break;

            default:
                x      = 0;
                y      = 0;
                width  = this.tabPane.getWidth() - this.tabAreaWidth;
                height = this.tabPane.getHeight();
                break;
            }

            return (new Rectangle(x, y, width, height));
        }

        // ---------------------------------------------------------------------------
        /**
         * Shrinks the container bounds by the given insets.
         */
        private Rectangle getChildBounds(Rectangle containerBounds, Insets insets)
        {
            // Width and height go negative when the insets exceed the container, which is why the
            // painting hooks check for positive sizes before drawing; a 10-wide container with
            // insets 8 and 8 yields width -6.
            return (new Rectangle(containerBounds.x + insets.left, containerBounds.y + insets.top,
                    containerBounds.width - insets.left - insets.right, containerBounds.height - insets.top - insets.bottom));
        }

        // ---------------------------------------------------------------------------
        /**
         * Validates the layout and applies the unselected tab padding to the tab rectangles.
         */
        private void ensureCurrentLayout()
        {
            // Validating first lets the library's layout process pending tab changes before the
            // rectangles are read.
            if (!this.tabPane.isValid())
            {
                this.tabPane.validate();
            }

            // The cast holds for the library's own layouts, including its scroll variant, which
            // extends TabbedPaneLayout.
            BasicTabbedPaneUI.TabbedPaneLayout layout = (BasicTabbedPaneUI.TabbedPaneLayout) this.tabPane.getLayout();

            // Recomputes every tab rectangle and the run count, so the padding below starts from
            // fresh values on each paint instead of adding up across paints.
            layout.calculateLayoutInfo();

            int tabCount      = this.tabPane.getTabCount();
            int selectedIndex = this.tabPane.getSelectedIndex();

            for (int tabIndex = 0; tabIndex < tabCount; ++tabIndex)
            {
                // The selected tab is left alone here; the library applies selectedTabPadInsets to
                // it during layout.
                if (tabIndex != selectedIndex)
                {
                    Rectangle rect = rects[tabIndex];
                    Insets    insets;

                    insets = new Insets(0, 0, 0, 0);
                    // Rotates the TOP-relative pad to the placement; for LEFT the top and left
                    // values swap, as do bottom and right.
                    rotateInsets(this.tabPadInsets, insets, this.tabPane.getTabPlacement());
                    // Positive insets grow the rectangle outward, and negative ones pull it in.
                    // With the base pad (-2, -5, -5, -5) at TOP, a 100 by 30 tab at (10, 0)
                    // becomes 90 by 23 at (15, 2).
                    rect.x      -= insets.left;
                    // Width and height are floored at 0, so a large negative pad cannot leave a
                    // negative size.
                    rect.width  = Math.max(rect.width + insets.left + insets.right, 0);
                    rect.y      -= insets.top;
                    rect.height = Math.max(rect.height + insets.top + insets.bottom, 0);
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void paint(Graphics graphics, JComponent component)
        {
            // Layout must run first, because the area sizes below read the run count and tab
            // widths that it refreshes.
            ensureCurrentLayout();
            // The order matters here, because the content width and height are derived from the
            // tab-area width and height computed just before them.
            calculateTabAreaWidth();
            calculateTabAreaHeight();
            calculateContentAreaWidth();
            calculateContentAreaHeight();

            // Both rectangles come from the freshly computed sizes, so together they split the
            // pane for every placement.
            Rectangle contentBackgroundBounds = this.getContentAreaBackgroundBounds();
            Rectangle tabAreaBounds           = this.getTabAreaBounds();

            // Backgrounds are painted before borders, and the tab area before the tabs, so each
            // later layer draws on top. The library's own paint is never called, so its content
            // border is not drawn.
            this.paintContentAreaBackground(graphics, contentBackgroundBounds.x, contentBackgroundBounds.y,
                    contentBackgroundBounds.width, contentBackgroundBounds.height);

            // The border hooks are skipped for an empty area, such as a content area with no
            // height left.
            if ((contentBackgroundBounds.width > 0) && (contentBackgroundBounds.height > 0))
            {
                this.paintContentAreaBorder(graphics, contentBackgroundBounds.x, contentBackgroundBounds.y,
                        contentBackgroundBounds.width, contentBackgroundBounds.height);
            }

            this.paintTabAreaBackground(graphics, tabAreaBounds.x, tabAreaBounds.y, tabAreaBounds.width, tabAreaBounds.height);

            if ((tabAreaBounds.width > 0) && (tabAreaBounds.height > 0))
            {
                this.paintTabAreaBorder(graphics, tabAreaBounds.x, tabAreaBounds.y, tabAreaBounds.width, tabAreaBounds.height);
            }

            // Tabs are drawn here only under the wrap policy; under SCROLL_TAB_LAYOUT the library
            // paints them inside its own scrolling tab viewport.
            if (this.tabPane.getTabLayoutPolicy() == JTabbedPane.WRAP_TAB_LAYOUT)
            {
                paintTabArea(graphics, this.tabPane.getTabPlacement(), this.tabPane.getSelectedIndex());
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * Divides the content area into nine regions and paints each one.
         */
        protected void paintContentAreaBackground(Graphics graphics, int x, int y, int backgroundWidth, int backgroundHeight)
        {
            // North is always the strip next to the tab area, and the other eight regions follow
            // the same rotation. None of the three nested subclasses reaches these hooks, since
            // each replaces this method with a single fill.
            if ((backgroundWidth > 0) && (backgroundHeight > 0))
            {
                Rectangle parentBounds = new Rectangle(x, y, backgroundWidth, backgroundHeight);
                int width;
                int height;
                Rectangle centerBounds;
                Rectangle northBounds;
                Rectangle northWestBounds;
                Rectangle westBounds;
                Rectangle southWestBounds;
                Rectangle southBounds;
                Rectangle southEastBounds;
                Rectangle eastBounds;
                Rectangle northEastBounds;
                // For TOP and BOTTOM these equal the passed background width and height, since
                // both come from the pane size less the tab strip.
                int areaWidth = this.contentAreaWidth;
                int areaHeight = this.contentAreaHeight;
                Insets insets = new Insets(0, 0, 0, 0);
                
                // Strip thicknesses come from contentBorderInsets rotated to the placement, so the
                // raw top value always sizes the strip on the tab side.
                rotateInsets(this.contentBorderInsets, insets, this.tabPane.getTabPlacement());

                switch (this.tabPane.getTabPlacement())
                {
                case JTabbedPane.TOP:
                    width  = areaWidth;
                    height = areaHeight;
                    // The centre is the area shrunk by all four insets; with insets (8, 16, 24,
                    // 32) and bounds (0, 86, 400, 214) it is (16, 94, 352, 182).
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, insets.right));
                    // Each edge strip keeps one inset's thickness by pushing the opposite side in
                    // by the rest of the area: here north is (16, 86, 352, 8), and north-west is
                    // the 16 by 8 corner at (0, 86).
                    northBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, insets.right));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width - insets.right, 0, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, insets.bottom, 0));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    break;

                case JTabbedPane.LEFT:
                    width  = backgroundWidth;
                    height = backgroundHeight;
                    // LEFT mirrors the TOP layout across the diagonal: north becomes the strip
                    // along the left edge, next to the tabs, and west becomes the strip along the
                    // top.
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, insets.right));
                    northBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    southBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, insets.bottom, 0));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width - insets.right, 0, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, insets.right));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    break;

                case JTabbedPane.BOTTOM: 
                    width  = areaWidth;
                    height = areaHeight;
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, insets.right));
                    // BOTTOM flips the TOP layout vertically, putting north along the bottom edge
                    // beside the tabs and the north corners at the bottom.
                    northBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, insets.right));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, insets.bottom, 0));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width - insets.right, 0, 0));
                    break;
                    
                default:
                    width  = backgroundWidth;
                    height = backgroundHeight;
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, insets.right));
                    // RIGHT mirrors the LEFT layout horizontally, so north runs along the right
                    // edge and the west corners move to the right.
                    northBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, insets.bottom, 0));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    westBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, insets.right));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width - insets.right, 0, 0));
                    break;
                }

                // The region hooks are empty in this base, so only regions a subclass overrides
                // get painted; a region may arrive with a negative size when the insets exceed the
                // area.
                this.paintContentAreaBackgroundCenter(graphics, centerBounds.x, centerBounds.y, centerBounds.width, centerBounds.height);
                this.paintContentAreaBackgroundNorth(graphics, northBounds.x, northBounds.y, northBounds.width, northBounds.height);
                this.paintContentAreaBackgroundNorthWest(graphics, northWestBounds.x, northWestBounds.y, northWestBounds.width, northWestBounds.height);
                this.paintContentAreaBackgroundWest(graphics, westBounds.x, westBounds.y, westBounds.width, westBounds.height);
                this.paintContentAreaBackgroundSouthWest(graphics, southWestBounds.x, southWestBounds.y, southWestBounds.width, southWestBounds.height);
                this.paintContentAreaBackgroundSouth(graphics, southBounds.x, southBounds.y, southBounds.width, southBounds.height);
                this.paintContentAreaBackgroundSouthEast(graphics, southEastBounds.x, southEastBounds.y, southEastBounds.width, southEastBounds.height);
                this.paintContentAreaBackgroundEast(graphics, eastBounds.x, eastBounds.y, eastBounds.width, eastBounds.height);
                this.paintContentAreaBackgroundNorthEast(graphics, northEastBounds.x, northEastBounds.y, northEastBounds.width, northEastBounds.height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundCenter(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundNorth(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundNorthWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundSouthWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundSouth(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundSouthEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBackgroundNorthEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaBorder(Graphics graphics, int x, int y, int width, int height)
        {
            // The outer border hook gets the full area, and the inner one gets the centre region
            // grown by one pixel on each side.
            if ((width > 0) && (height > 0))
            {
                this.paintContentAreaOuterBorder(graphics, x, y, width, height);

                Rectangle parentBounds = new Rectangle(x, y, width, height);
                Rectangle innerBounds;
                Insets insets = new Insets(0, 0, 0, 0);
                
                rotateInsets(this.contentBorderInsets, insets, this.tabPane.getTabPlacement());
                
                // Shrinking by the rotated border insets gives the same centre region that
                // paintContentAreaBackground computes.
                innerBounds = this.getChildBounds(parentBounds, insets);

                // Growing by one pixel puts the inner outline just outside the centre: a centre of
                // (16, 94, 352, 182) is passed as (15, 93, 354, 184). Only the third level fills
                // in the outer hook, and no nested subclass fills in the inner one.
                this.paintContentAreaInnerBorder(graphics, innerBounds.x - 1, innerBounds.y - 1, innerBounds.width + 2,
                        innerBounds.height + 2);
            }
            
            return;
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaOuterBorder(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintContentAreaInnerBorder(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        /**
         * Divides the tab area into nine regions and paints each one.
         */
        protected void paintTabAreaBackground(Graphics graphics, int x, int y, int backgroundWidth, int backgroundHeight)
        {
            // Unlike the content area, the centre is cut to the tabs' own extent rather than to
            // the insets, which leaves the east region for the space past the last tab.
            if ((backgroundWidth > 0) && (backgroundHeight > 0))
            {
                Rectangle parentBounds = new Rectangle(x, y, backgroundWidth, backgroundHeight);
                int width;
                int height;
                Rectangle centerBounds;
                Rectangle northBounds;
                Rectangle northWestBounds;
                Rectangle westBounds;
                Rectangle southWestBounds;
                Rectangle southBounds;
                Rectangle southEastBounds;
                Rectangle eastBounds;
                Rectangle northEastBounds;
                int areaWidth = this.tabAreaWidth;
                int areaHeight = this.tabAreaHeight;
                Insets insets = new Insets(0, 0, 0, 0);
                
                // tabAreaInsets are rotated to the placement the same way the content insets are.
                rotateInsets(this.tabAreaInsets, insets, this.tabPane.getTabPlacement());

                switch (this.tabPane.getTabPlacement())
                {
                case JTabbedPane.TOP:
                    width  = areaWidth;
                    height = areaHeight;
                    // For TOP, the right inset is the background width less the tab width and the
                    // left inset, so the centre spans exactly tabAreaWidth. With a 400-wide pane,
                    // tabs totalling 270 and a left inset of 16, the centre starts at x 16 and
                    // runs for 270 pixels.
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, backgroundWidth - width - insets.left));
                    northBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, backgroundWidth - width - insets.left));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, backgroundWidth - width - insets.left));
                    // The east-side regions start at tabAreaWidth plus the left inset, 286 in the
                    // example, and take the remaining 114 pixels; the cap on tabAreaWidth keeps
                    // this at least as wide as the right inset.
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width + insets.left, 0, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width + insets.left, insets.bottom, 0));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(0, width + insets.left, height - insets.top, 0));
                    break;

                case JTabbedPane.LEFT:
                    width  = backgroundWidth;
                    height = backgroundHeight;
                    // For LEFT, the centre is tabAreaHeight tall below the top inset, so the
                    // regions named south-east, east and north-east fill the column below the last
                    // tab.
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, backgroundHeight - areaHeight - insets.top, insets.right));
                    northBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, backgroundHeight - areaHeight - insets.top, backgroundWidth - insets.left));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    southBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, backgroundHeight - areaHeight - insets.top, 0));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, width - insets.right, 0, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, insets.left, 0, insets.right));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, 0, 0, backgroundWidth - insets.left));
                    break;

                case JTabbedPane.BOTTOM: 
                    width  = areaWidth;
                    height = areaHeight;
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, backgroundWidth - width - insets.left));
                    // BOTTOM flips the TOP case vertically; the centre still spans only the tabs.
                    northBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, insets.left, 0, backgroundWidth - width - insets.left));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, 0, 0, backgroundWidth - insets.left));
                    westBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, insets.bottom, backgroundWidth - insets.left));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, backgroundWidth - width - insets.left));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(0, width + insets.left, height - insets.top, 0));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width + insets.left, insets.bottom, 0));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight - insets.bottom, width + insets.left, 0, 0));
                    break;
                    
                default:
                    width  = backgroundWidth;
                    height = backgroundHeight;
                    centerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, backgroundHeight - areaHeight - insets.top, insets.right));
                    // RIGHT mirrors the LEFT case horizontally, with the space below the last tab
                    // again taken by the east-named regions.
                    northBounds = this.getChildBounds(parentBounds, new Insets(insets.top, width - insets.right, backgroundHeight - areaHeight - insets.top, 0));
                    northWestBounds = this.getChildBounds(parentBounds, new Insets(0, width - insets.right, height - insets.top, 0));
                    westBounds = this.getChildBounds(parentBounds, new Insets(0, insets.left, height - insets.top, insets.right));
                    southWestBounds = this.getChildBounds(parentBounds, new Insets(0, 0, height - insets.top, backgroundWidth - insets.left));
                    southBounds = this.getChildBounds(parentBounds, new Insets(insets.top, 0, backgroundHeight - areaHeight - insets.top, backgroundWidth - insets.left));
                    southEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, 0, 0, backgroundWidth - insets.left));
                    eastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, insets.left, 0, insets.right));
                    northEastBounds = this.getChildBounds(parentBounds, new Insets(areaHeight + insets.top, width - insets.right, 0, 0));
                    break;
                }

                // Only the hooks a subclass overrides draw anything: the first level fills centre
                // and east, the second centre, west and east, and the third replaces this whole
                // method.
                this.paintTabAreaBackgroundCenter(graphics, centerBounds.x, centerBounds.y, centerBounds.width, centerBounds.height);
                this.paintTabAreaBackgroundNorth(graphics, northBounds.x, northBounds.y, northBounds.width, northBounds.height);
                this.paintTabAreaBackgroundNorthWest(graphics, northWestBounds.x, northWestBounds.y, northWestBounds.width, northWestBounds.height);
                this.paintTabAreaBackgroundWest(graphics, westBounds.x, westBounds.y, westBounds.width, westBounds.height);
                this.paintTabAreaBackgroundSouthWest(graphics, southWestBounds.x, southWestBounds.y, southWestBounds.width, southWestBounds.height);
                this.paintTabAreaBackgroundSouth(graphics, southBounds.x, southBounds.y, southBounds.width, southBounds.height);
                this.paintTabAreaBackgroundSouthEast(graphics, southEastBounds.x, southEastBounds.y, southEastBounds.width, southEastBounds.height);
                this.paintTabAreaBackgroundEast(graphics, eastBounds.x, eastBounds.y, eastBounds.width, eastBounds.height);
                this.paintTabAreaBackgroundNorthEast(graphics, northEastBounds.x, northEastBounds.y, northEastBounds.width, northEastBounds.height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundCenter(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundNorth(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundNorthWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundSouthWest(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundSouth(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundSouthEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBackgroundNorthEast(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaBorder(Graphics graphics, int x, int y, int width, int height)
        {
            // The outer border gets the whole tab area, and the inner border gets the span the
            // tabs occupy, grown by one pixel on every side.
            if ((width > 0) && (height > 0))
            {
                this.paintTabAreaOuterBorder(graphics, x, y, width, height);

                Rectangle parentBounds = new Rectangle(x, y, width, height);
                Rectangle innerBounds;
                Insets insets = new Insets(0, 0, 0, 0);
                
                rotateInsets(this.tabAreaInsets, insets, this.tabPane.getTabPlacement());
                
                switch (this.tabPane.getTabPlacement())
                {
                case JTabbedPane.TOP:
                case JTabbedPane.BOTTOM:
                    // For TOP and BOTTOM, the right inset is chosen so the inner rectangle is
                    // exactly tabAreaWidth wide, matching the centre region of
                    // paintTabAreaBackground.
                    innerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, insets.bottom, width - this.tabAreaWidth - insets.left));
                    break;

                default:
                    // For side placements, the bottom inset is chosen so the inner rectangle is
                    // exactly tabAreaHeight tall.
                    innerBounds = this.getChildBounds(parentBounds, new Insets(insets.top, insets.left, height - this.tabAreaHeight - insets.top, insets.right));
                    break;
                }
                
                // Of these two hooks, only the third level overrides the outer one; no nested
                // subclass overrides paintTabAreaInnerBorder.
                this.paintTabAreaInnerBorder(graphics, innerBounds.x - 1, innerBounds.y - 1, innerBounds.width + 2, innerBounds.height + 2);
            }
            
            return;
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaOuterBorder(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        protected void paintTabAreaInnerBorder(Graphics graphics, int x, int y, int width, int height)
        {
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabArea(Graphics graphics, int tabPlacement, int selectedIndex)
        {
            // Delegates to the library, which lays out and paints each tab through paintTab; paint
            // calls this only under the wrap policy.
            super.paintTabArea(graphics, tabPlacement, selectedIndex);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTab(Graphics graphics, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
                Rectangle textRect)
        {
            // The library's paintTab calls the background, border, text, icon and focus hooks. In
            // this base all but text are empty, and no nested subclass overrides paintIcon or
            // paintFocusIndicator, so icons and focus indicators are never drawn, although icons
            // still take space in the library's tab width.
            super.paintTab(graphics, tabPlacement, rects, tabIndex, iconRect, textRect);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height,
                boolean isSelected)
        {
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height,
                boolean isSelected)
        {
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
                Rectangle textRect, boolean isSelected)
        {
            // The library draws the title with the font and metrics it is given; each subclass
            // overrides this to substitute PRIMARY_FONT and re-centre the text first.
            super.paintText(graphics, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintIcon(Graphics graphics, int tabPlacement, int tabIndex, Icon icon, Rectangle iconRect,
                boolean isSelected)
        {

        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintFocusIndicator(Graphics graphics, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
                Rectangle textRect, boolean isSelected)
        {

        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
        {
            // Measuring in the title font keeps each tab sized for the bold text actually drawn in
            // it, whatever font the pane has.
            return (super.calculateTabWidth(tabPlacement, tabIndex, primaryFontMetrics));
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected)
        {
            // Always 0 here, so the library shifts no label vertically, selected or not.
            return (this.tabYShift);
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected Insets getContentBorderInsets(int tabPlacement)
        {
            // One Insets object is created once and refilled on every call, so a caller that keeps
            // the result sees it change when another placement is requested later.
            if (this.currentContentBorderInsets == null)
            {
                this.currentContentBorderInsets = new Insets(0, 0, 0, 0);
            }

            // Rotates the TOP-relative contentBorderInsets: the base values (8, 16, 24, 32) come
            // back as (16, 8, 32, 24) for LEFT, while the nested subclasses use 8 all round, which
            // every rotation leaves unchanged.
            rotateInsets(this.contentBorderInsets, this.currentContentBorderInsets, tabPlacement);
            
            return (this.currentContentBorderInsets);
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight)
        {
            Insets insets = new Insets(0, 0, 0, 0);

            // The selected tab uses selectedTabPadInsets and every other tab uses tabPadInsets,
            // both rotated to the placement.
            rotateInsets((tabIndex == this.tabPane.getSelectedIndex()) ? this.selectedTabPadInsets : this.tabPadInsets, insets, tabPlacement);
            // Negative pads make tabs taller: at TOP the base pad (-2, -5, -5, -5) adds 7 and the
            // selected pad (-2, -5, -2, -5) adds 4. The nested subclasses' pads add nothing at
            // TOP, since their top and bottom values are 0.
            return (super.calculateTabHeight(tabPlacement, tabIndex, fontHeight) - insets.top - insets.bottom);
        }

        // ---------------------------------------------------------------------------
        protected int getContentAreaHeight()
        {
            // Returns the value from the last paint, or 0 before the first; these getters let
            // subclasses read the cached sizes while painting.
            return (this.contentAreaHeight);
        }

        // ---------------------------------------------------------------------------
        protected int getContentAreaWidth()
        {
            return (this.contentAreaWidth);
        }

        // ---------------------------------------------------------------------------
        protected int getTabAreaHeight()
        {
            // The first- and second-level tab borders compare this with one tab's height to tell a
            // single row of tabs from several.
            return (this.tabAreaHeight);
        }

        // ---------------------------------------------------------------------------
        protected int getTabAreaWidth()
        {
            return (this.tabAreaWidth);
        }
    }

    /**
     * Flat tab strip with no tab-area insets: vertical three-stop gradients on unselected tabs and
     * on the space past the last tab, and a highlight strip plus content-coloured fill on the
     * selected tab.
     */
    protected static class SBFirstLevelTabbedPaneUI extends SBAbstractTabbedPaneUI
    {
        private final static Color BORDER_UNSELECTED_TOP_COLOR = new Color(0x03, 0x44, 0x85);

        private final static Color BORDER_UNSELECTED_BOTTOM_COLOR = new Color(0x44, 0x7C, 0xB5);

        private final static Color BORDER_UNSELECTED_LEFT_COLOR = new Color(0xA1, 0xC0, 0xDC);

        private final static Color BORDER_UNSELECTED_RIGHT_COLOR = new Color(0x03, 0x3F, 0x72);

        private final static Color BACKGROUND_UNSELECTED_PRIMARY_COLOR = new Color(0x9B, 0xC6, 0xED);

        private final static Color BACKGROUND_UNSELECTED_SECONDARY_COLOR = new Color(0x29, 0x67, 0xA0);

        private final static Color BACKGROUND_UNSELECTED_TERTIARY_COLOR = new Color(0x03, 0x52, 0x9C);

        /**
         * Title colour for every unselected tab, whether under the pointer or not.
         */
        private final static Color FOREGROUND_SECONDARY_COLOR = Color.WHITE;
        
        /** Thickness of the highlight strip on the selected tab. */
        private final static int TAB_HILIGHT_SIZE = 4;

        // ---------------------------------------------------------------------------
        protected SBFirstLevelTabbedPaneUI()
        {
            super();
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void installDefaults()
        {
            // Runs the base defaults for the zero run overlay, then replaces every inset set with
            // this level's values.
            super.installDefaults();
            // With zero tab-area insets the strip is exactly as tall as its rows of tabs, which
            // the single-row test in paintTabBorder compares against.
            this.tabAreaInsets = new Insets(0, 0, 0, 0);
            this.tabInsets = new Insets(6, 15, 6, 15);
            // 8 on every side, so rotation leaves the content border the same for all placements.
            this.contentBorderInsets = new Insets(8, 8, 8, 8);
            this.selectedTabPadInsets = new Insets(0, 0, 0, 0);
            // Zero pads leave both calculateTabHeight and the rectangle adjustment in
            // ensureCurrentLayout with nothing to change.
            this.tabPadInsets = new Insets(0, 0, 0, 0);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintContentAreaBackground(Graphics graphics, int x, int y, int width, int height)
        {
            // Replaces the nine-region split with one fill of the content colour, so none of the
            // content region hooks run for this level.
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                graphics.fillRect(x, y, width, height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackgroundCenter(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                // Under wrap the centre is left unpainted; under scroll it gets the same gradient
                // and top and bottom lines as the east region.
                if (this.tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT)
                {
                    // Stops at 0, 0.5 and 1 run the three unselected colours from the region's top
                    // edge to its bottom, whatever the placement.
                    float[] dist = {0.0F, 0.5F, 1.0F};
                    Color[] mainColors = {BACKGROUND_UNSELECTED_PRIMARY_COLOR,  BACKGROUND_UNSELECTED_SECONDARY_COLOR, BACKGROUND_UNSELECTED_TERTIARY_COLOR};
                    // The gradient stays set on the graphics after the fill; the setColor calls
                    // that follow replace it for the edge lines.
                    LinearGradientPaint lgp = new LinearGradientPaint(x, y,x, y + height, dist, mainColors);
                    ((Graphics2D) graphics).setPaint(lgp);
                    graphics.fillRect(x, y, width, height);
                                    
                    graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                    graphics.drawLine(x, y, x + width - 1, y);
                    graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                    graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackgroundEast(Graphics graphics, int x, int y, int width, int height)
        {
            // Fills the stretch past the last tab with the unselected-tab gradient; TOP and BOTTOM
            // need only the top and bottom lines, while side placements also get left and right
            // edges.
            if ((width > 0) && (height > 0))
            {
                float[] dist = {0.0F, 0.5F, 1.0F};
                Color[] mainColors = {BACKGROUND_UNSELECTED_PRIMARY_COLOR,  BACKGROUND_UNSELECTED_SECONDARY_COLOR, BACKGROUND_UNSELECTED_TERTIARY_COLOR};
                LinearGradientPaint lgp = new LinearGradientPaint(x, y,x, y + height, dist, mainColors);
                ((Graphics2D) graphics).setPaint(lgp);
                graphics.fillRect(x, y, width, height);
                                
                graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                graphics.drawLine(x, y, x + width - 1, y);
                graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
                if ((this.tabPane.getTabPlacement() == JTabbedPane.LEFT) || (this.tabPane.getTabPlacement() == JTabbedPane.RIGHT))
                {
                    graphics.setColor(BORDER_UNSELECTED_LEFT_COLOR);
                    graphics.drawLine(x, y, x, y + height - 1);
                    graphics.setColor(BORDER_UNSELECTED_RIGHT_COLOR);
                    graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height, boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                // The selected tab gets a 4-pixel highlight strip on the edge away from the
                // content and the content colour everywhere else.
                if (isSelected)
                {
                    switch (this.tabPane.getTabPlacement())
                    {
                        case JTabbedPane.TOP:
                            graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                            // TOP: for a 30-high tab, rows 0 to 3 take the highlight and rows 4 to
                            // 29 the content colour.
                            graphics.fillRect(x, y, width, TAB_HILIGHT_SIZE);                            
                            graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);                            
                            graphics.fillRect(x, y + TAB_HILIGHT_SIZE, width, height - TAB_HILIGHT_SIZE);
                            break;
                            
                        case JTabbedPane.LEFT:
                            graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                            graphics.fillRect(x, y, TAB_HILIGHT_SIZE, height);
                            graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                            graphics.fillRect(x + TAB_HILIGHT_SIZE, y, width - TAB_HILIGHT_SIZE, height);
                            break;
                            
                        case JTabbedPane.BOTTOM:
                            graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                            // BOTTOM puts the strip on the tab's last four rows and fills the rows
                            // above with the content colour.
                            graphics.fillRect(x, y + height - TAB_HILIGHT_SIZE, width, TAB_HILIGHT_SIZE);
                            graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                            graphics.fillRect(x, y, width, height - TAB_HILIGHT_SIZE);
                            break;
                            
                        default:
                            graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                            // RIGHT puts the strip on the tab's last four columns, the outer edge
                            // for that placement.
                            graphics.fillRect(x + width - TAB_HILIGHT_SIZE, y, TAB_HILIGHT_SIZE, height);
                            graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                            graphics.fillRect(x, y, width - TAB_HILIGHT_SIZE, height);
                            break;
                    }
                }
                else
                {
                    // Rollover tabs get their own three-stop gradient starting from white; other
                    // unselected tabs use the same gradient as the tab-area background.
                    if (tabIndex == getRolloverTab())
                    {
                        float[] dist = {0.0F, 0.5F, 1.0F};
                        Color[] mainColors = {Color.WHITE,  new Color(0xEC, 0x9F, 0x0B), new Color(0xFF, 0x66, 0x33)};
                        LinearGradientPaint lgp = new LinearGradientPaint(x, y,x, y + height, dist, mainColors);
                        ((Graphics2D) graphics).setPaint(lgp);
                        graphics.fillRect(x, y, width, height);
                    }
                    else
                    {
                        float[] dist = {0.0F, 0.5F, 1.0F};
                        Color[] mainColors = {BACKGROUND_UNSELECTED_PRIMARY_COLOR,  BACKGROUND_UNSELECTED_SECONDARY_COLOR, BACKGROUND_UNSELECTED_TERTIARY_COLOR};
                        LinearGradientPaint lgp = new LinearGradientPaint(x, y,x, y + height, dist, mainColors);
                        ((Graphics2D) graphics).setPaint(lgp);
                        graphics.fillRect(x, y, width, height);
                    }
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height,
                boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                // Selected tabs get no border, rollover tabs a plain one-colour outline, and other
                // unselected tabs a shaded set of edges.
                if (isSelected)
                {
                }
                else
                {
                    if (tabIndex == getRolloverTab())
                    {
                        // Four one-pixel lines trace the rectangle's edge, with the vertical lines
                        // taking the corner pixels.
                        graphics.setColor(new Color(0x9e, 0x96, 0x7c));
                        graphics.drawLine(x, y, x, y + height - 1);
                        graphics.drawLine(x + 1, y, x + width - 2, y);
                        graphics.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1);
                        graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                    }
                    else
                    {
                        // Every normal unselected tab gets a light left edge.
                        graphics.setColor(BORDER_UNSELECTED_LEFT_COLOR);
                        graphics.drawLine(x, y, x, y + height - 1);
                        // For the last tab of a single-row TOP or BOTTOM strip, the top and bottom
                        // lines run to the tab's right edge and no right edge is drawn; the
                        // single-row test compares the tab-area height with one tab's height.
                        if ((tabIndex == this.tabPane.getTabCount() - 1) && ((this.tabPane.getTabPlacement() == JTabbedPane.TOP) || (this.tabPane.getTabPlacement() == JTabbedPane.BOTTOM))
                                && (getTabAreaHeight() <= calculateTabHeight(tabPlacement, tabIndex, primaryFontMetrics.getHeight())))
                        {
                            graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                            graphics.drawLine(x + 1, y, x + width - 1, y);
                            graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                            graphics.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
                        }
                        else
                        {
                            // In every other case, the top and bottom lines stop one pixel short
                            // at each end and a dark right edge closes the tab.
                            graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                            graphics.drawLine(x + 1, y, x + width - 2, y);
                            graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                            graphics.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1);
                            graphics.setColor(BORDER_UNSELECTED_RIGHT_COLOR);
                            graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                        }
                    }
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
                Rectangle textRect, boolean isSelected)
        {
            // Selected tabs take the primary foreground and all others the secondary one; the
            // colour is written onto the tab because the library's text painter reads it from
            // there.
            if (isSelected)
            {
                this.tabPane.setForegroundAt(tabIndex, FOREGROUND_PRIMARY_COLOUR);
            }
            else
            {
                if (tabIndex == getRolloverTab())
                {
                    this.tabPane.setForegroundAt(tabIndex, FOREGROUND_SECONDARY_COLOR);
                }
                else
                {
                    this.tabPane.setForegroundAt(tabIndex, FOREGROUND_SECONDARY_COLOR);
                }
            }
            
            // textRect comes from the library's label layout rather than from the bold title font,
            // so half the width difference is taken off x to keep the title centred: a title 60
            // wide in a 54-wide textRect moves 3 pixels left.
            int vDifference = (int) primaryFontMetrics.getStringBounds(title, graphics).getWidth() - textRect.width;
            textRect.x -= vDifference / 2;
            
            // The font and metrics passed in are replaced, so the title is always drawn in
            // PRIMARY_FONT.
            super.paintText(graphics, tabPlacement, PRIMARY_FONT, primaryFontMetrics, tabIndex, title, textRect, isSelected);
            return;
        }
    }

    /**
     * Flat tab strip on a solid band with 12-pixel side margins: a minimum tab width for side
     * placements, a highlight strip on selected and rollover tabs, and left-aligned titles when
     * the tabs run down a side.
     */
    protected static class SBSecondLevelTabbedPaneUI extends SBAbstractTabbedPaneUI
    {
        /**
         * Fill for the whole tab band and for the unselected tabs in it.
         */
        private final static Color BACKGROUND_PANE_COLOR = new Color(0xDD, 0xD6, 0xAC);

        private final static Color BORDER_UNSELECTED_TOP_COLOR = new Color(0xEA, 0xE8, 0xD9);

        private final static Color BORDER_UNSELECTED_BOTTOM_COLOR = new Color(0xC0, 0xB6, 0x85);

        /** Minimum tab width for side placements. */
        private final static int TAB_WIDTH = 145;

        /** Thickness of the highlight strip on the selected or rollover tab. */
        private final static int TAB_HILIGHT_SIZE = 4;

        /**
         * Gap kept between a side-placed tab's leading edge and its left-aligned title.
         */
        private final static int TEXT_LEFT_PADDING = 15;

        // ---------------------------------------------------------------------------
        protected SBSecondLevelTabbedPaneUI()
        {
            super();
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void installDefaults()
        {
            super.installDefaults();
            // With TOP, the 12-pixel left and right insets become the west strip before the first
            // tab and the minimum width of the east strip after the last.
            this.tabAreaInsets = new Insets(0, 12, 0, 12);
            this.tabInsets = new Insets(4, 15, 4, 15);
            this.contentBorderInsets = new Insets(8, 8, 8, 8);
            this.selectedTabPadInsets = new Insets(0, 0, 0, 0);
            this.tabPadInsets = new Insets(0, 0, 0, 0);
            // installDefaults runs inside the library's installUI, before the base installUI sets
            // these metrics, so this gives them a value earlier; both assignments use the same
            // font.
            primaryFontMetrics = this.tabPane.getFontMetrics(PRIMARY_FONT);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintContentAreaBackground(Graphics graphics, int x, int y, int width, int height)
        {
            // As in the first level, one fill of the content colour replaces the nine-region
            // split.
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                graphics.fillRect(x, y, width, height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackgroundCenter(Graphics graphics, int x, int y, int width, int height)
        {
            // The centre spans the tabs, so this band colour is the backdrop behind them.
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_PANE_COLOR);
                graphics.fillRect(x, y, width, height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackgroundWest(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_PANE_COLOR);
                graphics.fillRect(x, y, width, height);
                // The line goes on the edge that meets the first tab: the right edge of the west
                // strip for TOP and BOTTOM, and its bottom edge for side placements, where the
                // west strip lies above the tabs.
                graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);

                switch (this.tabPane.getTabPlacement())
                {
                    case JTabbedPane.TOP:
                    case JTabbedPane.BOTTOM:
                             graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                        break;

                    default:
                             graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
                        break;
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackgroundEast(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_PANE_COLOR);
                graphics.fillRect(x, y, width, height);
                // The line goes on the edge that meets the last tab: the east strip's left edge
                // for TOP and BOTTOM, and its top edge for side placements, where the east strip
                // lies below the tabs.
                graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);

                switch (this.tabPane.getTabPlacement())
                {
                    case JTabbedPane.TOP:
                    case JTabbedPane.BOTTOM:
                             graphics.drawLine(x, y, x, y + height - 1);
                        break;

                    default:
                             graphics.drawLine(x, y, x + width - 1, y);
                        break;

                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height, boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                // Selected tabs use the same layout as the first level: a 4-pixel highlight strip
                // on the outer edge and the content colour elsewhere.
                if (isSelected)
                {
                    switch (this.tabPane.getTabPlacement())
                    {
                        case JTabbedPane.TOP:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x, y, width, TAB_HILIGHT_SIZE);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x, y + TAB_HILIGHT_SIZE, width, height - TAB_HILIGHT_SIZE);
                            break;

                        case JTabbedPane.LEFT:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x, y, TAB_HILIGHT_SIZE, height);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x + TAB_HILIGHT_SIZE, y, width - TAB_HILIGHT_SIZE, height);
                            break;

                        case JTabbedPane.BOTTOM:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x, y + height - TAB_HILIGHT_SIZE, width, TAB_HILIGHT_SIZE);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x, y, width, height - TAB_HILIGHT_SIZE);
                            break;

                        default:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x + width - TAB_HILIGHT_SIZE, y, TAB_HILIGHT_SIZE, height);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x, y, width - TAB_HILIGHT_SIZE, height);
                        break;
                    }
                }
                else
                {
                    // Unselected tabs take the band colour over all but the last row of their
                    // rectangle.
                    graphics.setColor(BACKGROUND_PANE_COLOR);
                    graphics.fillRect(x, y, width, height - 1);
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height,
                boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                if (isSelected)
                {
                }
                else
                {
                    // Each placement draws a light edge and a dark edge, adds the other two edges
                    // when the tabs are taken not to fit in one row or column, and marks a
                    // rollover tab with a 4-pixel highlight strip on its outer edge.
                    switch (this.tabPane.getTabPlacement())
                    {
                        case JTabbedPane.TOP:
                                 graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                 graphics.drawLine(x, y, x, y + height - 1);
                                 graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                 graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

                                 // A tab area taller than one tab is taken as more than one row,
                                 // so each tab also gets top and bottom lines that separate the
                                 // rows.
                                 if (getTabAreaHeight() > calculateTabHeight(tabPlacement, tabIndex, primaryFontMetrics.getHeight()))
                                 {
                                     graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                     graphics.drawLine(x + 1, y, x + width - 2, y);
                                     graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                     graphics.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1);
                                 }

                                 // Rollover tabs gain the highlight strip along their top edge;
                                 // paintTabBackground gives them no separate fill.
                                 if (tabIndex == getRolloverTab())
                                 {
                                     graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                                     graphics.fillRect(x, y, width, TAB_HILIGHT_SIZE);
                                 }

                            break;

                        case JTabbedPane.LEFT:
                                 graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                 graphics.drawLine(x, y, x + width - 1, y);
                                 graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                 graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                                 // Side placements compare the tab area with all tabs stacked: 5
                                 // tabs of 27 stack to 135, so a tab area cut to 120 by the pane
                                 // height adds the left and right edges.
                                 if (getTabAreaHeight() < (calculateTabHeight(tabPlacement, tabIndex, primaryFontMetrics.getHeight()) * this.tabPane.getTabCount()))
                                 {
                                     graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                     graphics.drawLine(x, y + 1, x, y + height - 2);
                                     graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                     graphics.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 2);
                                 }

                                 if (tabIndex == getRolloverTab())
                                 {
                                     graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                                     graphics.fillRect(x, y, TAB_HILIGHT_SIZE, height);
                                 }

                            break;

                        case JTabbedPane.BOTTOM:
                                 graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                 graphics.drawLine(x, y, x, y + height - 1);
                                 graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                 graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

                                 if (getTabAreaHeight() > calculateTabHeight(tabPlacement, tabIndex, primaryFontMetrics.getHeight()))
                                 {
                                     graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                     graphics.drawLine(x + 1, y, x + width - 2, y);
                                     graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                     graphics.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1);
                                 }

                                 if (tabIndex == getRolloverTab())
                                 {
                                     graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                                     graphics.fillRect(x, y + height - TAB_HILIGHT_SIZE, width, TAB_HILIGHT_SIZE);
                                 }

                            break;

                        default:
                                 graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                 graphics.drawLine(x, y, x + width - 1, y);
                                 graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                 graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                                 if (getTabAreaHeight() < (calculateTabHeight(tabPlacement, tabIndex, primaryFontMetrics.getHeight()) * this.tabPane.getTabCount()))
                                 {
                                     graphics.setColor(BORDER_UNSELECTED_TOP_COLOR);
                                     graphics.drawLine(x, y + 1, x, y + height - 2);
                                     graphics.setColor(BORDER_UNSELECTED_BOTTOM_COLOR);
                                     graphics.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 2);
                                 }

                                 if (tabIndex == getRolloverTab())
                                 {
                                     graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                                     graphics.fillRect(x + width -  TAB_HILIGHT_SIZE, y, TAB_HILIGHT_SIZE, height);
                                 }

                            break;
                    }
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
                Rectangle textRect, boolean isSelected)
        {
            // Side tabs are at least TAB_WIDTH wide, and their titles are left-aligned instead of
            // centred: the text moves left by half the slack and back right by TEXT_LEFT_PADDING.
            // A 145-wide tab with a 60-wide textRect has slack 85, so x moves left by 42 minus 15,
            // which is 27.
            if ((this.tabPane.getTabPlacement() == JTabbedPane.LEFT) || (this.tabPane.getTabPlacement() == JTabbedPane.RIGHT))
            {
                int componentWidth = calculateTabWidth(tabPlacement, tabIndex, primaryFontMetrics);

                textRect.x -= ((componentWidth - textRect.width) / 2) - TEXT_LEFT_PADDING;
            }
            else
            {
                // Top and bottom tabs re-centre the bold title over the library's textRect, as the
                // first level does.
                int vDifference = (int) primaryFontMetrics.getStringBounds(title, graphics).getWidth() - textRect.width;

                textRect.x -= vDifference/2;
            }

            // Every tab, selected or not, uses the primary foreground.
            this.tabPane.setForegroundAt(tabIndex, FOREGROUND_PRIMARY_COLOUR);
            super.paintText(graphics, tabPlacement, PRIMARY_FONT, primaryFontMetrics, tabIndex, title, textRect, isSelected);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
        {
            // Side placements get a minimum width, so a tab measured at 120 becomes 145 while one
            // at 160 keeps 160. The super call swaps in primaryFontMetrics, so the metrics
            // argument has no effect either way.
            if ((this.tabPane.getTabPlacement() == JTabbedPane.LEFT) || (this.tabPane.getTabPlacement() == JTabbedPane.RIGHT))
            {
                return (Math.max(TAB_WIDTH, super.calculateTabWidth(tabPlacement, tabIndex, metrics)));
            }
            else
            {
                return (super.calculateTabWidth(tabPlacement, tabIndex, metrics));
            }            
        }
    }

    /**
     * Light gradient tabs with a thin outline that shares its colour with a three-sided content
     * border, a white content area, a 3-pixel selection strip, and a plain title font for
     * unselected tabs.
     */
    protected static class SBThirdLevelTabbedPaneUI extends SBAbstractTabbedPaneUI
    {
        /**
         * Shared by the content outer border, the tab-area edge line and every tab outline, so all
         * of them are drawn in one colour.
         */
        private final static Color CONTENT_BORDER_OUTER_COLOR = new Color(0xD1, 0xD1, 0xAD);

        /**
         * Tab-area fill; it holds the same value as the base's content colour, which this class
         * hides below.
         */
        protected final static Color BACKGROUND_TAB_AREA_COLOUR = new Color(0xF6, 0xF6, 0xEE);

        /**
         * Hides the base constant of the same name, so every use inside this class, including the
         * selected tab's fill, gets this value.
         */
        protected final static Color BACKGROUND_CONTENT_AREA_COLOUR = Color.WHITE;

        /** Font used for the titles of unselected tabs. */
        protected final static Font TAB_SECONDARY_FONT = new Font("Arial", Font.PLAIN, 11);

        /**
         * Static, so it is shared by every pane using this UI. It is set in installUI after the
         * superclass call.
         */
        protected static FontMetrics tabSecondaryFontMetrics;

        private final static Color BACKGROUND_UNSELECTED_PRIMARY_COLOR = new Color(0xFF, 0xFF, 0xF6);

        private final static Color BACKGROUND_UNSELECTED_SECONDARY_COLOR = new Color(0xDC, 0xDE, 0xB9);

        private final static Color BACKGROUND_UNSELECTED_TERTIARY_COLOR = new Color(0xC0, 0xC1, 0x99);

        /** Thickness of the highlight strip on the selected tab. */
        private final static int TAB_HILIGHT_HEIGHT = 3;

        // ---------------------------------------------------------------------------
        protected SBThirdLevelTabbedPaneUI()
        {
            super();
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        public void installUI(JComponent component)
        {
            super.installUI(component);
            // getFontMetrics needs the pane, which the library's installUI has set by this point.
            tabSecondaryFontMetrics = this.tabPane.getFontMetrics(TAB_SECONDARY_FONT);
            return;
        }
        
        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void installDefaults()
        {
            super.installDefaults();
            // The one-pixel bottom inset, rotated to the placement, adds a row to the tab area on
            // its content side, where paintTabAreaOuterBorder draws its line.
            this.tabAreaInsets = new Insets(0, 0, 1, 0);
            this.tabInsets = new Insets(3, 13, 3, 13);
            this.contentBorderInsets = new Insets(8, 8, 8, 8);
            // Both pads remove 6 pixels on the trailing side at TOP: ensureCurrentLayout narrows
            // unselected tabs by 6, and the library applies the same pad to the selected tab.
            this.selectedTabPadInsets = new Insets(0, 0, 0, -6);
            this.tabPadInsets = new Insets(0, 0, 0, -6);
            // Set here as in the second level, earlier than the base installUI sets it, from the
            // same font.
            primaryFontMetrics = this.tabPane.getFontMetrics(PRIMARY_FONT);
            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintContentAreaBackground(Graphics graphics, int x, int y, int width, int height)
        {
            // One fill of this class's content colour replaces the nine-region split for the
            // content area.
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                graphics.fillRect(x, y, width, height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintContentAreaOuterBorder(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(CONTENT_BORDER_OUTER_COLOR);

                // Draws three sides of the content rectangle and leaves open the side facing the
                // tabs: TOP omits the top edge, LEFT the left, BOTTOM the bottom and RIGHT the
                // right.
                switch (this.tabPane.getTabPlacement())
                {
                    case JTabbedPane.TOP:
                         {
                             // x2 and y2 are the last pixel column and row inside the rectangle,
                             // so the lines stay within it.
                             int x2 = x + width - 1;
                             int y2 = y + height - 1;

                             graphics.drawLine(x, y, x, y2);
                             graphics.drawLine(x, y2, x2, y2);
                             graphics.drawLine(x2, y2, x2, y);
                         }

                        break;

                    case JTabbedPane.LEFT:
                         {
                             int x2 = x + width - 1;
                             int y2 = y + height - 1;

                             graphics.drawLine(x2, y, x, y);
                             graphics.drawLine(x, y2, x2, y2);
                             graphics.drawLine(x2, y2, x2, y);
                         }

                        break;

                    case JTabbedPane.BOTTOM:
                         {
                             int x2 = x + width - 1;
                             int y2 = y + height - 1;

                             graphics.drawLine(x2, y, x, y);
                             graphics.drawLine(x, y, x, y2);
                             graphics.drawLine(x2, y2, x2, y);
                         }

                        break;

                    default:
                         {
                             int x2 = x + width - 1;
                             int y2 = y + height - 1;

                             graphics.drawLine(x2, y, x, y);
                             graphics.drawLine(x, y, x, y2);
                             graphics.drawLine(x, y2, x2, y2);
                         }

                        break;
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaBackground(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                // A single fill replaces the tab area's nine-region split, so none of its region
                // hooks run for this level.
                graphics.setColor(BACKGROUND_TAB_AREA_COLOUR);
                graphics.fillRect(x, y, width, height);
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabAreaOuterBorder(Graphics graphics, int x, int y, int width, int height)
        {
            if ((width > 0) && (height > 0))
            {
                graphics.setColor(CONTENT_BORDER_OUTER_COLOR);

                // One line on the tab area's edge that faces the content: the bottom for TOP, the
                // right for LEFT, the top for BOTTOM and the left for RIGHT.
                switch (this.tabPane.getTabPlacement())
                {
                    case JTabbedPane.TOP:
                             graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

                        break;

                    case JTabbedPane.LEFT:
                             graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);

                        break;

                    case JTabbedPane.BOTTOM:
                             graphics.drawLine(x, y, x + width - 1, y);

                        break;

                    default:
                             graphics.drawLine(x, y, x, y + height - 1);

                        break;
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBackground(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height, boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                if (isSelected)
                {
                    // Selected tabs get a 3-pixel highlight strip on the outer edge and the
                    // content colour beside it, both starting one pixel in from the rectangle's
                    // corner, inside the outline paintTabBorder draws.
                    switch (this.tabPane.getTabPlacement())
                    {
                        case JTabbedPane.TOP:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x + 1, y + 1, width - 1, TAB_HILIGHT_HEIGHT);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             // Starting at y + 4 with height minus 2, this fill covers rows
                             // through y + height + 1, two rows beyond the tab rectangle.
                             graphics.fillRect(x + 1, y + 1 + TAB_HILIGHT_HEIGHT, width - 1, height - TAB_HILIGHT_HEIGHT + 1);
                            break;

                        case JTabbedPane.LEFT:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x + 1, y + 1, TAB_HILIGHT_HEIGHT, height - 1);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x + 1 + TAB_HILIGHT_HEIGHT, y + 1, width - TAB_HILIGHT_HEIGHT + 1, height - 1);
                            break;

                        case JTabbedPane.BOTTOM:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x + 1, y + height - TAB_HILIGHT_HEIGHT - 1, width - 1, TAB_HILIGHT_HEIGHT);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x + 1, y - 1, width - 1, height - TAB_HILIGHT_HEIGHT);
                            break;

                        default:
                             graphics.setColor(BACKGROUND_SELECTED_HIGHLIGHT_COLOUR);
                             graphics.fillRect(x + width - TAB_HILIGHT_HEIGHT - 1, y + 1, TAB_HILIGHT_HEIGHT, height - 1);
                             graphics.setColor(BACKGROUND_CONTENT_AREA_COLOUR);
                             graphics.fillRect(x - 1, y + 1, width - TAB_HILIGHT_HEIGHT, height - 1);
                        break;
                    }
                }
                else
                {
                    // Rollover tabs get a two-stop vertical gradient from white, filled from one
                    // pixel inside the left and top edges.
                    if (tabIndex == getRolloverTab())
                    {
                        Graphics2D g2d = (Graphics2D) graphics;
                        GradientPaint gp = new GradientPaint(0, y, Color.WHITE, 0, y + height, new Color(0xEC, 0x9F, 0x0B));
                        g2d.setPaint(gp);
                        graphics.fillRect(x + 1, y + 1, width - 1, height - TAB_HILIGHT_HEIGHT + 2);
                    }
                    else
                    {
                        // Other unselected tabs get a three-stop gradient over the full rectangle,
                        // and paintTabBorder then draws the outline over its edges.
                        float[] dist = {0.0F, 0.5F, 1.0F};
                        Color[] mainColors = {BACKGROUND_UNSELECTED_PRIMARY_COLOR,  BACKGROUND_UNSELECTED_SECONDARY_COLOR, BACKGROUND_UNSELECTED_TERTIARY_COLOR};
                        LinearGradientPaint lgp = new LinearGradientPaint(x, y,x, y + height, dist, mainColors);
                        ((Graphics2D) graphics).setPaint(lgp);
                        graphics.fillRect(x, y, width, height);
                    }
                }
            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintTabBorder(Graphics graphics, int tabPlacement, int tabIndex, int x, int y, int width, int height, boolean isSelected)
        {
            if ((width > 0) && (height > 0))
            {
                // Unlike the other levels, every tab, selected or not, gets the same outline.
                graphics.setColor(CONTENT_BORDER_OUTER_COLOR);

                switch (this.tabPane.getTabPlacement())
                {
                    case JTabbedPane.TOP:
                             // TOP: left, top and right lines, with the bottom open toward the
                             // content; the right line sits at x + width, one column past the
                             // rectangle.
                             graphics.drawLine(x, y, x, y + height - 1);
                             graphics.drawLine(x + 1, y, x + width - 1, y);
                             graphics.drawLine(x + width, y, x + width, y + height - 1);

                        break;

                    case JTabbedPane.LEFT:
                             // LEFT: left, top and bottom lines, with the right side open toward
                             // the content and the horizontal lines running to x + width.
                             graphics.drawLine(x, y, x, y + height - 1);
                             graphics.drawLine(x + 1, y, x + width, y);
                             graphics.drawLine(x + 1, y + height - 1, x + width, y + height - 1);

                        break;

                    case JTabbedPane.BOTTOM:
                             // BOTTOM: left, right and bottom lines, with the top open toward the
                             // content.
                             graphics.drawLine(x, y, x, y + height - 1);
                             graphics.drawLine(x + width, y, x + width, y + height - 1);
                             graphics.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);

                        break;

                    default:
                             // RIGHT: top, right and bottom lines, starting at x - 1, with the
                             // left side open toward the content.
                             graphics.drawLine(x - 1, y, x + width, y);
                             graphics.drawLine(x + width, y, x + width, y + height - 1);
                             graphics.drawLine(x - 1, y + height - 1, x + width, y + height - 1);

                        break;
                }

            }

            return;
        }

        // ---------------------------------------------------------------------------
        /**
         * {@inheritDoc}
         */
        @Override
        protected void paintText(Graphics graphics, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
                Rectangle textRect, boolean isSelected)
        {
            // All tabs use the primary foreground; only the font differs between selected and
            // unselected titles.
            this.tabPane.setForegroundAt(tabIndex, FOREGROUND_PRIMARY_COLOUR);
            
            if (isSelected)
            {
                // Selected titles are re-centred for the bold font and drawn with it.
                int vDifference = (int) primaryFontMetrics.getStringBounds(title, graphics).getWidth() - textRect.width;

                textRect.x -= vDifference/2;
                
                super.paintText(graphics, tabPlacement, PRIMARY_FONT, primaryFontMetrics, tabIndex, title, textRect, isSelected);
            }
            else
            {
                // Unselected titles are measured and drawn with the plain font, through the static
                // metrics set in installUI.
                int vDifference = (int) tabSecondaryFontMetrics.getStringBounds(title, graphics).getWidth() - textRect.width;
                
                textRect.x -= vDifference/2;
                
                super.paintText(graphics, tabPlacement, TAB_SECONDARY_FONT, tabSecondaryFontMetrics, tabIndex, title, textRect, isSelected);
            }

            return;
        }
    }

    /** {@inheritDoc} */
    @Override
    public JToolTip createToolTip()
    {
        // A new factory is made on every call; the library calls createToolTip whenever it needs a
        // tooltip component for this pane, so the tooltip's look rests on what the factory
        // returns.
        return (new ToolTipFactory().createToolTip());
    }
}
