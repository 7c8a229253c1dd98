/*
 * Shows a read-only pop-up panel with one biller validation rule: its rule text, its from/to range
 * values and up to ten test-data values, each with a positive or negative marker label. The caller
 * sets the map and key, then calls initializeAndLayoutComponents, which looks up the rule object
 * and computes four row flags from the optional test-data lists. It then calls initialize to build
 * the three stacked panels and fills the value labels. Every child component is created lazily by
 * its getter and cached in a field. For that reason the flags must be set before the first call to
 * getTestData1Cbx..getTestData4Cbx, because those markers are fixed when they are created.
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
 * CVARangeCheckViewPopUp for Validation.
 */

public class CVARangeCheckViewPopUp extends SBPanel implements ScreenComponent {

    /**
     * Fixed width and height for every value label and for the close button, and the right inset
     * placed before value labels in the validation panel.
     */
    private static final int WIDTH = 150;
    private static final int HEIGHT = 22;
    /**
     * Width of the narrow marker labels in the third column of the test-data panel; they share
     * HEIGHT with the value labels.
     */
    private static final int TEST_DATA_WIDTH = 20;
    /**
     * Container panels, built lazily by their getters and stacked vertically by initialize.
     */
    private SBPanel validationPanel = null;
    private SBPanel closePanel = null;
    private SBPanel testDataPanel = null;
    /**
     * Value labels for the rule's from and to range, filled with the toString of the rule object's
     * range values.
     */
    private SBLabel fromRange = null;
    private SBLabel toRange = null;
    /**
     * Value labels for the ten test-data rows: 1-3 take the fixed positive list, 4-6 the fixed
     * negative list, and 7-10 take optional entries whose two-character prefix picks the row.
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
     * Marker labels for optional rows 7-10. Each shows the positive key, the negative key or no
     * key, depending on flag1..flag4 at the time its getter first runs.
     */
    private SBI18NLabel testData1Cbx = null;
    private SBI18NLabel testData2Cbx = null;
    private SBI18NLabel testData3Cbx = null;
    private SBI18NLabel testData4Cbx = null;
    private SBI18NLabel validationRulelbl = null;
    private SBLabel rangeCheck = null;
    private SBI18NLabel fromRangelbl = null;
    private SBI18NLabel toRangelbl = null;
    /**
     * Fixed marker labels for rows 1-6: rows 1-3 always get the positive key and rows 4-6 always
     * get the negative key.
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
     * Package-private lookup state that callers must set through setMap and setKey before
     * initializeAndLayoutComponents, which reads map.get(key).
     */
    Map<String, BillerValidationRuleTO> map;
    String key;

    /**
     * One flag per optional row (7-10). Each is null until a matching entry is seen, then "p" or
     * "n"; a negative entry seen later overwrites "p" with "n".
     */
    private String flag1, flag2, flag3, flag4;
    /**
     * Stored and returned only; nothing in this class reads it to build the layout.
     */
    private String titleParamForPopup;
    /**
     * Resource keys handed to SBI18NLabel for the negative and positive markers.
     */
    private final static String NEGATIVE = "INInegative";
    private final static String POSITIVE = "INIpositive";

    public String getTitleParamForPopup() {
        return titleParamForPopup;
    }

    /**
     * Plain setter with no effect on components that have already been built.
     */
    public void setTitleParamForPopup(String titleParamForPopup) {
        this.titleParamForPopup = titleParamForPopup;

    }

    /**
     * @return the map
     */
    public Map<String, BillerValidationRuleTO> getMap() {
        return map;
    }

    /**
     * @param map the map to set
     */
    public void setMap(Map<String, BillerValidationRuleTO> map) {
        // Must hold an entry for the key (or return null for it) before
        // initializeAndLayoutComponents runs; a null map throws a NullPointerException on the
        // first line of that method.
        this.map = map;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        // Lookup key into the map; a key with no entry yields a null rule object, which leaves all
        // value labels blank.
        this.key = key;
    }

    /**
     * Builds and fills the pop-up in three phases. It first sets the row flags from the optional
     * lists, then builds the layout, then writes the texts of every value label. Call it only once
     * per instance, because the lazily built marker labels and panels are never rebuilt.
     */
    public void initializeAndLayoutComponents() {
        // Null when the key has no entry. Both optional lists then stay null, no flag is set, and
        // only the empty layout is built.
        BillerValidationRuleTO billerValidationRuleTO = map.get(key);
        // Converts the optional positive and negative test-data fields into lists through the
        // shared converter. The result of getValidationList is only tested for null and emptiness
        // here.
        List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null
                : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData());
        List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null
                : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData());
        // Flags must be set before initialize() builds the positive/negative labels of the optional rows.
        if ((null != positiveOptPositiveTestDataList) && !(positiveOptPositiveTestDataList.isEmpty())) {
            // Each element's first two characters are compared, ignoring case, with the four row
            // prefixes; at most one can match. An element shorter than two characters makes
            // substring throw StringIndexOutOfBoundsException.
            if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {
                // Example: an optional positive list ["p2abc", "P4xyz"] sets flag2 and flag4 to
                // "p" and leaves flag1 and flag3 null.
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p1"))) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p2"))) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p3"))) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p4"))) {
                    flag4 = "p";
                }
            }
            // The size checks guard each index, so a list with one to four elements is handled;
            // get returns null for a null element, which is skipped.
            if ((positiveOptPositiveTestDataList.size() >= 2) && positiveOptPositiveTestDataList.get(1) != null) {
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p1"))) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p2"))) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p3"))) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p4"))) {
                    flag4 = "p";
                }
            }
            if ((positiveOptPositiveTestDataList.size() >= 3) && positiveOptPositiveTestDataList.get(2) != null) {
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p1"))) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p2"))) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p3"))) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p4"))) {
                    flag4 = "p";
                }
            }

            // Only the first four elements are examined. A fifth element, even with a valid
            // prefix, sets no flag and no text.
            if ((positiveOptPositiveTestDataList.size() >= 4) && positiveOptPositiveTestDataList.get(3) != null) {
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p1"))) {
                    flag1 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p2"))) {
                    flag2 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p3"))) {
                    flag3 = "p";
                }
                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p4"))) {
                    flag4 = "p";
                }
            }

        }
        // The negative list is read after the positive one, so a slot named by both ends with "n".
        // For example, "p2abc" followed by a negative "n2def" leaves flag2 as "n".
        if ((null != negativeOptNegativeTestDataList) && !(negativeOptNegativeTestDataList.isEmpty())) {
            if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {
                // Only the "n1".."n4" prefixes are matched here; a "p" prefix in the negative list
                // is ignored, and so is an "n" prefix in the positive list.
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n1"))) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n2"))) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n3"))) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n4"))) {
                    flag4 = "n";
                }
            }
            if ((negativeOptNegativeTestDataList.size() >= 2) && negativeOptNegativeTestDataList.get(1) != null) {
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n1"))) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n2"))) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n3"))) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n4"))) {
                    flag4 = "n";
                }
            }
            if ((negativeOptNegativeTestDataList.size() >= 3) && negativeOptNegativeTestDataList.get(2) != null) {
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n1"))) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n2"))) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n3"))) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n4"))) {
                    flag4 = "n";
                }
            }

            if ((negativeOptNegativeTestDataList.size() >= 4) && negativeOptNegativeTestDataList.get(3) != null) {
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n1"))) {
                    flag1 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n2"))) {
                    flag2 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n3"))) {
                    flag3 = "n";
                }
                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n4"))) {
                    flag4 = "n";
                }
            }
        }

        // Runs only after all four flags are known, because getTestDataPanel calls
        // getTestData1Cbx..getTestData4Cbx, and each marker picks its key once, when it is first
        // created.
        initialize();
        // With no rule object, the layout stays visible with empty value labels.
        if (billerValidationRuleTO != null) {
            // The rule text goes into the label beside the validation-rule caption.
            getRangeCheck().setText(billerValidationRuleTO.getValidationRule());

            // Range values are shown through toString, so a rule object with a null from or to
            // range throws a NullPointerException here.
            getToRange().setText(billerValidationRuleTO.getToRange().toString());
            getFromRange().setText(billerValidationRuleTO.getFromRange().toString());
            // The mandatory positive and negative test data go through the same converter as the
            // optional lists, but without null or size checks.
            List<String> positiveTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO
                    .getPositiveTestData());
            List<String> negativeTestDataList = BillerValidationListConverter.getValidationList(billerValidationRuleTO
                    .getNegativeTestData());
            // Rows 1-3 read indices 0-2 directly, so the positive list must have at least three
            // elements, otherwise get throws IndexOutOfBoundsException.
            getTestData1().setText(positiveTestDataList.get(0));
            getTestData2().setText(positiveTestDataList.get(1));
            getTestData3().setText(positiveTestDataList.get(2));

            // Rows 4-6 likewise need at least three elements in the negative list.
            getTestData4().setText(negativeTestDataList.get(0));
            getTestData5().setText(negativeTestDataList.get(1));
            getTestData6().setText(negativeTestDataList.get(2));

            // Second pass over the optional positive list: each matched prefix selects rows 7-10
            // and puts the rest of the element into that row. The flag assignments repeat the
            // values from the first pass, and since the markers already exist they do not change
            // what is shown.
            if ((null != positiveOptPositiveTestDataList) && !(positiveOptPositiveTestDataList.isEmpty())) {
                if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p1"))) {
                        // substring(2) drops the two-character prefix. For example, "p1abc" puts
                        // "abc" in row 7, and "p1" alone puts an empty string.
                        getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag1 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p2"))) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p3"))) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("p4"))) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        flag4 = "p";
                    }
                }
                // Same prefix-to-row mapping for the second element; an element matching a row
                // filled by an earlier element replaces that row's text.
                if ((positiveOptPositiveTestDataList.size() >= 2) && positiveOptPositiveTestDataList.get(1) != null) {
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p1"))) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag1 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p2"))) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p3"))) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("p4"))) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        flag4 = "p";
                    }
                }

                // Third element, same mapping.
                if ((positiveOptPositiveTestDataList.size() >= 3) && positiveOptPositiveTestDataList.get(2) != null) {
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p1"))) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag1 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p2"))) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p3"))) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("p4"))) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        flag4 = "p";
                    }
                }

                // Fourth and last examined element; the same four-element limit applies as in the
                // flag pass.
                if ((positiveOptPositiveTestDataList.size() >= 4) && positiveOptPositiveTestDataList.get(3) != null) {
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p1"))) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag1 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p2"))) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p3"))) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag3 = "p";
                    }
                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("p4"))) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        flag4 = "p";
                    }
                }

            }

            // Runs after the positive pass, so a negative entry whose row was already filled by a
            // positive entry replaces its text. This matches the flag, which also ended as "n" in
            // the first phase.
            if ((null != negativeOptNegativeTestDataList) && !(negativeOptNegativeTestDataList.isEmpty())) {
                if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n1"))) {
                        // Example: "n1def" puts "def" in row 7, next to a marker that shows the
                        // negative key.
                        getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n2"))) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n3"))) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase(("n4"))) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        flag4 = "n";
                    }
                }
                // Same mapping for the second negative element.
                if ((negativeOptNegativeTestDataList.size() >= 2) && negativeOptNegativeTestDataList.get(1) != null) {
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n1"))) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n2"))) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n3"))) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase(("n4"))) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        flag4 = "n";
                    }
                }

                // Third negative element.
                if ((negativeOptNegativeTestDataList.size() >= 3) && negativeOptNegativeTestDataList.get(2) != null) {
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n1"))) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n2"))) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n3"))) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase(("n4"))) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        flag4 = "n";
                    }
                }

                // Fourth negative element; any later elements are not read.
                if ((negativeOptNegativeTestDataList.size() >= 4) && negativeOptNegativeTestDataList.get(3) != null) {
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n1"))) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n2"))) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n3"))) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag3 = "n";
                    }
                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase(("n4"))) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        flag4 = "n";
                    }
                }

            }
        }
    }

    /**
     * @return the validationRulelbl
     */
    public SBI18NLabel getValidationRulelbl() {
        // Caption labels hold only a resource key, are built on first request and are reused after
        // that.
        if (validationRulelbl == null) {

            validationRulelbl = new SBI18NLabel("INIvalidationRule");
        }
        return validationRulelbl;
    }

    /**
     * @return the rangeCheck
     */
    public SBLabel getRangeCheck() {
        // Preferred, current, minimum and maximum size are all pinned to WIDTH x HEIGHT, so the
        // grid layout keeps the value label at 150x22 whatever its text.
        if (rangeCheck == null) {
            rangeCheck = new SBLabel();
            rangeCheck.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            rangeCheck.setSize(new Dimension(WIDTH, HEIGHT));
            rangeCheck.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            rangeCheck.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return rangeCheck;
    }

    /**
     * @return the fromRangelbl
     */
    public SBI18NLabel getFromRangelbl() {
        if (fromRangelbl == null) {

            fromRangelbl = new SBI18NLabel("INIfromRange");
        }
        return fromRangelbl;
    }

    /**
     * @return the toRangelbl
     */
    public SBI18NLabel getToRangelbl() {
        if (toRangelbl == null) {

            toRangelbl = new SBI18NLabel("INItoRange");
        }
        return toRangelbl;
    }

    /**
     * @return the testData1lbl
     */
    public SBI18NLabel getTestData1lbl() {
        if (testData1lbl == null) {

            testData1lbl = new SBI18NLabel("INItestdata1");
        }
        return testData1lbl;
    }

    /**
     * @return the testData2lbl
     */
    public SBI18NLabel getTestData2lbl() {
        if (testData2lbl == null) {

            testData2lbl = new SBI18NLabel("INItestdata2");
        }
        return testData2lbl;
    }

    /**
     * @return the testData3lbl
     */
    public SBI18NLabel getTestData3lbl() {
        if (testData3lbl == null) {

            testData3lbl = new SBI18NLabel("INItestdata3");
        }
        return testData3lbl;
    }

    /**
     * @return the testData4lbl
     */
    public SBI18NLabel getTestData4lbl() {
        if (testData4lbl == null) {

            testData4lbl = new SBI18NLabel("INItestdata4");
        }
        return testData4lbl;
    }

    /**
     * @return the testData5lbl
     */
    public SBI18NLabel getTestData5lbl() {
        if (testData5lbl == null) {

            testData5lbl = new SBI18NLabel("INItestdata5");
        }
        return testData5lbl;
    }

    /**
     * @return the testData6lbl
     */
    public SBI18NLabel getTestData6lbl() {
        if (testData6lbl == null) {

            testData6lbl = new SBI18NLabel("INItestdata6");
        }
        return testData6lbl;
    }

    /**
     * @return the testData7lbl
     */
    public SBI18NLabel getTestData7lbl() {
        if (testData7lbl == null) {

            testData7lbl = new SBI18NLabel("INItestdata7");
        }
        return testData7lbl;
    }

    /**
     * @return the testData8lbl
     */
    public SBI18NLabel getTestData8lbl() {
        if (testData8lbl == null) {

            testData8lbl = new SBI18NLabel("INItestdata8");
        }
        return testData8lbl;
    }

    /**
     * @return the testData9lbl
     */
    public SBI18NLabel getTestData9lbl() {
        if (testData9lbl == null) {

            testData9lbl = new SBI18NLabel("INItestdata9");
        }
        return testData9lbl;
    }

    /**
     * @return the testData10lbl
     */
    public SBI18NLabel getTestData10lbl() {
        if (testData10lbl == null) {

            testData10lbl = new SBI18NLabel("INItestdata10");
        }
        return testData10lbl;
    }

    /**
     * @return the positive1lbl
     */
    public SBI18NLabel getPositive1lbl() {
        // Fixed marker for row 1 showing the positive key; only the preferred size is set, to
        // TEST_DATA_WIDTH x HEIGHT.
        if (positive1lbl == null) {

            positive1lbl = new SBI18NLabel(POSITIVE);
            positive1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));

        }
        return positive1lbl;
    }

    /**
     * @return the positive2lbl
     */
    public SBI18NLabel getPositive2lbl() {
        if (positive2lbl == null) {

            positive2lbl = new SBI18NLabel(POSITIVE);
            positive2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return positive2lbl;
    }

    /**
     * @return the positive3lbl
     */
    public SBI18NLabel getPositive3lbl() {
        if (positive3lbl == null) {

            positive3lbl = new SBI18NLabel(POSITIVE);
            positive3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));

        }
        return positive3lbl;
    }

    /**
     * @return the negative1lbl
     */
    public SBI18NLabel getNegative1lbl() {
        // Fixed marker for row 4 showing the negative key, sized like the positive markers.
        if (negative1lbl == null) {

            negative1lbl = new SBI18NLabel(NEGATIVE);
            negative1lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return negative1lbl;
    }

    /**
     * @return the negative2lbl
     */
    public SBI18NLabel getNegative2lbl() {
        if (negative2lbl == null) {

            negative2lbl = new SBI18NLabel(NEGATIVE);
            negative2lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));

        }
        return negative2lbl;
    }

    /**
     * @return the negative3lbl
     */
    public SBI18NLabel getNegative3lbl() {
        if (negative3lbl == null) {

            negative3lbl = new SBI18NLabel(NEGATIVE);
            negative3lbl.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));

        }
        return negative3lbl;
    }

    /**
     * @return the testData1Cbx
     */
    public SBI18NLabel getTestData1Cbx() {
        // Chooses the marker for row 7 from flag1 on first call: "p" gives the positive key, "n"
        // the negative key, and null gives a label with no key. The result is cached, so later
        // changes to flag1 are not reflected.
        if (testData1Cbx == null) {
            // Flags are only ever assigned "p" or "n" in this class, so one of the two inner
            // branches always creates the label before setPreferredSize runs.
            if (flag1 != null) {
                if (flag1.equalsIgnoreCase("p")) {
                    testData1Cbx = new SBI18NLabel(POSITIVE);
                } else if (flag1.equalsIgnoreCase("n")) {
                    testData1Cbx = new SBI18NLabel(NEGATIVE);
                }
            } else {
                testData1Cbx = new SBI18NLabel();

            }
            testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));

        }
        return testData1Cbx;
    }

    /**
     * @return the testData2Cbx
     */
    public SBI18NLabel getTestData2Cbx() {
        // Same selection for row 8, driven by flag2.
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
     * @return the testData3Cbx
     */
    public SBI18NLabel getTestData3Cbx() {
        // Same selection for row 9, driven by flag3.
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
     * @return the testData4Cbx
     */
    public SBI18NLabel getTestData4Cbx() {
        // Same selection for row 10, driven by flag4.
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
     * @return the testData1
     */
    public SBLabel getTestData1() {
        // Value label for row 1, pinned to WIDTH x HEIGHT like every other value label. Its text
        // is set later by initializeAndLayoutComponents.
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
     * @return the testData2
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
     * @return the testData3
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
     * @return the testData4
     */
    public SBLabel getTestData4() {
        // Value label for row 4, the first fixed negative entry.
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
     * @return the testData5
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
     * @return the testData6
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
     * @return the testData7
     */
    public SBLabel getTestData7() {
        // Value label for optional row 7. It stays blank unless an optional entry has the "p1" or
        // "n1" prefix.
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
     * @return the testData8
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
     * @return the testData9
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
     * @return the testData10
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
     * @return the fromRange
     */
    public SBLabel getFromRange() {
        // Holds the from-range value; it is pinned to the same fixed size so the range rows line
        // up with the rule row.
        if (fromRange == null) {
            fromRange = new SBLabel();
            fromRange.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            fromRange.setSize(new Dimension(WIDTH, HEIGHT));
            fromRange.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            fromRange.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return fromRange;
    }

    /**
     * @return the toRange
     */
    public SBLabel getToRange() {
        if (toRange == null) {
            toRange = new SBLabel();
            toRange.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            toRange.setSize(new Dimension(WIDTH, HEIGHT));
            toRange.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            toRange.setMaximumSize(new Dimension(WIDTH, HEIGHT));
        }
        return toRange;
    }

    /**
     * Return close button.
     * 
     * @return the closeBtn
     */
    public SBNavButton getCloseButton() {
        // Button bound to the "backAction" action with the close caption key. Only its current
        // size is set, so its preferred size is left to the component.
        if (closeBtn == null) {
            closeBtn = new SBNavButton("backAction", "INIclose");
            closeBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return closeBtn;
    }

    /**
     * Ignores every action key; the close button's "backAction" is not handled here.
     */
    public void notifyAction(String actionKey) {

    }

    /**
     * Does nothing with the fetched data.
     * 
     * @param dataFromFetch - data returned from the fetch module.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    /**
     * No data is fetched for this popup.
     * 
     * @return null
     */
    @Override
    public Object fetchInitializationData() {

        // Returns null because the pop-up gets its data through setMap and setKey, not through the
        // fetch step.
        return null;
    }

    /**
     * Initialize all panels.
     */
    public void initialize() {

        // Lays out this panel as three rows: the validation panel, the test-data panel and the
        // close panel. The two panels above the close panel stretch in both directions; the close
        // panel stretches horizontally only.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // The layout is set on this panel, which the helper was created for, so the helper's add
        // calls have a GridBagLayout to place constraints in.
        this.setLayout(new GridBagLayout());

        // The validation panel gets weightY 1, so it takes part in sharing vertical space. The
        // later rows give no weightY, so how they share height depends on how the helper carries
        // weights across rows.
        helper.weightX(1).weightY(1).fillBoth().add(getValidationPanel()).newRow().weightX(1).fillBoth()
                .add(getTestDataPanel()).newRow().weightX(1).fillBoth().add(getClosePanel());

    }

    /**
     * Create panel to display details of range check for a specific validation rule.
     * 
     * @return validationPanel.
     */
    public SBPanel getValidationPanel() {
        // Built once. Its three rows pair a caption with a value label: rule text, from range and
        // to range.
        if (validationPanel == null) {

            validationPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(validationPanel);
            // The right inset is set to WIDTH before each value label and reset to 0 before the
            // next caption, so the captions carry no right inset as set here.
            helper.weightX(1).fillHoriz().add(getValidationRulelbl()).insetRight(WIDTH).add(getRangeCheck()).newRow()
                    .insetRight(0).add(getFromRangelbl()).insetRight(WIDTH).add(getFromRange()).newRow().insetRight(0)
                    .add(getToRangelbl()).insetRight(WIDTH).add(getToRange());

        }
        return validationPanel;
    }

    /**
     * Create panel to display details of test data
     * 
     * @return testDataPanel.
     */
    public SBPanel getTestDataPanel() {
        // Built once, on the first call from initialize, and that is when the four optional
        // markers are created from the flags.
        if (testDataPanel == null) {
            testDataPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
            // The titled border takes a resource key rather than literal text, like the caption
            // labels.
            testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));

            // Ten rows of caption, value and marker. Rows 1-3 use the positive markers, rows 4-6
            // the negative markers, and rows 7-10 the flag-driven markers, matching the order in
            // which initializeAndLayoutComponents fills the values.
            helper.weightX(1).weightY(1).fillBoth().add(getTestData1lbl()).add(getTestData1()).add(getPositive1lbl())
                    .newRow().add(getTestData2lbl()).add(getTestData2()).add(getPositive2lbl()).newRow()
                    .add(getTestData3lbl()).add(getTestData3()).add(getPositive3lbl()).newRow().add(getTestData4lbl())
                    .add(getTestData4()).add(getNegative1lbl()).newRow().add(getTestData5lbl()).add(getTestData5())
                    .add(getNegative2lbl()).newRow().add(getTestData6lbl()).add(getTestData6()).add(getNegative3lbl())
                    .newRow().add(getTestData7lbl()).add(getTestData7()).add(getTestData1Cbx()).newRow()
                    .add(getTestData8lbl()).add(getTestData8()).add(getTestData2Cbx()).newRow().add(getTestData9lbl())
                    .add(getTestData9()).add(getTestData3Cbx()).newRow().add(getTestData10lbl()).add(getTestData10())
                    .add(getTestData4Cbx());
        }
        return testDataPanel;
    }

    /**
     * Return the down panel with close button.
     * 
     * @return the closePanel
     */
    public SBPanel getClosePanel() {
        // Bottom panel that holds only the close button.
        if (closePanel == null) {
            closePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);
            // The button is anchored in the centre of its cell, so it keeps its own size while the
            // panel stretches horizontally.
            helper.weightX(1).anchorC().add(getCloseButton());
        }
        return closePanel;

    }

};
