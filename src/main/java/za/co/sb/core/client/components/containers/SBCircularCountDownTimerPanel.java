/*
 * Draws a countdown ring, a blue arc for the share of time left, with the time as m:ss in the
 * centre. A timer thread lowers the countdown field each second and repaints. Set the seconds
 * through the int constructor or setCountdown before start.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;

public class SBCircularCountDownTimerPanel extends JPanel
{

	private static final long serialVersionUID = -5491414171593574375L;
	int initialCountdown = -1;
	int countdown;
	/**
	 * Daemon, so a running countdown does not keep the JVM alive.
	 */
	private transient Timer timer = new Timer(true);

	public SBCircularCountDownTimerPanel()
	{
		Dimension d = new Dimension(150, 150);
		this.setMinimumSize(d);
		this.setSize(d);
		this.setMaximumSize(d);

		setOpaque(false);

	}

	public SBCircularCountDownTimerPanel(final int countdown)
	{
		this();
		this.initialCountdown = countdown;
		this.countdown = countdown;
	}

	public void start()
	{
		// A cancelled Timer takes no new tasks, so start builds a fresh one, and this also stops
		// an earlier run.
		timer.cancel();
		timer = new Timer(true);
		// Delay 0 runs the first tick at once, so a countdown of 90 shows 89 straight away.
		timer.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				if (countdown == 0)
				{
					timer.cancel();
				}
				else
				{
					countdown--;
					repaint();
				}
			}
		}, 0, 1000);
	}

	public void cancel()
	{
		timer.cancel();
	}

	@Override
	protected void paintComponent(Graphics g)
	{

		AffineTransform at = new AffineTransform();
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); //Antialiasing

		//The canvas BEFORE rotate is made
		AffineTransform saveCtx = g2.getTransform();
		AffineTransform currentCtx = new AffineTransform();
		//currentCtx is used retaining all transform made before
		currentCtx.concatenate(at);

		//Rotation
		currentCtx.translate(getWidth() / 2d, getHeight() / 2d);
		// After turning 270 degrees the zero angle points up, so the negative sweep from getAngle
		// runs clockwise from the top.
		currentCtx.rotate(Math.toRadians(270));
		g2.transform(currentCtx);

		g2.setColor(Color.decode("#ededed"));
		g2.setStroke(new BasicStroke(16.0f,
				BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		g2.drawArc(-(getHeight() - 20) / 2, -(getHeight() - 20) / 2, getHeight() - 20, getHeight() - 20, 0, 360);

		g2.setColor(Color.decode("#0089FF"));
		g2.drawArc(-(getHeight() - 20) / 2, -(getHeight() - 20) / 2, getHeight() - 20, getHeight() - 20, 0, getAngle());
		//x, y, width, height, start from 0, angle

		//Text is drawn
		AffineTransform currentCtx2 = new AffineTransform();
		// Turns back 90 degrees so the text is upright and centred on the ring.
		currentCtx2.rotate(Math.toRadians(90));
		g2.transform(currentCtx2);

		FontMetrics fm = g2.getFontMetrics();
		Rectangle2D r = fm.getStringBounds(formatClock(), g2);
		int x = (0 - (int) r.getWidth()) / 2;
		int y = (0 - (int) r.getHeight()) / 2 + fm.getAscent();

		g2.drawString(formatClock(), x, y);
		g2.setTransform(saveCtx);
	}

	private int getAngle()
	{
		// ceil keeps any time left visible: 1 of 400 seconds gives 0.9, which is drawn as 1
		// degree.
		return -((int) Math.ceil((countdown * 1.0) / initialCountdown * 360));

	}

	private String formatClock()
	{

		return String.format("%d:%02d", countdown / 60, countdown % 60);

	}

	public void setCountdown(int countdownInMin, int countdownInSec)
	{
		this.countdown = (countdownInMin * 60) + countdownInSec;

		// Only the first total becomes the full-circle base; later calls change just the time
		// left.
		if (initialCountdown == -1)
		{
			this.initialCountdown = this.countdown;
		}
		this.repaint();
	}
}
