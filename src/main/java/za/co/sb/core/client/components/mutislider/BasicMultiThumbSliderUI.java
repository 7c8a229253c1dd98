package za.co.sb.core.client.components.mutislider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * JAVA standard implementation of the SliderUI for MultiThumbSlider. In computation, every point on the track is
 * mapped to a range value by the current paint strategy.
 */
public class BasicMultiThumbSliderUI extends BasicSliderUI
{
    /**
     * The multi thumb slider.
     */
    protected MultiThumbSlider slider;
    
    /**
     * The default paint strategy. (a normal slider)
     */
    private final PaintStrategy DEFAULT_PAINT_STRATEGY = new DefaultPaintStrategy();
    
    /**
     * The paint strategy to use.
     */
    private PaintStrategy paintStrategy = DEFAULT_PAINT_STRATEGY;
    
    /**
     * The property listener.
     */
    private PropertyChangeListener propertyListener = new PropertyChangeListener()
    {
        // FixedPixelsPerValue must hold an Integer or null. FlexibleMaxValue must hold a Boolean
        // or null, and null counts as false.
        public void propertyChange(PropertyChangeEvent evt)
        {
            String propertyName = evt.getPropertyName();
            if ("FixedPixelsPerValue".equals(propertyName)) {
                // Handle adding and removing of the component listener. Required when changing between fixed and
                // normal slider.
                paintStrategy.setFlexibleMaxValue(Boolean.FALSE);
                
                // The old strategy is switched off first, so a fixed strategy removes its
                // component listener before it is dropped. The new one re-adds it if
                // FlexibleMaxValue is already true.
                if (evt.getNewValue() != null) {
                    paintStrategy = new FixedPixelsPaintStrategy(((Integer)evt.getNewValue()).intValue());
                    paintStrategy.setFlexibleMaxValue((Boolean)slider.getClientProperty("FlexibleMaxValue"));
                }
                else {
                    // The default strategy ignores FlexibleMaxValue, so the maximum is no longer
                    // tied to the track size.
                    paintStrategy = DEFAULT_PAINT_STRATEGY;
                }
            }
            else if ("FlexibleMaxValue".equals(propertyName)) {
                // Only a fixed-pixels strategy reacts to this.
                paintStrategy.setFlexibleMaxValue((Boolean)evt.getNewValue());
            }
        }
    };
    
    private KeyListener keyListener = new KeyAdapter()
    {
        public void keyPressed(KeyEvent event)
        {
            if (event.getKeyCode() == KeyEvent.VK_SPACE) {
                int delta = 1;
                if (event.isShiftDown() == true) {
                    delta = -1;
                }
                
                int thumbCount = slider.getThumbCount();
                
                MultiThumbSliderModel model = slider.getModel();

                // Space selects the next thumb and Shift+Space the previous one, wrapping round.
                // Adding thumbCount keeps the sum non-negative: with 3 thumbs, index 0 and delta
                // -1 give (3 + 0 - 1) % 3 = 2. thumbCount must be positive, or the modulo throws.
                int nextSelectedIndex = ((thumbCount + model.getSelectedThumbIndex() + delta) % thumbCount);
                
                model.setSelectedThumbIndex(nextSelectedIndex);
            }
        }
    };
    
    /**
     * The component listener that adjusts the slider maximum to the track size for flexible max value sliders.
     */
    private ComponentListener componentListener = new ComponentListener()
    {
        public void componentShown(ComponentEvent event) {}
        
        // This is registered only while a fixed-pixels strategy has FlexibleMaxValue set. The
        // maximum becomes the number of whole values that fit on the track: 203 pixels at 4 pixels
        // per value gives 50.
        public void componentResized(ComponentEvent event)
        {
            // trackRect is null until the geometry has first been calculated.
            if (trackRect == null) {
                return;
            }
            int maxValue = 0;
            if (slider.getOrientation() == JSlider.HORIZONTAL) {
                maxValue = (int)(trackRect.width / paintStrategy.getPixelsPerValue());
            }
            else {
                maxValue = (int)(trackRect.height / paintStrategy.getPixelsPerValue());
            }
            slider.setMaximum(maxValue);
            // Clamp the values to the new maximum.
            MultiThumbSliderModel model = slider.getModel();
            int[] values = model.getValues();
            // Each value above the new maximum is written back as the maximum, with one setValueAt
            // per thumb.
            for (int j = 0; j < values.length; j++) {
                if (values[j] > maxValue) {
                    model.setValueAt(j, maxValue);
                }
            }
        }
        
        public void componentMoved(ComponentEvent event) {}
        
        public void componentHidden(ComponentEvent event) {}
    };
    
    /**
     * JAVA compliant way of creating the multi thumb slider UI.
     * @param slider The slider
     * @return The created UI.
     */
    public static ComponentUI createUI(JComponent slider)
    {
        // Fails with a ClassCastException for anything but a MultiThumbSlider.
        return new BasicMultiThumbSliderUI((MultiThumbSlider)slider);
    }
    
    /**
     * C'tor
     * @param slider The associated slider.
     */
    public BasicMultiThumbSliderUI(MultiThumbSlider slider)
    {
        super(slider);
    }
    
    /**
     * Installs the UI.
     */
    public void installUI(JComponent slider)
    {
        // Set first, so any override reached from super.installUI can read it. This field is typed
        // MultiThumbSlider and hides the JSlider field of BasicSliderUI.
        this.slider = (MultiThumbSlider)slider;
        super.installUI(slider);
        slider.addPropertyChangeListener(propertyListener);
        slider.addKeyListener(keyListener);
    }
    
    /**
     * Uninstalls the UI.
     */
    public void uninstallUI(JComponent slider)
    {
        super.uninstallUI(slider);
        // Switching flexible off removes the component listener before the strategy is reset. The
        // default strategy could not remove it later.
        paintStrategy.setFlexibleMaxValue(Boolean.FALSE);
        paintStrategy = DEFAULT_PAINT_STRATEGY;
        slider.removePropertyChangeListener(propertyListener);
        slider.removeKeyListener(keyListener);
    }
    
    // Painting *****************************************************************************************************
    
    /**
     * Paints the slider.
     * @param g The graphics device used.
     */
    public void paint(Graphics g, JComponent c)
    {
        // Thumbs are painted last, so they lie over the track, ticks, labels and focus.
        paintComponent(g, c);
        paintThumbs(g);
    }
    
    /**
     * Paints the thumbs. All the thumbs except the selected thumb is painted first, then the selected thumb is painted.
     * If the slider is not enabled or not focused, then the selected thumb is painted it's normal colour. Otherwise it
     * is painted brighter. This will allow it to be pulled out of the mix.
     * @param g The graphics device
     */
    protected void paintThumbs(Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        
        // Each thumb's bounds are calculated into the shared thumbRect just before it is painted.
        // The selected thumb goes last so it lies on top where thumbs overlap, and its index must
        // be valid.
        int thumbCount = slider.getThumbCount();
        int selectedThumbIndex = slider.getModel().getSelectedThumbIndex();
        
        // Draw the not selected thumbs.
        for (int i = 0; i < thumbCount; i++) {
            if (i == selectedThumbIndex) {
                continue;
            }
            calculateThumbLocation(i);
            if (clip.intersects(thumbRect) == true) {
                paintThumb(g);
            }
        }
        
        // Draw the selected thumb.
        calculateThumbLocation(selectedThumbIndex);
        if (clip.intersects(thumbRect) == true) {
            if (slider.isEnabled() == true && slider.hasFocus() == true) {
                // If we are focused, then temporally brighten the slider thumb colour.
                Color color = slider.getBackground();
                // The background is changed only for this one paint and then restored.
                slider.setBackground(color.brighter());
                paintThumb(g);
                slider.setBackground(color);
            }
            else {
                paintThumb(g);
            }
        }
    }
    
    /**
     * Paints the slider.
     * @param g the graphics components are rendered with
     */
    protected void paintComponent(Graphics g, JComponent c)
    {
        recalculateIfInsetsChanged();
        recalculateIfOrientationChanged();
        Rectangle clip = g.getClipBounds();
        // A track outside the clip is taken to mean stale geometry, which is recalculated before
        // the clip tests below.
        if (!clip.intersects(trackRect) && slider.getPaintTrack()) {
            calculateGeometry();
        }
        if (slider.getPaintTrack() && clip.intersects(trackRect)) {
            paintTrack(g);
        }
        if (slider.getPaintTicks() && clip.intersects(tickRect)) {
            paintTicks(g);
        }
        if (slider.getPaintLabels() && clip.intersects(labelRect)) {
            paintLabels(g);
        }
        if (slider.hasFocus() && clip.intersects(focusRect)) {
            paintFocus(g);
        }
    }
    
    // Calculating the slider geometry ******************************************************************************
    
    /**
     * Calculates the sliders geometry.
     */
    protected void calculateGeometry()
    {
        // Order matters: the content area depends on the focus area, the track on the buffer and
        // thumb size, and ticks and labels on the track. No thumb location is set here; each thumb
        // is located when it is painted or hit-tested.
        calculateFocusRect();
        calculateContentRect();
        calculateTrackBuffer();
        calculateThumbSize();
        calculateTrackRect();
        calculateTickRect();
        calculateLabelRect();
    }
    
    // Calculating the thumb's location **************************************************************************
    
    /**
     * Calculates the location of the selected thumb.
     */
    protected void calculateThumbLocation()
    {
        calculateThumbLocation(slider.getModel().getSelectedThumbIndex());
    }
    
    /**
     * Calculates the location of the specified thumb.
     * @param thumbIndex The index of the thumb to calculate the location for.
     */
    protected void calculateThumbLocation(int thumbIndex)
    {
        MultiThumbSliderModel model = slider.getModel();
        // Snapping uses the minor tick spacing, or the major one if the minor is zero. With both
        // zero, no snapping happens.
        if (slider.getSnapToTicks() == true) {
            int tickSpacing = slider.getMinorTickSpacing();
            if (tickSpacing == 0) {
                tickSpacing = slider.getMajorTickSpacing();
            }
            
            if (tickSpacing != 0) {
                // If slider snap to ticks then value should be closest tick.
                int sliderValue = model.getValueAt(thumbIndex);
                int snappedValue = sliderValue;
                int min = model.getMinimum();
                // Snaps to the nearest tick counted from the minimum and writes it back to the
                // model, so painting and hit-testing can change values. With minimum 0 and spacing
                // 5, 12 becomes 10 and 13 becomes 15.
                if ((sliderValue - min) % tickSpacing != 0) {
                    float temp = (float)(sliderValue - min) / tickSpacing;
                    int whichTick = Math.round(temp);
                    snappedValue = min + (whichTick * tickSpacing);
                    model.setValueAt(thumbIndex, snappedValue);
                }
            }
        }
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            int valuePosition = xPositionForValue(model.getValueAt(thumbIndex));
            // The thumb is centred on the value's position along the track and aligned with the
            // track's top edge (its left edge when vertical).
            thumbRect.x = valuePosition - (thumbRect.width / 2);
            thumbRect.y = trackRect.y;
        }
        else {
            // The one-argument form inherited from BasicSliderUI passes trackRect's y and height
            // to the override below.
            int valuePosition = yPositionForValue(model.getValueAt(thumbIndex));
            thumbRect.x = trackRect.x;
            thumbRect.y = valuePosition - (thumbRect.height / 2);
        }
    }
    
    // Registering listeners ********************************************************************************
    
    /**
     * Creates the scroll listener.
     */
    protected ScrollListener createScrollListener(JSlider js)
    {
        // Clicking the track beside a thumb starts BasicSliderUI's scroll timer. Ignoring its
        // ticks stops that click from stepping the value.
        return new ScrollListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // no action.
            };
        };
    }
    
    /**
     * Creates the track listener.
     */
    protected TrackListener createTrackListener(JSlider multiSlider)
    {
        return new TrackListener()
        {
            // The selected thumb is tested first so it wins where thumbs overlap, matching the
            // paint order. Returns -1 on a miss. On a hit, thumbRect is left on that thumb's
            // bounds.
            private int findThumbAt(int mouseX, int mouseY)
            {
                calculateThumbLocation(slider.getModel().getSelectedThumbIndex());
                if (thumbRect.contains(mouseX, mouseY) == true) {
                    return slider.getModel().getSelectedThumbIndex();
                }
                else {
                    int thumbCount = slider.getThumbCount();
                    for (int i = 0; i < thumbCount; i++) {
                        calculateThumbLocation(i);
                        if (thumbRect.contains(mouseX, mouseY) == true) {
                            return i;
                        }
                    }
                }
                return -1;
            }
            
            /**
             * Forwards the mouse pressed event to the slide. If able to forward the event, then sets the selected thumb
             * to the thumb that was selected.
             * @param event The associated mouse event.
             */
            public void mousePressed(MouseEvent event)
            {
                if (slider.isEnabled() == false) {
                    return;
                }
                int thumbIndex = findThumbAt(event.getX(), event.getY());
                if (thumbIndex >= 0) {
                    // The thumb is selected before the inherited press handling runs. A press
                    // beside every thumb keeps the current selection.
                    slider.getModel().setSelectedThumbIndex(thumbIndex);
                }
                super.mousePressed(event);
            }
        };
    }
    
    // Calculating values and positions *********************************************************************
    
    /**
     * Offsets for horizontal orientations and min/max swapping are corrected before returning.
     */
    protected int xPositionForValue(int value)
    {
        // Values map linearly from the minimum at the left edge, or from the right edge when
        // inverted, and are then clamped to the track. With track x 10, width 200, range 0 to 100
        // and 2 pixels per value, 30 maps to 70, or to 149 inverted. The double cast keeps value -
        // min from overflowing, and the compound assignment narrows Math.round's long.
        int min = slider.getMinimum();
        double pixelsPerValue = paintStrategy.getPixelsPerValue();
        
        int trackLeft = trackRect.x;
        int trackRight = trackRect.x + (trackRect.width - 1);
        
        int xPosition;
        
        if (drawInverted() == false) {
            xPosition = trackLeft;
            xPosition += Math.round(pixelsPerValue * ((double)value - min));
        }
        else {
            xPosition = trackRight;
            xPosition -= Math.round(pixelsPerValue * ((double)value - min));
        }
        
        xPosition = Math.max(trackLeft, xPosition);
        xPosition = Math.min(trackRight, xPosition);
        
        return xPosition;
    }
    
    /**
     * Offsets for vertical orientations and min/max swapping are corrected before returning.
     */
    
    protected int yPositionForValue(int value, int trackY, int trackHeight)
    {
        int min = slider.getMinimum();
        int max = slider.getMaximum();
        double pixelsPerValue = paintStrategy.getPixelsPerValue();
        
        int trackBottom = trackY + (trackHeight - 1);
        
        int yPosition;
        // When not inverted the maximum is at the top; when inverted the minimum is. With trackY
        // 5, 2 pixels per value and maximum 100, value 30 maps to 145. The result is clamped to
        // the track, whose last row is trackY + trackHeight - 1.
        if (drawInverted() == false) {
            yPosition = trackY;
            yPosition += Math.round(pixelsPerValue * ((double)max - value));
        }
        else {
            yPosition = trackY;
            yPosition += Math.round(pixelsPerValue * ((double)value - min));
        }
        
        yPosition = Math.max(trackY, yPosition);
        yPosition = Math.min(trackBottom, yPosition);
        
        return yPosition;
    }
    
    /**
     * Strategy for painting different kinds of sliders.
     */
    interface PaintStrategy
    {
        /**
         * Pixels per value to use.
         * @return The pixels per value to use.
         */
        double getPixelsPerValue();
        
        /**
         * Value per pixel to use.
         * @return The value per pixel to use.
         */
        double getValuePerPixel();
        
        /**
         * Set the flexible max value property value for the specific paint strategy.
         * @param value The value to set the flexible max value property to.
         */
        void setFlexibleMaxValue(Boolean value);
        
        /**
         * Get the value of the flexible max value property.
         */
        boolean isFlexibleMaxValue();
        
        /**
         * Gets the preferred size of the slider.
         * @param component The slider component.
         * @return The preferred size.
         */
        Dimension getPreferredSize(JComponent component);
    }
    
    /**
     * Uses a fixed number of pixels per value, so the slider's length follows its range. With
     * FlexibleMaxValue set, the range follows the track length instead.
     */
    class FixedPixelsPaintStrategy implements PaintStrategy
    {
        private double pixelsPerValue;
        
        private boolean flexibleMaxValue;
        
        /**
         * C'tor
         * @param pixelsPerValue The pixels per value
         */
        public FixedPixelsPaintStrategy(double pixelsPerValue)
        {
            this.pixelsPerValue = pixelsPerValue;
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getPixelsPerValue()
         */
        public double getPixelsPerValue()
        {
            return pixelsPerValue;
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getValuePerPixel()
         */
        public double getValuePerPixel()
        {
            return 1.0 / pixelsPerValue;
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#setFlexibleMaxValue(Boolean)
         */
        public void setFlexibleMaxValue(Boolean value)
        {
            // Null counts as false. The component listener is added or removed only when the flag
            // changes, so repeated calls never register it twice.
            boolean flexibleMaxValue = Boolean.TRUE.equals(value);
            if (this.flexibleMaxValue != flexibleMaxValue) {
                this.flexibleMaxValue = flexibleMaxValue;
                if (flexibleMaxValue == true) {
                    slider.addComponentListener(componentListener);
                }
                else {
                    slider.removeComponentListener(componentListener);
                }
            }
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#isFlexibleMaxValue()
         */
        public boolean isFlexibleMaxValue()
        {
            return flexibleMaxValue;
        }

        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getPreferredSize(javax.swing.JComponent)
         */
        public Dimension getPreferredSize(JComponent component)
        {
            // With a flexible maximum the range follows the size, so the inherited size is used
            // unchanged.
            if (flexibleMaxValue == true) {
                return getPrefSize(component);
            }
            Dimension dim = getPrefSize(component);
            // The length is pixelsPerValue * range plus one pixel for the maximum itself, plus a
            // track buffer on each side. 4 pixels per value, range 50 and buffer 6 give 213.
            int range = slider.getMaximum() - slider.getMinimum();
            if (slider.getOrientation() == JSlider.HORIZONTAL) {
                dim.setSize(pixelsPerValue * range + trackBuffer * 2 + 1, dim.height);
            }
            else {
                dim.setSize(dim.width, pixelsPerValue * range + trackBuffer * 2 + 1);
            }
            return dim;
        }
    }
    
    /**
     * Stretches the current range across the track length. FlexibleMaxValue has no effect here.
     */
    class DefaultPaintStrategy implements PaintStrategy
    {
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getPixelsPerValue()
         */
        public double getPixelsPerValue()
        {
            int min = slider.getMinimum();
            int max = slider.getMaximum();
            int trackLength = slider.getOrientation() == JSlider.HORIZONTAL ? trackRect.width : trackRect.height;
            // Computed in double, so an empty range gives Infinity or NaN rather than an
            // exception.
            double valueRange = (double)max - min;
            return trackLength / valueRange;
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getValuePerPixel()
         */
        public double getValuePerPixel()
        {
            double valueRange = (double)slider.getMaximum() - slider.getMinimum();
            int trackLength = slider.getOrientation() == JSlider.HORIZONTAL ? trackRect.width : trackRect.height;
            return valueRange / (double)trackLength;
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#setFlexibleMaxValue(Boolean)
         */
        public void setFlexibleMaxValue(Boolean value)
        {
        }
        
        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#isFlexibleMaxValue()
         */
        public boolean isFlexibleMaxValue()
        {
            return false;
        }

        /**
         * @see BasicMultiThumbSliderUI.PaintStrategy#getPreferredSize(javax.swing.JComponent)
         */
        public Dimension getPreferredSize(JComponent component)
        {
            return getPrefSize(component);
        }
    }
    
    /**
     * Returns the value that corresponds to yPos. If the yPos is out of range, the return value is either the top or
     * bottom valuerange of the slider, depending on where it's out of range.
     * 
     * @param yPos the y position to convert to a value
     * @return the value that corresponds to yPos
     * @see #valueForXPosition
     */
    public int valueForYPosition(int yPos)
    {
        int minValue = slider.getMinimum();
        int maxValue = slider.getMaximum();
        int trackTop = trackRect.y;
        int trackBottom = trackRect.y + (trackRect.height - 1);
        
        int value;
        // Positions at or above the top edge give the maximum (the minimum when inverted), and
        // positions at or below the bottom give the minimum. In between, values count down from
        // the top: with track top 5 and 0.5 values per pixel, y 45 is 20 below the maximum.
        if (yPos <= trackTop) {
            value = drawInverted() ? minValue : maxValue;
        }
        else if (yPos >= trackBottom) {
            value = drawInverted() ? maxValue : minValue;
        }
        else {
            int distanceFromTrackTop = yPos - trackTop;
            double valuePerPixel = paintStrategy.getValuePerPixel();
            int valueFromTrackTop = (int)Math.round(distanceFromTrackTop * valuePerPixel);
            
            value = drawInverted() ? minValue + valueFromTrackTop : maxValue - valueFromTrackTop;
        }
        return value;
    }
    
    /**
     * Returns the value that corresponds to xPos. If the xPos is out of range, the return value is either the top or
     * bottom valuerange of the slider, depending on where it's out of range.
     * @param xPos the x position to convert to a value
     * @return the value that corresponds to xPos
     */
    public int valueForXPosition(int xPos)
    {
        int minValue = slider.getMinimum();
        int maxValue = slider.getMaximum();
        int trackLeft = trackRect.x;
        int trackRight = trackRect.x + (trackRect.width - 1);
        
        int value;
        // Positions at or left of the track give the minimum (the maximum when inverted), and
        // positions at or right of it give the maximum. In between, values count up from the left:
        // with track left 10 and 0.5 values per pixel, x 70 is 30 above the minimum.
        if (xPos <= trackLeft) {
            value = drawInverted() ? maxValue : minValue;
        }
        else if (xPos >= trackRight) {
            value = drawInverted() ? minValue : maxValue;
        }
        else {
            int distanceFromTrackLeft = xPos - trackLeft;
            double valuePerPixel = paintStrategy.getValuePerPixel();
            int valueFromTrackLeft = (int)Math.round(distanceFromTrackLeft * valuePerPixel);
            
            value = drawInverted() ? maxValue - valueFromTrackLeft : minValue + valueFromTrackLeft;
        }
        return value;
    }
    
    /**
     * @see javax.swing.plaf.ComponentUI#getPreferredSize(javax.swing.JComponent)
     */
    public Dimension getPreferredSize(JComponent c)
    {
        // Delegated so a fixed-pixels strategy can size the slider from its range.
        return paintStrategy.getPreferredSize(c);
    }
    
    /**
     * Gets the preferred size.
     * @param component The component.
     * @return The preferred size.
     */
    private Dimension getPrefSize(JComponent component)
    {
        // The strategies call this instead of getPreferredSize, which would route back into them
        // and recurse.
        return super.getPreferredSize(component);
    }
}
