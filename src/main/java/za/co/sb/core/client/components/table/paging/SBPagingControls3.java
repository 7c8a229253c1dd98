/*
 * A Swing panel for paging a table: one row holding a record-count label, a "page X of Y" label
 * and four links for first, previous, next and last page. Each link click is forwarded to the
 * SBPagingTable3 given to the constructor. Callers keep the display current through the public
 * setters and enable methods. The one-argument constructor builds and lays out the components,
 * then starts with every link disabled and both labels at zero.
 */
package za.co.sb.core.client.components.table.paging;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBPagingControls3 extends JPanel {

	/**
	 * These four constants hold the same literals the constructor passes to setName, so they match
	 * the component names of the links.
	 */
	public final static String FIRST_PAGE = "hypFirstPage";

	public final static String NEXT_PAGE = "hypNextPage";

	public final static String LAST_PAGE = "hypLastPage";

	public final static String PREVIOUS_PAGE = "hypPrevPage";

	private static final long serialVersionUID = 1L;

	private SBI18NHyperLink nextPage = new SBI18NHyperLink("INInext");

	private SBI18NHyperLink previousPage = new SBI18NHyperLink("INIprevious");

	private SBI18NHyperLink firstPage = new SBI18NHyperLink("INIfirst");

	private SBI18NHyperLink lastPage = new SBI18NHyperLink("INIlast");

	/**
	 * Shows the "page X of Y" text; numberOfRecords below shows the record count.
	 */
	private SBLabel position = new SBLabel("");

	private SBLabel numberOfRecords = new SBLabel("");

	/**
	 * One constraint object per component, filled in by intiallize and read when the component is
	 * added.
	 */
	private GridBagConstraints nextPageGrid = new GridBagConstraints();

	private GridBagConstraints previousPageGrid = new GridBagConstraints();

	private GridBagConstraints lastPageGrid = new GridBagConstraints();

	private GridBagConstraints firstPageGrid = new GridBagConstraints();

	private GridBagConstraints positionGrid = new GridBagConstraints();

	private GridBagConstraints numberOfRecordsGrid = new GridBagConstraints();

	/**
	 * Receives every link click; it stays null with the no-arg constructor, which also attaches no
	 * listeners and adds no components.
	 */
	private SBPagingTable3 table = null;

	/**
	 * Leaves an empty panel with the default layout and no table.
	 */
	public SBPagingControls3() {
		
	}
	
	/**
	 * intiallize must fill the constraints and setLayout must install GridBagLayout before the add
	 * calls; otherwise the constraints are blank or ignored by the default layout.
	 */
	public SBPagingControls3(SBPagingTable3 inTable) {
		super();
		firstPage.setName("hypFirstPage");
		nextPage.setName("hypNextPage");
		lastPage.setName("hypLastPage");
		previousPage.setName("hypPrevPage");
		table = inTable;
		intiallize();
		setLayout(new GridBagLayout());
		resetControlLabels();
		add(numberOfRecords, numberOfRecordsGrid);
		add(position, positionGrid);
		add(firstPage, firstPageGrid);
		add(previousPage, previousPageGrid);
		add(nextPage, nextPageGrid);
		add(lastPage, lastPageGrid);
		enableFirstPage(false);
		enablePreviousPage(false);
		enableLastPage(false);
		enableNextPage(false);

	}

	/**
	 * Called once from intiallize, so each link gets exactly one listener; a second call would
	 * make every click run its handler twice.
	 */
	private void attacheListeners() {
		firstPage.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				getFirstPage();

			}

		});

		previousPage.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				getPreviousPage();

			}

		});

		nextPage.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				getNextPage();

			}

		});

		lastPage.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				getLastPage();

			}

		});

	}

	/**
	 * Only the first-page request uses the table's threaded method; the other three call the
	 * table's plain page methods.
	 */
	public void getFirstPage() {

		table.getThreadedFirstPage();

	}

	public void getLastPage() {

		table.getLastPage();

	}

	public void getNextPage() {

		table.getNextPage();

	}

	public void getPreviousPage() {

		table.getPreviousPage();

	}

	/**
	 * Puts everything in row 0, columns 0 to 5: records, position, first, previous, next, last.
	 * Only the records label has weightx 1 and fills horizontally. If the panel is 600 pixels wide
	 * and the rest need 200, the records label takes the spare 400 and pushes the links to the
	 * right edge.
	 */
	private void intiallize() {

		attacheListeners();

		// numberOfRecords control
		numberOfRecordsGrid.insets = new Insets(2, 0, 0, 0);
		numberOfRecordsGrid.gridx = 0;
		numberOfRecordsGrid.gridy = 0;
		numberOfRecordsGrid.ipadx = 0;
		numberOfRecordsGrid.ipady = 0;
		numberOfRecordsGrid.fill = GridBagConstraints.HORIZONTAL;
		numberOfRecordsGrid.weightx = 1;
		numberOfRecordsGrid.weighty = 0;
		numberOfRecordsGrid.anchor = GridBagConstraints.NORTHWEST;

		// position control
		positionGrid.insets = new Insets(2, 0, 0, 10);
		// The 10-pixel right inset set just above leaves a gap between the position text and the
		// first-page link.
		positionGrid.gridx = 1;
		positionGrid.gridy = 0;
		positionGrid.ipadx = 0;
		positionGrid.ipady = 0;
		positionGrid.fill = GridBagConstraints.NONE;
		positionGrid.weightx = 0;
		positionGrid.weighty = 0;
		positionGrid.anchor = GridBagConstraints.NORTHEAST;

		// next page
		nextPageGrid.insets = new Insets(0, 0, 0, 0);
		// Placement follows gridx, not the order these blocks are written, so next sits at column
		// 4 between previous (3) and last (5).
		nextPageGrid.gridx = 4;
		nextPageGrid.gridy = 0;
		nextPageGrid.ipadx = 0;
		nextPageGrid.ipady = 0;
		nextPageGrid.fill = GridBagConstraints.NONE;
		nextPageGrid.weightx = 0;
		nextPageGrid.weighty = 0;
		nextPageGrid.anchor = GridBagConstraints.NORTHEAST;

		// previous page
		previousPageGrid.insets = new Insets(0, 0, 0, 0);
		previousPageGrid.gridx = 3;
		previousPageGrid.gridy = 0;
		previousPageGrid.ipadx = 0;
		previousPageGrid.ipady = 0;
		previousPageGrid.fill = GridBagConstraints.NONE;
		previousPageGrid.weightx = 0;
		previousPageGrid.weighty = 0;
		previousPageGrid.anchor = GridBagConstraints.NORTHEAST;

		// last page
		lastPageGrid.insets = new Insets(0, 0, 0, 0);
		lastPageGrid.gridx = 5;
		lastPageGrid.gridy = 0;
		lastPageGrid.ipadx = 0;
		lastPageGrid.ipady = 0;
		lastPageGrid.fill = GridBagConstraints.NONE;
		lastPageGrid.weightx = 0;
		lastPageGrid.weighty = 0;
		lastPageGrid.anchor = GridBagConstraints.NORTHEAST;

		// first page
		firstPageGrid.insets = new Insets(0, 0, 0, 0);
		firstPageGrid.gridx = 2;
		firstPageGrid.gridy = 0;
		firstPageGrid.ipadx = 0;
		firstPageGrid.ipady = 0;
		firstPageGrid.fill = GridBagConstraints.NONE;
		firstPageGrid.weightx = 0;
		firstPageGrid.weighty = 0;
		firstPageGrid.anchor = GridBagConstraints.NORTHEAST;

	}

	/**
	 * "page" is a literal while the word between the numbers is looked up. For (3, 10) the text is
	 * "page 3 ", then the value for INIof, then " 10".
	 */
	public void setPosition(int currentPage, int lastPage) {
		position
				.setText("page " + currentPage + " "
						+ Internationalizer.getInstance().retrieveValue("INIof") + " "
						+ lastPage);
	}

	public void setNumberOfRecords(int numberOfRecords) {
		this.numberOfRecords.setText(numberOfRecords + " "
				+ Internationalizer.getInstance().retrieveValue("INIrecords"));
	}

	/**
	 * This overload and setPosition() are the zero states used by resetControlLabels.
	 */
	public void setNumberOfRecords() {
		numberOfRecords.setText("0 "
				+ Internationalizer.getInstance().retrieveValue("INIrecords"));
	}

	public void setPosition() {
		position.setText("page 0 "
				+ Internationalizer.getInstance().retrieveValue("INIof") + " 0");
	}

	/**
	 * Returns the displayed text, not the page numbers.
	 */
	public String getPosition() {
		return position.getText();
	}

	/**
	 * The enable methods only switch a link on or off; nothing here checks them against the
	 * current page, so callers must keep them in step.
	 */
	public void enableFirstPage(boolean indicator) {
		firstPage.setEnabled(indicator);
	}

	public void enablePreviousPage(boolean indicator) {
		previousPage.setEnabled(indicator);
	}

	public void enableNextPage(boolean indicator) {
		nextPage.setEnabled(indicator);
	}

	public void enableLastPage(boolean indicator) {
		lastPage.setEnabled(indicator);
	}

	public boolean isPreviousPageEnabled() {
		return previousPage.isEnabled();
	}

	public boolean isNextPageEnabled() {
		return nextPage.isEnabled();
	}

	public boolean isLastPageEnabled() {
		return lastPage.isEnabled();
	}

	public boolean isFirstPageEnabled() {
		return firstPage.isEnabled();
	}

	/**
	 * Sets the tooltips, disables all four links and zeroes both labels. The links stay inactive
	 * until a caller enables them.
	 */
	public void resetControlLabels() {

		firstPage.setToolTipText("first page");
		previousPage.setToolTipText("previous page");
		nextPage.setToolTipText("next page");
		lastPage.setToolTipText("last page");

		enableFirstPage(false);
		enableNextPage(false);
		enablePreviousPage(false);
		enableLastPage(false);
		setPosition();
		setNumberOfRecords();
	}

}
