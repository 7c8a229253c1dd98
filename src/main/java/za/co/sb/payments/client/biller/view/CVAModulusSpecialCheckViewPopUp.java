/*
 * Shows a read-only popup with the modulus-check details of one biller validation rule. The rule
 * is looked up in a map using a key, and both must be set before initializeAndLayoutComponents
 * runs. That method first reads the two-character prefixes of the optional test data into flag1 to
 * flag4. It then calls initialize, which builds four stacked panels through lazily created
 * getters, and finally copies the rule's length, weighting factor, mask and test data into the
 * value labels. The indicator labels for optional rows 7 to 10 read their flag only when they are
 * first created, so the flags must be set before the test-data panel is first built.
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

/**
 * A titled-panel screen component that only displays data; its three ScreenComponent callbacks do
 * nothing, and all input arrives through setMap, setKey and setTitleParamForPopup.
 */
public class CVAModulusSpecialCheckViewPopUp extends SBPanel implements ScreenComponent {

	/**
	 * Every value label, and the close button, is sized 150 by 22 pixels.
	 */
	private static final int WIDTH = 150;
	private static final int HEIGHT = 22;
	/**
	 * Width of the narrow positive/negative indicator column beside each test value; it shares the
	 * 22-pixel HEIGHT.
	 */
	private static final int TEST_DATA_WIDTH = 20;
	/**
	 * The four sections stacked top to bottom by initialize. Each is built once, on the first call
	 * to its getter.
	 */
	private SBPanel modulusCheckPanel = null;
	private SBPanel specialCheckPanel = null;
	private SBPanel testDataPanel = null;
	private SBPanel closePanel = null;

	/**
	 * Value cells for the ten test-data rows. Rows 1 to 3 hold the mandatory positive data and
	 * rows 4 to 6 the mandatory negative data. Rows 7 to 10 hold the optional entries for slots 1
	 * to 4, with their prefix removed.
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
	 * Indicators for optional rows 7 to 10. Each is positive, negative or blank, decided by flag1
	 * to flag4 at the moment it is created.
	 */
	private SBI18NLabel testData1Cbx = null;
	private SBI18NLabel testData2Cbx = null;
	private SBI18NLabel testData3Cbx = null;
	private SBI18NLabel testData4Cbx = null;

	/**
	 * Fixed indicators for rows 1 to 6; they do not depend on the rule's data.
	 */
	private SBI18NLabel positive1lbl = null;
	private SBI18NLabel positive2lbl = null;
	private SBI18NLabel positive3lbl = null;
	private SBI18NLabel negative1lbl = null;
	private SBI18NLabel negative2lbl = null;
	private SBI18NLabel negative3lbl = null;

	/**
	 * Row captions for the ten test-data rows, built from the resource keys INItestdata1 to
	 * INItestdata10.
	 */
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
	 * Value cells in the modulus-check and special-check sections, filled from the rule after
	 * layout.
	 */
	private SBLabel weightingFactor = null;
	private SBLabel validationMask = null;
	
	private SBI18NLabel weightingFactorlbl = null;
	private SBI18NLabel modulusTypelbl = null;
	private SBLabel modulus10 = null;
	private SBI18NLabel validationMasklbl = null;
	private SBI18NLabel lengthlbl = null;
	private SBLabel length10 = null;
	
	/**
	 * Rule lookup table; initializeAndLayoutComponents reads only the entry stored under key.
	 */
	Map<String,BillerValidationRuleTO> map;
	
	String key;
	
	/**
	 * One flag per optional slot 1 to 4: "p" for a positive entry, "n" for a negative one, or null
	 * when the slot is unused. Negative entries are processed after positive ones, so a slot named
	 * in both lists ends up "n".
	 */
	private String flag1;
	private String flag2;
	private String flag3;
	private String flag4;
	
	/**
	 * Stored and returned only; nothing in this class reads it.
	 */
	private String titleParamForPopup ;
	
	
	
	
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
	 * Must be non-null before initializeAndLayoutComponents, because that method calls map.get
	 * without a null check.
	 */
	public void setMap(Map<String, BillerValidationRuleTO> map) {
		this.map = map;
	}

	public String getKey() {
		return key;
	}

	/**
	 * If the key has no entry in the map, the rule is null. The popup is then laid out with blank
	 * value cells and blank optional indicators.
	 */
	public void setKey(String key) {
		this.key = key;
	}



	/** The Constant NEGATIVE. */
				private static final String NEGATIVE ="INInegative";
				
				/** The Constant POSITIVE. */
				private static final String POSITIVE ="INIpositive";
				
				

		/**
		 * Entry point, meant to be called once the map and key are set. It runs in three phases: a
		 * flag pass over the optional lists, the layout build, and a fill pass that writes text
		 * into the labels. The fill pass repeats the flag assignments, but by then the optional
		 * indicators already exist, so only the first pass affects what they show.
		 */
		public void initializeAndLayoutComponents() {
			
			// A null result is tolerated. Both optional lists then stay null and the whole fill
			// block below is skipped.
			BillerValidationRuleTO billerValidationRuleTO = map.get(key);
			
			// Both optional lists are converted before layout because their prefixes decide how
			// the optional indicators are built.
			List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter
					.getValidationList(billerValidationRuleTO
							.getOptPositiveTestData());

			List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter
					.getValidationList(billerValidationRuleTO
							.getOptNegativeTestData());
			
			

			// Optional test data entries are prefixed with p1..p4 / n1..n4; the flags
			// must be known before initialize() builds the positive/negative labels.
			if(positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()){
				
			// Only the first four entries of each list are examined; anything after them is
			// ignored. Each examined entry must be at least two characters long, since
			// substring(0, 2) is taken without a length check. The prefix match ignores case, so
			// "P3" counts the same as "p3".
			if(!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null){
				
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")){
					flag1 = "p";
				}
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")){
					flag2 = "p";
				}
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")){
					flag3 = "p";
				}
				if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")){
					flag4 = "p";
				}
			}
			// Each size guard keeps get(i) within the list. For example, a two-entry list runs the
			// checks for index 0 and index 1 and skips those for index 2 and 3.
			if(positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null){
				
				
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")){
					flag1 = "p";
				}
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")){
					flag2 = "p";
				}
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")){
					flag3 = "p";
				}
				if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")){
					flag4 = "p";
				}
			}
			if(positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null){
				
				
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")){
					flag1 = "p";
				}
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")){
					flag2 = "p";
				}
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")){
					flag3 = "p";
				}
				if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")){
					flag4 = "p";
				}
			}
			if(positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null){
				
				
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")){
					flag1 = "p";
				}
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")){
					flag2 = "p";
				}
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")){
					flag3 = "p";
				}
				if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")){
					flag4 = "p";
				}
			}
			}
			// The negative pass runs after the positive pass and overwrites any flag that pass
			// set. For example, entries "p2…" and "n2…" leave flag2 as "n".
			if(negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()){
			if(!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null){
				
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")){
					flag1 = "n";
				}
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")){
					flag2 = "n";
				}
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")){
					flag3 = "n";
				}
				if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")){
					flag4 = "n";
				}
			}
			if(negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null){
				
				
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")){
					flag1 = "n";
				}
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")){
					flag2 = "n";
				}
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")){
					flag3 = "n";
				}
				if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")){
					flag4 = "n";
				}
			}
			if(negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null){
				
				
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")){
					flag1 = "n";
				}
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")){
					flag2 = "n";
				}
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")){
					flag3 = "n";
				}
				if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")){
					flag4 = "n";
				}
			}
			if(negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null){
				
				
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")){
					flag1 = "n";
				}
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")){
					flag2 = "n";
				}
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")){
					flag3 = "n";
				}
				if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")){
					flag4 = "n";
				}
			}
			}
			
			
			// Builds every panel, which creates every label through its getter. From this point
			// the optional indicators are fixed and later flag changes do not alter them.
			initialize();
			
		
			// Everything below fills text into labels that initialize has already created and
			// placed.
			if(billerValidationRuleTO != null){
				
				
				
				// Values of 9 or less get a leading zero so the length always shows at least two
				// digits. For example, 7 becomes "07" while 12 stays "12". The value is parsed
				// from its string form, so it must be a valid integer string.
				if(Integer.valueOf(billerValidationRuleTO.getLength().toString()) > 9){
					getLength10().setText(billerValidationRuleTO.getLength().toString());
				}else{
					getLength10().setText("0"+billerValidationRuleTO.getLength().toString());
				}
				// Both getWeightingFactor() and getValidationMask() on the rule must be non-null;
				// the first is converted with toString and the second is passed straight to
				// setText.
				getWeightingFactor().setText(billerValidationRuleTO.getWeightingFactor().toString());
				getvalidationMask().setText(billerValidationRuleTO.getValidationMask());
				
				// The mandatory lists are read by fixed index, so each must hold at least three
				// entries or get(2) throws.
				List<String> positiveTestDataList = BillerValidationListConverter
						.getValidationList(billerValidationRuleTO
								.getPositiveTestData());
				
				List<String> negativeTestDataList = BillerValidationListConverter
						.getValidationList(billerValidationRuleTO
								.getNegativeTestData());
				
				
				// The first three positive values fill rows 1 to 3, next to the fixed positive
				// indicators.
				getTestData1().setText(positiveTestDataList.get(0));
				getTestData2().setText(positiveTestDataList.get(1));
				getTestData3().setText(positiveTestDataList.get(2));
				
				// The first three negative values fill rows 4 to 6, next to the fixed negative
				// indicators.
				getTestData4().setText(negativeTestDataList.get(0));
				getTestData5().setText(negativeTestDataList.get(1));
				getTestData6().setText(negativeTestDataList.get(2));

				
				
				// The prefix selects the row and the rest of the entry becomes its text. Slot 1
				// goes to row 7, slot 2 to row 8, slot 3 to row 9 and slot 4 to row 10. For
				// example, "p3123456" sets row 9 to "123456".
				if(positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()){
						
					if(!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null){
						
						// A prefix that matches none of the four slots, such as "p5", leaves every
						// row and flag unchanged.
						if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")){
							getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
							flag1 = "p";
						
						}
						if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")){
							getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
							flag2 = "p";
						}
						if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")){
							getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
							flag3 = "p";
						}
						if(positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")){
							getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
							flag4 = "p";
						}
					}
					if(positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null){
						
						if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")){
							getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
							flag1 = "p";
						
						}
						if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")){
							getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
							flag2 = "p";
						}
						if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")){
							getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
							flag3 = "p";
						}
						if(positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")){
							getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
							flag4 = "p";
						}
					}
					if(positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null){
						
						if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")){
							getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
							flag1 = "p";
							
						}
						if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")){
							getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
							flag2 = "p";
						}
						if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")){
							getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
							flag3 = "p";
						}
						if(positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")){
							getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
							flag4 = "p";
						}
					}
					if(positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null){
						
						if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")){
							getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
							flag1 = "p";
							
						}
						if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")){
							getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
							flag2 = "p";
						}
						if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")){
							getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
							flag3 = "p";
						}
						if(positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")){
							getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
							flag4 = "p";
						}
					}
				}
					
					
				// Negative entries are written after positive ones. A slot named in both lists
				// therefore shows the negative value, which matches the "n" indicator chosen in
				// the first pass.
				if(negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()){
					if(!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null){
						
						if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")){
							getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
							flag1 = "n";
						
						}
						if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")){
							getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
							flag2 = "n";
						}
						if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")){
							getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
							flag3 = "n";
						}
						if(negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")){
							getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
							flag4 = "n";
						}
					}
					if(negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null){
						
						if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")){
							getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
							flag1 = "n";
						
						}
						if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")){
							getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
							flag2 = "n";
						}
						if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")){
							getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
							flag3 = "n";
						}
						if(negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")){
							getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
							flag4 = "n";
						}
					}
					if(negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null){
						
						if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")){
							getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
							flag1 = "n";
							
						}
						if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")){
							getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
							flag2 = "n";
						}
						if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")){
							getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
							flag3 = "n";
						}
						if(negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")){
							getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
							flag4 = "n";
						}
					}
					if(negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null){
						
						if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")){
							getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
							flag1 = "n";
							
						}
						if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")){
							getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
							flag2 = "n";
						}
						if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")){
							getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
							flag3 = "n";
						}
						if(negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")){
							getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
							flag4 = "n";
						}
					}
				}
				
				
				
			
			}
			
		}





	/**
	 * The label getters below all follow the same pattern: the component is created on the first
	 * call and the same instance is returned after that, so layout and later setText calls act on
	 * one object.
	 */
	public SBI18NLabel getWeightingFactorlbl() {
	if(weightingFactorlbl == null){
		weightingFactorlbl = new SBI18NLabel("INIweightingFactor");
		}
	return weightingFactorlbl;
	}


	public SBI18NLabel getModulusTypelbl() {
	if(modulusTypelbl == null){
		modulusTypelbl = new SBI18NLabel("INImodulusType");
		}
	return modulusTypelbl;
	}


	/**
	 * Shows a fixed localized text looked up once when the label is created. The rule's data never
	 * changes it.
	 */
	public SBLabel getModulus10() {
	if(modulus10 == null){
		
		String modulus = Internationalizer.getInstance().retrieveValue("INImodulus10");
		modulus10 = new SBLabel(modulus);
		
		modulus10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		modulus10.setSize(new Dimension(WIDTH, HEIGHT));
		modulus10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		modulus10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			
		}
	return modulus10;
	}


	public SBI18NLabel getValidationMasklbl() {
	if(validationMasklbl == null){
		validationMasklbl = new SBI18NLabel("INIvalidationFormat");
		}
	return validationMasklbl;
	}


	public SBI18NLabel getLengthlbl() {
	if(lengthlbl == null){
		lengthlbl = new SBI18NLabel("INIlength");
		}
	return lengthlbl;
	}


	/**
	 * Created empty; initializeAndLayoutComponents later writes the length padded to two digits
	 * into it.
	 */
	public SBLabel getLength10() {
	if(length10 == null){
		length10 = new SBLabel();
		length10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		length10.setSize(new Dimension(WIDTH, HEIGHT));
		length10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		length10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
	return length10;
	}

	/**
	 * These captions take only a resource key, with no fixed size applied, so the grid decides
	 * their width.
	 */
	public SBI18NLabel getTestData1lbl() {
		if(testData1lbl == null){
			testData1lbl = new SBI18NLabel("INItestdata1");
			}
		return testData1lbl;
		}

	public SBI18NLabel getTestData2lbl() {
		if(testData2lbl == null){
			testData2lbl = new SBI18NLabel("INItestdata2");
			}
		return testData2lbl;
		}

	public SBI18NLabel getTestData3lbl() {
		if(testData3lbl == null){
			testData3lbl = new SBI18NLabel("INItestdata3");
			}
		return testData3lbl;
		}

	public SBI18NLabel getTestData4lbl() {
		if(testData4lbl == null){
			testData4lbl = new SBI18NLabel("INItestdata4");
			}
		return testData4lbl;
		}

	public SBI18NLabel getTestData5lbl() {
		if(testData5lbl == null){
			testData5lbl = new SBI18NLabel("INItestdata5");
			}
		return testData5lbl;
		}

		public SBI18NLabel getTestData6lbl() {
			if(testData6lbl == null){
				testData6lbl = new SBI18NLabel("INItestdata6");
				}
			return testData6lbl;
			}

		public SBI18NLabel getTestData7lbl() {
			if(testData7lbl == null){
				testData7lbl = new SBI18NLabel("INItestdata7");
				}
			return testData7lbl;
			}

		public SBI18NLabel getTestData8lbl() {
			if(testData8lbl == null){
				testData8lbl = new SBI18NLabel("INItestdata8");
				}
			return testData8lbl;
			}

		public SBI18NLabel getTestData9lbl() {
			if(testData9lbl == null){
				testData9lbl = new SBI18NLabel("INItestdata9");
				}
			return testData9lbl;
			}

		public SBI18NLabel getTestData10lbl() {
			if(testData10lbl == null){
				testData10lbl = new SBI18NLabel("INItestdata10");
				}
			return testData10lbl;
			}

		/**
		 * Only the preferred size is set on the indicators, unlike the value cells, which also fix
		 * their minimum and maximum size.
		 */
		public SBI18NLabel getPositive1lbl() {
		if(positive1lbl == null){
			
			positive1lbl = new SBI18NLabel(POSITIVE);
			positive1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
			}
		return positive1lbl;
		}
	
	public SBI18NLabel getPositive2lbl() {
		if(positive2lbl == null){
			
		
			positive2lbl = new SBI18NLabel(POSITIVE);
			positive2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		
			}
		return positive2lbl;
		}
	
	public SBI18NLabel getPositive3lbl() {
		if(positive3lbl == null){
			
			positive3lbl = new SBI18NLabel(POSITIVE);
			positive3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		
			}
		return positive3lbl;
		}
	
	public SBI18NLabel getNegative1lbl() {
		if(negative1lbl == null){
			
			negative1lbl = new SBI18NLabel(NEGATIVE);
			negative1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		
			}
		return negative1lbl;
		}
	
	public SBI18NLabel getNegative2lbl() {
		if(negative2lbl == null){
			
		
			negative2lbl = new SBI18NLabel(NEGATIVE);
			negative2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		
			}
		return negative2lbl;
		}
	
	public SBI18NLabel getNegative3lbl() {
		if(negative3lbl == null){
			
			negative3lbl = new SBI18NLabel(NEGATIVE);
			negative3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
		
			}
		return negative3lbl;
		}
		

	/**
	 * The text is filled from the rule's weighting factor after layout; it is empty until then.
	 */
	public SBLabel getWeightingFactor() {
	if(weightingFactor == null){
		weightingFactor = new SBLabel();
		
		weightingFactor.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		weightingFactor.setSize(new Dimension(WIDTH, HEIGHT));
		weightingFactor.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		weightingFactor.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
	return weightingFactor;
	}


	public SBLabel getvalidationMask() {
	if(validationMask == null){
		validationMask = new SBLabel();
		
		validationMask.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		validationMask.setSize(new Dimension(WIDTH, HEIGHT));
		validationMask.setMinimumSize(new Dimension(WIDTH, HEIGHT));
		validationMask.setMaximumSize(new Dimension(WIDTH, HEIGHT));
		}
	return validationMask;
	}
	
	/**
	 * The flag is read once, on the first call. A null flag gives an unlabelled indicator, "p"
	 * gives the positive key and "n" the negative key. Flags are set only to those two values
	 * here.
	 */
	public SBI18NLabel getTestData1Cbx() {
		if (testData1Cbx == null) {
			
		if (flag1 != null) {
			if (flag1.equalsIgnoreCase("p")) {
				testData1Cbx = new SBI18NLabel(POSITIVE);
			} else if (flag1.equalsIgnoreCase("n")) {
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
	 * Same rule as the slot 1 indicator, applied to flag2 and optional row 8.
	 */
	public SBI18NLabel getTestData2Cbx() {
		if (testData2Cbx == null) {

			if (flag2 != null) {
				if (flag2.equalsIgnoreCase("p")) {
					testData2Cbx = new SBI18NLabel(
							POSITIVE);
				} else if (flag2.equalsIgnoreCase("n")) {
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
	 * Same rule applied to flag3 and optional row 9.
	 */
	public SBI18NLabel getTestData3Cbx() {
		if (testData3Cbx == null) {
			
			if (flag3 != null) {
				if (flag3.equalsIgnoreCase("p")) {
					testData3Cbx = new SBI18NLabel(
							POSITIVE);
				} else if (flag3.equalsIgnoreCase("n")) {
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
	 * Same rule applied to flag4 and optional row 10.
	 */
	public SBI18NLabel getTestData4Cbx() {
		if (testData4Cbx == null) {
			
			if (flag4 != null) {
				if (flag4.equalsIgnoreCase("p")) {
					testData4Cbx = new SBI18NLabel(
							POSITIVE);
				} else if (flag4.equalsIgnoreCase("n")) {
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
	 * The ten value cells are created empty and all have identical fixed sizes, so the column
	 * stays the same width whatever text is written into them.
	 */
	public SBLabel getTestData1() {
		if(testData1 == null){
			testData1 = new SBLabel();
			testData1.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData1.setSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData1.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			}
		return testData1;
		}

	public SBLabel getTestData2() {
		if(testData2 == null){
			testData2 = new SBLabel();
			
			testData2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData2.setSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData2.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			}
		return testData2;
		}

	public SBLabel getTestData3() {
		if(testData3 == null){
			testData3 = new SBLabel();
			
			testData3.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData3.setSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData3.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			}
		return testData3;
		}

	public SBLabel getTestData4() {
		if(testData4 == null){
			testData4 = new SBLabel();
			
			testData4.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData4.setSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData4.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			}
		return testData4;
		}

	public SBLabel getTestData5() {
		if(testData5 == null){
			testData5 = new SBLabel();
			
			testData5.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			testData5.setSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			testData5.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			}
		return testData5;
		}

		public SBLabel getTestData6() {
			if(testData6 == null){
				testData6 = new SBLabel();
				
				testData6.setPreferredSize(new Dimension(WIDTH, HEIGHT));
				testData6.setSize(new Dimension(WIDTH, HEIGHT));
				testData6.setMinimumSize(new Dimension(WIDTH, HEIGHT));
				testData6.setMaximumSize(new Dimension(WIDTH, HEIGHT));
				}
			return testData6;
			}

		public SBLabel getTestData7() {
			if(testData7 == null){
				testData7 = new SBLabel();
				
				testData7.setPreferredSize(new Dimension(WIDTH, HEIGHT));
				testData7.setSize(new Dimension(WIDTH, HEIGHT));
				testData7.setMinimumSize(new Dimension(WIDTH, HEIGHT));
				testData7.setMaximumSize(new Dimension(WIDTH, HEIGHT));
				}
			return testData7;
			}

		public SBLabel getTestData8() {
			if(testData8 == null){
				testData8 = new SBLabel();
				
				testData8.setPreferredSize(new Dimension(WIDTH, HEIGHT));
				testData8.setSize(new Dimension(WIDTH, HEIGHT));
				testData8.setMinimumSize(new Dimension(WIDTH, HEIGHT));
				testData8.setMaximumSize(new Dimension(WIDTH, HEIGHT));
				}
			return testData8;
			}

		public SBLabel getTestData9() {
			if(testData9 == null){
				testData9 = new SBLabel();
				
				testData9.setPreferredSize(new Dimension(WIDTH, HEIGHT));
				testData9.setSize(new Dimension(WIDTH, HEIGHT));
				testData9.setMinimumSize(new Dimension(WIDTH, HEIGHT));
				testData9.setMaximumSize(new Dimension(WIDTH, HEIGHT));
				}
			return testData9;
			}

		public SBLabel getTestData10() {
			if(testData10 == null){
				testData10 = new SBLabel();
				
				testData10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
				testData10.setSize(new Dimension(WIDTH, HEIGHT));
				testData10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
				testData10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
				}
			return testData10;
			}

	/**
	 * The button is built with the action key "backAction" and the caption key INIclose. Only its
	 * size is set here; pressing it is handled by the button, since notifyAction in this class is
	 * empty.
	 */
	public SBNavButton getCloseButton() {
		if(closeBtn == null){
			
			closeBtn = new SBNavButton("backAction", "INIclose");
			closeBtn.setSize(new Dimension(WIDTH, HEIGHT));			
		}
		return closeBtn;
	}


	/**
	 * Builds the layout on this panel. The first cell gets both weights and fills both ways; each
	 * later section gets horizontal weight and fill set again before it is added.
	 */
	public void initialize() {
				
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			
			setLayout(new GridBagLayout());
			
			
			helper.weightX(1).weightY(1).fillBoth();
			
			
			// Section order from top to bottom: modulus check, special check, test data, close
			// button. Each getter call builds its section on first use, so this line is where the
			// test-data indicators read their flags.
			helper.add(getModulusCheckPanel())
			.newRow()
			.weightX(1).fillBoth()
			.add(getSpecialCheckPanel())
			.newRow()
			.weightX(1).fillBoth()
			.add(getTestDataPanel())
			.newRow()
			.weightX(1).fillBoth()
			.add(getClosePanel());
				
			
				
		}

		/**
		 * Two caption-value rows. Modulus type shows the fixed localized text, and weighting
		 * factor is filled later from the rule.
		 */
		public SBPanel getModulusCheckPanel() {
			if(modulusCheckPanel == null){
				modulusCheckPanel = new SBPanel();
				
				FluentGridBagHelper helper = new FluentGridBagHelper(modulusCheckPanel);
						
				
				modulusCheckPanel.setBorder(new SBI18NTitledBorder("INImodulusCheck"));
				// A right inset of 180 is applied to each value cell and set back to 0 before the
				// next caption.
				helper.weightX(1).fillHoriz()
				.add(getModulusTypelbl())
				.insetRight(180)
				.add(getModulus10())
				.newRow()
				.insetRight(0)
				.add(getWeightingFactorlbl())
				.insetRight(180)
				.add(getWeightingFactor());
				
				
			}
			return modulusCheckPanel;
		}
		
		
		
		/**
		 * Two caption-value rows, validation mask and length, filled later from the rule. The
		 * value cells here use a right inset of 185.
		 */
		public SBPanel getSpecialCheckPanel() {
			if(specialCheckPanel == null){
				specialCheckPanel = new SBPanel();
				
				FluentGridBagHelper helper = new FluentGridBagHelper(specialCheckPanel);
						
				specialCheckPanel.setBorder(new SBI18NTitledBorder("INIspecialCheck"));
				// As in the modulus section, the right inset is set back to 0 before the caption
				// in the new row.
				helper.weightX(1).fillHoriz()
				.add(getValidationMasklbl())
				.insetRight(185)
				.add(getvalidationMask())
				.newRow()
				.insetRight(0)
				.add(getLengthlbl())
				.insetRight(185)
				.add(getLength10());
				
			}
			return specialCheckPanel;
		}
		

		

		
		
		/**
		 * Ten rows of three cells each: caption, value and indicator. Rows 1 to 6 use fixed
		 * indicators and rows 7 to 10 use the flag-driven ones.
		 */
		public SBPanel getTestDataPanel() {
			if(testDataPanel == null){
				testDataPanel = new SBPanel();
				
				FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
						
				testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));
				
				
				// Every cell gets both weights and fills both ways. Calling getTestData1Cbx to
				// getTestData4Cbx inside this chain is what creates those indicators.
				helper.weightX(1).weightY(1).fillBoth()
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
		 * Holds only the close button, anchored in the centre of its cell.
		 */
		public SBPanel getClosePanel() {
			if(closePanel == null){
				closePanel = new SBPanel();
				
				FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);
						
				helper.weightX(1).anchorC()
				.add(getCloseButton());
				
			}
			return closePanel;
		}
		
		
		
		
		
		
		/**
		 * Returns null; this screen takes no data through the ScreenComponent fetch cycle and
		 * relies on the setters instead.
		 */
		@Override
		public Object fetchInitializationData() {
			
			return null;
		}

		/**
		 * The argument is ignored; labels are filled only by initializeAndLayoutComponents.
		 */
		@Override
		public void setInitializationDataOnScreen(Object dataFromFetch) {
			
			
		}

		

		/**
		 * Has no body, so action keys sent to this component have no effect here.
		 */
		@Override
		public void notifyAction(String actionKey) {
			
			
		}

		
		
		

		
}
