/*
 * Builds a display panel for one biller validation rule: its name, six mandatory test data values
 * and up to four optional ones. A caller sets the rule map and the key, then calls
 * initializeAndLayoutComponents. That method looks the rule up and reads the optional entries' two
 * character prefixes into flag1 to flag4. It then lays out the sub panels through initialize and
 * finally writes the label texts. Each widget field is filled lazily by its getter and reused
 * afterwards, so the settings made on the first getter call stay fixed; this is why the flags must
 * be known before the test data panel is first built. The ScreenComponent methods take no data or
 * actions.
 */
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
 * This panel acts as template panel for pop screen which appears on click of
 * view button on complex validation panel.
 * 
 */
public class CVAComplexViewPopUp extends SBPanel implements ScreenComponent {

    /**
     * Width and height, in pixels, shared by the value labels and buttons. The rule name label
     * widens the width by 70, giving 170 by 22.
     */
    private static final int WIDTH = 100;
    private static final int COMBOWIDTH = 50;
    /**
     * Width of the marker labels after rows 7 to 10, which are sized 20 by 22.
     */
    private static final int TEST_DATA_WIDTH = 20;
    private static final int HEIGHT = 22;

    /**
     * Sub panels that initialize stacks in this order: rule name, add button row, test data grid,
     * close button. Each one is built on the first call to its getter.
     */
    private SBPanel validationPanel = null;
    private SBPanel addButtonPanel = null;
    private SBPanel testDataPanel = null;
    private SBPanel closePanel = null;

    /**
     * Value labels for the ten test data rows. Rows 1 to 3 show mandatory positive entries and
     * rows 4 to 6 mandatory negative ones. Rows 7 to 10 show optional entries with their two
     * character prefix removed.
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
     * Marker labels after rows 7 to 10. Each reads positive or negative according to flag1 to
     * flag4 at the moment its getter first runs, and has no text if that flag is still null then.
     */
    private SBLabel testData1Cbx = null;
    private SBLabel testData2Cbx = null;
    private SBLabel testData3Cbx = null;
    private SBLabel testData4Cbx = null;

    private SBI18NLabel namelbl = null;

    private SBI18NLabel description1lbl = null;
    private SBLabel complexRule = null;
    private SBLabel description2 = null;

    /**
     * Fixed markers for rows 1 to 6, three positive then three negative. They are separate
     * instances because one Swing component can occupy only one place in a container.
     */
    private SBI18NLabel positive1lbl = null;
    private SBI18NLabel positive2lbl = null;
    private SBI18NLabel positive3lbl = null;
    private SBI18NLabel negative1lbl = null;
    private SBI18NLabel negative2lbl = null;
    private SBI18NLabel negative3lbl = null;
    /**
     * Row captions for rows 1 to 10, each built once from its own resource key.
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

    /**
     * The close button carries the action key backAction. The add and update rule buttons are
     * created disabled and with a null action key.
     */
    private SBNavButton closeBtn = null;
    private SBNavButton addBtn = null;
    private SBNavButton updateRuleBtn = null;

    private String titleParamForPopup;
    /**
     * Holds the rule last looked up by initializeAndLayoutComponents; that lookup replaces any
     * value given earlier through setBillerValidationRuleTO.
     */
    private BillerValidationRuleTO billerValidationRuleTO;
    // rules by key; the rule shown is looked up with key
    Map<String, BillerValidationRuleTO> map = new HashMap<String, BillerValidationRuleTO>();
    /**
     * key must be set, and map must hold a rule under it, before initializeAndLayoutComponents is
     * called. If the key is missing, map.get returns null and the rule's test data is left unshown.
     */
    String key;
    // marks each optional test data row (7 to 10) as positive ("p") or
    // negative ("n")
    private String flag1;
    /**
     * Like flag1, these stay null until a matching prefix is seen, and only p or n is ever stored
     * in them. A later negative match replaces an earlier positive one for the same row.
     */
    private String flag2;
    private String flag3;
    private String flag4;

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
        this.key = key;
    }

    public Map<String, BillerValidationRuleTO> getMap() {
        return map;
    }

    /**
     * Replaces the whole lookup map. The new map only affects the display if it is set before
     * initializeAndLayoutComponents runs, because the lookup happens there.
     */
    public void setMap(Map<String, BillerValidationRuleTO> map) {
        this.map = map;
    }

    /**
     * 
     * @return
     */
    public BillerValidationRuleTO getBillerValidationRuleTO() {
        return billerValidationRuleTO;
    }

    /**
     * 
     * @param billerValidationRuleTO
     */
    public void setBillerValidationRuleTO(BillerValidationRuleTO billerValidationRuleTO) {
        this.billerValidationRuleTO = billerValidationRuleTO;
    }

    /**
     * @return the titleParamForPopup
     */
    public String getTitleParamForPopup() {
        return titleParamForPopup;
    }

    /**
     * @param titleParamForPopup
     *            the titleParamForPopup to set
     */
    public void setTitleParamForPopup(String titleParamForPopup) {
        this.titleParamForPopup = titleParamForPopup;
    }

    /**
     * Loads the rule for the current key from the map, lays out the panel and
     * fills in the test data labels.
     */
    public void initializeAndLayoutComponents() {

        // Bean is accessed from the UI bean Map on basis of the key

        billerValidationRuleTO = map.get(key);

        // Both optional lists are converted before any layout because the first pass below derives
        // the row 7 to 10 markers from them. Both lists stay null when no rule is found under the
        // key, and then every later optional step is skipped.
        List<String> positiveOptPositiveTestDataList = billerValidationRuleTO == null ? null
                : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptPositiveTestData());

        List<String> negativeOptNegativeTestDataList = billerValidationRuleTO == null ? null
                : BillerValidationListConverter.getValidationList(billerValidationRuleTO.getOptNegativeTestData());

        // This first pass only sets flag1 to flag4 from the prefixes of the first four entries. It
        // must run before initialize, because getTestData1Cbx to getTestData4Cbx read the flags
        // once, when the test data panel is first built. For example, entries p3abc and P1xyz give
        // flag3 = p and then flag1 = p, since the prefix match ignores case.
        if (positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()) {
            // Each entry checked must be at least two characters long, or substring(0, 2) throws
            // StringIndexOutOfBoundsException. Null entries are skipped. Only indices 0 to 3 are
            // ever read, so a fifth entry changes nothing.
            if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {

                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")) {
                    // setting of flag
                    flag1 = "p";

                }

                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")) {
                    // setting of flag
                    flag2 = "p";
                }

                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")) {
                    // setting of flag
                    flag3 = "p";
                }

                if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")) {
                    // setting of flag
                    flag4 = "p";
                }
            }
            // The size check stops at the end of the list; a list of two entries leaves indices 2
            // and 3 unread.
            if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null) {

                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")) {
                    // setting of flag
                    flag1 = "p";

                }

                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")) {
                    // setting of flag
                    flag2 = "p";
                }

                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")) {
                    // setting of flag
                    flag3 = "p";
                }

                if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")) {
                    // setting of flag
                    flag4 = "p";
                }
            }
            if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null) {

                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")) {
                    // setting of flag
                    flag1 = "p";

                }

                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")) {
                    // setting of flag
                    flag2 = "p";
                }

                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")) {
                    // setting of flag
                    flag3 = "p";
                }

                if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")) {
                    // setting of flag
                    flag4 = "p";
                }
            }
            if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null) {

                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")) {
                    // setting of flag
                    flag1 = "p";

                }

                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")) {
                    // setting of flag
                    flag2 = "p";
                }

                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")) {
                    // setting of flag
                    flag3 = "p";
                }

                if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")) {
                    // setting of flag
                    flag4 = "p";
                }
            }
        }

        // Negative entries are checked after the positive ones. A row named by both, for example
        // p2 and n2, therefore ends with flag2 = n and a negative marker.
        if (negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()) {
            if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {

                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")) {
                    // setting of flag
                    flag1 = "n";
                }

                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")) {
                    // setting of flag
                    flag2 = "n";
                }

                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")) {
                    // setting of flag
                    flag3 = "n";
                }

                if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")) {
                    // setting of flag
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null) {

                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")) {
                    // setting of flag
                    flag1 = "n";
                }

                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")) {
                    // setting of flag
                    flag2 = "n";
                }

                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")) {
                    // setting of flag
                    flag3 = "n";
                }

                if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")) {
                    // setting of flag
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null) {

                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")) {
                    // setting of flag
                    flag1 = "n";
                }

                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")) {
                    // setting of flag
                    flag2 = "n";
                }

                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")) {
                    // setting of flag
                    flag3 = "n";
                }

                if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")) {
                    // setting of flag
                    flag4 = "n";
                }
            }
            if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null) {

                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")) {
                    // setting of flag
                    flag1 = "n";
                }

                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")) {
                    // setting of flag
                    flag2 = "n";
                }

                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")) {
                    // setting of flag
                    flag3 = "n";
                }

                if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")) {
                    // setting of flag
                    flag4 = "n";
                }
            }
        }

        // Builds and adds the four sub panels; the row 7 to 10 markers are fixed here by the flags
        // computed above. When no rule was found, the layout still happens and every value label
        // stays empty.
        initialize();
        if (billerValidationRuleTO != null) {
            // The rule name goes into the 170 wide label in the top panel.
            getComplexRule().setText(billerValidationRuleTO.getNameOfTheRule());

            // The mandatory lists are read by fixed index. Each must therefore be non-null and
            // hold at least three entries, or get throws IndexOutOfBoundsException before any
            // optional row is filled.
            List<String> positiveTestDataList = BillerValidationListConverter
                    .getValidationList(billerValidationRuleTO.getPositiveTestData());

            List<String> negativeTestDataList = BillerValidationListConverter
                    .getValidationList(billerValidationRuleTO.getNegativeTestData());

            // Positive entries fill rows 1 to 3 and negative entries fill rows 4 to 6, matching
            // the fixed positive and negative markers placed after those rows.
            getTestData1().setText(positiveTestDataList.get(0));
            getTestData2().setText(positiveTestDataList.get(1));
            getTestData3().setText(positiveTestDataList.get(2));
            getTestData4().setText(negativeTestDataList.get(0));
            getTestData5().setText(negativeTestDataList.get(1));
            getTestData6().setText(negativeTestDataList.get(2));

            // Optional test data entries carry a two character prefix (p1..p4 or
            // n1..n4) that selects the row (7 to 10) the rest is shown in

            if (positiveOptPositiveTestDataList != null && !positiveOptPositiveTestDataList.isEmpty()) {
                // This second pass writes the text after the prefix into the row that the prefix
                // selects: p1 goes to row 7, p2 to row 8, p3 to row 9 and p4 to row 10. For
                // example, P2abc puts abc in row 8. When two entries select the same row, the one
                // with the higher index wins.
                if (!positiveOptPositiveTestDataList.isEmpty() && positiveOptPositiveTestDataList.get(0) != null) {

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p1")) {
                        // substring(2) drops the prefix, so an entry of exactly two characters,
                        // such as p1, gives row 7 an empty text.
                        getTestData7().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        // setting of flag
                        flag1 = "p";

                    }

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        // setting of flag
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        // setting of flag
                        flag3 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(0).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(0).substring(2));
                        // setting of flag
                        flag4 = "p";
                    }
                }
                // Same prefix test for the second entry; it runs only when the list has at least
                // two entries.
                if (positiveOptPositiveTestDataList.size() >= 2 && positiveOptPositiveTestDataList.get(1) != null) {

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        // setting of flag
                        flag1 = "p";

                    }

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        // setting of flag
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        // setting of flag
                        flag3 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(1).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(1).substring(2));
                        // setting of flag
                        flag4 = "p";
                    }
                }
                // Third entry. A repeated prefix here overwrites the text that an earlier entry
                // set for the same row.
                if (positiveOptPositiveTestDataList.size() >= 3 && positiveOptPositiveTestDataList.get(2) != null) {

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        // setting of flag
                        flag1 = "p";

                    }

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        // setting of flag
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        // setting of flag
                        flag3 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(2).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(2).substring(2));
                        // setting of flag
                        flag4 = "p";
                    }
                }
                // Fourth and last entry examined; any further entries are never shown.
                if (positiveOptPositiveTestDataList.size() >= 4 && positiveOptPositiveTestDataList.get(3) != null) {

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p1")) {
                        getTestData7().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        // setting of flag
                        flag1 = "p";

                    }

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p2")) {
                        getTestData8().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        // setting of flag
                        flag2 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p3")) {
                        getTestData9().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        // setting of flag
                        flag3 = "p";
                    }

                    if (positiveOptPositiveTestDataList.get(3).substring(0, 2).equalsIgnoreCase("p4")) {
                        getTestData10().setText(positiveOptPositiveTestDataList.get(3).substring(2));
                        // setting of flag
                        flag4 = "p";
                    }
                }
            }

            // Negative entries are written after the positive ones. For a row named in both lists,
            // the text shown and the flag both come from the negative entry.
            if (negativeOptNegativeTestDataList != null && !negativeOptNegativeTestDataList.isEmpty()) {
                if (!negativeOptNegativeTestDataList.isEmpty() && negativeOptNegativeTestDataList.get(0) != null) {

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n1")) {
                        // n1 selects the same row 7 as p1, so the two lists share rows 7 to 10
                        // instead of having separate rows.
                        getTestData7().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        // setting of flag
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        // setting of flag
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        // setting of flag
                        flag3 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(0).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(0).substring(2));
                        // setting of flag
                        flag4 = "n";
                    }
                }
                if (negativeOptNegativeTestDataList.size() >= 2 && negativeOptNegativeTestDataList.get(1) != null) {

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        // setting of flag
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        // setting of flag
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        // setting of flag
                        flag3 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(1).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(1).substring(2));
                        // setting of flag
                        flag4 = "n";
                    }
                }
                if (negativeOptNegativeTestDataList.size() >= 3 && negativeOptNegativeTestDataList.get(2) != null) {

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        // setting of flag
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        // setting of flag
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        // setting of flag
                        flag3 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(2).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(2).substring(2));
                        // setting of flag
                        flag4 = "n";
                    }
                }
                if (negativeOptNegativeTestDataList.size() >= 4 && negativeOptNegativeTestDataList.get(3) != null) {

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n1")) {
                        getTestData7().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        // setting of flag
                        flag1 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n2")) {
                        getTestData8().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        // setting of flag
                        flag2 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n3")) {
                        getTestData9().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        // setting of flag
                        flag3 = "n";
                    }

                    if (negativeOptNegativeTestDataList.get(3).substring(0, 2).equalsIgnoreCase("n4")) {
                        getTestData10().setText(negativeOptNegativeTestDataList.get(3).substring(2));
                        // setting of flag
                        flag4 = "n";
                    }
                }
            }

        }
    }

    /**
     * Caption for row 1. Like the other caption getters, it creates the label once and returns the
     * same instance after that.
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
     * Rows 1 to 3 each get their own INIpositive label, because one component cannot be added to
     * the grid three times.
     */
    public SBI18NLabel getPositive1lbl() {
        if (positive1lbl == null) {
            positive1lbl = new SBI18NLabel("INIpositive");
        }
        return positive1lbl;
    }

    public SBI18NLabel getPositive2lbl() {
        if (positive2lbl == null) {
            positive2lbl = new SBI18NLabel("INIpositive");
        }
        return positive2lbl;
    }

    public SBI18NLabel getPositive3lbl() {
        if (positive3lbl == null) {
            positive3lbl = new SBI18NLabel("INIpositive");
        }
        return positive3lbl;
    }

    /**
     * Negative markers for rows 4 to 6, built the same way as the positive ones.
     */
    public SBI18NLabel getNegative1lbl() {
        if (negative1lbl == null) {
            negative1lbl = new SBI18NLabel("INInegative");
        }
        return negative1lbl;
    }

    public SBI18NLabel getNegative2lbl() {
        if (negative2lbl == null) {
            negative2lbl = new SBI18NLabel("INInegative");
        }
        return negative2lbl;
    }

    public SBI18NLabel getNegative3lbl() {
        if (negative3lbl == null) {
            negative3lbl = new SBI18NLabel("INInegative");
        }
        return negative3lbl;
    }

    /**
     * @return the testDataCbx
     */
    public SBLabel getTestData1Cbx() {
        // The label is built on the first call only, so flag1 must already be set then; later
        // changes to flag1 do not alter it. A null flag gives a label with no text. The values p
        // and n, the only ones this class stores, choose the positive or the negative resource
        // key.
        if (testData1Cbx == null) {
            if (flag1 != null) {
                if (flag1.equalsIgnoreCase("p")) {
                    testData1Cbx = new SBI18NLabel("INIpositive");
                } else if (flag1.equalsIgnoreCase("n")) {
                    testData1Cbx = new SBI18NLabel("INInegative");
                }
            } else {
                testData1Cbx = new SBI18NLabel();
            }
            // The preferred size of 20 by 22 keeps the marker column narrow.
            testData1Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData1Cbx;
    }

    /**
     * @return the testDataCbx
     */
    public SBLabel getTestData2Cbx() {
        // Same as getTestData1Cbx but driven by flag2, for the marker after row 8.
        if (testData2Cbx == null) {
            if (flag2 != null) {
                if (flag2.equalsIgnoreCase("p")) {
                    testData2Cbx = new SBI18NLabel("INIpositive");
                } else if (flag2.equalsIgnoreCase("n")) {
                    testData2Cbx = new SBI18NLabel("INInegative");
                }
            } else {
                testData2Cbx = new SBI18NLabel();
            }
            testData2Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData2Cbx;
    }

    /**
     * @return the testDataCbx
     */
    public SBLabel getTestData3Cbx() {
        // Driven by flag3, for the marker after row 9.
        if (testData3Cbx == null) {
            if (flag3 != null) {
                if (flag3.equalsIgnoreCase("p")) {
                    testData3Cbx = new SBI18NLabel("INIpositive");
                } else if (flag3.equalsIgnoreCase("n")) {
                    testData3Cbx = new SBI18NLabel("INInegative");
                }
            } else {
                testData3Cbx = new SBI18NLabel();
            }
            testData3Cbx.setPreferredSize(new Dimension(TEST_DATA_WIDTH, HEIGHT));
        }
        return testData3Cbx;
    }

    /**
     * @return the testDataCbx
     */
    public SBLabel getTestData4Cbx() {
        // Driven by flag4, for the marker after row 10.
        if (testData4Cbx == null) {
            if (flag4 != null) {
                if (flag4.equalsIgnoreCase("p")) {
                    testData4Cbx = new SBI18NLabel("INIpositive");
                } else if (flag4.equalsIgnoreCase("n")) {
                    testData4Cbx = new SBI18NLabel("INInegative");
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
        // The preferred, current, minimum and maximum sizes are all set to the same 100 by 22, so
        // every value label asks for one fixed size.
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
        // Rows 7 to 10 start empty. They receive text only when an optional entry with the
        // matching prefix exists among the first four of its list.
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

    public SBNavButton getCloseButton() {

        // The close button is the only button in this class that is created enabled. Only its
        // current size is set, not its preferred size.
        if (closeBtn == null) {
            closeBtn = new SBNavButton("backAction", "INIclose");
            closeBtn.setSize(new Dimension(WIDTH, HEIGHT));
        }
        return closeBtn;
    }

    public SBI18NLabel getNamelbl() {
        if (namelbl == null) {
            namelbl = new SBI18NLabel("INInameValidation");
        }
        return namelbl;
    }

    public SBI18NLabel getDescription1lbl() {
        if (description1lbl == null) {
            description1lbl = new SBI18NLabel("INIdescription");
        }
        return description1lbl;
    }

    public SBLabel getDescription2() {
        if (description2 == null) {
            description2 = new SBLabel();
            description2.setPreferredSize(new Dimension(WIDTH, HEIGHT));
            description2.setSize(new Dimension(WIDTH, HEIGHT));
            description2.setMinimumSize(new Dimension(WIDTH, HEIGHT));
            description2.setMaximumSize(new Dimension(WIDTH, HEIGHT));

        }
        return description2;
    }

    /**
     * The rule name label gets all four size hints set to 170 by 22, that is WIDTH plus 70.
     */
    public SBLabel getComplexRule() {
        if (complexRule == null) {
            complexRule = new SBLabel();

            complexRule.setPreferredSize(new Dimension(WIDTH + 70, HEIGHT));
            complexRule.setSize(new Dimension(WIDTH + 70, HEIGHT));
            complexRule.setMinimumSize(new Dimension(WIDTH + 70, HEIGHT));
            complexRule.setMaximumSize(new Dimension(WIDTH + 70, HEIGHT));

        }
        return complexRule;
    }

    /**
     * Lays out the sub panels of the popup.
     */
    public void initialize() {

        // Lays out the panel as described below. It is called from initializeAndLayoutComponents
        // after the flags are set. Calling it earlier would build the test data panel, and with it
        // the row 7 to 10 markers, from flags that are still null.
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        setLayout(new GridBagLayout());
        helper.weightX(1f).weightY(1f).fillBoth().add(getValidationPanel()).newRow().weightX(1f).fillBoth()
                .add(getAddButtonPanel()).newRow().weightX(1f).fillBoth().add(getTestDataPanel()).newRow()
                .weightX(1f).fillBoth().add(getClosePanel());

    }

    /**
     * @return the validationPanel
     */
    public SBPanel getValidationPanel() {
        if (validationPanel == null) {
            validationPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(validationPanel);
            validationPanel.setBorder(new SBI18NTitledBorder("INIcomplexRule"));
            // Places the name caption and then the rule name label in one row, inside a titled
            // border keyed INIcomplexRule.
            helper.weightX(1f).fillHoriz().add(getNamelbl()).insetRight(90).add(getComplexRule());
        }
        return validationPanel;
    }

    /**
     * @return the addButtonPanel
     */
    public SBPanel getAddButtonPanel() {
        if (addButtonPanel == null) {
            addButtonPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(addButtonPanel);
            // An empty label is added before the add button in this row. The add button is
            // disabled, so the user cannot press it here.
            helper.weightX(1f).anchorE().add(new SBI18NLabel()).insetRight(20).add(getAddButton());

        }
        return addButtonPanel;
    }

    /**
     * @return the testDataPanel
     */
    public SBPanel getTestDataPanel() {
        if (testDataPanel == null) {
            testDataPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(testDataPanel);
            testDataPanel.setBorder(new SBI18NTitledBorder("INItestData"));

            // Each row in the chain is a caption, a value and a marker. insetLeft(width) puts 20
            // before the value, insetLeft(50) puts 50 before the marker, and insetLeft(0) is set
            // again before the next row's caption.
            int width = 20;

            // Rows 1 to 3 end with positive markers and rows 4 to 6 with negative ones. Rows 7 to
            // 10 end with the flag-driven markers from getTestData1Cbx to getTestData4Cbx, which
            // are created here on their first call.
            helper.weightX(1f).weightY(1f).fillBoth().add(getTestData1lbl()).insetLeft(width).add(getTestData1())
                    .insetLeft(50).add(getPositive1lbl()).newRow().insetLeft(0).add(getTestData2lbl()).insetLeft(width)
                    .add(getTestData2()).insetLeft(50).add(getPositive2lbl()).newRow().insetLeft(0)
                    .add(getTestData3lbl()).insetLeft(width).add(getTestData3()).insetLeft(50).add(getPositive3lbl())
                    .newRow().insetLeft(0).add(getTestData4lbl()).insetLeft(width).add(getTestData4()).insetLeft(50)
                    .add(getNegative1lbl()).newRow().insetLeft(0).add(getTestData5lbl()).insetLeft(width)
                    .add(getTestData5()).insetLeft(50).add(getNegative2lbl()).newRow().insetLeft(0)
                    .add(getTestData6lbl()).insetLeft(width).add(getTestData6()).insetLeft(50).add(getNegative3lbl())
                    .newRow().insetLeft(0).add(getTestData7lbl()).insetLeft(width).add(getTestData7()).insetLeft(50)
                    .add(getTestData1Cbx()).newRow().insetLeft(0).add(getTestData8lbl()).insetLeft(width)
                    .add(getTestData8()).insetLeft(50).add(getTestData2Cbx()).newRow().insetLeft(0)
                    .add(getTestData9lbl()).insetLeft(width).add(getTestData9()).insetLeft(50).add(getTestData3Cbx())
                    .newRow().insetLeft(0).add(getTestData10lbl()).insetLeft(width).add(getTestData10()).insetLeft(50)
                    .add(getTestData4Cbx());

        }
        return testDataPanel;
    }

    public SBPanel getClosePanel() {
        if (closePanel == null) {
            closePanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(closePanel);
            // The close button is the only component in the bottom panel and is centred by
            // anchorC.
            helper.weightX(1f).anchorC().add(getCloseButton());
        }
        return closePanel;
    }

    public SBNavButton getAddButton() {
        if (addBtn == null) {
            // The null action key and the disabled state mean a press on this button triggers
            // nothing from this popup.
            addBtn = new SBNavButton(null, "INIadd1");
            addBtn.setSize(new Dimension(WIDTH, HEIGHT));
            addBtn.setEnabled(false);
        }
        return addBtn;
    }

    public SBNavButton getUpdateRuleButton() {
        if (updateRuleBtn == null) {
            // Created like the add button: disabled, with a null action key and a 100 by 22 size.
            updateRuleBtn = new SBNavButton(null, "INIupdateRule");
            updateRuleBtn.setSize(new Dimension(WIDTH, HEIGHT));
            updateRuleBtn.setEnabled(false);
        }
        return updateRuleBtn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchInitializationData() {

        // Returns null; this screen gets its rule from setMap and setKey instead of an
        // initialization fetch.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // This screen doesn't need to set any data for fetch
    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction(String actionKey) {
        // This screen doesn't need to handle any actions
    }

}
