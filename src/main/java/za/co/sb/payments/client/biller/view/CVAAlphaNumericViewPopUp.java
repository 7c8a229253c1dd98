/*
 * Builds a read-only panel that shows one biller validation rule, picked from a map by key: its
 * rule text, its mask and a two-digit length, then ten rows of test data with a positive or
 * negative marker beside each. Callers set the map and key, then call
 * initializeAndLayoutComponents. That method first scans the optional test-data lists to set four
 * slot flags, then calls initialize to build the layout, then fills the value labels with text.
 * Every widget comes from a lazy getter that creates it once and caches it in a field, so the
 * instance that is laid out is the same one that later receives text. The flags must be set before
 * initialize runs, because the four optional marker labels read them only when they are first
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
 * Rows 1 to 3 of the test-data grid always carry a positive marker and rows 4 to 6 a negative one.
 * Rows 7 to 10 are optional slots whose text and marker depend on tagged entries in the rule's
 * optional lists.
 */
public class CVAAlphaNumericViewPopUp extends SBPanel implements ScreenComponent {

	/**
	 * Fixed size for every value label. Preferred, minimum and maximum size are all set to 150 by
	 * 22, so a label does not grow with its text.
	 */
	private static final int WIDTH = 150;
	private static final int HEIGHT = 22;
	/**
	 * Preferred width of the marker labels in the third column of the test-data grid; they use
	 * HEIGHT like the value labels.
	 */
	private static final int TEST_DATA_WIDTH = 20;
	/**
	 * Sub-panels are cached by their getters, so each one's content is built only once.
	 */
	private SBPanel validationPanel = null;
	private SBPanel closePanel = null;
	private SBPanel testDataPanel = null;
	private SBI18NLabel validationRulelbl = null;
	private SBLabel alphaNumeric = null;
	private SBI18NLabel validationMasklbl = null;
	private SBI18NLabel lengthlbl = null;
	private SBLabel length = null;
	private SBLabel testData1=null;
	private SBLabel testData2=null;
	private SBLabel testData3=null;
	private SBLabel testData4=null;
	private SBLabel testData5=null;
	private SBLabel testData6=null;
	private SBLabel testData7=null;
	private SBLabel testData8=null;
	private SBLabel testData9=null;
	private SBLabel testData10=null;
	
	/**
	 * Marker labels for optional rows 7 to 10. Each one is built from flag1 to flag4 when first
	 * created and is never rebuilt afterwards.
	 */
	private SBI18NLabel testData1Cbx=null;
	private SBI18NLabel testData2Cbx=null;
	private SBI18NLabel testData3Cbx=null;
	private SBI18NLabel testData4Cbx=null;
	
	private SBLabel validationMask = null;
	/**
	 * Fixed markers for rows 1 to 6: three positive, then three negative.
	 */
	private SBI18NLabel positive1lbl = null;
	private SBI18NLabel positive2lbl = null;
	private SBI18NLabel positive3lbl = null;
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
	 * Slot flags for optional rows 7 to 10. A flag is "p" when a positive optional entry is tagged
	 * for that slot, "n" for a negative one, and otherwise null. The negative scan runs second, so
	 * it wins when both lists tag the same slot.
	 */
	private String flag1;
	private String flag2;
	private String flag3;
	private String flag4;

	/**
	 * These hold the same strings the marker getters pass as literals when they build their
	 * labels.
	 */
	public static final String INI_POSITIVE ="INIpositive";
	public static final String INI_NEGATIVE ="INInegative";
	
	/**
	 * Source of the rule to display. It must be set before initializeAndLayoutComponents, which
	 * calls map.get(key) without checking the map for null.
	 */
	Map<String, BillerValidationRuleTO> map;
	private String titleParamForPopup;
	
	/**
	 * Looks up the displayed rule in map. A key with no entry leaves every value label blank and
	 * every flag null.
	 */
	String key;
	
	public String getTitleParamForPopup() {
		return titleParamForPopup;
	}

	public void setTitleParamForPopup(String titleParamForPopup) {
		this.titleParamForPopup = titleParamForPopup;
	}

	public Map<String, BillerValidationRuleTO> getMap() {
		return map;
	}

	public void setMap(Map<String, BillerValidationRuleTO> map) {
		this.map = map;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Fills the popup in three steps whose order matters. The two scans below set flag1 to flag4;
	 * initialize() then builds the panels, creating the optional marker labels from those flags;
	 * last, the value labels receive their text. Calling initialize before the scans would cache
	 * blank marker labels for rows 7 to 10.
	 */
	public void initializeAndLayoutComponents() {
		
		
		// A null rule makes both optional lists null below, so the scans are skipped and the
		// layout is built with empty labels.
		BillerValidationRuleTO billerValidationRuleTO=map.get(key)	;
		
		// In each optional list, an entry's first two characters tag a slot, as in "p1abc" for
		// slot 1. The rest of the entry is the test value shown in that slot.
		List<String> positiveOptPositiveTestDataList = billerValidationRuleTO != null ? BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData()) : null;

		List<String> negativeOptNegativeTestDataList = billerValidationRuleTO != null ? BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData()) : null;
		
		
		// Only the first four entries are inspected. Each non-null entry must be at least two
		// characters long, since substring(0, 2) throws otherwise. Prefixes compare
		// case-insensitively, so "P2" also sets flag2.
		if(positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()){
			
			if(!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null){
				
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")){
					flag1="p";
				}
				
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")){
					flag2="p";
				}
				
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")){
					flag3="p";
				}
				
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")){
					flag4="p";
				}
				
				
				
			}
			
			// Each later index is read only when the list is long enough, so a two-entry list
			// inspects indexes 0 and 1 only.
			if(positiveOptPositiveTestDataList.size()>=2 && positiveOptPositiveTestDataList.get(1) != null){
				
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")){
					flag1="p";
				}
				
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")){
					flag2="p";
				}
				
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")){
					flag3="p";
				}
				
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")){
					flag4="p";
				}
			}
			
			if(positiveOptPositiveTestDataList.size()>=3 && positiveOptPositiveTestDataList.get(2) != null){
				
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")){
					flag1="p";
				}
				
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")){
					flag2="p";
				}
				
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")){
					flag3="p";
				}
				
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")){
					flag4="p";
				}
			}
			
			if(positiveOptPositiveTestDataList.size()>=4 && positiveOptPositiveTestDataList.get(3) != null){
				
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")){
					flag1="p";
				}
				
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")){
					flag2="p";
				}
				
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")){
					flag3="p";
				}
				
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")){
					flag4="p";
				}
			}
			
		}
		
		// Runs after the positive scan, so a negative tag overwrites a positive one for the same
		// slot. Example: positive ["p1abc", "p3xyz"] and negative ["n1foo"] leave flag1 = "n" and
		// flag3 = "p", with flag2 and flag4 null.
		if(negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()){
			
			if(!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null){
				
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")){
					flag1="n";
				}
				
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")){
					flag2="n";
				}
				
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")){
					flag3="n";
				}
				
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")){
					flag4="n";
				}
			}
			
			if(negativeOptNegativeTestDataList.size()>=2 && negativeOptNegativeTestDataList.get(1) != null){
				
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")){
					flag1="n";
				}
				
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")){
					flag2="n";
				}
				
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")){
					flag3="n";
				}
				
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")){
					flag4="n";
				}
			}
			
			if(negativeOptNegativeTestDataList.size()>=3 && negativeOptNegativeTestDataList.get(2) != null){
				
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")){
					flag1="n";
				}
				
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")){
					flag2="n";
				}
				
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")){
					flag3="n";
				}
				
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")){
					flag4="n";
				}
			}
			
			if(negativeOptNegativeTestDataList.size()>=4 && negativeOptNegativeTestDataList.get(3) != null){
			
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")){
					flag1="n";
				}
				
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")){
					flag2="n";
				}
				
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")){
					flag3="n";
				}
				
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")){
					flag4="n";
				}
				
			}
			
		}
		
		
		// Builds the three panels now that the flags are final. The value labels it lays out are
		// the same cached instances that are filled below.
		initialize();
		
		if(billerValidationRuleTO!=null){
			
			// The rule text and mask text are copied as they are into their value labels.
			this.getalphaNumeric().setText(billerValidationRuleTO.getValidationRule());
			this.getvalidationMask().setText(billerValidationRuleTO.getValidationMask());
			
			// Pads the length to two digits: 7 becomes "07", 9 becomes "09" because the test is
			// strictly greater than 9, and 12 stays "12". getLength() must be non-null and its
			// string form must parse as an integer, or this line fails.
			if(Integer.valueOf(billerValidationRuleTO.getLength().toString()).intValue() >9)
				this.getLength09().setText(billerValidationRuleTO.getLength().toString());
			else
				this.getLength09().setText("0"+billerValidationRuleTO.getLength().toString());
			
			// Each mandatory list must hold at least three entries, because indexes 0 to 2 are
			// read below without a size check.
			List<String> positiveTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getPositiveTestData());

			List<String> negativeTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getNegativeTestData());
			
			// Positive values fill rows 1 to 3 and negative values fill rows 4 to 6, matching the
			// fixed markers laid out beside them.
			this.getTestData1().setText(positiveTestDataList.get(0));
			this.getTestData2().setText(positiveTestDataList.get(1));
			this.getTestData3().setText(positiveTestDataList.get(2));
			this.getTestData4().setText(negativeTestDataList.get(0));
			this.getTestData5().setText(negativeTestDataList.get(1));
			this.getTestData6().setText(negativeTestDataList.get(2));
			
			// Repeats the tag scan, this time writing each entry, minus its two-character tag,
			// into the row for its slot. Slot 1 goes to row 7, slot 2 to row 8, slot 3 to row 9
			// and slot 4 to row 10. The flag assignments repeat the values the first scan already
			// set.
			if(positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()){
				
				if(!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null){
					
					if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")){
						// substring(2) drops the tag, so "p1abc" shows "abc", and an entry of
						// exactly two characters shows an empty string.
						this.getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag1="p";
					}
					
					if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")){
						this.getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag2="p";
					}
					
					if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")){
						this.getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag3="p";
					}
					
					if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")){
						this.getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
						flag4="p";
					}
					
					
					
				}
				
				if(positiveOptPositiveTestDataList.size()>=2 && positiveOptPositiveTestDataList.get(1) != null){
					
					if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")){
						this.getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag1="p";
					}
					
					if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")){
						this.getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag2="p";
					}
					
					if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")){
						this.getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag3="p";
					}
					
					if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")){
						this.getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
						flag4="p";
					}
				}
				
				if(positiveOptPositiveTestDataList.size()>=3 && positiveOptPositiveTestDataList.get(2) != null){
					
					if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")){
						this.getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag1="p";
					}
					
					if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")){
						this.getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag2="p";
					}
					
					if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")){
						this.getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag3="p";
					}
					
					if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")){
						this.getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
						flag4="p";
					}
				}
				
				if(positiveOptPositiveTestDataList.size()>=4 && positiveOptPositiveTestDataList.get(3) != null){
					
					if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")){
						this.getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag1="p";
					}
					
					if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")){
						this.getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag2="p";
					}
					
					if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")){
						this.getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag3="p";
					}
					
					if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")){
						this.getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
						flag4="p";
					}
				}
				
			}
			
			// Negative entries are written after positive ones. With positive "p1abc" and negative
			// "n1foo", row 7 ends up showing "foo", and its marker, built earlier from flag1 =
			// "n", reads negative.
			if(negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()){
				
				if(!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null){
					
					if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")){
						this.getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag1="n";
					}
					
					if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")){
						this.getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag2="n";
					}
					
					if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")){
						this.getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag3="n";
					}
					
					if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")){
						this.getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
						flag4="n";
					}
				}
				
				if(negativeOptNegativeTestDataList.size()>=2 && negativeOptNegativeTestDataList.get(1) != null){
					
					if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")){
						this.getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag1="n";
					}
					
					if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")){
						this.getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag2="n";
					}
					
					if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")){
						this.getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag3="n";
					}
					
					if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")){
						this.getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
						flag4="n";
					}
				}
				
				if(negativeOptNegativeTestDataList.size()>=3 && negativeOptNegativeTestDataList.get(2) != null){
					
					if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")){
						this.getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag1="n";
					}
					
					if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")){
						this.getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag2="n";
					}
					
					if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")){
						this.getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag3="n";
					}
					
					if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")){
						this.getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
						flag4="n";
					}
				}
				
				if(negativeOptNegativeTestDataList.size()>=4 && negativeOptNegativeTestDataList.get(3) != null){
				
					if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")){
						this.getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag1="n";
					}
					
					if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")){
						this.getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag2="n";
					}
					
					if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")){
						this.getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag3="n";
					}
					
					if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")){
						this.getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
						flag4="n";
					}
					
				}
				
			}
		}
					
	}
	

	/**
	 * Caption for the mask row, built from a key rather than from literal text.
	 */
	public SBI18NLabel getvalidationMasklbl() {

		if (validationMasklbl == null) {
			validationMasklbl = new SBI18NLabel("INIvalidationFormat");
		}
		return validationMasklbl;
	}

	/**
	 * Value label for the rule text, sized to the fixed 150 by 22 shared by all value labels.
	 */
	public SBLabel getalphaNumeric() {
		if (alphaNumeric == null) {
			alphaNumeric = new SBLabel();
			alphaNumeric.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			alphaNumeric.setSize(new Dimension(WIDTH, HEIGHT));
			alphaNumeric.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			alphaNumeric.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return alphaNumeric;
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
	 * Value label for the length, which initializeAndLayoutComponents fills with the two-digit
	 * padded form.
	 */
	public SBLabel getLength09() {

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
	 * Captions for rows 1 to 10 of the test-data grid, each built once from its own key.
	 */
	public SBI18NLabel getTestData1lbl() {

		if (testData1lbl == null) {
			testData1lbl = new SBI18NLabel("INItestdata1");
		}

		return testData1lbl;
	}

	public SBI18NLabel getTestData2lbl() {

		if (testData2lbl == null) {
			testData2lbl = new SBI18NLabel("INItestdata2");
		}

		return testData2lbl;
	}

	public SBI18NLabel getTestData3lbl() {

		if (testData3lbl == null) {
			testData3lbl = new SBI18NLabel("INItestdata3");
		}

		return testData3lbl;
	}

	public SBI18NLabel getTestData4lbl() {

		if (testData4lbl == null) {
			testData4lbl = new SBI18NLabel("INItestdata4");
		}

		return testData4lbl;
	}

	public SBI18NLabel getTestData5lbl() {

		if (testData5lbl == null) {
			testData5lbl = new SBI18NLabel("INItestdata5");
		}

		return testData5lbl;
	}

	public SBI18NLabel getTestData6lbl() {

		if (testData6lbl == null) {
			testData6lbl = new SBI18NLabel("INItestdata6");
		}

		return testData6lbl;
	}

	public SBI18NLabel getTestData7lbl() {

		if (testData7lbl == null) {
			testData7lbl = new SBI18NLabel("INItestdata7");
		}

		return testData7lbl;
	}

	public SBI18NLabel getTestData8lbl() {

		if (testData8lbl == null) {
			testData8lbl = new SBI18NLabel("INItestdata8");
		}

		return testData8lbl;
	}

	public SBI18NLabel getTestData9lbl() {

		if (testData9lbl == null) {
			testData9lbl = new SBI18NLabel("INItestdata9");
		}

		return testData9lbl;
	}

	public SBI18NLabel getTestData10lbl() {

		if (testData10lbl == null) {
			testData10lbl = new SBI18NLabel("INItestdata10");
		}

		return testData10lbl;
	}

	/**
	 * Each fixed marker is a separate label instance, because a Swing component can have only one
	 * parent position. The three positive getters differ only in the field they cache.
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
	 * Negative markers for rows 4 to 6, built the same way as the positive ones.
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
	 * Builds the row 7 marker once from flag1: "p" gives a positive label, "n" a negative one and
	 * null a blank label. If flag1 held any other value, no label would be built and null would be
	 * returned, which is why the size is set only behind a null check. In this class flag1 is only
	 * ever set to "p" or "n".
	 */
	public SBI18NLabel getTestData1Cbx() {
		
		if (testData1Cbx == null) {

			if(flag1 != null){
				if(flag1.equalsIgnoreCase("p")){
					testData1Cbx = new SBI18NLabel("INIpositive");
				}
				else if(flag1.equalsIgnoreCase("n")){
					testData1Cbx = new SBI18NLabel("INInegative");
				}
			}
			
			else {
				testData1Cbx = new SBI18NLabel();
			}
			
			if(testData1Cbx != null)
			testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		
		return testData1Cbx;
	}

	/**
	 * Same as getTestData1Cbx, but for row 8 and driven by flag2. It is called from
	 * getTestDataPanel, so flag2 must already be set by then.
	 */
	public SBI18NLabel getTestData2Cbx() {
		
		if (testData2Cbx == null) {
			
			if(flag2 != null){
				if(flag2.equalsIgnoreCase("p")){
					testData2Cbx = new SBI18NLabel("INIpositive");
				}
				else if(flag2.equalsIgnoreCase("n")){
					testData2Cbx = new SBI18NLabel("INInegative");
				}
			}
			
			else {
				testData2Cbx = new SBI18NLabel();
			}
			
			if(testData2Cbx != null)
			testData2Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		
		return testData2Cbx;
	}

	/**
	 * Same as getTestData1Cbx, but for row 9 and driven by flag3.
	 */
	public SBI18NLabel getTestData3Cbx() {
		
		if (testData3Cbx == null) {
			
			if(flag3 != null){
				if(flag3.equalsIgnoreCase("p")){
					testData3Cbx = new SBI18NLabel("INIpositive");
				}
				else if(flag3.equalsIgnoreCase("n")){
					testData3Cbx = new SBI18NLabel("INInegative");
				}
			}
			
			else {
				testData3Cbx = new SBI18NLabel();
			}
			
			if(testData3Cbx != null)
			testData3Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		
		return testData3Cbx;
	}

	/**
	 * Same rule for row 10 and flag4. Example: if no optional entry is tagged for slot 4, flag4
	 * stays null and row 10 gets a blank marker.
	 */
	public SBI18NLabel getTestData4Cbx() {
		if (testData4Cbx == null) {
			
			if(flag4 != null){
				if(flag4.equalsIgnoreCase("p")){
					testData4Cbx = new SBI18NLabel("INIpositive");
				}
				else if(flag4.equalsIgnoreCase("n")){
					testData4Cbx = new SBI18NLabel("INInegative");
				}
			}
			
			else {
				testData4Cbx = new SBI18NLabel();
			}
			
			if(testData4Cbx != null)
			testData4Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		}
		
		return testData4Cbx;
	}

	/**
	 * The value labels for rows 1 to 10 share the fixed 150 by 22 size. Each is created empty and
	 * filled later by initializeAndLayoutComponents.
	 */
	public SBLabel getTestData1() {
		if (testData1== null) {
			testData1 = new SBLabel();
			testData1.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData1.setSize(new Dimension(WIDTH,HEIGHT));
			testData1.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData1;
	}

	public SBLabel getTestData2() {
		if (testData2== null) {
			testData2 = new SBLabel();
			testData2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData2.setSize(new Dimension(WIDTH,HEIGHT));
			testData2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData2;
	}

	public SBLabel getTestData3() {
		if (testData3== null) {
			testData3 = new SBLabel();
			testData3.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData3.setSize(new Dimension(WIDTH,HEIGHT));
			testData3.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData3;
	}

	public SBLabel getTestData4() {
		if (testData4== null) {
			testData4 = new SBLabel();
			testData4.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData4.setSize(new Dimension(WIDTH,HEIGHT));
			testData4.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData4;
	}

	public SBLabel getTestData5() {
		if (testData5== null) {
			testData5 = new SBLabel();
			testData5.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData5.setSize(new Dimension(WIDTH,HEIGHT));
			testData5.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData5;
	}

	public SBLabel getTestData6() {
		if (testData6== null) {
			testData6 = new SBLabel();
			testData6.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData6.setSize(new Dimension(WIDTH,HEIGHT));
			testData6.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData6.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData6;
	}

	/**
	 * Rows 7 to 10 may stay empty: a slot gets text only when an optional entry carries its tag.
	 */
	public SBLabel getTestData7() {
		if (testData7== null) {
			testData7 = new SBLabel();
			testData7.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData7.setSize(new Dimension(WIDTH,HEIGHT));
			testData7.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData7.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData7;
	}

	public SBLabel getTestData8() {
		if (testData8== null) {
			testData8 = new SBLabel();
			testData8.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData8.setSize(new Dimension(WIDTH,HEIGHT));
			testData8.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData8.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData8;
	}

	public SBLabel getTestData9() {
		if (testData9== null) {
			testData9 = new SBLabel();
			testData9.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData9.setSize(new Dimension(WIDTH,HEIGHT));
			testData9.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData9.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData9;
	}

	public SBLabel getTestData10() {
		if (testData10== null) {
			testData10 = new SBLabel();
			testData10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData10.setSize(new Dimension(WIDTH,HEIGHT));
			testData10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return testData10;
	}

	/**
	 * Unlike the value labels, only the current size is set here, so the layout works from the
	 * button's own preferred size.
	 */
	public SBNavButton getCloseButton() {
		if (closeBtn == null) {

			closeBtn = new SBNavButton("backAction", "INIclose");
			closeBtn.setSize(new Dimension(WIDTH, HEIGHT));

		}
		return closeBtn;
	}

	
	
	/**
	 * Returns no data; this popup receives its content through setMap and setKey instead.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Has no effect, and neither does notifyAction below; data and action keys passed through
	 * these calls change nothing on the popup.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	public void notifyAction(String actionKey) {

	}
	
	/**
	 * Stacks the validation, test-data and close panels in three rows of this panel. Each panel
	 * getter builds its content on its first call, and that build calls the marker getters that
	 * read the flags, so this must run after the flags are set.
	 */
	public void initialize(){
		FluentGridBagHelper gbhPanel= new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
	
		gbhPanel.weightX(1.0f)
				.weightY(1.0f)
				.fillBoth()
						.add(getValidationPanel())
						.newRow()
				.weightX(1.0f)
				.fillBoth()
						.add(getTestDataPanel())
						.newRow()
				.weightX(1.0f)
				.fillBoth()
						.add(getClosePanel());
	}

	/**
	 * Three caption/value rows for rule, mask and length. Each caption is added with insetRight(0)
	 * and each value with insetRight(150), so the 150 gap sits only to the right of the value
	 * column.
	 */
	public SBPanel getValidationPanel() {

		if (validationPanel == null) {

			validationPanel = new SBPanel();
			FluentGridBagHelper gbhPanel = new FluentGridBagHelper(validationPanel);

			gbhPanel.weightX(1.0f).weightY(1.0f).fillHoriz()
					.add(getValidationRulelbl())
					.insetRight(150)
					.add(getalphaNumeric())
					.newRow()
					.insetRight(0)
					.add(getvalidationMasklbl())
					.insetRight(150)
					.add(getvalidationMask())
					.newRow()
					.insetRight(0)
					.add(getLengthlbl())
					.insetRight(150)
					.add(getLength09());
		}

		return validationPanel;
	}

	/**
	 * Ten rows of three columns each: caption, value label and marker. Rows 1 to 6 take the fixed
	 * markers; rows 7 to 10 take the flag-driven markers, whose getters read flag1 to flag4 at
	 * this point.
	 */
	public SBPanel getTestDataPanel() {

		if (testDataPanel == null) {

			testDataPanel = new SBPanel();
			FluentGridBagHelper gbhPanel = new FluentGridBagHelper(testDataPanel);
			testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));
			gbhPanel
					.weightX(1.0f)
					.weightY(1.0f)
					.fillBoth()
					.add(getTestData1lbl())
					.add(getTestData1())
					.add(getPositive1lbl())
					.newRow()
					.add(getTestData2lbl())
					.add(getTestData2())
					.add(getPositive2lbl())
					.newRow()
					.add(getTestData3lbl())
					.add(getTestData3())
					.add(getPositive3lbl())
					.newRow()
					.add(getTestData4lbl())
					.add(getTestData4())
					.add(getNegative1lbl())
					.newRow()
					.add(getTestData5lbl())
					.add(getTestData5())
					.add(getNegative2lbl())
					.newRow()
					.add(getTestData6lbl())
					.add(getTestData6())
					.add(getNegative3lbl())
					.newRow()
					.add(getTestData7lbl())
					.add(getTestData7())
					.add(getTestData1Cbx())
					.newRow()
					.add(getTestData8lbl())
					.add(getTestData8())
					.add(getTestData2Cbx())
					.newRow()
					.add(getTestData9lbl())
					.add(getTestData9())
					.add(getTestData3Cbx())
					.newRow()
					.add(getTestData10lbl())
					.add(getTestData10())
					.add(getTestData4Cbx());
		}
		return testDataPanel;
	}

	/**
	 * Centres the close button in its own row below the test data.
	 */
	public SBPanel getClosePanel() {

		if (closePanel == null) {
			closePanel = new SBPanel();
			FluentGridBagHelper gbhPanel = new FluentGridBagHelper(closePanel);

			gbhPanel.weightX(1.0f).anchorC()
					.add(getCloseButton());

		}
		return closePanel;
	}
	
	/**
	 * Value label for the mask text, sized like the other value labels and laid out in the second
	 * row of the validation panel.
	 */
	public SBLabel getvalidationMask() {
		if (validationMask == null) {
			validationMask = new SBLabel();
			validationMask.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			validationMask.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}

		return validationMask;
	}
	
}
