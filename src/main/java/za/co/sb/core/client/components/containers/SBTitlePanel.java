/*
 * Shows a breadcrumb row of localised screen titles on the left and an optional mandatory-field
 * note on the right. addTitles turns each ScreenTitleHelper into a component: every entry but the
 * last becomes a navigation hyperlink followed by a ">" label, and the last entry becomes a bold
 * label. Those components, without the separators, are kept in screenComponents. On the first
 * paint after addTitles, paintComponent hands them to resizeTitles, which measures the row in this
 * panel's font and, while it is wider than the title panel, shortens texts and ends them with
 * "...". The titleResize flag limits this trimming to one run per addTitles call.
 */
package za.co.sb.core.client.components.containers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.hyperlink.SBNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabelLite;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBTitlePanel extends JPanel
{

	private static final long serialVersionUID = 5553562148046922659L;
	private JPanel titlePanel;
	private JPanel notePanel;
	/**
	 * Floor for the cut length. A text is cut to newMax-3 characters plus "...", so at this floor
	 * of 5 a shortened text keeps 2 characters.
	 */
	private static final int MIN_TITLE_LEN = 5;
	/**
	 * The list last passed to addTitles, returned as is by getTitleKeys. It is null before the
	 * first call and after a call with null.
	 */
	List<ScreenTitleHelper> 	titleKeys;
	/**
	 * Title components in display order, without the ">" separators. resizeTitles treats the last
	 * one as the current screen's title. It is null until addTitles receives a non-null list.
	 */
	ArrayList<Component> screenComponents;
	
	/**
	 * Set after the first trimming run in paintComponent and cleared by addTitles, so each new set
	 * of titles is trimmed once rather than on every repaint.
	 */
	boolean titleResize = false;

	public SBTitlePanel()
	{
		this.initialize();
	}

	private void initialize()
	{
		this.setSize(new Dimension(600,22));
		this.setPreferredSize(new Dimension(600, 22));

		this.setLayout(new BorderLayout());
		titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		notePanel = new JPanel(new FlowLayout());
		// The title panel sits in CENTER and gets the width that the EAST note panel leaves over.
		// resizeTitles uses that width as the room for the breadcrumb.
		add(titlePanel, BorderLayout.CENTER);
		add(notePanel, BorderLayout.EAST);
	}

	/**
	 * Get the list of title-keys being shown.
	 * @return
	 */
	public List<ScreenTitleHelper> getTitleKeys()
	{
		return this.titleKeys;
	}
	/**
	 * Returns the index of the component with the largest laid-out width, using getWidth rather
	 * than a text measurement. Ties keep the first index, and an empty list or all-zero widths
	 * give 0.
	 */
	private int getMaxCompIndex(ArrayList<Component> theList)
	{
		int index = 0;
		int maxSize = 0;

		for (int i=0;i< theList.size();i++)
		{
			Component theCom = theList.get(i);
			if (theCom.getWidth() > maxSize)
			{
				maxSize = theCom.getWidth();
				index = i;
			}
		}
		return index;
	}
	@Override
	protected void paintComponent(Graphics graphics) {
		// Trimming waits for painting because the title panel only has a real width after layout;
		// before that its getWidth is 0.
		if (!titleResize && screenComponents != null) {
			resizeTitles(screenComponents, graphics);
			titleResize = true;
		}
		super.paintComponent(graphics);
	}

	/**
	 * Returns the text width in pixels, measured with this panel's font rather than the
	 * component's own (so a bold label is measured as plain), plus the left and right insets.
	 * Components that are neither SBNavHyperLink nor SBLabel count as 0. Measuring on a created
	 * copy, then disposing it, leaves the caller's Graphics unchanged.
	 */
	private double calculateSize(Component comp, Graphics graphics)
	{
		Graphics2D g2Value = (Graphics2D) graphics.create();
		double retVal = 0;
		FontRenderContext frc = g2Value.getFontRenderContext();
		Font font = this.getFont();
		if (comp instanceof SBNavHyperLink) {
			Rectangle2D bounds = font.getStringBounds(((SBNavHyperLink)comp).getText(), frc);
			retVal = bounds.getWidth();
			retVal += ((SBNavHyperLink) comp).getInsets().right
					+ ((SBNavHyperLink) comp).getInsets().left;
		} else if (comp instanceof SBLabel) {
			Rectangle2D bounds = font.getStringBounds(((SBLabel)comp).getText(), frc);
			retVal = bounds.getWidth();
			retVal += ((SBLabel)comp).getInsets().right + ((SBLabel)comp).getInsets().left;
		}
		g2Value.dispose();
		return retVal;
	}
	/**
	 * theList must be in display order with the current title last. Each text must be non-null
	 * once trimming starts, because the cut loops call length() without a check.
	 */
	public void resizeTitles(ArrayList<Component> theList, Graphics graphics)
	{
		double vGapSize = 0;

		if (titlePanel.getLayout() instanceof FlowLayout)
		{
			vGapSize = ((FlowLayout)titlePanel.getLayout()).getVgap();
		}

		// Room for the breadcrumb is the title panel width, less the title panel insets.
		double titleSize =  titlePanel.getWidth() - titlePanel.getInsets().left- titlePanel.getInsets().right;
		double totalbreadWidth = 0;
		// Width of one ">" separator. It is added after every component and taken off once at the
		// end.
		double aditionalLen = calculateSize(new SBLabel(">"),graphics);
		boolean didResize = false;
		for (int i=0;i< theList.size();i++)
		{

			// The flow layout's vgap is added per component as spacing between items.
			totalbreadWidth +=   calculateSize(theList.get(i),graphics)+aditionalLen + vGapSize;
		}
		// There is one separator fewer than components. For example, widths 100, 80 and 120 with a
		// separator of 10 and a gap of 5 give 115+95+135-10 = 335.
		totalbreadWidth -= aditionalLen;

		if (totalbreadWidth> titleSize)
		{
			int maxCompIndex = getMaxCompIndex(theList);

			Component theCom = theList.get(maxCompIndex);
			// The cut length is two thirds of the widest component's text length, using integer
			// division, and never below MIN_TITLE_LEN. A widest text of 20 characters gives 20/3*2
			// = 12, so longer texts become 9 characters plus "...". A widest text of 6 gives 4, so
			// the floor of 5 applies.
			int newMax = MIN_TITLE_LEN;
			if (theCom instanceof SBNavHyperLink)
			{
				SBNavHyperLink hyperComp = (SBNavHyperLink)theCom;
				if (hyperComp.getText() != null && !hyperComp.getText().trim().equals(""))
				{
					int charLen = hyperComp.getText().length();
					if (((charLen/3)*2) > MIN_TITLE_LEN)
					{
						newMax = ((charLen/3)*2);
					}
				}
			}
			else if (theCom instanceof SBLabel)
			{
				SBLabel lblComp = (SBLabel)theCom;
				if (lblComp.getText() != null && !lblComp.getText().trim().equals(""))
				{
					int charLen = lblComp.getText().length();
					if (((charLen/3)*2) > MIN_TITLE_LEN)
					{
						newMax = ((charLen/3)*2);
					}						}
			}
			// The first pass stops before the last component, so the current screen title is only
			// cut if the row still overflows afterwards.
			for (int i=0;i< theList.size()-1;i++)
			{

				if (theList.get(i) instanceof SBNavHyperLink)
				{

					SBNavHyperLink hyperComp = (SBNavHyperLink)theList.get(i);
					if (hyperComp.getText().length() > newMax)
					{
						hyperComp.setText(hyperComp.getText().substring(0,newMax-3)+"...");
						didResize = true;
					}
				}
				else if (theList.get(i) instanceof SBLabel)
				{
					SBLabel lblComp = (SBLabel)theList.get(i);
					if (lblComp.getText().length() > newMax)
					{
						// The tooltip is read before setText and set again after it, so the
						// label's tooltip keeps the text it had before the cut.
						String toolTipStr = lblComp.getToolTipText();

						lblComp.setText(lblComp.getText().substring(0,newMax-3)+"...");
						lblComp.setToolTipText(toolTipStr);
						didResize = true;
					}
				}
			}
			// The row is measured again with the shortened texts before deciding whether to cut
			// the last title.
			totalbreadWidth = 0;
			for (int i=0;i< theList.size();i++)
			{
				totalbreadWidth +=   calculateSize(theList.get(i),graphics)+aditionalLen+ vGapSize;
			}
			totalbreadWidth -= aditionalLen;
			if (totalbreadWidth> titleSize)
			{
				// Only when the row is still too wide is the last component cut, using the same
				// newMax.
				int resize = theList.size()-1;
				if (theList.get(resize) instanceof SBNavHyperLink)
				{

					SBNavHyperLink hyperComp = (SBNavHyperLink)theList.get(resize);
					if (hyperComp.getText().length() > newMax)
					{
						hyperComp.setText(hyperComp.getText().substring(0,newMax-3)+"...");
						didResize = true;
					}
				}
				else if (theList.get(resize) instanceof SBLabel)
				{
					SBLabel lblComp = (SBLabel)theList.get(resize);
					if (lblComp.getText().length() > newMax)
					{
						String toolTipStr = lblComp.getToolTipText();

						lblComp.setText(lblComp.getText().substring(0,newMax-3)+"...");
						lblComp.setToolTipText(toolTipStr);
						didResize = true;
					}
				}

			}
			// The method calls itself only while a pass cut something. It stops once no text is
			// longer than newMax, even if the row still overflows.
			if (didResize)
			{
				resizeTitles(theList, graphics);
			}
		}
	}

	/**
	 * This method will handle the i18n aspects of the title/screen parameters.
	 * @param titleKeys
	 */
	public void addTitles(List<ScreenTitleHelper> titleKeys)
	{
		// Clearing the flag makes the next paint trim the new titles.
		this.titleResize = false;
		// Removes the previous breadcrumb, separators included, before the new entries are added.
		this.titlePanel.removeAll();
		this.titleKeys = titleKeys;

		if(titleKeys == null)
			return;

		this.screenComponents = new ArrayList<Component>();

		ScreenTitleHelper screenTitleHelper = null;
		SBNavHyperLink hyperLink = null;
		// The loop stops one entry early because the last entry is built separately as the bold
		// title.
		for (int i=0; i<titleKeys.size()-1;i++)
		{
			screenTitleHelper = titleKeys.get(i);
			// Text comes from the Internationalizer using the entry's title key and its
			// parameters. The same text is used for the tooltip.
			String theText = Internationalizer.getInstance().retrieveValue(screenTitleHelper.getTitle(),screenTitleHelper.getParams());
			hyperLink = new SBNavHyperLink(theText, screenTitleHelper.getAction());
			hyperLink.setText(theText);
			hyperLink.setToolTipText(theText);
			screenComponents.add(hyperLink);
			titlePanel.add(hyperLink);
			titlePanel.add(new SBLabel(">"));
		}

		SBLabel lblTitle = null;
		// An empty list gives index -1 here, and get throws. A null last entry adds no title
		// label.
		screenTitleHelper = titleKeys.get(titleKeys.size()-1);
		if ( screenTitleHelper != null ) {
			lblTitle = new SBLabel();
			String theText = Internationalizer.getInstance().retrieveValue(screenTitleHelper.getTitle(),screenTitleHelper.getParams());
			lblTitle.setText(theText);
			lblTitle.setToolTipText(theText);
			Font currentFont = lblTitle.getFont();
			// The bold font keeps the label's own font name and size.
			lblTitle.setFont(new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));
			this.screenComponents.add(lblTitle);
			this.titlePanel.add(lblTitle);
		}

	}

	/**
	 * Display the field mandatory note.
	 */
	public void addMandatoryFieldNote() {
		// Each call adds both labels again; calling this twice shows the note twice.
		SBI18NLabelLite mandatoryNoteLabel = new SBI18NLabelLite("INInoteQuote");
		Font currentFont = mandatoryNoteLabel.getFont();
		mandatoryNoteLabel.setFont(new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));

		SBI18NLabelLite mandatoryNoteLabelI18n = new SBI18NLabelLite("INIquoteMandatoryFields");
		mandatoryNoteLabelI18n.setIcon(getRequiredIcon());

		this.notePanel.add(mandatoryNoteLabel);
		this.notePanel.add(mandatoryNoteLabelI18n);
	}

	/**
	 * Loads "required.png" through the context class loader and scales it to 10 by 10 pixels for
	 * the note label's icon.
	 */
	private ImageIcon getRequiredIcon()
	{
		URL url = Thread.currentThread().getContextClassLoader().getResource("required.png");

		Image img = Toolkit.getDefaultToolkit().getImage(url);
		img = img.getScaledInstance(10, 10, Image.SCALE_SMOOTH);
		return new ImageIcon(img);
	}

	/**
	 * This applies only to tooltips shown for this panel itself. Child links and labels create
	 * their own tooltips.
	 */
	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
