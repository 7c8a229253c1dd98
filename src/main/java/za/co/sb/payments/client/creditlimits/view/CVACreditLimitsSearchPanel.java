/*
 * Builds a titled filter panel for searching credit limit records, with a name text field and a
 * type combo box on the left, search and reset buttons on the right, and an empty filler row
 * underneath. The constructor runs initialize, which gives the panel a GridBagLayout and takes
 * each part from a lazy getter. Each getter creates its component on the first call and returns
 * that same instance afterwards. Callers who fetch the buttons, field or combo box therefore get
 * the components shown on screen and can read them or attach listeners.
 */
package za.co.sb.payments.client.creditlimits.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * 
 * Search view for search credit limit records specific filters.
 */
public class CVACreditLimitsSearchPanel extends SBPanel{

	private static final long serialVersionUID = 1L;
	
	// UI Components
	
	// Main container
	private SBPanel mainPanel = null;
	
	// Panel related
	private SBI18NTitledBorder borderFilter = null;
	private SBPanel btnPanel = null;
	private SBPanel btnHolderPanel = null;	
	private SBNavButton searchBtn = null;
	private SBNavButton resetBtn = null;	
	private SBPanel searchPanel = null;
	private SBI18NLabel creditLimitTypeLbl = null;
	private SBI18NLabel creditLimitNameLbl = null;
	private SBTextField creditLimitNameTxtField = null;
	private SBJComboBox creditLimitTypeCmbox = null;

	// Panel size specific
	private static final int width = 100;
	/**
	 * Together with width, this fixes the text field and combo box at 100 by 22 pixels.
	 */
	private static final int height = 22;	
			
	public CVACreditLimitsSearchPanel() {
		
		initialize();
		
	}
	
	private void initialize(){
		
		// Default layout
		GridBagConstraints searchPanelConstraints = new GridBagConstraints();
		searchPanelConstraints.insets = new Insets(0,0,0,0);
		searchPanelConstraints.gridy = 0;
		searchPanelConstraints.ipadx = 0;
		searchPanelConstraints.ipady = 0;
		searchPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		searchPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		// A weight of 1.0 in column 0 sends spare width to the search fields, while the button
		// column, at weight 0, keeps its preferred width.
		searchPanelConstraints.weightx = 1.0D;
		searchPanelConstraints.gridx = 0;
		searchPanelConstraints.gridwidth = 1;
		
		GridBagConstraints btnPanelConstraints = new GridBagConstraints();
		// The top inset of 17 drops the buttons below the top of their cell, and the left inset of
		// 20 keeps them clear of the search fields.
		btnPanelConstraints.insets = new Insets(17, 20, 0, 5);
		btnPanelConstraints.gridx = 1;
		btnPanelConstraints.gridy = 0;
		btnPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		btnPanelConstraints.weightx = 0.0D;
		btnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		
		// Add main container components
		mainPanel = this;
		// The layout must be set before the adds below, because they pass GridBagConstraints that
		// only a GridBagLayout uses.
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(getBorderFilter());
		mainPanel.add(getSearchPanel(), searchPanelConstraints);
		mainPanel.add(getBtnPanel(), btnPanelConstraints);
		
		// The filler goes in a later row and spans columns 2 to 4. Its weightx of 1.0 matches the
		// search panel's, so leftover width is shared between them instead of all going to the
		// fields. The right inset of 400 adds 400 pixels to the width this row needs, and the top
		// inset of 5 plus ipady of 15 add 20 pixels of height below the search row.
		GridBagConstraints gcFiller = new GridBagConstraints(2, 50, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
	            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 400), 0, 15);

		add(new SBLabel(), gcFiller);

	}
	
	private SBPanel getSearchPanel(){
		
		if(searchPanel == null){
	
			GridBagConstraints typeCmboxConstraints = new GridBagConstraints();
			typeCmboxConstraints.gridx = 1;
			typeCmboxConstraints.gridy = 1;
			typeCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			typeCmboxConstraints.weightx = 0.0D;
			// The field row uses a top inset of 5 to sit below the labels. The left inset of 10 in
			// the type column, against 5 in the name column, widens the space between the two
			// columns.
			typeCmboxConstraints.insets = new Insets(5, 10, 0, 0);
			typeCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints typeLblConstraints = new GridBagConstraints();
			typeLblConstraints.insets = new Insets(0, 10, 0, 0);
			typeLblConstraints.gridy = 0;
			typeLblConstraints.ipady = 0;
			typeLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			typeLblConstraints.ipadx = 0;
			typeLblConstraints.gridx = 1;
			// Column 1 gets a share of spare width through this label's weightx of 1.0, even
			// though the combo box under it has weight 0. With column 0 also at weight 1.0, the
			// two columns split extra width evenly.
			typeLblConstraints.weightx = 1.0D;
			typeLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints nameTxtConstraints = new GridBagConstraints();
			nameTxtConstraints.gridx = 0;
			nameTxtConstraints.gridy = 1;
			nameTxtConstraints.ipadx = 0;
			nameTxtConstraints.weightx = 1.0D;
			nameTxtConstraints.anchor = GridBagConstraints.NORTHWEST;
			nameTxtConstraints.insets = new Insets(5, 5, 0, 0);
			nameTxtConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints nameLblConstraints = new GridBagConstraints();
			nameLblConstraints.insets = new Insets(0, 5, 0, 0);
			nameLblConstraints.gridy = 0;
			nameLblConstraints.ipadx = 0;
			nameLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			nameLblConstraints.gridx = 0;
			nameLblConstraints.weightx = 1.0D;
			nameLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints spareConstraints = new GridBagConstraints();
			spareConstraints.fill = GridBagConstraints.HORIZONTAL;
			spareConstraints.gridx = 2;
			spareConstraints.gridy = 0;
			spareConstraints.weightx = 1.0D;
			spareConstraints.anchor = GridBagConstraints.NORTHWEST;
			spareConstraints.insets = new Insets(0, 0, 0, 0);
			
			GridBagConstraints spareConstraints2 = new GridBagConstraints();
			spareConstraints2.fill = GridBagConstraints.HORIZONTAL;
			spareConstraints2.gridx = 3;
			spareConstraints2.gridy = 0;
			spareConstraints2.weightx = 1.0D;
			spareConstraints2.anchor = GridBagConstraints.NORTHWEST;
			spareConstraints2.insets = new Insets(0, 0, 0, 0);
						
			searchPanel = new SBPanel();
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.getBorder();
			// Each label sits in row 0 with its input in row 1 of the same column: name in column
			// 0, type in column 1.
			searchPanel.add(getcreditLimitTypeLbl(), typeLblConstraints);
			searchPanel.add(getcreditLimitTypeCmbox(), typeCmboxConstraints);
			searchPanel.add(getcreditLimitNameLbl(), nameLblConstraints);
			searchPanel.add(getcreditLimitTxtField(), nameTxtConstraints);
			
		}
		
		return searchPanel;
		
	}
	
	 public SBI18NLabel getcreditLimitTypeLbl() {    
			
	    	if (creditLimitTypeLbl == null) { 
	    		
	    		creditLimitTypeLbl = new SBI18NLabel("PAY_INIcreditLimitType");
	    		
	    	}
	    	
			return creditLimitTypeLbl;
			
		}
	
	    public SBI18NLabel getcreditLimitNameLbl() {    
			
	    	if (creditLimitNameLbl == null) { 
	    		
	    		creditLimitNameLbl = new SBI18NLabel("PAY_INIcreditLimitName");
	    		
	    	}
	    	
			return creditLimitNameLbl;
			
		}

	public SBTextField getcreditLimitTxtField() {

		if (creditLimitNameTxtField == null) {

			creditLimitNameTxtField = new SBTextField(15);
			// Preferred and minimum sizes are both set because GridBagLayout drops to the minimum
			// size when the preferred one does not fit. With equal values the field stays 100 by
			// 22 either way, apart from the horizontal fill its constraints ask for.
			creditLimitNameTxtField.setPreferredSize(new Dimension(width, height));
			creditLimitNameTxtField.setSize(new Dimension(width, height));
			creditLimitNameTxtField.setMinimumSize(new Dimension(width, height));
			creditLimitNameTxtField.setMaximumSize(new Dimension(width, height));
			creditLimitNameTxtField.setEditable(true);
			creditLimitNameTxtField.setText("");
		}

		return creditLimitNameTxtField;
	}
	

	public SBJComboBox getcreditLimitTypeCmbox() {
		if (creditLimitTypeCmbox == null) {
			creditLimitTypeCmbox = new SBJComboBox(true);
			creditLimitTypeCmbox.setMinimumSize(new Dimension(width, height));
			creditLimitTypeCmbox.setPreferredSize(new Dimension(width, height));
			creditLimitTypeCmbox.setMaximumSize(new Dimension(width, height));
			// Items are added in a fixed order, each read through the Internationalizer singleton
			// when the box is first built. Index 0 holds the value for INIall, and indexes 1 to 3
			// hold those for INIPermanentlimit, INIScheduledlimit and INIOnce-offlimit. Code that
			// reads the selection by index depends on this order.
			creditLimitTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIall"));
			creditLimitTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIPermanentlimit"));
			creditLimitTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIScheduledlimit"));
			creditLimitTypeCmbox.addItem(Internationalizer.getInstance().retrieveValue("INIOnce-offlimit"));
		}

		return creditLimitTypeCmbox;
	}
	
	private SBI18NTitledBorder getBorderFilter(){
		
		if(borderFilter == null){

			borderFilter = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIsearchCreditLimits");
		
		}
				
		return borderFilter;
		
	}
	
	private SBPanel getBtnPanel(){
		
		if(btnPanel == null){

			btnPanel = new SBPanel();
			btnPanel.setLayout(new BorderLayout());
			// NORTH keeps the button row at its preferred height at the top of the panel instead
			// of stretching it downwards.
			btnPanel.add(getBtnHolderPanel(), BorderLayout.NORTH);
		
		}
		
		return btnPanel;
		
	}
	
	private SBPanel getBtnHolderPanel(){
		
		if(btnHolderPanel == null){

			FlowLayout flowLayout = new FlowLayout();
			// Right alignment pushes the buttons to the right edge, with 10 pixels between
			// neighbours and no vertical gap.
			flowLayout.setAlignment(FlowLayout.RIGHT);
			flowLayout.setHgap(10);
			flowLayout.setVgap(0);
			btnHolderPanel = new SBPanel();
			btnHolderPanel.setLayout(flowLayout);
			btnHolderPanel.add(getSearchBtn(), null);
			// The two empty labels add two more 10-pixel gaps, so search and reset sit at least 30
			// pixels apart rather than 10.
			btnHolderPanel.add(new SBLabel(), null);
			btnHolderPanel.add(new SBLabel(), null);
			btnHolderPanel.add(getResetBtn(), null);
	
		}	
		
		return btnHolderPanel;
		
	}	
		
	
	/**
	 * This method initializes the search button.
	 * 	
	 * @return the search button
	 */    
	public SBNavButton getSearchBtn() {    
		
    	if (searchBtn == null) { 
    		
    		searchBtn = new SBNavButton("SearchId", "INIsearch");
    		
    	}
    	
		return searchBtn;
		
	}

	/**
	 * This method initializes the reset button.
	 * 	
	 * @return the reset button
	 */    
	public SBNavButton getResetBtn() {    
		
    	if (resetBtn == null) { 
    		
    		resetBtn = new SBNavButton("ResetId", "INIreset");
    		
    	}
    	
		return resetBtn;
		
	}
		
}
