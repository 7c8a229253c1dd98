/*
 * Shows one biller validation rule in a panel with three stacked sections: the rule text, mask and
 * length at the top, ten rows of test data in the middle, and a close button at the bottom. A
 * caller sets the map and the key, then calls initializeAndLayoutComponents. That method looks the
 * rule up and scans up to four optional positive and four optional negative test values for
 * two-character slot prefixes, which set flag1 to flag4. It then builds the layout through
 * initialize and finally fills the value labels. Every component is created lazily by its getter
 * and cached in a field, so each is built once per instance. The flags must be set before
 * initialize runs, because the tag labels of rows 7 to 10 read them only when they are first
 * created.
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
import za.co.sb.payments.biller.to.BillerValidationRuleTO;

/**
 * Serves as a screen component with no fetch or action handling of its own; all of its content
 * comes from the map and key set before initializeAndLayoutComponents.
 */
public class CVASpecialCheckViewPopUp extends SBPanel implements ScreenComponent
{
	/**
	 * Width in pixels for the value labels and the close button; also used as the right inset
	 * after each value in the validation panel.
	 */
	private static final int WIDTH = 150;

	/**
	 * Height in pixels shared by every value label, tag label and the close button.
	 */
	private static final int HEIGHT = 22;

	/**
	 * Width in pixels of the narrow tag column that shows positive or negative beside each test
	 * value.
	 */
	private static final int TEST_DATA_WIDTH = 20;

	/**
	 * The three stacked sections of this panel, each built once by its getter and added by
	 * initialize.
	 */
	private SBPanel validationPanel = null;

	private SBPanel closePanel = null;

	private SBPanel testDataPanel = null;

	private SBI18NLabel validationMasklbl = null;
	
	/**
	 * Value labels for the ten test data rows: rows 1 to 3 show fixed positive values, rows 4 to 6
	 * fixed negative ones, and rows 7 to 10 the optional values routed there by their slot prefix.
	 */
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
	 * Tag labels for rows 7 to 10, whose key is chosen from flag1 to flag4 at the moment each is
	 * first built.
	 */
	private SBI18NLabel testData1Cbx = null;
	private SBI18NLabel testData2Cbx = null;
	private SBI18NLabel testData3Cbx = null;
	private SBI18NLabel testData4Cbx = null;

	private SBLabel length = null;

	private SBI18NLabel validationRulelbl = null;
	private SBLabel specialCheck =null;
	private SBLabel validationMask = null;
	private SBI18NLabel lengthlbl = null;
	
	/**
	 * Fixed tag labels for rows 1 to 3, always built with the positive key.
	 */
	private SBI18NLabel positive1lbl = null;
	private SBI18NLabel positive2lbl = null;
	private SBI18NLabel positive3lbl = null;
	
	/**
	 * Fixed tag labels for rows 4 to 6, always built with the negative key.
	 */
	private SBI18NLabel negative1lbl = null;
	private SBI18NLabel negative2lbl = null;
	private SBI18NLabel negative3lbl = null;
	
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
	
	/**
	 * Rules looked up by the value held in key; it must be set before
	 * initializeAndLayoutComponents, or the lookup throws NullPointerException.
	 */
	Map<String, BillerValidationRuleTO> map;
	/**
	 * Slot markers for rows 7 to 10. Each is null when no optional value names its slot, "p" for a
	 * positive prefix p1 to p4, or "n" for a negative prefix n1 to n4. A negative prefix wins when
	 * both name the same slot, because negatives are scanned last.
	 */
	private String flag1;
	private String flag2;
	private String flag3;
	private String flag4;

	private String titleParamForPopup;
	
	/**
	 * Lookup key into map; a key with no entry leaves every value label blank.
	 */
	String key;
	
	/**
	 * Label keys for the tag labels of rows 7 to 10; the fixed tags of rows 1 to 6 use the same
	 * strings written out directly.
	 */
	private final static String  NEGATIVE="INInegative";
	private static final String POSITIVE = "INIpositive";
	
	
	public String getTitleParamForPopup() {
		return titleParamForPopup;
	}


	public void setTitleParamForPopup(String titleParamForPopup) {
		this.titleParamForPopup = titleParamForPopup;
	}


	public Map<String, BillerValidationRuleTO> getMap() {
		return map;
	}


	/**
	 * Stores the map reference; it is read only in initializeAndLayoutComponents, so a map
	 * replaced after that call does not refresh the labels.
	 */
	public void setMap(Map<String, BillerValidationRuleTO> map) {
		this.map = map;
	}


	public String getKey() {
		return key;
	}


	/**
	 * Must be set before initializeAndLayoutComponents; changing it afterwards does not refresh
	 * what is shown.
	 */
	public void setKey(String key) {
		this.key = key;
	}


	/**
	 * Looks the rule up, derives the flags, builds the layout, then sets the label texts. The
	 * order matters: initialize creates the row 7 to 10 tag labels from the flags as they are at
	 * that moment, and later flag changes never rebuild them.
	 */
	public void initializeAndLayoutComponents() {
		// A missing key yields null here, and every later step that reads the rule is skipped.
		BillerValidationRuleTO billerValidationRuleTO = map.get(key);

		// Optional positive values are expected as strings whose first two characters name a slot,
		// p1 to p4. Any non-null entry must be at least two characters long, or substring(0, 2)
		// throws StringIndexOutOfBoundsException. Only the first four entries are examined.
		List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData());
		// Optional negative values follow the same form, using the prefixes n1 to n4.
		List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData());
		/**
		 * Checking the flags
		 */
		
		if ((positiveOptPositiveTestDataList != null)&&(!positiveOptPositiveTestDataList.isEmpty())){
			// Example: for the list ["P3abc", "p1xyz"], index 0 has prefix P3 and, since matching
			// ignores case, sets flag3 to "p". Index 1 then sets flag1 to "p", while flag2 and
			// flag4 stay null.
			if (!positiveOptPositiveTestDataList.isEmpty()&&(positiveOptPositiveTestDataList.get(0)!=null)){
				if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p1")){
					flag1 = "p";
				}
				if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p2")){
					flag2 = "p";
				}
				if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p3")){
					flag3 = "p";
				}
				if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p4")){
					flag4 = "p";
				}
				
			}
			// Each further index is read only when the list is long enough, so a list of one to
			// three entries is handled; a null entry is skipped.
			if (positiveOptPositiveTestDataList.size()>=2){
				if (positiveOptPositiveTestDataList.get(1)!=null){
					if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p1")){
						flag1 = "p";
					}
					if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p2")){
						flag2 = "p";
					}
					if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p3")){
						flag3 = "p";
					}
					if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p4")){
						flag4 = "p";
					}
				}
				
			}
			if (positiveOptPositiveTestDataList.size()>=3){
				if (positiveOptPositiveTestDataList.get(2)!=null){
					if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p1")){
						flag1 = "p";
					}
					if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p2")){
						flag2 = "p";
					}
					if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p3")){
						flag3 = "p";
					}
					if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p4")){
						flag4 = "p";
					}
				}
			}
			if (positiveOptPositiveTestDataList.size()>=4){
				if (positiveOptPositiveTestDataList.get(3)!=null){
					if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p1")){
						flag1 = "p";
					}
					if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p2")){
						flag2 = "p";
					}
					if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p3")){
						flag3 = "p";
					}
					if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p4")){
						flag4 = "p";
					}
				}
			}
		}
		
		// Runs after the positive scan, so an n prefix overwrites a p already set for the same
		// slot. For example, p2 in the positive list and n2 in the negative list leave flag2 as
		// "n".
		if ((negativeOptNegativeTestDataList != null)&&(!negativeOptNegativeTestDataList.isEmpty())){
			if (!negativeOptNegativeTestDataList.isEmpty()&&(negativeOptNegativeTestDataList.get(0)!=null)){
				if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n1")){
					flag1 = "n";
				}
				if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n2")){
					flag2 = "n";
				}
				if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n3")){
					flag3 = "n";
				}
				if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n4")){
					flag4 = "n";
				}
				
			}
			if (negativeOptNegativeTestDataList.size()>=2){
				if (negativeOptNegativeTestDataList.get(1)!=null){
					if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n1")){
						flag1 = "n";
					}
					if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n2")){
						flag2 = "n";
					}
					if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n3")){
						flag3 = "n";
					}
					if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n4")){
						flag4 = "n";
					}
				}
				
			}
			if (negativeOptNegativeTestDataList.size()>=3){
				if (negativeOptNegativeTestDataList.get(2)!=null){
					if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n1")){
						flag1 = "n";
					}
					if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n2")){
						flag2 = "n";
					}
					if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n3")){
						flag3 = "n";
					}
					if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n4")){
						flag4 = "n";
					}
				}
			}
			if (negativeOptNegativeTestDataList.size()>=4){
				if (negativeOptNegativeTestDataList.get(3)!=null){
					if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n1")){
						flag1 = "n";
					}
					if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n2")){
						flag2 = "n";
					}
					if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n3")){
						flag3 = "n";
					}
					if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n4")){
						flag4 = "n";
					}
				}
			}
		}
		
		
		// Must follow the flag scan, because building the test data panel creates the four row 7
		// to 10 tag labels from flag1 to flag4.
		initialize();
		// With no rule, the layout keeps empty value labels, and the row 7 to 10 tags are blank
		// because no flag was set.
		if (billerValidationRuleTO!=null){
			getSpecialChecklbl().setText(billerValidationRuleTO.getValidationRule());
			
			// Pads the length to two digits: a length of 7 shows "07", while 12 shows "12". The
			// string form of the length must parse as an int, or Integer.valueOf throws
			// NumberFormatException.
			if(Integer.valueOf(billerValidationRuleTO.getLength().toString())>9){
				getLength().setText(billerValidationRuleTO.getLength().toString());
			}else{
				getLength().setText("0"+billerValidationRuleTO.getLength().toString());
			}

			getvalidationMask().setText(billerValidationRuleTO.getValidationMask());
			// Fixed test data lists; each must hold at least three entries, because indices 0 to 2
			// are read below without a size check.
			List<String> positiveTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getPositiveTestData());
			List<String> negativeTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getNegativeTestData());
			
			
			// Rows 1 to 3 take positive entries 0 to 2, and rows 4 to 6 take negative entries 0 to
			// 2.
			getTestData1().setText((positiveTestDataList).get(0));
			getTestData2().setText((positiveTestDataList).get(1));
			getTestData3().setText((positiveTestDataList).get(2));
			getTestData4().setText((negativeTestDataList).get(0));
			getTestData5().setText((negativeTestDataList).get(1));
			getTestData6().setText((negativeTestDataList).get(2));
			
			
			// Repeats the slot scan, this time writing each value without its two-character prefix
			// into the row for its slot, from slot 1 in row 7 through slot 4 in row 10. For
			// "p2123", row 8 shows "123". Flags set here do not alter the tag labels, which were
			// already created in initialize.
			if ((positiveOptPositiveTestDataList != null)&&(!positiveOptPositiveTestDataList.isEmpty())){
				if (!positiveOptPositiveTestDataList.isEmpty()&&(positiveOptPositiveTestDataList.get(0)!=null)){
					if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p1")){
						getTestData7().setText(((positiveOptPositiveTestDataList).get(0)).substring(2));
						flag1 = "p";
					}
					if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p2")){
						getTestData8().setText(((positiveOptPositiveTestDataList).get(0)).substring(2));
						flag2 = "p";
					}
					if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p3")){
						getTestData9().setText(((positiveOptPositiveTestDataList).get(0)).substring(2));
						flag3 = "p";
					}
					if((positiveOptPositiveTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("p4")){
						getTestData10().setText(((positiveOptPositiveTestDataList).get(0)).substring(2));
						flag4 = "p";
					}
					
				}
				// If two entries name the same slot, the entry at the later index overwrites that
				// row's text.
				if (positiveOptPositiveTestDataList.size()>=2){
					if (positiveOptPositiveTestDataList.get(1)!=null){
						if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p1")){
							getTestData7().setText(((positiveOptPositiveTestDataList).get(1)).substring(2));
							flag1 = "p";
						}
						if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p2")){
							getTestData8().setText(((positiveOptPositiveTestDataList).get(1)).substring(2));
							flag2 = "p";
						}
						if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p3")){
							getTestData9().setText(((positiveOptPositiveTestDataList).get(1)).substring(2));
							flag3 = "p";
						}
						if((positiveOptPositiveTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("p4")){
							getTestData10().setText(((positiveOptPositiveTestDataList).get(1)).substring(2));
							flag4 = "p";
						}
					}
					
				}
				if (positiveOptPositiveTestDataList.size()>=3){
					if (positiveOptPositiveTestDataList.get(2)!=null){
						if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p1")){
							getTestData7().setText(((positiveOptPositiveTestDataList).get(2)).substring(2));
							flag1 = "p";
						}
						if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p2")){
							getTestData8().setText(((positiveOptPositiveTestDataList).get(2)).substring(2));
							flag2 = "p";
						}
						if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p3")){
							getTestData9().setText(((positiveOptPositiveTestDataList).get(2)).substring(2));
							flag3 = "p";
						}
						if((positiveOptPositiveTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("p4")){
							getTestData10().setText(((positiveOptPositiveTestDataList).get(2)).substring(2));
							flag4 = "p";
						}
					}
				}
				if (positiveOptPositiveTestDataList.size()>=4){
					if (positiveOptPositiveTestDataList.get(3)!=null){
						if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p1")){
							getTestData7().setText(((positiveOptPositiveTestDataList).get(3)).substring(2));
							flag1 = "p";
						}
						if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p2")){
							getTestData8().setText(((positiveOptPositiveTestDataList).get(3)).substring(2));
							flag2 = "p";
						}
						if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p3")){
							getTestData9().setText(((positiveOptPositiveTestDataList).get(3)).substring(2));
							flag3 = "p";
						}
						if((positiveOptPositiveTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("p4")){
							getTestData10().setText(((positiveOptPositiveTestDataList).get(3)).substring(2));
							flag4 = "p";
						}
					}
				}
			}
			
			// Negative values are written after positive ones, so an n-prefixed value replaces the
			// text of a p-prefixed value for the same slot. This matches the flag that wins in the
			// first pass.
			if ((negativeOptNegativeTestDataList != null)&&(!negativeOptNegativeTestDataList.isEmpty())){
				if (!negativeOptNegativeTestDataList.isEmpty()&&(negativeOptNegativeTestDataList.get(0)!=null)){
					if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n1")){
						getTestData7().setText(((negativeOptNegativeTestDataList).get(0)).substring(2));
						flag1 = "n";
					}
					if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n2")){
						getTestData8().setText(((negativeOptNegativeTestDataList).get(0)).substring(2));
						flag2 = "n";
					}
					if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n3")){
						getTestData9().setText(((negativeOptNegativeTestDataList).get(0)).substring(2));
						flag3 = "n";
					}
					if((negativeOptNegativeTestDataList.get(0).substring(0, 2)).equalsIgnoreCase("n4")){
						getTestData10().setText(((negativeOptNegativeTestDataList).get(0)).substring(2));
						flag4 = "n";
					}
					
				}
				if (negativeOptNegativeTestDataList.size()>=2){
					if (negativeOptNegativeTestDataList.get(1)!=null){
						if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n1")){
							getTestData7().setText(((negativeOptNegativeTestDataList).get(1)).substring(2));
							flag1 = "n";
						}
						if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n2")){
							getTestData8().setText(((negativeOptNegativeTestDataList).get(1)).substring(2));
							flag2 = "n";
						}
						if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n3")){
							getTestData9().setText(((negativeOptNegativeTestDataList).get(1)).substring(2));
							flag3 = "n";
						}
						if((negativeOptNegativeTestDataList.get(1).substring(0, 2)).equalsIgnoreCase("n4")){
							getTestData10().setText(((negativeOptNegativeTestDataList).get(1)).substring(2));
							flag4 = "n";
						}
					}
					
				}
				if (negativeOptNegativeTestDataList.size()>=3){
					if (negativeOptNegativeTestDataList.get(2)!=null){
						if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n1")){
							getTestData7().setText(((negativeOptNegativeTestDataList).get(2)).substring(2));
							flag1 = "n";
						}
						if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n2")){
							getTestData8().setText(((negativeOptNegativeTestDataList).get(2)).substring(2));
							flag2 = "n";
						}
						if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n3")){
							getTestData9().setText(((negativeOptNegativeTestDataList).get(2)).substring(2));
							flag3 = "n";
						}
						if((negativeOptNegativeTestDataList.get(2).substring(0, 2)).equalsIgnoreCase("n4")){
							getTestData10().setText(((negativeOptNegativeTestDataList).get(2)).substring(2));
							flag4 = "n";
						}
					}
				}
				if (negativeOptNegativeTestDataList.size()>=4){
					if (negativeOptNegativeTestDataList.get(3)!=null){
						if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n1")){
							getTestData7().setText(((negativeOptNegativeTestDataList).get(3)).substring(2));
							flag1 = "n";
						}
						if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n2")){
							getTestData8().setText(((negativeOptNegativeTestDataList).get(3)).substring(2));
							flag2 = "n";
						}
						if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n3")){
							getTestData9().setText(((negativeOptNegativeTestDataList).get(3)).substring(2));
							flag3 = "n";
						}
						if((negativeOptNegativeTestDataList.get(3).substring(0, 2)).equalsIgnoreCase("n4")){
							getTestData10().setText(((negativeOptNegativeTestDataList).get(3)).substring(2));
							flag4 = "n";
						}
					}
				}
			}
		}
		


	}
   

	/**
	 * Each getter here builds its component on the first call and returns the cached instance
	 * after that, so the layout and the text setting work on the same objects.
	 */
	public SBI18NLabel getvalidationMasklbl() {
		if (validationMasklbl == null) {
			validationMasklbl = new SBI18NLabel("INIvalidationFormat");
		}

		return validationMasklbl;
	}
	
	/**
	 * Holds the rule text; its preferred, current, minimum and maximum sizes are all pinned to
	 * WIDTH by HEIGHT.
	 */
	public SBLabel getSpecialChecklbl() {
		if (specialCheck == null) {
			specialCheck = new SBLabel();
			specialCheck.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			specialCheck.setSize(new Dimension(WIDTH, HEIGHT));
			specialCheck.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			specialCheck.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return specialCheck;
	}
	
	public SBI18NLabel getValidationRulelbl() {
		if (validationRulelbl == null) {
			validationRulelbl = new SBI18NLabel("INIvalidationRule");
		}

		return validationRulelbl;
	}
	
	public SBI18NLabel getLengthlbl() {
		if (lengthlbl == null) {
			lengthlbl = new SBI18NLabel("INIlength");
		}

		return lengthlbl;
	}
	
	/**
	 * Row captions for the ten test data rows, each keyed INItestdata plus its row number.
	 */
	public SBI18NLabel getTestData1lbl() {
		if (testData1lbl == null){
			testData1lbl = new SBI18NLabel("INItestdata1");
		}

		return testData1lbl;
	}
	
	public SBI18NLabel getTestData2lbl() {
		if (testData2lbl == null){
			testData2lbl = new SBI18NLabel("INItestdata2");
		}

		return testData2lbl;
	}
	
	public SBI18NLabel getTestData3lbl() {
		if (testData3lbl == null){
			testData3lbl = new SBI18NLabel("INItestdata3");
		}

		return testData3lbl;
	}

	public SBI18NLabel getTestData4lbl() {
		if (testData4lbl == null){
			testData4lbl = new SBI18NLabel("INItestdata4");
		}

		return testData4lbl;
	}
	
	public SBI18NLabel getTestData5lbl() {
		if (testData5lbl == null){
			testData5lbl = new SBI18NLabel("INItestdata5");
		}

		return testData5lbl;
	}
	
	public SBI18NLabel getTestData6lbl() {
		if (testData6lbl == null){
			testData6lbl = new SBI18NLabel("INItestdata6");
		}

		return testData6lbl;
	}
	
	public SBI18NLabel getTestData7lbl() {
		if (testData7lbl == null){
			testData7lbl = new SBI18NLabel("INItestdata7");
		}

		return testData7lbl;
	}

	public SBI18NLabel getTestData8lbl() {
		if (testData8lbl == null){
			testData8lbl = new SBI18NLabel("INItestdata8");
		}

		return testData8lbl;
	}
	
	public SBI18NLabel getTestData9lbl() {
		if (testData9lbl == null){
			testData9lbl = new SBI18NLabel("INItestdata9");
		}

		return testData9lbl;
	}
	
	public SBI18NLabel getTestData10lbl() {
		if (testData10lbl == null){
			testData10lbl = new SBI18NLabel("INItestdata10");
		}

		return testData10lbl;
	}
	
	
	/**
	 * Fixed tags for rows 1 to 3; their caption does not depend on the data.
	 */
	public SBI18NLabel getPositive1lbl() {
		if (positive1lbl == null) {
			positive1lbl = new SBI18NLabel("INIpositive");
			positive1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return positive1lbl;
	}
	
	public SBI18NLabel getPositive2lbl() {
		if (positive2lbl == null) {
			positive2lbl = new SBI18NLabel("INIpositive");
			positive2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return positive2lbl;
	}
	
	public SBI18NLabel getPositive3lbl() {
		if (positive3lbl == null) {
			positive3lbl = new SBI18NLabel("INIpositive");
			positive3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return positive3lbl;
	}

	/**
	 * Fixed tags for rows 4 to 6; their caption does not depend on the data.
	 */
	public SBI18NLabel getNegative1lbl() {
		if (negative1lbl == null) {
			negative1lbl = new SBI18NLabel("INInegative");
			negative1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return negative1lbl;
	}
	
	public SBI18NLabel getNegative2lbl() {
		if (negative2lbl == null) {
			negative2lbl = new SBI18NLabel("INInegative");
			negative2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}

		return negative2lbl;
	}

	public SBI18NLabel getNegative3lbl() {
		if (negative3lbl == null) {
			negative3lbl = new SBI18NLabel("INInegative");
			negative3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return negative3lbl;
	}
	

	
	/**
	 * Caption comes from flag1: "p" gives the positive key, "n" gives the negative key, and null
	 * gives an empty label. In this class the flags only ever hold null, "p" or "n", so one branch
	 * always assigns before setPreferredSize. Because the label is cached, it reflects flag1 only
	 * as it stood on the first call.
	 */
	public SBI18NLabel getTestData1Cbx() {
		if (testData1Cbx == null ) {
			if (flag1 != null){
				if(flag1.equalsIgnoreCase("p")){
					testData1Cbx = new SBI18NLabel(POSITIVE);	
				}else if(flag1.equalsIgnoreCase("n")){
					testData1Cbx = new SBI18NLabel(NEGATIVE);
				}
			}else{
				testData1Cbx = new SBI18NLabel();
				
			}
			testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData1Cbx;
	}
	

	/**
	 * Same rule as getTestData1Cbx, driven by flag2 for row 8.
	 */
	public SBI18NLabel getTestData2Cbx() {
		
		if (testData2Cbx == null) {
			if (flag2 != null){
				if(flag2.equalsIgnoreCase("p")){
					testData2Cbx = new SBI18NLabel(POSITIVE);	
				}else if(flag2.equalsIgnoreCase("n")){
					testData2Cbx = new SBI18NLabel(NEGATIVE);
				}
			}else{
				testData2Cbx = new SBI18NLabel();
			}
			testData2Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData2Cbx;
	}
	
	/**
	 * Same rule as getTestData1Cbx, driven by flag3 for row 9.
	 */
	public SBI18NLabel getTestData3Cbx() {
		if (testData3Cbx == null) {
			if (flag3 != null){
				if(flag3.equalsIgnoreCase("p")){
					testData3Cbx = new SBI18NLabel(POSITIVE);	
				}else if(flag3.equalsIgnoreCase("n")){
					testData3Cbx = new SBI18NLabel(NEGATIVE);
				}
			}else{
				testData3Cbx = new SBI18NLabel();
				
			}
			testData3Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData3Cbx;
	}

	/**
	 * Same rule as getTestData1Cbx, driven by flag4 for row 10.
	 */
	public SBI18NLabel getTestData4Cbx() {
		if (testData4Cbx == null) {
			if (flag4 != null){
				if(flag4.equalsIgnoreCase("p")){
					testData4Cbx = new SBI18NLabel(POSITIVE);	
				}else if(flag4.equalsIgnoreCase("n")){
					testData4Cbx = new SBI18NLabel(NEGATIVE);
				}
			}else{
				testData4Cbx = new SBI18NLabel();
				
			}
			testData4Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		return testData4Cbx;
	}
	
	/**
	 * Value label for row 1; the labels for rows 2 to 10 below are built the same way, with WIDTH
	 * by HEIGHT on every size property.
	 */
	public SBLabel getTestData1() {
		if (testData1 == null) {
			testData1 = new SBLabel();
			testData1.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData1.setSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData1;
	}
	
	
	public SBLabel getTestData2() {
		if (testData2 == null) {
			testData2 = new SBLabel();
			testData2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData2.setSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData2;
	}
	
	public SBLabel getTestData3() {
		if (testData3 == null) {
			testData3 = new SBLabel();
			testData3.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData3.setSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData3;
	}

	public SBLabel getTestData4() {
		if (testData4 == null) {
			testData4 = new SBLabel();
			testData4.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData4.setSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData4;
	}
	
	public SBLabel getTestData5() {
		if (testData5 == null) {
			testData5 = new SBLabel();
			testData5.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData5.setSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData5;
	}
	
	public SBLabel getTestData6() {
		if (testData6 == null) {
			testData6 = new SBLabel();
			testData6.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData6.setSize(new Dimension(WIDTH, HEIGHT));
			testData6.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData6.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData6;
	}
	
	/**
	 * Rows 7 to 10 receive text only when an optional value's prefix names their slot, and
	 * otherwise keep no text.
	 */
	public SBLabel getTestData7() {
		if (testData7 == null) {
			testData7 = new SBLabel();
			testData7.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData7.setSize(new Dimension(WIDTH, HEIGHT));
			testData7.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData7.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData7;
	}
	
	public SBLabel getTestData8() {
		if (testData8 == null) {
			testData8 = new SBLabel();
			testData8.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData8.setSize(new Dimension(WIDTH, HEIGHT));
			testData8.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData8.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData8;
	}
	
	public SBLabel getTestData9() {
		if (testData9 == null) {
			testData9 = new SBLabel();
			testData9.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData9.setSize(new Dimension(WIDTH, HEIGHT));
			testData9.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData9.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData9;
	}
	
	public SBLabel getTestData10() {
		if (testData10 == null) {
			testData10 = new SBLabel();
			testData10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData10.setSize(new Dimension(WIDTH, HEIGHT));
			testData10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData10;
	}
	
	
	/**
	 * Built with the action key backAction; only its current size, not its preferred size, is set
	 * to WIDTH by HEIGHT.
	 */
	public SBNavButton getCloseButton() {
		if (closeBtn ==  null){
			closeBtn = new SBNavButton("backAction", "INIclose");
			closeBtn.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return closeBtn;
		
	}
	
	
	/**
	 * Shows the rule's validation mask as given, without formatting.
	 */
	public SBLabel getvalidationMask() {
		if (validationMask == null ) {
			validationMask = new SBLabel();
			validationMask.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return validationMask;
	}

	/**
	 * Shows the rule's length after initializeAndLayoutComponents has zero-padded it to two
	 * digits.
	 */
	public SBLabel getLength() {
		if (length == null) {
			length = new SBLabel();
			length.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			length.setSize(new Dimension(WIDTH, HEIGHT));
			length.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			length.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
		return length;
	}

	/**
	 * Stacks the validation, test data and close sections in three rows of this panel. Calling it
	 * builds every cached component, including the flag-based tags.
	 */
	public void initialize() {

		/*
		 * Layout for main screen panel
		 */
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The layout is set before the add chain below runs.
		this.setLayout(new GridBagLayout());

		// Each section spans the full width, and each newRow places the next section below the
		// previous one.
		helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getValidationPanel()).newRow().weightX(1.0f).fillBoth().add(getTestDataPanel()).newRow().weightX(1.0f).fillBoth().add(getClosePanel());
	}
	
	/**
	 * Three rows of caption and value: rule, mask and length. insetRight(WIDTH) is applied before
	 * each value and reset to 0 before the next caption, so only the values carry the right inset.
	 */
	public SBPanel getValidationPanel() {
		if (validationPanel== null ) {
			validationPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(validationPanel);
			
			helper.weightX(1.0f).fillHoriz().add(getValidationRulelbl()).insetRight(WIDTH).add(getSpecialChecklbl()).newRow().insetRight(0).add(getvalidationMasklbl()).insetRight(WIDTH).add(getvalidationMask()).newRow().insetRight(0).add(getLengthlbl()).insetRight(WIDTH).add(getLength());
		}
		return validationPanel;
	}
	
	
	/**
	 * Ten rows of caption, value and tag under a titled border. Rows 7 to 10 call the flag-based
	 * tag getters, which is why the flags must be set before this getter first runs.
	 */
	public SBPanel getTestDataPanel() {
		if (testDataPanel== null ) {
			testDataPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
			testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));
			
			// The order of the adds fixes which value label and tag sit in which row; each newRow
			// ends a row of three.
			helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getTestData1lbl()).add(getTestData1()).add(getPositive1lbl()).newRow().add(getTestData2lbl()).add(getTestData2()).add(getPositive2lbl()).newRow().add(getTestData3lbl()).add(getTestData3()).add(getPositive3lbl()).newRow().add(getTestData4lbl()).add(getTestData4()).add(getNegative1lbl()).newRow().add(getTestData5lbl()).add(getTestData5()).add(getNegative2lbl()).newRow().add(getTestData6lbl()).add(getTestData6()).add(getNegative3lbl()).newRow().add(getTestData7lbl()).add(getTestData7()).add(getTestData1Cbx()).newRow().add(getTestData8lbl()).add(getTestData8()).add(getTestData2Cbx()).newRow().add(getTestData9lbl()).add(getTestData9()).add(getTestData3Cbx()).newRow().add(getTestData10lbl()).add(getTestData10()).add(getTestData4Cbx());
		}
		return testDataPanel;
	}
	
	/**
	 * Places the close button, anchored to the centre, in a section of its own.
	 */
	public SBPanel getClosePanel() {
		if (closePanel== null ) {
			closePanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);
		
			helper.weightX(1.0f).anchorC().add(getCloseButton());
		}
		return closePanel;
	}
	
	
	/**
	 * Supplies no initialization data; it returns null.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Any action passed in is ignored.
	 */
	public void notifyAction(String actionKey) {

	}

	/**
	 * Data from a fetch is ignored; the content comes only from initializeAndLayoutComponents.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}
     
	
    

}
