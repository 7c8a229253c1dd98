/*
 * Builds the biller simple search criteria panel: a combo box holding two entity-type items and a
 * biller name text field, added in one grid-bag run with three label fillers. Both fields are
 * created lazily by their getters, so a field passed to a setter is used by the next layout pass.
 * setup() clears the panel and runs the same layout again.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The simple search criteria panel for billers
 */
public class BillerSimpleSearchPanel extends SBPanel {

    /**
     * Both fields get these as their preferred, minimum and maximum sizes, so they keep 200 by 22
     * whatever weights the grid gives their cells.
     */
    private static final int WIDTH = 200;
    private static final int HEIGHT = 22;
    public static final String FILLER = "filler"; //$NON-NLS-1$

    private SBTextField billerNameTxtField = null;
    private SBJComboBox entityStatusCmbox = null;

    /**
     * The constructor has already laid out the panel, so a replacement field only appears after
     * setup() runs the layout again.
     */
    public void setBillerNameTxtField(SBTextField billerNameTxtField) {
	this.billerNameTxtField = billerNameTxtField;
    }

    public void setEntityStatusCmbox(SBJComboBox entityStatusCmbox) {
	this.entityStatusCmbox = entityStatusCmbox;
    }

    /**
     * Default Constructor for the search panel.
     */
    public BillerSimpleSearchPanel() {
	initialize();
    }

    /**
     * Method to intialize the search screen.
     */
    private void initialize() {
	FluentGridBagHelper helper = new FluentGridBagHelper(this);

	// Fields are added in the order of the add calls below: category, filler, name, filler,
	// filler.
	StateAwareField category = new StateAwareField("category", this.getEntityStatusCmbox(), false, FillBehavior.NONE, "INIbillerCategory");
	StateAwareField billerName = new StateAwareField("billerName", this.getBillerNameTxtField(), false, FillBehavior.NONE, "INItxtName");
	StateAwareField filler1 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");
	StateAwareField filler2 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");
	StateAwareField filler3 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");

	helper.weightX(1).weightY(1).fillBoth().add(category).add(filler1).add(billerName).add(filler2).add(filler3);
    }

    /**
     * Intialize and return the search panels
     * 
     * @return this panel, laid out again
     */
    public BillerSimpleSearchPanel setup() {
	// initialize only adds components, so without removeAll a second call would add every field
	// and filler again; the getters return the same field instances, so they are re-added rather
	// than recreated.
	this.removeAll(); // clear the search panel down
	this.initialize(); // initialize the thing again
	this.repaint();
	this.validate();
	return this;
    }

    public SBTextField getBillerNameTxtField() {
	if (billerNameTxtField == null) {
	    billerNameTxtField = new SBTextField();
	    billerNameTxtField.setPreferredSize(new Dimension(WIDTH, HEIGHT));
	    billerNameTxtField.setSize(new Dimension(WIDTH, HEIGHT));
	    billerNameTxtField.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	    billerNameTxtField.setMaximumSize(new Dimension(WIDTH, HEIGHT));
	    billerNameTxtField.setMaxLength(50);
	}
	return billerNameTxtField;

    }

    public SBJComboBox getEntityStatusCmbox() {
	if (entityStatusCmbox == null) {
	    entityStatusCmbox = new SBJComboBox();
	    entityStatusCmbox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
	    entityStatusCmbox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
	    entityStatusCmbox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
	    entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIentity"));
	    entityStatusCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIindividual"));
	    // Index -1 leaves neither item selected until the user picks one.
	    entityStatusCmbox.setSelectedIndex(-1);
	}
	return entityStatusCmbox;
    }

}
