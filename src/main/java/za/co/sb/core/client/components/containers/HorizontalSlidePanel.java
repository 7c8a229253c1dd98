/*
 * Places a row of fixed-size components at absolute positions and slides them one slot left or
 * right with a timer-driven animation. Each added component gets a ComponentMetaData holding its
 * list index and its start, current and end rectangles. adjustIndex records start positions for
 * the current displayIndex, shifts the index and computes the end positions. Animator then
 * interpolates x between start and end over 300 ms, snaps each component to its end and tells the
 * MovementListener whether further moves are possible. The flow controller's glasspane is active
 * while a slide runs, and move requests made during a slide are ignored.
 */
package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Timer;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * This is the panel that horizontally slides the bread crumbs for the wizard.
 *
 */
public class HorizontalSlidePanel extends JPanel {

    /**
     * Metadata about the components
     */
    protected class ComponentMetaData {
        private Component component;
        /**
         * The rectangle where the current slide begins; determineStartPositions sets it, and stop
         * replaces it with the end rectangle.
         */
        private Rectangle startPosition;
        /**
         * The interpolated location during a slide; actionPerformed changes only its x.
         */
        private Rectangle currentPosition;
        /**
         * Null until determineEndPositions runs for the first move.
         */
        private Rectangle endPosition;
        /**
         * Set once in addComponent from the list position. removeComponent leaves the indexes of
         * the remaining entries unchanged.
         */
        private int index;

        protected ComponentMetaData(Component component) {
            super();
            this.component = component;
        }
    }

    /**
     * Handles the movement of the components
     */
    protected class Animator implements ActionListener {
        private float animationFloat = 0F;
        private long durationInMillis;
        private Timer timer;
        private long startTimeInMillis;

        protected Animator(long duration) {
            durationInMillis = duration;
            // A delay of 0 here also sets the initial delay, so the first tick fires at once after
            // start; setDelay changes only the delay between later ticks.
            timer = new Timer(0, this);
            timer.setDelay(10); // Runs 100 times a sec
        }

        protected void start() {
            FlowFactory.getInstance().getFlowController().activateGlasspane();
            // Stopping first and then resetting the start time makes the elapsed time count from
            // zero again.
            timer.stop();
            startTimeInMillis = System.currentTimeMillis();
            animationFloat = 0F;
            timer.start();
        }

        /**
         * Runs once elapsed time passes the duration. It makes each end rectangle the new start
         * and current position, so the next slide begins from where this one finished.
         */
        protected void stop() {
            timer.stop();
            animationFloat = 1F;
            revalidate();
            for (ComponentMetaData metaData : components) {
                Component component = metaData.component;
                metaData.startPosition = metaData.endPosition;
                metaData.currentPosition = metaData.endPosition;
                component.setLocation(metaData.endPosition.x, metaData.endPosition.y);
                component.setVisible(isComponentVisible(component));
            }
            movementListener.movementOccured(canMovePrevious(), canMoveNext());
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
        }

        public boolean isRunning() {
            return timer.isRunning();
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            Long currentTimeInMillis = new Long(System.currentTimeMillis());
            Long elapssedTimeInMillis = new Long(currentTimeInMillis.longValue() - startTimeInMillis);
            // The test is strictly greater, so a tick at exactly the duration still interpolates
            // with a factor of 1.
            if (elapssedTimeInMillis.longValue() > durationInMillis) {
                stop();
            } else {
                // Example: duration 300 and elapsed 150 give 0.5. A component at x 17 heading to
                // -140 (distance -157) moves to 17 + round(-78.5) = 17 - 78 = -61.
                animationFloat = new Float(elapssedTimeInMillis.longValue()) / new Float(durationInMillis);
                for (ComponentMetaData metaData : components) {
                    Component component = metaData.component;

                    Rectangle startPosition = metaData.startPosition;
                    Rectangle currentPosition = metaData.currentPosition;
                    Rectangle endPosition = metaData.endPosition;

                    // Only x is interpolated; y stays at verticalPadding throughout.
                    int totalDistanceToTravel = endPosition.x - startPosition.x;
                    float distanceActuallyTraveled = totalDistanceToTravel * animationFloat;
                    int newX = startPosition.x + Math.round(distanceActuallyTraveled);
                    currentPosition.x = newX;

                    component.setLocation(metaData.currentPosition.x, metaData.currentPosition.y);
                    component.setVisible(isComponentVisible(component));
                }
            }
            repaint();
        }

        public float getAnimationFloat() {
            return animationFloat;
        }
    }

    /**
     * Enum which tells us the direction the panels are moving in.
     *
     */
    protected enum Direction {
        SLIDE_LEFT, SLIDE_RIGHT
    }

    /**
     * Each slide lasts 300 ms.
     */
    private Animator animator = new Animator(300);
    /**
     * The list index of the component in the leftmost slot. moveNext increments it and
     * movePrevious decrements it.
     */
    private int displayIndex = 0;
    // Variables that determine how the panels slide
    private int horizontalPadding = 17;
    private int verticalPadding = 10;
    private int componentWidth = 140;
    private int componentHeight = 50;
    private List<ComponentMetaData> components = new ArrayList<ComponentMetaData>();
    private Direction direction = Direction.SLIDE_LEFT;

    private MovementListener movementListener;

    public HorizontalSlidePanel(MovementListener movementListener) {
        this.movementListener = movementListener;
        this.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent event) {
                determineStartPositions();
            }
        });
        setOpaque(false);
        setLayout(null); // Allows us to manually set the bounds
    }

    /**
     * Places each component at x = horizontalPadding + (index - displayIndex) * (horizontalPadding
     * + componentWidth). With displayIndex 0 the components sit at x 17, 174, 331 and so on.
     * Visibility is decided after setLocation because isComponentVisible reads the new x. Also
     * runs on every resize.
     */
    public void determineStartPositions() {
        if (components != null) {
            for (ComponentMetaData metaData : components) {

                // Position relative to the first displayed component
                int indexDifference = metaData.index - displayIndex;

                int xInt = horizontalPadding + indexDifference * (horizontalPadding + componentWidth);
                int yInt = verticalPadding;
                int width = componentWidth;
                int height = componentHeight;

                metaData.startPosition = new Rectangle(xInt, yInt, width, height);
                metaData.currentPosition = new Rectangle(xInt, yInt, width, height);
                metaData.component.setLocation(xInt, yInt);

                metaData.component.setPreferredSize(new Dimension(width, height));
                metaData.component.setSize(new Dimension(width, height));
                metaData.component.setVisible(isComponentVisible(metaData.component));
            }
        }
        if (movementListener != null) {
            movementListener.movementOccured(canMovePrevious(), canMoveNext());
        }
    }

    /**
     * Uses the same formula as determineStartPositions with the already shifted displayIndex, so
     * each end rectangle is one slot (157 pixels) from its start.
     */
    public void determineEndPositions(Direction direction) {
        for (ComponentMetaData metaData : components) {
            int indexDifference = metaData.index - displayIndex;
            int xInt = horizontalPadding + indexDifference * (horizontalPadding + componentWidth);
            int yInt = verticalPadding;
            int width = componentWidth;
            int height = componentHeight;
            metaData.endPosition = new Rectangle(xInt, yInt, width, height);
        }
    }

    /**
     * Adds the component to an internal list, so that it can be managed
     * correctly during animation of the bread crumb.
     *
     * @param component
     */
    public void addComponent(Component component) {
        ComponentMetaData metaData = new ComponentMetaData(component);
        components.add(metaData);
        // ComponentMetaData does not override equals, so indexOf finds this instance by identity
        // and returns the last position, size - 1.
        metaData.index = components.indexOf(metaData);
        // Placement runs before the component is added to the panel, so it is already sized and
        // placed when added.
        determineStartPositions(); // Run positions to ensure the drew in correct locations
        add(component); // Add to panel
    }

    /**
     * Removes the component from the panel, and internal list
     *
     * @param component
     */

    public void removeComponent(Component component) {
        for (ComponentMetaData metaData : components) {
            if (component == metaData.component) {
                components.remove(metaData);
                // Stopping right after the remove ends the loop before the iterator goes on over
                // the changed list, which would throw ConcurrentModificationException. Only the
                // first match is removed.
                break;
            }
        }
        determineStartPositions(); // Run positions to ensure the moved out locations
        remove(component);
    }

    public void moveNext() {
        if (canMoveNext()) {
            if (!animator.isRunning()) {
                direction = Direction.SLIDE_LEFT;
                // adjustIndex must run before start, because the animator reads the start and end
                // rectangles it computes.
                adjustIndex();
                animator.start();
            }
        }
    }

    public void movePrevious() {
        if (canMovePrevious()) {
            if (!animator.isRunning()) {
                direction = Direction.SLIDE_RIGHT;
                adjustIndex();
                animator.start();
            }
        }
    }

    /**
     * Scans from displayIndex to the end. It returns true if any component is wholly off-screen or
     * cut by the right edge. With a width of 400, the component at x 331 spans to 471, so it
     * counts as partially visible and the result is true.
     */
    private boolean canMoveNext() {
        if (components.size() > 0) {
            for (int index = displayIndex; index != components.size(); index++) {
                ComponentMetaData componentMetaData = components.get(index);
                if (!isComponentVisible(componentMetaData.component) || isComponentPartiallyVisible(componentMetaData.component)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans from displayIndex down to 0, counting displayIndex itself, and returns true if any
     * component lies wholly outside the visible area. displayIndex must be a valid list index for
     * get to succeed.
     */
    private boolean canMovePrevious() {
        if (components.size() > 0) {
            for (int index = displayIndex; index != -1; index--) {
                ComponentMetaData componentMetaData = components.get(index);
                if (!isComponentVisible(componentMetaData.component)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isComponentVisible(Component component) {
        // Uses componentWidth rather than the component's own width. The component is visible if
        // any part overlaps the range from 0 to getWidth().
        return ((component.getX() < getWidth()) && (component.getX() + componentWidth > 0));
    }

    public boolean isComponentPartiallyVisible(Component component) {
        // Counts only clipping at the right edge; a component cut by the left edge does not
        // qualify.
        return ((component.getX() < getWidth()) && ((component.getX() + componentWidth > getWidth())));
    }

    private void adjustIndex() {
        // Start rectangles are taken for the index before it shifts, so start and end differ by
        // exactly one slot.
        determineStartPositions();
        switch (direction) {
        case SLIDE_LEFT:
            displayIndex++;
            break;
        case SLIDE_RIGHT:
            displayIndex--;
            break;
        default:
            break;
        }
        determineEndPositions(direction);
    }

    /**
     * Manages movement of the components
     */
    public interface MovementListener {

        /**
         * Called with the current flags after each placement pass and at the end of each slide.
         */
        public void movementOccured(boolean canMovePrevious, boolean canMoveNext);
    }

    @Override
    public JToolTip createToolTip() {
        // Tooltips on this panel come from ToolTipFactory.
        return new ToolTipFactory().createToolTip();
    }
}
