package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.HashMap;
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
 * GUI Class to display CVA details in Biller Validation Screen of Biller application
 */
public class CVAModulusCheckViewPopUp extends SBPanel implements ScreenComponent {
    /**
     * Width of CVA details field.
     */
    private static final int WIDTH = 150;
    /**
     * Height of CVA details field.
     */
    private static final int HEIGHT = 22;
    /**
     * Width of flag field.
     */
    private static final int TEST_DATA_WIDTH = 20;
    /**
     * Instance variable which refers to validation panel
     */
    private SBPanel validationPanel = null;
    /**
     * Instance variable which refers to close panel
     */
    private SBPanel closePanel = null;
    /**
     * Instance variable which refers to test data panel
     */
    private SBPanel testDataPanel = null;
    /**
     * Instance variable which refers to weightingFactor details.
     */
    private SBLabel weightingFactor = null;
    /**
     * Instance variable which refers to positiveTestData first value.
     */
    private SBLabel testData1 = null;
    /**
     * Instance variable which refers to positiveTestData second value.
     */
    private SBLabel testData2 = null;
    /**
     * Instance variable which refers to positiveTestData third value.
     */
    private SBLabel testData3 = null;
    /**
     * Instance variable which refers to negativeTestData first value.
     */
    private SBLabel testData4 = null;
    /**
     * Instance variable which refers to negativeTestData second value.
     */
    private SBLabel testData5 = null;
    /**
     * Instance variable which refers to negativeTestData third value.
     */
    private SBLabel testData6 = null;
    /**
     * Instance variable which refers to the first optional test data value.
     */
    private SBLabel testData7 = null;
    /**
     * Instance variable which refers to the second optional test data value.
     */
    private SBLabel testData8 = null;
    /**
     * Instance variable which refers to the third optional test data value.
     */
    private SBLabel testData9 = null;
    /**
     * Instance variable which refers to the fourth optional test data value.
     */
    private SBLabel testData10 = null;
    /**
     * Instance variable which refers to the positive/negative flag of the first optional test data.
     */
    private SBI18NLabel testData1Cbx = null;
    /**
     * Instance variable which refers to the positive/negative flag of the second optional test data.
     */
    private SBI18NLabel testData2Cbx = null;
    /**
     * Instance variable which refers to the positive/negative flag of the third optional test data.
     */
    private SBI18NLabel testData3Cbx = null;
    /**
     * Instance variable which refers to the positive/negative flag of the fourth optional test data.
     */
    private SBI18NLabel testData4Cbx = null;
    /** Instance variable which refers to First Positive Test Data
     * Positive
     */
    private SBI18NLabel positive1lbl = null;
    /** Instance variable which refers to Second Positive Test Data
     * Positive
     */
    private SBI18NLabel positive2lbl = null;
    /** Instance variable which refers to Third Positive Test Data
     * Positive
     */
    private SBI18NLabel positive3lbl = null;
    /** Instance variable which refers to First Negative Test Data
     * Negative
     */
    private SBI18NLabel negative1lbl = null;
    /** Instance variable which refers to Second Negative Test Data
     * Negative
     */
    private SBI18NLabel negative2lbl = null;
    /** Instance variable which refers to Third Negative Test Data
     * Negative
     */
    private SBI18NLabel negative3lbl = null;
    /**
     * Instance variable which refers to lblWeightingFactor.
     */
    private SBI18NLabel weightingFactorlbl = null;
    /** Instance variable which refers to lblValidationRule.
     */
    private SBI18NLabel validationRulelbl = null;
    /** Instance variable which refers to modulusCheck details.
     */
    private SBLabel modulusCheck = null;
    /**
     * Instance variable which refers to lblModulusType.
     */
    private SBI18NLabel modulusTypelbl = null;
    /**
     * Instance variable which refers to lblModulus10.
     */
    private SBI18NLabel modulus10 = null;
    /**
     * Instance variable which refers to lblTestData1.
     */
    private SBI18NLabel testData1lbl = null;
    /**
     * Instance variable which refers to lblTestData2.
     */
    private SBI18NLabel testData2lbl = null;
    /**
     * Instance variable which refers to lblTestData3.
     */
    private SBI18NLabel testData3lbl = null;
    /**
     * Instance variable which refers to lblTestData4.
     */
    private SBI18NLabel testData4lbl = null;
    /**
     * Instance variable which refers to lblTestData5.
     */
    private SBI18NLabel testData5lbl = null;
    /**
     * Instance variable which refers to lblTestData6.
     */
    private SBI18NLabel testData6lbl = null;
    /**
     * Instance variable which refers to lblTestData7.
     */
    private SBI18NLabel testData7lbl = null;
    /**
     * Instance variable which refers to lblTestData8.
     */
    private SBI18NLabel testData8lbl = null;
    /**
     * Instance variable which refers to lblTestData9.
     */
    private SBI18NLabel testData9lbl = null;
    /**
     * Instance variable which refers to lblTestData10.
     */
    private SBI18NLabel testData10lbl = null;
    /**
     * Instance variable which refers to close button.
     */
    private SBNavButton closeBtn = null;
    /**
     * These hold "p", "n" or null for the four optional test data rows, and this class only ever
     * assigns those values. They are read only when getTestData1Cbx to getTestData4Cbx first
     * create their labels.
     */
    private String flag1, flag2, flag3, flag4;
    /**
     * This is the set of rules the popup chooses from. The entry shown is the one stored under the
     * key, looked up in initializeAndLayoutComponents.
     */
    Map<String, BillerValidationRuleTO> map = new HashMap<>();
    String key;
    private String titleParamForPopup;
    /**
     * This is the same resource key that the fixed negative labels use literally, so the optional
     * rows read the same as the fixed rows.
     */
    private static final String NEGATIVE = "INInegative";
    private static final String POSITIVE = "INIpositive";
    private BillerValidationRuleTO billerValidationRuleTO;


    /**
     * Method to get BillerValidationRuleTO Title for Popup.
     * @return String
     */
    public String getTitleParamForPopup() {
        return titleParamForPopup;
    }

    /**
     * Method to set BillerValidationRuleTO Title for Popup.
     * @param titleParamForPopup
     */
    public void setTitleParamForPopup(String titleParamForPopup) {
        this.titleParamForPopup = titleParamForPopup;
    }

    /**
     * Method to get BillerValidationRuleTO Map.
     * @return Map<String,BillerValidationRuleTO>
     */
    public Map<String, BillerValidationRuleTO> getMap() {
        return map;
    }

    /**
     * Method to set BillerValidationRuleTO Map.
     * @param map
     */
    public void setMap(Map<String, BillerValidationRuleTO> map) {
        this.map = map;
    }

    /**
     * Method to get BillerValidationRuleTO key.
     * @return String
     */
    public String getKey() {
        return key;
    }

    /**
     * Method to set BillerValidationRuleTO key.
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Method to get BillerValidationRuleTO.
     * @return BillerValidationRuleTO
     */
    public BillerValidationRuleTO getBillerValidationRuleTO() {
        return billerValidationRuleTO;
    }

    /**
     * Method to set the BillerValidationRuleTO.
     * @param billerValidationRuleTO BillerValidationRuleTO
     */
    public void setBillerValidationRuleTO(BillerValidationRuleTO billerValidationRuleTO) {
        this.billerValidationRuleTO = billerValidationRuleTO;
    }

    /**
     * Method to get label for weighting factor
     * @return SBI18NLabel weighting factor label
     */
    public SBI18NLabel getWeightingFactorlbl() {
        if (weightingFactorlbl == null) {
            weightingFactorlbl = new SBI18NLabel("INIweightingFactor");
        }
        return weightingFactorlbl;
    }

    /**
     * Method to get label for Modulus type
     * @return SBI18NLabel ModulusType label
     */
    public SBI18NLabel getModulusTypelbl() {
        if (modulusTypelbl == null) {
            modulusTypelbl = new SBI18NLabel("INImodulusType");
        }
        return modulusTypelbl;
    }

    /**
     * Method to get label for Modulus 10
     * @return SBI18NLabel Modulus 10 label
     */
    public SBI18NLabel getModulus10() {
        if (modulus10 == null) {
            modulus10 = new SBI18NLabel("INImodulus10");
            // The preferred, current, minimum and maximum sizes are all fixed to WIDTH by HEIGHT,
            // so the layout neither stretches nor shrinks the value column.
            modulus10.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            modulus10.setSize(new Dimension(WIDTH, HEIGHT));
            modulus10.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            modulus10.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return modulus10;
    }

    /**
     * Method to get label for testDataLabel1.
     * @return SBI18NLabel Test data 1 label
     */
    public SBI18NLabel getTestData1lbl() {
        if (testData1lbl == null) {
            testData1lbl = new SBI18NLabel("INItestdata1");
        }
        return testData1lbl;
    }

    /**
     * Method to get label for testDataLabel2.
     * @return SBI18NLabel Test data 2 label
     */
    public SBI18NLabel getTestData2lbl() {
        if (testData2lbl == null) {
            testData2lbl = new SBI18NLabel("INItestdata2");
        }
        return testData2lbl;
    }

    /**
     * Method to get label for testDataLabel3.
     * @return SBI18NLabel Test data 3 label
     */
    public SBI18NLabel getTestData3lbl() {
        if (testData3lbl == null) {
            testData3lbl = new SBI18NLabel("INItestdata3");
        }
        return testData3lbl;
    }

    /**
     * Method to get label for testDataLabel4.
     * @return SBI18NLabel Test data 4 label
     */
    public SBI18NLabel getTestData4lbl() {
        if (testData4lbl == null) {
            testData4lbl = new SBI18NLabel("INItestdata4");
        }
        return testData4lbl;
    }

    /**
     * Method to get label for testDataLabel5.
     * @return SBI18NLabel Test data 5 label
     */
    public SBI18NLabel getTestData5lbl() {
        if (testData5lbl == null) {
            testData5lbl = new SBI18NLabel("INItestdata5");
        }
        return testData5lbl;
    }

    /**
     * Method to get label for testDataLabel6.
     * @return SBI18NLabel Test data 6 label
     */
    public SBI18NLabel getTestData6lbl() {
        if (testData6lbl == null) {
            testData6lbl = new SBI18NLabel("INItestdata6");
        }
        return testData6lbl;
    }

    /**
     * Method to get label for testDataLabel7.
     * @return SBI18NLabel Test data 7label
     */
    public SBI18NLabel getTestData7lbl() {
        if (testData7lbl == null) {
            testData7lbl = new SBI18NLabel("INItestdata7");
        }
        return testData7lbl;
    }

    /**
     * Method to get label for testDataLabel8.
     * @return SBI18NLabel Test data 8 label
     */
    public SBI18NLabel getTestData8lbl() {
        if (testData8lbl == null) {
            testData8lbl = new SBI18NLabel("INItestdata8");
        }
        return testData8lbl;
    }

    /**
     * Method to get label for testDataLabel9.
     * @return SBI18NLabel Test data 9 label
     */
    public SBI18NLabel getTestData9lbl() {
        if (testData9lbl == null) {
            testData9lbl = new SBI18NLabel("INItestdata9");
        }
        return testData9lbl;
    }

    /**
     * Method to get label for testDataLabel10.
     * @return SBI18NLabel Test data 10 label
     */
    public SBI18NLabel getTestData10lbl() {
        if (testData10lbl == null) {
            testData10lbl = new SBI18NLabel("INItestdata10");
        }
        return testData10lbl;

    }


    /**
     * Method to get label for First Positive Test Data Positive
     * @return SBI18NLabel Test data 1 label
     */
    public SBI18NLabel getPositive1lbl() {
        if (positive1lbl == null) {
            positive1lbl = new SBI18NLabel("INIpositive");
            // Only the preferred size is set here, so the marker column asks for TEST_DATA_WIDTH
            // but can still be resized by the layout.
            positive1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return positive1lbl;
    }

    /**
     * Method to get label for Second Positive Test Data Positive.
     * @return SBI18NLabel Test data 2 label
     */
    public SBI18NLabel getPositive2lbl() {
        if (positive2lbl == null) {
            positive2lbl = new SBI18NLabel("INIpositive");
            positive2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return positive2lbl;
    }

    /**
     * Method to get label for Third Positive Test Data Positive.
     * @return SBI18NLabel Test data 3 label
     */
    public SBI18NLabel getPositive3lbl() {
        if (positive3lbl == null) {
            positive3lbl = new SBI18NLabel("INIpositive");
            positive3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return positive3lbl;

    }

    /**
     * Method to get label for First Negative Test Data Negative.
     * @return SBI18NLabel Test data 4 label
     */
    public SBI18NLabel getNegative1lbl() {
        if (negative1lbl == null) {
            negative1lbl = new SBI18NLabel("INInegative");
            negative1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return negative1lbl;
    }

    /**
     * Method to get label for Second Negative Test Data Negative.
     * @return SBI18NLabel Test data 5 label
     */
    public SBI18NLabel getNegative2lbl() {
        if (negative2lbl == null) {
            negative2lbl = new SBI18NLabel("INInegative");
            negative2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return negative2lbl;
    }

    /**
     * Method to get label for Third Negative Test Data Negative.
     * @return SBI18NLabel Test data 6 label
     */
    public SBI18NLabel getNegative3lbl() {
        if (negative3lbl == null) {
            negative3lbl = new SBI18NLabel("INInegative");
            negative3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return negative3lbl;
    }

    /**
     * Method to get label for TestData1Cbx.
     * @return SBI18NLabel TestData label 1 checkbox
     */
    public SBI18NLabel getTestData1Cbx() {
        // The label is built only once. Flags set after the first call do not change it.
        if (testData1Cbx == null) {
            if (flag1 != null) {
                if (flag1.equalsIgnoreCase("p")) {
                    testData1Cbx = new SBI18NLabel(POSITIVE);
                } else if (flag1.equalsIgnoreCase("n")) {
                    testData1Cbx = new SBI18NLabel(NEGATIVE);
                }
            } else {
                // A null flag gives an empty label, so an unused optional row still keeps its
                // marker column at TEST_DATA_WIDTH.
                testData1Cbx = new SBI18NLabel();
            }
            // This relies on the flag being "p", "n" or null, which are the only values this class
            // assigns. Any other non-null value would leave the label null at this point.
            testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData1Cbx;
    }

    /**
     * Method to get label for TestData2Cbx.
     * @return SBI18NLabel TestData label 2 check box
     */
    public SBI18NLabel getTestData2Cbx() {
        if (testData2Cbx == null) {
            if (flag2 != null) {
                if (flag2.equalsIgnoreCase("p")) {
                    testData2Cbx = new SBI18NLabel(POSITIVE);
                } else if (flag2.equalsIgnoreCase("n")) {
                    testData2Cbx = new SBI18NLabel(NEGATIVE);
                }
            } else {
                testData2Cbx = new SBI18NLabel();
            }
            testData2Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData2Cbx;
    }

    /**
     * Method to get label for TestData3Cbx.
     * @return SBI18NLabel TestData label 3 check box
     */
    public SBI18NLabel getTestData3Cbx() {
        if (testData3Cbx == null) {
            if (flag3 != null) {
                if (flag3.equalsIgnoreCase("p")) {
                    testData3Cbx = new SBI18NLabel(POSITIVE);
                } else if (flag3.equalsIgnoreCase("n")) {
                    testData3Cbx = new SBI18NLabel(NEGATIVE);
                }
            } else {
                testData3Cbx = new SBI18NLabel();
            }
            testData3Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData3Cbx;
    }

    /**
     * Method to get label for TestData4Cbx.
     * @return SBI18NLabel TestData label 4 check box
     */
    public SBI18NLabel getTestData4Cbx() {
        if (testData4Cbx == null) {
            if (flag4 != null) {
                if (flag4.equalsIgnoreCase("p")) {
                    testData4Cbx = new SBI18NLabel(POSITIVE);
                } else if (flag4.equalsIgnoreCase("n")) {
                    testData4Cbx = new SBI18NLabel(NEGATIVE);
                }
            } else {
                testData4Cbx = new SBI18NLabel();
            }
            testData4Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData4Cbx;
    }

    /**
     * Method to get value for WeightingFactor.
     * @return SBLabel weighting factor value
     */
    public SBLabel getWeightingFactor() {
        if (weightingFactor == null) {
            weightingFactor = new SBLabel();
            weightingFactor.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            weightingFactor.setSize(new Dimension(WIDTH, HEIGHT));
            weightingFactor.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            weightingFactor.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return weightingFactor;
    }

    /**
     * Method to get label for ValidationRule.
     * @return SBI18NLabel validation rule label
     */
    public SBI18NLabel getValidationRulelbl() {
        if (validationRulelbl == null) {
            validationRulelbl = new SBI18NLabel("INIvalidationRule");
        }
        return validationRulelbl;
    }

    /**
     * Method to get value for ModulusCheck.
     * @return SBLabel ModulusCheck value
     */
    public SBLabel getModulusCheck() {
        if (modulusCheck == null) {
            modulusCheck = new SBLabel();
            modulusCheck.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            modulusCheck.setSize(new Dimension(WIDTH, HEIGHT));
            modulusCheck.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            modulusCheck.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return modulusCheck;
    }

    /**
     * Method to get value for Test Data 1.
     * @return SBLabel Test Data 1 value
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

    /**
     * Method to get value for Test Data 2.
     * @return SBLabel Test Data 2 value
     */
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

    /**
     * Method to get value for Test Data 3.
     * @return SBLabel Test Data 3 value
     */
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

    /**
     * Method to get value for Test Data 4.
     * @return SBLabel Test Data 4 value
     */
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

    /**
     * Method to get value for Test Data 5.
     * @return SBLabel Test Data 5 value
     */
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

    /**
     * Method to get value for Test Data 6.
     * @return SBLabel Test Data 6 value
     */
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
     * Method to get value for Test Data 7.
     * @return SBLabel Test Data 7 value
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

    /**
     * Method to get value for Test Data 8.
     * @return SBLabel Test Data 8 value
     */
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

    /**
     * Method to get value for Test Data 9.
     * @return SBLabel Test Data 9 value
     */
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

    /**
     * Method to get value for Test Data 10.
     * @return SBLabel Test Data 10 value
     */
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
     * Method to get close Button.
     * @return SBNavButton close button
     */
    public SBNavButton getCloseButton() {
        if (closeBtn == null) {
            // The button is created with the action key "backAction" and the caption resource
            // "INIclose".
            closeBtn = new SBNavButton("backAction", "INIclose");
            closeBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return closeBtn;
    }

    /**
     * Method to initialize the UI.
     */
    public void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());
        // The validation panel, test data panel and close panel are stacked in three rows. Only
        // the close panel row fills both ways.
        helper.weightX(1.0f).weightY(1.0f).fillHoriz().add(getValidationPanel()).newRow().weightX(1.0f).fillHoriz().add(getTestDataPanel()).newRow().weightX(1.0f).fillBoth().add(getClosePanel());
    }

    /**
     * Method to get Validation Panel.
     * @return SBPanel Validation Panel
     */
    public SBPanel getValidationPanel() {
        if (validationPanel == null) {
            validationPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(validationPanel);
            // Each row pairs a caption on the left with its value on the right. Rule first, then
            // modulus type, then weighting factor.
            helper.weightX(1.0f).add(getValidationRulelbl()).insetRight(150).add(getModulusCheck()).newRow().insetRight(0).add(getModulusTypelbl()).insetRight(150).add(getModulus10()).newRow().insetRight(0).add(getWeightingFactorlbl()).insetRight(150).add(getWeightingFactor());

        }
        return validationPanel;
    }

    /**
     * Method to get Test Data Panel.
     * @return SBPanel Test Data Panel
     */
    public SBPanel getTestDataPanel() {
        if (testDataPanel == null) {
            testDataPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
            testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));
            // The rows go in order: test data 1 to 3 with fixed positive markers, 4 to 6 with
            // fixed negative markers, then 7 to 10 with markers taken from flag1 to flag4. The
            // optional slots p1/n1 to p4/n4 map to rows 7 to 10 in that order.
            helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getTestData1lbl()).add(getTestData1()).add(getPositive1lbl()).newRow().add(getTestData2lbl()).add(getTestData2()).add(getPositive2lbl()).newRow().add(getTestData3lbl()).add(getTestData3()).add(getPositive3lbl()).newRow().add(getTestData4lbl()).add(getTestData4()).add(getNegative1lbl()).newRow().add(getTestData5lbl()).add(getTestData5()).add(getNegative2lbl()).newRow().add(getTestData6lbl()).add(getTestData6()).add(getNegative3lbl()).newRow().add(getTestData7lbl()).add(getTestData7()).add(getTestData1Cbx()).newRow().add(getTestData8lbl()).add(getTestData8()).add(getTestData2Cbx()).newRow().add(getTestData9lbl()).add(getTestData9()).add(getTestData3Cbx()).newRow().add(getTestData10lbl()).add(getTestData10()).add(getTestData4Cbx());

        }
        return testDataPanel;
    }

    /**
     * Method to get Close Panel.
     * @return SBPanel Close Panel
     */
    public SBPanel getClosePanel() {
        if (closePanel == null) {
            closePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);
            helper.weightX(1.0f).anchorC().add(getCloseButton());
        }
        return closePanel;
    }

    /**
     * Method to initialize data in the UI.
     */
    public void initializeAndLayoutComponents() {
        billerValidationRuleTO = map.get(key);
        List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData());
        List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData());
        // This first pass only records the positive or negative flag for each optional slot; the
        // text is filled in by the second pass further down. Only the first four entries of each
        // list are examined and any others are ignored.
        if (positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()) {
            if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {
                // Each optional entry starts with a two-character tag, "p1" to "p4" here, matched
                // without regard to case; an entry shorter than two characters throws
                // StringIndexOutOfBoundsException.
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")) {
                    flag4 = "p";
                }
            }

            if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null) {
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")) {
                    flag4 = "p";
                }
            }
            if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null) {
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")) {
                    flag4 = "p";
                }
            }
            if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null) {
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")) {
                    flag4 = "p";
                }
            }
        }
        // Negative entries are read after positive ones, so if both lists tag the same slot, for
        // example "p2..." and "n2...", that slot's flag ends as "n".
        if (negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()) {
            if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")) {
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null) {
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")) {
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null) {
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")) {
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null) {
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")) {
                    flag4 = "n";
                }
            }
        }
        // This must come after the flags are set. Building the test data panel calls
        // getTestData1Cbx to getTestData4Cbx, which read flag1 to flag4 only once, when each label
        // is first created.
        initialize();
        if (billerValidationRuleTO != null) {
            getModulusCheck().setText(billerValidationRuleTO.getValidationRule());
            // The weighting factor must be non-null, since toString is called on it directly.
            getWeightingFactor().setText(billerValidationRuleTO.getWeightingFactor().toString());

            List<String> positiveTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getPositiveTestData());
            List<String> negativeTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO.getNegativeTestData());

            // The positive and negative test data lists must each hold at least three entries; a
            // shorter list throws IndexOutOfBoundsException here.
            getTestData1().setText(positiveTestDataList.get(0));
            getTestData2().setText(positiveTestDataList.get(1));
            getTestData3().setText(positiveTestDataList.get(2));
            getTestData4().setText(negativeTestDataList.get(0));
            getTestData5().setText(negativeTestDataList.get(1));
            getTestData6().setText(negativeTestDataList.get(2));

            // The second pass puts the text after the two-character tag into the optional slot it
            // names. For example "P2123456" puts "123456" into testData8. Setting the flags again
            // here does not change the flag labels, because they were already built by
            // initialize().
            if (positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()) {
                if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag1 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag2 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag4 = "p";
                    }
                }

                if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null) {
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag1 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag2 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag4 = "p";
                    }
                }
                if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null) {
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag1 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag2 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag4 = "p";
                    }
                }

                if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null) {
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag1 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag2 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag4 = "p";
                    }
                }
            }

            // The negative entries are applied after the positive ones, so a slot tagged in both
            // lists shows the negative entry's text, matching the flag that the first pass left
            // for that slot.
            if (negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()) {
                if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag1 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag2 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag4 = "n";
                    }
                }

                if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null) {
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag1 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag2 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag4 = "n";
                    }
                }
                if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null) {
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag1 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag2 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag4 = "n";
                    }
                }

                if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null) {
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag1 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag2 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag4 = "n";
                    }
                }
            }
        }
    }

    /**
     * @see ScreenComponent#fetchInitializationData()
     */
    @Override
    public Object fetchInitializationData() {
        // This screen loads no data of its own. Its content comes from the map and key set on it
        // before initializeAndLayoutComponents is called.
        return null;
    }

    /**
     * Does nothing.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {}

    /**
     * Does nothing.
     */
    public void notifyAction(String actionKey) {}
}
