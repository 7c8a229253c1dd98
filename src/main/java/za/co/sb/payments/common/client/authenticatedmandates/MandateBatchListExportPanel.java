/*
 * Builds a popup with a format combo box in a titled frame above a row holding the export and
 * cancel buttons. Subclasses supply the export button and the file writing. The combo box and the
 * cancel button are created lazily on first access, and initializeAndLayoutComponents pulls them,
 * and the subclass's export button, through their getters. Two shared file filters, one for comma
 * and one for tab files, map to and from DelimiterType by identity.
 */
package za.co.sb.payments.common.client.authenticatedmandates;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;

/**
 * Base of the mandate export popups: a choice of export format, Proceed (the subclass's export
 * button, which asks for the file and writes it) and Cancel. Files are comma separated (.csv) or
 * tab delimited (.txt).
 */
public abstract class MandateBatchListExportPanel extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/** The separator of the values and the file name extension it goes with. */
	public enum DelimiterType
	{
		/**
		 * Extensions are stored without the dot: COMMA gives ',' with "csv" and TAB gives a tab
		 * with "txt".
		 */
		COMMA(',', "csv"), TAB('\t', "txt");

		public final char delimiter;

		public final String extension;

		private DelimiterType(char delimiter, String extension)
		{
			this.delimiter = delimiter;
			this.extension = extension;
		}
	}

	/**
	 * Static, so each label is looked up once when the class loads and keeps that text for the
	 * life of the class.
	 */
	public static final String CSV_FORMAT_NAME = Internationalizer.getInstance().retrieveValue("PAY_INInbolCsvFormat");

	/**
	 * One shared filter instance per format. getDelimiterForFilter compares by identity, so only
	 * these exact objects map back to a delimiter.
	 */
	public static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

	public static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited"), "txt");

	/**
	 * Protected so the subclass can create and wire the button that getExportButton returns.
	 */
	protected SBI18NButton exportButton;

	/**
	 * Left protected so a subclass getter can build its own list of formats in place of the
	 * default.
	 */
	protected JComboBox<ComboBoxItem> standardExportComboBox;

	private SBNavButton cancelButton;

	/** The Proceed button; the subclass makes it export. */
	public abstract SBI18NButton getExportButton();

	/**
	 * The subclass writes the chosen export to the file. This class never calls it itself.
	 */
	public abstract void writeToFile(File file);

	public JComboBox<ComboBoxItem> getStandardExportComboBox()
	{
		// Built on the first call and reused after. The first item added, "csv", becomes the
		// selection, because the default combo model selects its first element.
		if (standardExportComboBox == null)
		{
			standardExportComboBox = new JComboBox<ComboBoxItem>();
			standardExportComboBox.addItem(new ComboBoxItem("csv", CSV_FORMAT_NAME));
			standardExportComboBox.addItem(new ComboBoxItem("tab", Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited")));
		}
		return standardExportComboBox;
	}

	public SBNavButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelButton;
	}

	/**
	 * Must run after the subclass can return its export button, since the layout calls
	 * getExportButton. The format frame takes weightY 0.95 and the button row 0, so extra height
	 * goes to the frame.
	 */
	public void initializeAndLayoutComponents()
	{
		setLayout(new GridLayout());
		SBPanel formats = new SBPanel(new GridBagLayout());
		formats.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexportFormatTypes"));
		new FluentGridBagHelper(formats).x(0).y(0).anchorNW().insets(0, 20, 70, 5).weightX(1).weightY(0.3f)
				.addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false, FillBehavior.NONE,
						"PAY_INIselectExportFormatCollectionPopup");
		SBPanel buttons = new SBPanel(new GridBagLayout());
		FluentGridBagHelper buttonHelper = new FluentGridBagHelper(buttons);
		buttonHelper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0f).fillHoriz()
				.addSimpleField("export", getExportButton(), false, FillBehavior.NONE, null);
		buttonHelper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0f).fillHoriz()
				.addSimpleField("OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
		SBPanel content = new SBPanel(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(content);
		helper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0.95f).fillBoth().add(formats);
		helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(buttons);
		add(content);
	}

	/**
	 * Returns null: the panel needs no data when it opens.
	 */
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object data)
	{
	}

	public void notifyAction(String action)
	{
	}

	public FileFilter getFilterForDelimiter(DelimiterType delimiter)
	{
		// Anything but TAB, including null, gives the comma filter; TAB gives the tab filter.
		return delimiter == DelimiterType.TAB ? TAB_FILTER : CSV_FILTER;
	}

	/** The delimiter of one of the two filters; null for any other filter. */
	public DelimiterType getDelimiterForFilter(FileFilter filter)
	{
		// Compares with ==, so a new FileNameExtensionFilter with the same description and
		// extension still maps to null.
		return filter == CSV_FILTER ? DelimiterType.COMMA : filter == TAB_FILTER ? DelimiterType.TAB : null;
	}
}
