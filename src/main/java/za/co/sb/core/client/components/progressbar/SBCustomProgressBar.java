/*
 * Shows an indeterminate busy indicator. A PNG loaded from the classpath is scaled to the
 * component's height and slid from left to right across a background fill. A SwingWorker ticks
 * every 50 ms, shifting the image and requesting a repaint. startAnimation and stopAnimation
 * create and cancel that worker and switch painting of the image on and off.
 */
package za.co.sb.core.client.components.progressbar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingWorker;

import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * Custom progess bar.
 */
public class SBCustomProgressBar extends JComponent {

    /**
     * Default screen configuration, used to create images in a display-compatible format.
     */
    private static final GraphicsConfiguration CONFIGURATION = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    private BusyAnimator animator;
    private BufferedImage progressIndicatorImage;
    private BufferedImage displayImage;
    private int displayImageX;
    /**
     * Pixels moved per tick; at one tick per 50 ms this is 100 pixels per second.
     */
    private int xIncrement = 5;
    private boolean isAnimating = false;

    public SBCustomProgressBar() {
        String fileName = "progressIndicator.png";
        try {
            // The image is resolved through the context class loader; a read failure is rethrown
            // unchecked, so construction fails.
            progressIndicatorImage = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource(fileName));
        } catch (IOException ex) {
            throw new RuntimeException("unable to load image '" + fileName + "' for the progressbar");
        }
        setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        //background
        Color oldColour = g.getColor();
        // Fills the whole area with the background colour, then restores the caller's colour for
        // later painting.
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(oldColour);

        if (isAnimating) {
            Graphics2D g2Value = (Graphics2D) g.create();
            // The scaled copy is cached and rebuilt only when the height changes; its width stays
            // the source width, so a 20x10 source on a 30-pixel-high bar becomes 20x30.
            if (displayImage == null || displayImage.getHeight() != getHeight()) {
                displayImage = CONFIGURATION.createCompatibleImage(progressIndicatorImage.getWidth(), getHeight(), progressIndicatorImage.getTransparency());
                Graphics2D displayG = (Graphics2D) displayImage.getGraphics();
                displayG.drawImage(progressIndicatorImage, 0, 0, displayImage.getWidth(), displayImage.getHeight(), 0, 0,
                        progressIndicatorImage.getWidth(), progressIndicatorImage.getHeight(), null);
                displayG.dispose();
            }
            // displayImageX can be negative, which lets the image slide in from beyond the left
            // edge.
            g2Value.drawImage(displayImage, displayImageX, 0, null);
            g2Value.dispose();
        }
    }

    private void incrementDisplayImageX() {
        displayImageX = displayImageX + xIncrement;
        // Wraps once the image passes the right edge: with width 200 and a 20-pixel image, x goes
        // 195 to 200, then resets to -20.
        if (displayImageX >= getWidth() && displayImage != null) {
            displayImageX = displayImage.getWidth() * -1;
        }
    }

    public synchronized void startAnimation() {
        // Cancels any running animator first, so only one worker advances the position at a time.
        if (animator != null) {
            animator.stopThread();
        }
        animator = new BusyAnimator(this);
        SwingWorkerExecutor.execute(animator);
        isAnimating = true;
    }

    public synchronized void stopAnimation() {
        if (animator != null) {
            animator.stopThread();
            animator = null;
        }
        isAnimating = false;
        if (displayImage != null) {
            // Parks the image off-screen to the left so the next start slides in from the left
            // edge.
            displayImageX = displayImage.getWidth() * -1;
        }
        repaint();
    }

    private class BusyAnimator extends SwingWorker {

        private SBCustomProgressBar progressBar;

        public BusyAnimator(SBCustomProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void stopThread() {
            // Interrupting cancellation wakes the sleeping loop so doInBackground ends.
            cancel(true);
        }

        @Override
        protected Object doInBackground() throws Exception {
            while (!isCancelled()) {
                Thread.sleep(50);
                // Each tick calls process directly rather than publishing chunks; the chunk list
                // is unused.
                process(null);
            }
            return null;
        }

        @Override
        protected void process(List chunks) {
            progressBar.incrementDisplayImageX();
            progressBar.repaint();
        }
    }

    @Override
    public JToolTip createToolTip() {
        // Tooltips use the shared factory so they match the other components.
        return new ToolTipFactory().createToolTip();
    }
}
