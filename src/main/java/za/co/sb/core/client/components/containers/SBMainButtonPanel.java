/*
 * Builds a horizontal navigation bar of toggle buttons, each tied to a NavigationKey, laid in a
 * HorizontalSlidePanel with previous and next arrow buttons at its sides. All buttons join one
 * ButtonGroup, so at most one is selected at a time. Two pairs of maps translate between keys and
 * the plain or hyperlink buttons. A click updates the selected key and is reported to the
 * NavigationButtonController, unless navigational event mode is on, in which case clicks are
 * ignored. After each move the slide panel reports whether it can go further, and that sets the
 * enabled state of the arrows.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.border.EmptyBorder;

import za.co.sb.core.client.components.button.SBI18NToggleButton;
import za.co.sb.core.client.components.button.SBI18NToggleHiperlinkButton;
import za.co.sb.core.client.components.button.SBToggleButton;
import za.co.sb.core.client.components.navigation.NavigationButtonController;
import za.co.sb.core.client.components.navigation.NavigationButtonPanel;
import za.co.sb.core.client.components.navigation.NavigationKey;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.logging.factory.LoggerFactory;

public class SBMainButtonPanel extends SBCustomUIGradientPanel implements NavigationButtonPanel {
	private NavigationButtonController navigationButtonController;
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Plain buttons and hyperlink buttons are kept in separate pairs of maps, and
	 * setSelectedNavigationKey looks in the plain maps first.
	 */
	private Map<NavigationKey, SBI18NToggleButton> keyButtonMap = new HashMap<NavigationKey, SBI18NToggleButton>();
	private Map<SBI18NToggleButton, NavigationKey> buttonKeyMap = new HashMap<SBI18NToggleButton, NavigationKey>();
	private Map<NavigationKey, SBI18NToggleHiperlinkButton> keyButtonHiperlinkMap = new HashMap<NavigationKey, SBI18NToggleHiperlinkButton>();
	private Map<SBI18NToggleHiperlinkButton, NavigationKey> buttonKeyHiperlinkMap = new HashMap<SBI18NToggleHiperlinkButton, NavigationKey>();
	/**
	 * While true, ViewChangeActionListener ignores every action, so the selected key is not
	 * updated and nothing reaches the controller.
	 */
	private boolean navigationDrivenEvent = false;
	/**
	 * Keys of both button kinds, in the order the buttons were added.
	 */
	private List<NavigationKey> navigationKeys = new ArrayList<NavigationKey>();
	private NavigationKey selectedNavigationKey;
	/**
	 * After each move, the slide panel reports whether earlier or later buttons remain, which
	 * enables or disables the arrow buttons.
	 */
	private HorizontalSlidePanel horizontalSlidePanel = new HorizontalSlidePanel(new ButtonMovementListener());
	private JButton btnNext = new JButton();
	private JButton btnPrevious = new JButton();
	
	private String className = SBMainButtonPanel.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
	public SBMainButtonPanel(NavigationButtonController navigationButtonController) {
		this.navigationButtonController = navigationButtonController;

		setLayout(new BorderLayout(0, 0));
		add(btnNext, BorderLayout.EAST);
		add(horizontalSlidePanel, BorderLayout.CENTER);
		add(btnPrevious, BorderLayout.WEST);

		btnNext.addActionListener(new MoveNext());
		btnPrevious.addActionListener(new MovePrevious());

		btnNext.setContentAreaFilled(false);
		btnNext.setBorderPainted(false);
		// Both arrows start hidden and appear only once six buttons have been added.
		btnNext.setVisible(false);
		btnNext.setBorder(new EmptyBorder(10, 8, 10, 8));
		btnPrevious.setContentAreaFilled(false);
		btnPrevious.setBorderPainted(false);
		btnPrevious.setVisible(false);
		btnPrevious.setBorder(new EmptyBorder(10, 8, 10, 8));

		// Icons are read in order, so if one read throws, the icons after it are left unset; the
		// failure is only logged, and the panel still works without the arrow images.
		try {
			btnNext.setIconTextGap(0);
			btnNext.setPreferredSize(new Dimension(30,30));
			btnNext.setIcon(readIcon("menuNext.png"));
			btnNext.setRolloverIcon(readIcon("menuNext2.png"));

			btnPrevious.setPreferredSize(new Dimension(30,30));
			btnPrevious.setIcon(readIcon("menuBack.png"));
			btnPrevious.setRolloverIcon(readIcon("menuBack2.png"));
		} catch (IOException e) {
			log.log(Level.WARNING,className+" IOException"+e.getMessage(),e);
		}
	}

	private ImageIcon readIcon(String name) throws IOException {
		// Resources are resolved through the context class loader. A missing file yields a null
		// stream, which ImageIO.read rejects with IllegalArgumentException rather than
		// IOException.
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		try {
			return new ImageIcon(ImageIO.read(in));
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}

	@Override
	public void addToggleButton(SBI18NToggleButton iconButton, NavigationKey navigationalKey, String ssoKey) {
		iconButton.addKeyListener(new ToggleButtonKeyListener());
		iconButton.addActionListener(new ViewChangeActionListener(navigationButtonController, navigationalKey, ssoKey));
		buttonGroup.add(iconButton);
		horizontalSlidePanel.addComponent(iconButton);

		keyButtonMap.put(navigationalKey, iconButton);
		buttonKeyMap.put(iconButton, navigationalKey);
		navigationKeys.add(navigationalKey);

		// The count covers both button kinds, since they share one group; for example, five plain
		// buttons and one hyperlink button make six and show the arrows. Nothing here hides the
		// arrows again.
		if (buttonGroup.getButtonCount() >= 6) {
			btnNext.setVisible(true);
			btnPrevious.setVisible(true);
		}
	}

	/**
	 * Lets Enter or space activate a focused button by calling its own ActionListeners directly.
	 */
	class ToggleButtonKeyListener implements KeyListener {
		private KeyEvent event;

		public void keyTyped(KeyEvent keyEvent) {
			event = keyEvent;
			// For each ActionListener, the button is selected and the listener is called with an
			// event that carries the key event's source and id and the command "VK_ENTER". The
			// cast assumes the source is a JToggleButton.
			if (event.getKeyChar() == '\n' || event.getKeyChar()== ' ') {
				Component comp = event.getComponent();
				ActionListener[] actions = comp.getListeners(ActionListener.class);
				for (int x = 0; x < actions.length; x++) {
					ActionListener actionListener = actions[x];
					JToggleButton jToggleComp= (JToggleButton)comp;
					jToggleComp.setSelected(true);
					actionListener.actionPerformed(new ActionEvent(event.getSource(), event.getID(), "VK_ENTER"));
				}

			}
		}

		public void keyPressed(KeyEvent keyEvent) {
			// Consuming space on press and release stops Swing's built-in space binding from also
			// pressing the button, so activation happens only once, through keyTyped.
			if (keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
				keyEvent.consume();
			}
		
		}

		public void keyReleased(KeyEvent keyEvent) {
			if (keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
				keyEvent.consume();
			}
		
		}
	}
	 /**
	  * Same as addToggleButton, but the button goes into the hyperlink maps, so a click is
	  * reported through navigationSsoButtonClicked together with the ssoKey.
	  */
	 public void addHiperlinkToggleButton(SBI18NToggleHiperlinkButton iconButton, NavigationKey navigationalKey, String ssoKey) {
			iconButton.addKeyListener(new ToggleButtonKeyListener());
			iconButton.addActionListener(new ViewChangeActionListener(navigationButtonController, navigationalKey, ssoKey));
			buttonGroup.add(iconButton);
			horizontalSlidePanel.addComponent(iconButton);

			keyButtonHiperlinkMap.put(navigationalKey, iconButton);
			buttonKeyHiperlinkMap.put(iconButton, navigationalKey);
			navigationKeys.add(navigationalKey);

			if (buttonGroup.getButtonCount() >= 6) {
				btnNext.setVisible(true);
				btnPrevious.setVisible(true);
			}
		
	   }

	@Override
	public void setSelectedNavigationKey(NavigationKey selectedNavigationKey) {
		this.selectedNavigationKey = selectedNavigationKey;
		// A key not among the plain buttons was registered through addHiperlinkToggleButton.
		SBToggleButton selectedButton = keyButtonMap.containsKey(selectedNavigationKey) ? keyButtonMap.get(selectedNavigationKey) : keyButtonHiperlinkMap.get(selectedNavigationKey);
		
		// The key must have been registered by one of the add methods; otherwise both lookups
		// return null and this call throws NullPointerException. setSelected fires no ActionEvent,
		// so the controller is not notified.
		selectedButton.setSelected(true);
	}

	@Override
	public NavigationKey getSelectedNavigationKey() {
		return this.selectedNavigationKey;
	}

	@Override
	public void enableNavigationalEventMode() {
		// While on, button actions neither change the selected key nor reach the controller, until
		// disableNavigationalEventMode turns the mode off.
		this.navigationDrivenEvent = true;
	}

	@Override
	public void disableNavigationalEventMode() {
		this.navigationDrivenEvent = false;

	}


	private class ButtonMovementListener implements HorizontalSlidePanel.MovementListener {
		@Override
		public void movementOccured(boolean allowPrevious, boolean allowNext) {
			btnNext.setEnabled(allowNext);
			btnPrevious.setEnabled(allowPrevious);
		}

	}

	private class MovePrevious implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			horizontalSlidePanel.movePrevious();
		}
	}

	private class MoveNext implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			horizontalSlidePanel.moveNext();
		}
	}

	/**
	 * One listener is created per button and holds the key and ssoKey that were passed when the
	 * button was added.
	 */
	public class ViewChangeActionListener implements ActionListener {
		private NavigationButtonController navigationButtonController;
		private NavigationKey key;
		private String ssoKey;

		public ViewChangeActionListener(NavigationButtonController navigationButtonController, NavigationKey key, String ssokey) {
			this.navigationButtonController = navigationButtonController;
			this.key = key;
			this.ssoKey = ssokey;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// if event was not triggered internally by the navigation system
			if (!navigationDrivenEvent) {
				// A button that is only partly in view first scrolls the strip one step forward,
				// then navigates.
				if (horizontalSlidePanel.isComponentPartiallyVisible((Component) event.getSource())) {
					horizontalSlidePanel.moveNext();
				}
				
				// Hyperlink buttons report with the ssoKey; any other source is cast to
				// SBI18NToggleButton and reported without it. The controller receives the key held
				// by this listener, while selectedNavigationKey is read from the reverse map for
				// the source.
				if((event.getSource()!= null) && (event.getSource() instanceof SBI18NToggleHiperlinkButton))
				{	
					selectedNavigationKey = buttonKeyHiperlinkMap.get((SBI18NToggleHiperlinkButton)event.getSource());
					navigationButtonController.navigationSsoButtonClicked(this.key, ssoKey);
				}
				else 
				{
					selectedNavigationKey = buttonKeyMap.get((SBI18NToggleButton) event.getSource());
					navigationButtonController.navigationButtonClicked(this.key);
				}
			}
		}
	}
	@Override
    public JToolTip createToolTip() 
    {
  	  // Swing asks for a tooltip each time one is shown, and each call builds a new one from a
  	  // fresh ToolTipFactory.
  	  return new ToolTipFactory().createToolTip();
    }
}
