/*
 * Builds a read-only pop-up panel that shows one biller validation rule in four stacked sections:
 * a modulus check section, an alphanumeric section with the mask and a two-digit length, a ten-row
 * test data section and a close button. A caller sets the rule map and the lookup key through the
 * setters and then calls initializeAndLayoutComponents. That method finds the rule, reads the
 * tagged optional test data to set four row flags, lays out every panel through initialize, and
 * only then writes the values into the labels. Each widget comes from a lazy getter that creates
 * it on the first call and caches it in a field, so the instance placed in the layout is the same
 * one whose text is set afterwards. The flag fields link the parsing code to the four flag-driven
 * marker getters, and they must be set before those getters first run.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;

/******************************************************************************************************************/
// This class is used for layout to render pop-up values for viewing Validation Mapping Details.
/******************************************************************************************************************/
public class CVAModulusAlphaNumericViewPopUp extends SBPanel implements ScreenComponent
{
	/**
	 * Fixed pixel width used for every value label and for the close button; HEIGHT is the row
	 * height shared by all sized labels.
	 */
	private static final int WIDTH = 150;
	private static final int HEIGHT = 22;
	/**
	 * Narrow width for the marker labels placed to the right of each test data value, so the third
	 * column stays small next to the 150-pixel value column.
	 */
	private static final int TEST_DATA_WIDTH = 20;

	/**
	 * Section panels, each built once by its getter and stacked in this order by initialize:
	 * modulus check, alphanumeric, close and test data, with the close panel placed last on
	 * screen.
	 */
	private SBPanel modulusCheckPanel = null;
	private SBPanel alphaNumericPanel = null;
	private SBPanel closePanel = null;
	private SBPanel testDataPanel = null;

	/**
	 * Value labels; they start empty and get their text after layout. testData1 to testData6 show
	 * the plain positive and negative values by position, and testData7 to testData10 show the
	 * optional tagged values.
	 */
	private SBLabel weightingFactor = null;
	private SBLabel validationMask = null;
	private SBLabel testData1 = null;
	private SBLabel testData2 = null;
	private SBLabel testData3 = null;
	private SBLabel testData4 = null;
	private SBLabel testData5 = null;
	private SBLabel testData6 = null;
	private SBLabel testData7 = null;
	private SBLabel testData8 = null;
	private SBLabel testData9 = null;
	private SBLabel testData10 = null;
	/**
	 * Marker labels for optional rows 7 to 10; the text each one shows is fixed by flag1 to flag4
	 * at the moment its getter first runs.
	 */
	private SBI18NLabel testData1Cbx = null;
	private SBI18NLabel testData2Cbx = null;
	private SBI18NLabel testData3Cbx = null;
	private SBI18NLabel testData4Cbx = null;
	/**
	 * Fixed markers: the positive ones sit beside rows 1 to 3 and the negative ones beside rows 4
	 * to 6, whatever the rule holds.
	 */
	private SBI18NLabel positive1lbl = null;
	private SBI18NLabel positive2lbl = null;
	private SBI18NLabel positive3lbl = null;
	private SBI18NLabel negative1lbl = null;
	private SBI18NLabel negative2lbl = null;
	private SBI18NLabel negative3lbl = null;
	private SBI18NLabel weightingFactorlbl = null;
	private SBI18NLabel modulusTypelbl = null;
	private SBLabel modulus10 = null;
	private SBI18NLabel validationMasklbl = null;
	private SBI18NLabel lengthlbl = null;
	private SBLabel length09 = null;
	private SBI18NLabel testData1lbl = null;
	private SBI18NLabel testData2lbl = null;
	private SBI18NLabel testData3lbl = null;
	private SBI18NLabel testData4lbl = null;
	private SBI18NLabel testData5lbl = null;
	private SBI18NLabel testData6lbl = null;
	private SBI18NLabel testData7lbl = null;
	private SBI18NLabel testData8lbl = null;
	private SBI18NLabel testData9lbl = null;
	private SBI18NLabel testData10lbl = null;

	private SBNavButton closeBtn = null;
	private String titleParamForPopup;
	/**
	 * Each flag holds "p", "n" or null, for optional rows 7, 8, 9 and 10 in that order; the tag
	 * parsing in initializeAndLayoutComponents writes them and getTestData1Cbx to getTestData4Cbx
	 * read them once.
	 */
	private String flag1;
	private String flag2;
	private String flag3;
	private String flag4;

	/**
	 * These are internationalization keys handed to SBI18NLabel for the markers, not the text that
	 * is displayed.
	 */
	private static final String NEGATIVE = "INInegative";
	private static final String POSITIVE = "INIpositive";

	/****************************************************************************************************************/
	public String getTitleParamForPopup()
	{
		return titleParamForPopup;
	}

	public void setTitleParamForPopup(String titleParamForPopup)
	{
		this.titleParamForPopup = titleParamForPopup;
	}

	/****************************************************************************************************************/

	Map<String, BillerValidationRuleTO> map;
	/**
	 * Together with map, this key must be set before initializeAndLayoutComponents, which reads
	 * map.get(key); a key with no entry gives a null rule and leaves every value label empty.
	 */
	String key;

	public Map<String, BillerValidationRuleTO> getMap()
	{
		return map;
	}

	public void setMap(Map<String, BillerValidationRuleTO> map)
	{
		this.map = map;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	/****************************************************************************************************************/
	// Function for initializing Labels (Test Data, Test data flags) and setting values in the class attributes and
	// parsing values as per indicated text (from the BillerValidationRuleTO) to pass labels with values.
	/****************************************************************************************************************/
	public void initializeAndLayoutComponents()
	{

		// The rule may be null; each later use of it or of the lists derived from it is guarded,
		// so the layout is still built with blank values.
		BillerValidationRuleTO billerValidationRuleTO = map.get(key);

		// Optional test data entries carry a two-character tag before the value: "p" or "n"
		// followed by a digit from 1 to 4 that names the optional row. For example, "p2ABC" marks
		// row 8 as positive with the value ABC.
		List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null
				: BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData());

		List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null
				: BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData());

		// First pass: only the flags are set here, because initialize() below creates the row 7 to
		// 10 markers and their getters read the flags a single time. Only the first four entries
		// are inspected, the tag comparison ignores case so "P1" also matches, and each inspected
		// entry needs at least two characters for substring(0, 2).
		if (positiveOptPositiveTestDataList != null && (!positiveOptPositiveTestDataList.isEmpty()))
		{
			// The outer test already ensures there is a first element; this check additionally
			// skips it when it is null.
			if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null)
			{
				// The four ifs are independent, but a two-character prefix can equal at most one
				// of p1 to p4, so each entry changes at most one flag.
				if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1"))
				{
					flag1 = "p";
				}
				if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2"))
				{
					flag2 = "p";
				}
				if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3"))
				{
					flag3 = "p";
				}
				if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4"))
				{
					flag4 = "p";
				}
			}
			// The entry at index 1 is read only if the list is long enough; the same holds for
			// indexes 2 and 3 below.
			if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null)
			{
				if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1"))
				{
					flag1 = "p";
				}
				if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2"))
				{
					flag2 = "p";
				}
				if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3"))
				{
					flag3 = "p";
				}
				if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4"))
				{
					flag4 = "p";
				}
			}
			if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null)
			{
				if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1"))
				{
					flag1 = "p";
				}
				if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2"))
				{
					flag2 = "p";
				}
				if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3"))
				{
					flag3 = "p";
				}
				if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4"))
				{
					flag4 = "p";
				}
			}
			// Index 3 is the last one examined, so a tag that first appears in a fifth or later
			// entry never sets a flag.
			if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null)
			{
				if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1"))
				{
					flag1 = "p";
				}
				if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2"))
				{
					flag2 = "p";
				}
				if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3"))
				{
					flag3 = "p";
				}
				if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4"))
				{
					flag4 = "p";
				}
			}
		}

		// Negative tags are processed after positive ones, so a row tagged in both lists ends with
		// flag "n". For example, positive ["p1AA"] with negative ["n1BB"] leaves flag1 = "n".
		if (negativeOptNegativeTestDataList != null && (!negativeOptNegativeTestDataList.isEmpty()))
		{
			if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null)
			{
				// Same prefix matching as the positive pass, with n1 to n4 mapped to flag1 to
				// flag4.
				if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1"))
				{
					flag1 = "n";
				}
				if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2"))
				{
					flag2 = "n";
				}
				if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3"))
				{
					flag3 = "n";
				}
				if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4"))
				{
					flag4 = "n";
				}
			}
			if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null)
			{
				if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1"))
				{
					flag1 = "n";
				}
				if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2"))
				{
					flag2 = "n";
				}
				if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3"))
				{
					flag3 = "n";
				}
				if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4"))
				{
					flag4 = "n";
				}
			}
			if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null)
			{
				if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1"))
				{
					flag1 = "n";
				}
				if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2"))
				{
					flag2 = "n";
				}
				if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3"))
				{
					flag3 = "n";
				}
				if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4"))
				{
					flag4 = "n";
				}
			}
			if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null)
			{
				if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1"))
				{
					flag1 = "n";
				}
				if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2"))
				{
					flag2 = "n";
				}
				if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3"))
				{
					flag3 = "n";
				}
				if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4"))
				{
					flag4 = "n";
				}
			}
		}

		// Creates and places every panel and label. It must come after the flag passes, so the
		// markers pick the right key, and before the setText calls below, which act on the same
		// cached instances.
		initialize();

		// The values are filled only when a rule was found for the key; otherwise the layout keeps
		// its empty labels.
		if (billerValidationRuleTO != null)
		{
			// Pads the length to two digits: 7 becomes "07" and 12 stays "12". The number is
			// parsed from its string form, so getLength must print as a plain integer.
			if (Integer.valueOf(billerValidationRuleTO.getLength().toString()).intValue() > 9)
			{
				getLength09lbl().setText(billerValidationRuleTO.getLength().toString());
			}
			else
			{
				getLength09lbl().setText("0" + billerValidationRuleTO.getLength().toString());
			}
			// Shows the weighting factor's string form. The modulus type beside it is fixed text
			// and is not read from the rule.
			getWeightingFactor().setText(billerValidationRuleTO.getWeightingFactor().toString());
			getvalidationMask().setText(billerValidationRuleTO.getValidationMask());

			// The plain lists are untagged and fill rows 1 to 3 (positive) and 4 to 6 (negative)
			// by position, so each list must hold at least three entries for the get calls below.
			List<String> positiveTestDataList =
					BillerValidationListConverter.getValidationList(billerValidationRuleTO.getPositiveTestData());
			List<String> negativeTestDataList =
					BillerValidationListConverter.getValidationList(billerValidationRuleTO.getNegativeTestData());

			getTestData1().setText(positiveTestDataList.get(0));
			getTestData2().setText(positiveTestDataList.get(1));
			getTestData3().setText(positiveTestDataList.get(2));
			getTestData4().setText(negativeTestDataList.get(0));
			getTestData5().setText(negativeTestDataList.get(1));
			getTestData6().setText(negativeTestDataList.get(2));

			// Second pass over the same tagged lists: the flags are set again to the values from
			// the first pass, and the text after the tag goes to the matching optional row. For
			// example, "p3XYZ" puts XYZ in testData9 and leaves flag3 = "p".
			if (positiveOptPositiveTestDataList != null && (!positiveOptPositiveTestDataList.isEmpty()))
			{
				if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null)
				{
					if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1"))
					{
						// substring(2) drops the two-character tag, so "p1123" displays as 123; a
						// bare "p1" displays as an empty string.
						getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag1 = "p";
					}
					if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2"))
					{
						getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag2 = "p";
					}
					if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3"))
					{
						getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag3 = "p";
					}
					if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4"))
					{
						getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag4 = "p";
					}
				}

				// When two entries carry the same tag, the later entry overwrites the text of that
				// row, because entries are processed in index order.
				if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null)
				{
					if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1"))
					{
						getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag1 = "p";
					}
					if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2"))
					{
						getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag2 = "p";
					}
					if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3"))
					{
						getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag3 = "p";
					}
					if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4"))
					{
						getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag4 = "p";
					}
				}

				if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null)
				{
					if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1"))
					{
						getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag1 = "p";
					}
					if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2"))
					{
						getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag2 = "p";
					}
					if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3"))
					{
						getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag3 = "p";
					}
					if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4"))
					{
						getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag4 = "p";
					}
				}

				// As in the first pass, only indexes 0 to 3 are read, so at most four optional
				// values can come from this list.
				if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null)
				{
					if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1"))
					{
						getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag1 = "p";
					}
					if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2"))
					{
						getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag2 = "p";
					}
					if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3"))
					{
						getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag3 = "p";
					}
					if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4"))
					{
						getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag4 = "p";
					}
				}
			}

			// Negative entries are applied after positive ones, so for a row tagged in both lists
			// the negative value is shown, which matches the "n" flag from the first pass.
			if (negativeOptNegativeTestDataList != null && (!negativeOptNegativeTestDataList.isEmpty()))
			{
				if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null)
				{
					// Each negative tag writes its value into the same row label as the matching
					// positive tag: n1 goes to testData7 through n4 to testData10.
					if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1"))
					{
						getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag1 = "n";
					}
					if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2"))
					{
						getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag2 = "n";
					}
					if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3"))
					{
						getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag3 = "n";
					}
					if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4"))
					{
						getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag4 = "n";
					}
				}

				if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null)
				{
					if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1"))
					{
						getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag1 = "n";
					}
					if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2"))
					{
						getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag2 = "n";
					}
					if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3"))
					{
						getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag3 = "n";
					}
					if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4"))
					{
						getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag4 = "n";
					}
				}

				if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null)
				{
					if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1"))
					{
						getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag1 = "n";
					}
					if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2"))
					{
						getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag2 = "n";
					}
					if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3"))
					{
						getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag3 = "n";
					}
					if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4"))
					{
						getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag4 = "n";
					}
				}

				if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null)
				{
					if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1"))
					{
						getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag1 = "n";
					}
					if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2"))
					{
						getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag2 = "n";
					}
					if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3"))
					{
						getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag3 = "n";
					}
					if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4"))
					{
						getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag4 = "n";
					}
				}
			}
		}
	}

	/****************************************************************************************************************/
	// Getter function for initializing Weighting Factor Label for modulus Check Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getWeightingFactorlbl()
	{
		// This getter and every other getter in the class work the same way: the widget is built
		// on the first call and the cached instance is returned on later calls.
		if (weightingFactorlbl == null)
		{
			weightingFactorlbl = new SBI18NLabel("INIweightingFactor");
		}
		return weightingFactorlbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Modulus Type Label for modulus Check Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getModulusTypelbl()
	{
		if (modulusTypelbl == null)
		{
			modulusTypelbl = new SBI18NLabel("INImodulusType");
		}
		return modulusTypelbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing MODULUS 10 Label for modulus Check Panel.
	/****************************************************************************************************************/
	public SBLabel getModulus10lbl()
	{
		if (modulus10 == null)
		{
			// The text is read from Internationalizer once, when the label is first built, and is
			// kept as plain text in an SBLabel.
			String modulus = Internationalizer.getInstance().retrieveValue("INImodulus10");

			modulus10 = new SBLabel(modulus);
			// Preferred, current, minimum and maximum size are all set to WIDTH by HEIGHT, so the
			// label reports 150 by 22 to every sizing query.
			modulus10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			modulus10.setSize(new Dimension(WIDTH, HEIGHT));
			modulus10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			modulus10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return modulus10;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Validation Mask Label for alpha Numeric Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getValidationMasklbl()
	{
		if (validationMasklbl == null)
		{
			validationMasklbl = new SBI18NLabel("INIvalidationFormat");
		}
		return validationMasklbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Length Label for alpha Numeric Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getLengthlbl()
	{
		if (lengthlbl == null)
		{
			lengthlbl = new SBI18NLabel("INIlength");
		}
		return lengthlbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing the Length value Label for alpha Numeric Panel.
	/****************************************************************************************************************/
	public SBLabel getLength09lbl()
	{
		if (length09 == null)
		{
			// Starts empty; initializeAndLayoutComponents writes the two-digit padded length here
			// once a rule is found.
			length09 = new SBLabel();
			length09.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			length09.setSize(new Dimension(WIDTH, HEIGHT));
			length09.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			length09.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return length09;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 1 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData1lbl()
	{
		if (testData1lbl == null)
		{
			// The caption is bound to its key; the value beside it comes from getTestData1.
			testData1lbl = new SBI18NLabel("INItestdata1");
		}
		return testData1lbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 2 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData2lbl()
	{
		if (testData2lbl == null)
		{
			testData2lbl = new SBI18NLabel("INItestdata2");
		}
		return testData2lbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 3 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData3lbl()
	{
		if (testData3lbl == null)
		{
			testData3lbl = new SBI18NLabel("INItestdata3");
		}
		return testData3lbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 4 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData4lbl()
	{
		if (testData4lbl == null)
		{
			testData4lbl = new SBI18NLabel("INItestdata4");
		}
		return testData4lbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 5 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData5lbl()
	{
		if (testData5lbl == null)
		{
			testData5lbl = new SBI18NLabel("INItestdata5");
		}
		return testData5lbl;
	}

	/****************************************************************************************************************/
	// Getter function for initializing Test Data 6 inner Label for Test Data Panel.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData6lbl()
	{
		if (testData6lbl == null)
		{
			testData6lbl = new SBI18NLabel("INItestdata6");
		}
		return testData6lbl;
	}

	/****************************************************************************************************************/
	// Getter function for the optional Test data 7 Label; the flag label to its right
	// indicates whether the value is positive or negative test data.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData7lbl()
	{
		if (testData7lbl == null)
		{
			testData7lbl = new SBI18NLabel("INItestdata7");
		}
		return testData7lbl;
	}

	/****************************************************************************************************************/
	// Getter function for the optional Test data 8 Label; the flag label to its right
	// indicates whether the value is positive or negative test data.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData8lbl()
	{
		if (testData8lbl == null)
		{
			testData8lbl = new SBI18NLabel("INItestdata8");
		}
		return testData8lbl;
	}

	/****************************************************************************************************************/
	// Getter function for the optional Test data 9 Label; the flag label to its right
	// indicates whether the value is positive or negative test data.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData9lbl()
	{
		if (testData9lbl == null)
		{
			testData9lbl = new SBI18NLabel("INItestdata9");
		}
		return testData9lbl;
	}

	/****************************************************************************************************************/
	// Getter function for the optional Test data 10 Label; the flag label to its right
	// indicates whether the value is positive or negative test data.
	/****************************************************************************************************************/
	public SBI18NLabel getTestData10lbl()
	{
		if (testData10lbl == null)
		{
			testData10lbl = new SBI18NLabel("INItestdata10");
		}
		return testData10lbl;
	}

	/****************************************************************************************************************/
	// BEGIN: GETTER FUNCTIONS FOR FLAG VALUES AND LABELS FOR EACH FLAG PROPOSED AGAINST EACH TEXT BOX
	/****************************************************************************************************************/
	public SBI18NLabel getPositive1lbl()
	{
		if (positive1lbl == null)
		{
			positive1lbl = new SBI18NLabel(POSITIVE);
			positive1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return positive1lbl;
	}

	/**
	 * Each row needs its own marker instance, because a Swing component can have only one parent
	 * and one position in it.
	 */
	public SBI18NLabel getPositive2lbl()
	{
		if (positive2lbl == null)
		{
			positive2lbl = new SBI18NLabel(POSITIVE);
			positive2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}

		return positive2lbl;
	}

	public SBI18NLabel getPositive3lbl()
	{
		if (positive3lbl == null)
		{
			positive3lbl = new SBI18NLabel(POSITIVE);
			positive3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}

		return positive3lbl;
	}

	public SBI18NLabel getNegative1lbl()
	{
		if (negative1lbl == null)
		{
			// Fixed negative marker for row 4; only the preferred size is narrowed, and the other
			// sizes are left to the layout.
			negative1lbl = new SBI18NLabel(NEGATIVE);
			negative1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return negative1lbl;
	}

	public SBI18NLabel getNegative2lbl()
	{
		if (negative2lbl == null)
		{
			negative2lbl = new SBI18NLabel(NEGATIVE);
			negative2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return negative2lbl;
	}

	public SBI18NLabel getNegative3lbl()
	{
		if (negative3lbl == null)
		{
			negative3lbl = new SBI18NLabel(NEGATIVE);
			negative3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return negative3lbl;
	}

	public SBI18NLabel getTestData1Cbx()
	{
		if (testData1Cbx == null)
		{
			// The row 7 marker reflects flag1 as it stands on the first call: "p" gives the
			// positive key, "n" the negative key, and null gives a label with no key. The label is
			// cached, so a later change to flag1 does not show here, which is why the flag pass
			// runs before initialize().
			if (flag1 != null)
			{
				if (flag1.equalsIgnoreCase("p"))
				{
					testData1Cbx = new SBI18NLabel(POSITIVE);
				}
				else if (flag1.equalsIgnoreCase("n"))
				{
					testData1Cbx = new SBI18NLabel(NEGATIVE);
				}
			}
			else
			{
				testData1Cbx = new SBI18NLabel();
			}

			// Uses the same narrow width as the fixed markers, so the marker column lines up
			// across all ten rows.
			testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData1Cbx;
	}

	public SBI18NLabel getTestData2Cbx()
	{
		if (testData2Cbx == null)
		{
			// Row 8 marker chosen from flag2, following the same rules as getTestData1Cbx.
			if (flag2 != null)
			{
				if (flag2.equalsIgnoreCase("p"))
				{
					testData2Cbx = new SBI18NLabel(POSITIVE);
				}
				else if (flag2.equalsIgnoreCase("n"))
				{
					testData2Cbx = new SBI18NLabel(NEGATIVE);
				}
			}
			else
			{
				testData2Cbx = new SBI18NLabel();
			}
			testData2Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData2Cbx;
	}

	public SBI18NLabel getTestData3Cbx()
	{
		if (testData3Cbx == null)
		{
			// Row 9 marker chosen from flag3, following the same rules as getTestData1Cbx.
			if (flag3 != null)
			{
				if (flag3.equalsIgnoreCase("p"))
				{
					testData3Cbx = new SBI18NLabel(POSITIVE);
				}
				else if (flag3.equalsIgnoreCase("n"))
				{
					testData3Cbx = new SBI18NLabel(NEGATIVE);
				}
			}
			else
			{
				testData3Cbx = new SBI18NLabel();
			}
			testData3Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData3Cbx;
	}

	public SBI18NLabel getTestData4Cbx()
	{
		if (testData4Cbx == null)
		{
			// Row 10 marker chosen from flag4, following the same rules as getTestData1Cbx.
			if (flag4 != null)
			{
				if (flag4.equalsIgnoreCase("p"))
				{
					testData4Cbx = new SBI18NLabel(POSITIVE);
				}
				else if (flag4.equalsIgnoreCase("n"))
				{
					testData4Cbx = new SBI18NLabel(NEGATIVE);
				}
			}
			else
			{
				testData4Cbx = new SBI18NLabel();
			}
			testData4Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData4Cbx;
	}
	// END: GETTER FUNCTIONS FOR FLAGS AND LABELS FOR EACH FLAG

	/****************************************************************************************************************/
	// BEGIN: GETTER FUNCTIONS FOR MODULUS CHECK
	/****************************************************************************************************************/
	public SBLabel getWeightingFactor()
	{
		if (weightingFactor == null)
		{
			// Starts empty; filled with the rule's weighting factor after layout.
			weightingFactor = new SBLabel();
			weightingFactor.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			weightingFactor.setSize(new Dimension(WIDTH, HEIGHT));
			weightingFactor.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			weightingFactor.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return weightingFactor;
	}

	/****************************************************************************************************************/
	// BEGIN: GETTER FUNCTIONS FOR ALPHA NUMERIC SECTION
	/****************************************************************************************************************/
	public SBLabel getvalidationMask()
	{
		if (validationMask == null)
		{
			// Starts empty; filled with the rule's validation mask after layout.
			validationMask = new SBLabel();
			validationMask.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return validationMask;
	}

	/****************************************************************************************************************/
	// BEGIN: "getTestData" FUNCTIONS for the labels showing the test data values
	/****************************************************************************************************************/
	public SBLabel getTestData1()
	{
		if (testData1 == null)
		{
			// Rows 1 to 6 are always written when a rule exists. Rows 7 to 10 are written only
			// when a matching tag is present, and stay blank otherwise.
			testData1 = new SBLabel();
			testData1.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData1.setSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData1;
	}

	public SBLabel getTestData2()
	{
		if (testData2 == null)
		{
			testData2 = new SBLabel();
			testData2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData2.setSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData2;
	}

	public SBLabel getTestData3()
	{
		if (testData3 == null)
		{
			testData3 = new SBLabel();
			testData3.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData3.setSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData3;
	}

	public SBLabel getTestData4()
	{
		if (testData4 == null)
		{
			testData4 = new SBLabel();
			testData4.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData4.setSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData4;
	}

	public SBLabel getTestData5()
	{
		if (testData5 == null)
		{
			testData5 = new SBLabel();
			testData5.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData5.setSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData5;
	}

	public SBLabel getTestData6()
	{
		if (testData6 == null)
		{
			testData6 = new SBLabel();
			testData6.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData6.setSize(new Dimension(WIDTH, HEIGHT));
			testData6.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData6.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData6;
	}

	public SBLabel getTestData7()
	{
		if (testData7 == null)
		{
			// Optional row 7; it gets text only from an entry tagged p1 or n1.
			testData7 = new SBLabel();
			testData7.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData7.setSize(new Dimension(WIDTH, HEIGHT));
			testData7.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData7.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData7;
	}

	public SBLabel getTestData8()
	{
		if (testData8 == null)
		{
			testData8 = new SBLabel();
			testData8.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData8.setSize(new Dimension(WIDTH, HEIGHT));
			testData8.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData8.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData8;
	}

	public SBLabel getTestData9()
	{
		if (testData9 == null)
		{
			testData9 = new SBLabel();
			testData9.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData9.setSize(new Dimension(WIDTH, HEIGHT));
			testData9.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData9.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData9;
	}

	public SBLabel getTestData10()
	{
		if (testData10 == null)
		{
			testData10 = new SBLabel();
			testData10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData10.setSize(new Dimension(WIDTH, HEIGHT));
			testData10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return testData10;
	}

	/****************************************************************************************************************/
	// BEGIN: Getter function for creating the close button (triggers the back action).
	/****************************************************************************************************************/
	public SBNavButton getCloseButton()
	{
		if (closeBtn == null)
		{
			// Built with the "backAction" key and the "INIclose" caption key.
			closeBtn = new SBNavButton("backAction", "INIclose");
			// Only the current size is set here; a Swing layout manager resets that size when it
			// places the button.
			closeBtn.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return closeBtn;
	}

	/****************************************************************************************************************/
	// Function for initializing and laying out panels on the screen respectively.
	/****************************************************************************************************************/
	public void initialize()
	{
		// The helper adds components to this panel, and the panel's layout manager is set to
		// GridBagLayout right after the helper is created.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());

		// Stacks the modulus check, alphanumeric, test data and close panels in that order, one
		// per row, each filling its width. Calling the panel getters here is what first creates
		// every label, including the flag-driven markers, so this call fixes which markers rows 7
		// to 10 show.
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getModulusCheckPanel()).newRow().weightX(1.0f).fillBoth()
			.add(getAlphaNumericPanel()).newRow().weightX(1.0f).fillBoth().add(getTestDataPanel()).newRow()
			.weightX(1.0f).fillBoth().add(getClosePanel());
	}

	/****************************************************************************************************************/
	// BEGIN: initialization function for "Modulus Check" panel
	// Logically this is the top most panel.
	/****************************************************************************************************************/
	public SBPanel getModulusCheckPanel()
	{
		if (modulusCheckPanel == null)
		{
			modulusCheckPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(modulusCheckPanel);
			// Row one holds the modulus type caption and the fixed modulus text, and row two holds
			// the weighting factor caption and value. Each value gets a right inset of 180, and
			// the inset is set back to 0 before the next caption.
			modulusCheckPanel.setBorder(new SBI18NTitledBorder("INImodulusCheck"));

			helper.weightX(1.0f).fillHoriz().add(getModulusTypelbl()).insetRight(180).add(getModulus10lbl()).newRow()
				.insetRight(0).add(getWeightingFactorlbl()).insetRight(180).add(getWeightingFactor());

		}
		return modulusCheckPanel;
	}

	/****************************************************************************************************************/
	// BEGIN: initialization function for "Alpha Numeric" panel
	/****************************************************************************************************************/
	public SBPanel getAlphaNumericPanel()
	{
		if (alphaNumericPanel == null)
		{
			alphaNumericPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(alphaNumericPanel);
			alphaNumericPanel.setBorder(new SBI18NTitledBorder("INIalphaNumeric"));

			// Same two-row pattern as the modulus panel: mask caption and value, then length
			// caption and the padded length, with a right inset of 185 on the values.
			helper.weightX(1.0f).fillHoriz().add(getValidationMasklbl()).insetRight(185).add(getvalidationMask())
				.newRow().insetRight(0).add(getLengthlbl()).insetRight(185).add(getLength09lbl());

		}
		return alphaNumericPanel;
	}

	/****************************************************************************************************************/
	// BEGIN: initialization function for "Test Data" panel
	/****************************************************************************************************************/
	public SBPanel getTestDataPanel()
	{
		if (testDataPanel == null)
		{

			testDataPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
			testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));

			// Each row has three cells: caption, value and marker. Rows 1 to 3 end in fixed
			// positive markers, rows 4 to 6 in fixed negative markers, and rows 7 to 10 in the
			// flag-driven markers from getTestData1Cbx to getTestData4Cbx.
			helper.weightX(1.0f).fillBoth().add(getTestData1lbl()).add(getTestData1()).add(getPositive1lbl())
				.newRow().add(getTestData2lbl()).add(getTestData2()).add(getPositive2lbl()).newRow()
				.add(getTestData3lbl()).add(getTestData3()).add(getPositive3lbl()).newRow().add(getTestData4lbl())
				.add(getTestData4()).add(getNegative1lbl()).newRow().add(getTestData5lbl()).add(getTestData5())
				.add(getNegative2lbl()).newRow().add(getTestData6lbl()).add(getTestData6()).add(getNegative3lbl())
				.newRow().add(getTestData7lbl()).add(getTestData7()).add(getTestData1Cbx()).newRow()
				.add(getTestData8lbl()).add(getTestData8()).add(getTestData2Cbx()).newRow()
				.add(getTestData9lbl()).add(getTestData9()).add(getTestData3Cbx()).newRow()
				.add(getTestData10lbl()).add(getTestData10()).add(getTestData4Cbx());

		}
		return testDataPanel;
	}

	/****************************************************************************************************************/
	// BEGIN: Function for adding the Close button panel
	/****************************************************************************************************************/
	public SBPanel getClosePanel()
	{
		if (closePanel == null)
		{
			closePanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);

			// Centres the single close button in its own panel.
			helper.weightX(1.0f).anchorC().add(getCloseButton());
		}
		return closePanel;
	}

	/******************************************************************************************************************/
	// ScreenComponent implementation.
	/******************************************************************************************************************/
	@Override
	public Object fetchInitializationData()
	{
		// Returns no data; this panel receives its rule through setMap and setKey before
		// initializeAndLayoutComponents is called.
		return null;
	}

	/**
	 * Left empty; the values are written by initializeAndLayoutComponents, not by this method.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
	}

	/**
	 * Every action key it receives is ignored.
	 */
	public void notifyAction(String actionKey)
	{
	}
}
