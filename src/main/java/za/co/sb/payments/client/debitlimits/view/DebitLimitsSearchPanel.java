/*
 * Builds the debit limits search filter as a Swing panel. The panel uses a GridBagLayout, with a
 * grid of labelled inputs at the top and a left-aligned row of search and reset buttons below it,
 * all inside a titled etched border. The constructor runs initialize once, and initialize pulls
 * every child through lazy getters. Each getter builds its component on the first call, caches it
 * in a field and returns that same instance afterwards. No items or listeners are added here, so
 * callers fill the combos and attach button handling through the public getters, while the
 * applied-to controls are placed but kept hidden.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;

/**
 * 
 *ViewLimits filter panel
 */
public class DebitLimitsSearchPanel  extends SBPanel{	
	private SBPanel mainPanel = null;	 // Main panel
	private SBI18NTitledBorder borderFilter = null; // Filter titled border
	private SBPanel btnPanel	= null; // Button panel
	private SBPanel btnHolderPanel = null; // Button holder panel
	private SBI18NButton searchBtn  = null;		// search button
	private SBI18NButton resetBtn    = null; 	// reset button
	/**
	 * Inner grid that holds every filter label and input; getSearchPanel builds it once and it
	 * sits in row 0 of this panel.
	 */
	private SBPanel searchPanel =null;
	//DebitLimits filter parameters
	private SBI18NLabel  limitTypeNameLbl   = null;
	private SBI18NLabel  limitTypeLbl      = null;
	private SBI18NLabel  limitAmountLbl    = null;
	private SBI18NLabel  currencyLbl       = null;
	private SBI18NLabel  limitPeriodLbl    = null;
	private SBI18NLabel  statusLbl         = null;
	
	private SBJComboBox limitTypeNameCmbx       = null;
	private SBJComboBox productCmbx       = null;
	private SBI18NLabel  productLbl       = null;
	/**
	 * These two are protected, unlike the other controls, so subclasses can reach the applied-to
	 * controls directly. Their getters still re-hide them on every call.
	 */
	protected SBI18NLabel  limitAppliedToLbl       = null;
	protected SBJComboBox limitAppliedToCmbox      = null;
	
	/**
	 * Common width and height in pixels, set as the minimum, preferred and maximum size of every
	 * combo and of the amount field, so each input asks for a 150 by 22 cell.
	 */
	private static final int width = 150;
	private static final int height = 22;
	private SBIntegerFormattedField limitAmountTxtField = null;	
	private SBJComboBox limitTypeCmbox       = null;
	private SBJComboBox currencyCmbox        = null;
	private SBJComboBox statusCmbox          = null;
	/**
	 * This field has no initializer, but as a field it still starts null, which the lazy check in
	 * getLimitPeriodCmbox relies on.
	 */
	private SBJComboBox limitPeriodCmbox;
	
	
	/**
	 * This constructor calls the initializer
	 */
	public DebitLimitsSearchPanel()
	{
		
		// All layout happens during construction, so every getter afterwards returns the instance
		// already placed in the grid rather than creating a detached one.
		initialize();
	}	
	
	/**
	 * initialise the fields
	 */
	private void initialize() {
		
		// Cell (0,0) of this panel: the filter grid stretches across the full width (fill
		// HORIZONTAL, weightx 1.0) and anchors to the top left.
		GridBagConstraints mainPanelSearchConstraints = new GridBagConstraints();
		mainPanelSearchConstraints.insets = new java.awt.Insets(0,0,0,0);
		mainPanelSearchConstraints.gridy = 0;
		mainPanelSearchConstraints.ipadx = 0;
		mainPanelSearchConstraints.ipady = 0;
		mainPanelSearchConstraints.anchor = GridBagConstraints.NORTHWEST;
		mainPanelSearchConstraints.fill = GridBagConstraints.HORIZONTAL;
		mainPanelSearchConstraints.weightx = 1.0;
		mainPanelSearchConstraints.gridx = 0;
		mainPanelSearchConstraints.gridwidth=1;
		
		
		// Cell (0,1) puts the button row under the grid. The 10 pixel top inset separates it from
		// the last row of inputs, and the 5 pixel bottom inset pads it from the border.
		GridBagConstraints btnPanelConstraints = new GridBagConstraints();
		btnPanelConstraints.insets = new java.awt.Insets(10,0,5,0);
		btnPanelConstraints.gridx = 0;
		btnPanelConstraints.gridy = 1;
		btnPanelConstraints.ipadx = 0;
		btnPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		btnPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		btnPanelConstraints.weightx = 1.0;
		btnPanelConstraints.gridwidth=1;
				
		// The field aliases this panel itself, so the layout, border and children go onto the
		// component the caller adds, not onto a nested container.
		mainPanel = this;
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(getBorderFilter());
		// Vertical order comes from gridy 0 and 1 in the constraints, not from the order of these
		// add calls.
		mainPanel.add(getSearchPanel(), mainPanelSearchConstraints);
		mainPanel.add(getBtnPanel(), btnPanelConstraints);
		
		}
    /**
     * ViewLimits screen fields
     * @return
     */
	
	private SBPanel getSearchPanel() {
		
		// Built once, after which the cached grid is returned. Row 0 holds labels and row 1 their
		// inputs for columns 0 to 4: limit type, product, limit type name, amount and currency.
		// Row 2 holds labels and row 3 inputs for limit period and status in columns 0 and 1.
		if (searchPanel == null)
		{	GridBagConstraints productCmboxConstraints = new GridBagConstraints();
			productCmboxConstraints.gridx = 1;
			productCmboxConstraints.gridy = 1;
			productCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			productCmboxConstraints.weightx = 0.0;
			productCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			productCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			// Labels carry weightx 1.0 and a 60 pixel right inset. GridBagLayout gives each column
			// the largest weight among its cells, so a column whose combo has weight 0.0, as
			// product and limit type name do, still takes a share of spare width through its
			// label.
			GridBagConstraints productLblConstraints = new GridBagConstraints();
			productLblConstraints.insets = new java.awt.Insets(0, 10, 0, 60);
			productLblConstraints.gridx = 1;
			productLblConstraints.gridy = 0;
			productLblConstraints.ipadx = 0;
			productLblConstraints.ipady = 0;
			productLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			productLblConstraints.weightx = 1.0;
			productLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitTypeNameCmboxConstraints = new GridBagConstraints();
			limitTypeNameCmboxConstraints.gridx = 2;
			limitTypeNameCmboxConstraints.gridy = 1;
			limitTypeNameCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitTypeNameCmboxConstraints.weightx = 0.0;
			limitTypeNameCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			limitTypeNameCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitTypeNameLblConstraints = new GridBagConstraints();
			limitTypeNameLblConstraints.insets = new java.awt.Insets(0, 10, 0, 60);
			limitTypeNameLblConstraints.gridx = 2;
			limitTypeNameLblConstraints.gridy = 0;
			limitTypeNameLblConstraints.ipadx = 0;
			limitTypeNameLblConstraints.ipady = 0;
			limitTypeNameLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitTypeNameLblConstraints.weightx = 1.0;
			limitTypeNameLblConstraints.fill = GridBagConstraints.HORIZONTAL;
		
			GridBagConstraints limitTypeCmboxConstraints = new GridBagConstraints();
			limitTypeCmboxConstraints.gridx = 0;
			limitTypeCmboxConstraints.gridy = 1;
			limitTypeCmboxConstraints.ipadx = 0;
			limitTypeCmboxConstraints.weightx = 1.0;
			limitTypeCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitTypeCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			limitTypeCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitTypeLblConstraints = new GridBagConstraints();
			limitTypeLblConstraints.insets = new java.awt.Insets(0, 10, 0, 60);
			limitTypeLblConstraints.gridx = 0;
			limitTypeLblConstraints.gridy = 0;
			limitTypeLblConstraints.ipadx = 0;
			limitTypeLblConstraints.ipady = 0;
			limitTypeLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitTypeLblConstraints.weightx = 1.0;
			limitTypeLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			// Unlike the other labels, the amount label keeps only a 5 pixel right inset, matching
			// the right inset of its field below.
			GridBagConstraints limitAmountLblConstraints = new GridBagConstraints();
			limitAmountLblConstraints.insets = new java.awt.Insets(0, 10, 0, 5);
			limitAmountLblConstraints.gridx = 3;
			limitAmountLblConstraints.gridy = 0;
			limitAmountLblConstraints.ipadx = 0;
			limitAmountLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitAmountLblConstraints.weightx = 1.0;
			limitAmountLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitAmountFieldConstraints = new GridBagConstraints();
			limitAmountFieldConstraints.gridx = 3;
			limitAmountFieldConstraints.gridy = 1;
			limitAmountFieldConstraints.ipadx = 0;
			limitAmountFieldConstraints.weightx = 1.0;
			limitAmountFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitAmountFieldConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			limitAmountFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
	
			GridBagConstraints currencyLblConstraints = new GridBagConstraints();
			currencyLblConstraints.insets = new java.awt.Insets(0, 10, 0, 60);
			currencyLblConstraints.gridx = 4;
			currencyLblConstraints.gridy = 0;
			currencyLblConstraints.ipadx = 0;
			currencyLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			currencyLblConstraints.weightx = 1.0;
			currencyLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints currencyCmboxConstraints = new GridBagConstraints();
			currencyCmboxConstraints.gridx = 4;
			currencyCmboxConstraints.gridy = 1;
			currencyCmboxConstraints.ipadx = 0;
			currencyCmboxConstraints.weightx = 1.0;
			currencyCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			currencyCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			currencyCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitPeriodLblConstraints = new GridBagConstraints();
			// The labels in row 2 get a 10 pixel top inset instead of 0, which sets the period and
			// status group apart from the first two rows.
			limitPeriodLblConstraints.insets = new java.awt.Insets(10, 10, 0, 60);
			limitPeriodLblConstraints.gridy = 2;
			limitPeriodLblConstraints.ipadx = 0;
			limitPeriodLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitPeriodLblConstraints.gridx = 0;
			limitPeriodLblConstraints.weightx = 1.0;
			limitPeriodLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints limitPeriodCmboxConstraints = new GridBagConstraints();
			limitPeriodCmboxConstraints.gridx = 0;
			limitPeriodCmboxConstraints.gridy = 3;
			limitPeriodCmboxConstraints.ipadx = 0;
			limitPeriodCmboxConstraints.weightx = 1.0;
			limitPeriodCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			limitPeriodCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			limitPeriodCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			
						
			GridBagConstraints statusLblConstraints = new GridBagConstraints();
			statusLblConstraints.insets = new java.awt.Insets(10, 10, 0, 60);
			statusLblConstraints.gridy = 2;
			statusLblConstraints.ipadx = 0;
			statusLblConstraints.anchor = GridBagConstraints.NORTHWEST;
			statusLblConstraints.gridx = 1;
			statusLblConstraints.weightx = 1.0;
			statusLblConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			GridBagConstraints statusCmboxConstraints = new GridBagConstraints();
			statusCmboxConstraints.gridx = 1;
			statusCmboxConstraints.gridy = 3;
			statusCmboxConstraints.ipadx = 0;
			statusCmboxConstraints.weightx = 1.0;
			statusCmboxConstraints.anchor = GridBagConstraints.NORTHWEST;
			statusCmboxConstraints.insets = new java.awt.Insets(5, 10, 0, 5);
			statusCmboxConstraints.fill = GridBagConstraints.HORIZONTAL;
			// Two labels built without text are placed in row 0 at columns 2 and 3, with weight
			// 1.0 and insets like those of the labels. They share those cells with the limit type
			// name and amount labels.
			SBLabel spaceholder2 = new SBLabel();
			GridBagConstraints spacer2Constraints = new GridBagConstraints();
			spacer2Constraints.fill = GridBagConstraints.HORIZONTAL;
			spacer2Constraints.gridx = 2;
			spacer2Constraints.gridy = 0;
			spacer2Constraints.weightx = 1.0;
			spacer2Constraints.anchor = GridBagConstraints.NORTHWEST;
			spacer2Constraints.insets = new java.awt.Insets(10, 10, 0, 60);
			SBLabel spaceholder3 = new SBLabel();
			GridBagConstraints spacer3Constraints = new GridBagConstraints();
			spacer3Constraints.fill = GridBagConstraints.HORIZONTAL;
			spacer3Constraints.gridx = 3;
			spacer3Constraints.gridy = 0;
			spacer3Constraints.weightx = 1.0;
			spacer3Constraints.anchor = GridBagConstraints.NORTHWEST;
			spacer3Constraints.insets = new java.awt.Insets(10, 10, 0, 60);

			// Components are created inside the add calls below, each through its lazy getter, so
			// this block is what first instantiates most fields.
			searchPanel = new SBPanel();
			searchPanel.setLayout(new GridBagLayout());
			searchPanel.add(getProductCmbox(), productCmboxConstraints);
			searchPanel.add(getProductLbl(), productLblConstraints);
			searchPanel.add(getLimitTypeNameLbl(), limitTypeNameLblConstraints);
			searchPanel.add(getLimitTypeNameCmbox(), limitTypeNameCmboxConstraints);
			
			searchPanel.add(getLimitTypeLbl(), limitTypeLblConstraints);
			searchPanel.add(getLimitTypeCmbox(), limitTypeCmboxConstraints);
			searchPanel.add(getLimitAmountLbl(), limitAmountLblConstraints);
			searchPanel.add(getLimitAmountNumericTxtField(), limitAmountFieldConstraints);
			searchPanel.add(getCurrencyLbl(), currencyLblConstraints);
			searchPanel.add(getCurrencyCmbox(), currencyCmboxConstraints);
			searchPanel.add(getLimitPeriodLbl(), limitPeriodLblConstraints);
			searchPanel.add(getLimitPeriodCmbox(), limitPeriodCmboxConstraints);
			// These calls reuse the limit period constraints, so the applied-to label and combo
			// land in the same cells, (0,2) and (0,3). GridBagLayout stores its own copy of
			// constraints on add, and it skips invisible components. Because both getters set them
			// invisible, the period controls keep those cells.
			searchPanel.add(getLimitAppliedToLbl(), limitPeriodLblConstraints);
			searchPanel.add(getLimitAppliedToCmbox(), limitPeriodCmboxConstraints);
			
			searchPanel.add(getStatusLbl(), statusLblConstraints);
			searchPanel.add(getStatusCmbox(), statusCmboxConstraints);
			searchPanel.add(spaceholder2, spacer2Constraints);
			searchPanel.add(spaceholder3, spacer3Constraints);		
			
		}
		
		return searchPanel;
	}

	 /**
     * Debit Limit Type LABEL 
     * @return
     */
	public SBI18NLabel getLimitTypeLbl() {
		// Same lazy pattern as every getter here: the label is created on the first call, cached,
		// and returned unchanged afterwards, so callers always receive the instance that sits in
		// the grid.
		if (limitTypeLbl == null){
			limitTypeLbl = new SBI18NLabel("INIlimitType"); 
		}
		return limitTypeLbl;
	}
	
	public SBI18NLabel getLimitTypeNameLbl() {
		if (limitTypeNameLbl == null){
			limitTypeNameLbl = new SBI18NLabel("INIlimitTypeName"); 
		}
		return limitTypeNameLbl;
	}
	
	
	public SBI18NLabel getProductLbl() {
		if (productLbl == null){
			productLbl = new SBI18NLabel("INIproduct"); 
		}
		return productLbl;
	}
    /**
     *  limitAmount LABEL 
     * @return
     */
	public SBI18NLabel getLimitAmountLbl() {
		if (limitAmountLbl == null){
			limitAmountLbl = new SBI18NLabel("INIlimitAmount"); 
		}
		return limitAmountLbl;
	}
	
    /**
     * currency LABEL
     * @return
     *
     */
	public SBI18NLabel getCurrencyLbl() {
		if (currencyLbl == null){
			currencyLbl = new SBI18NLabel("INIlimitCurrency"); 
		}
		return currencyLbl;
	}
	
    /**
     *  LimitPeriod LABEL
     * @return
     */
	 public SBI18NLabel getLimitPeriodLbl() {
		if (limitPeriodLbl == null){
			limitPeriodLbl = new SBI18NLabel("INIlimitPeriod"); 
		}
		return limitPeriodLbl;
	}
	 
	 public SBI18NLabel getLimitAppliedToLbl() {
			if (limitAppliedToLbl == null){
				limitAppliedToLbl = new SBI18NLabel("INIlimitAppliedTo"); 
			}
			// This runs on every call, not only at creation. Any code that shows the label is
			// undone the next time this getter is called, including the call inside
			// getSearchPanel.
			limitAppliedToLbl.setVisible(false);
			return limitAppliedToLbl;
		}
	
    /**
     *  Status LABEL
     * @return
     */
	public SBI18NLabel getStatusLbl() {
		if (statusLbl == null){
			statusLbl = new SBI18NLabel("INIstatus"); 
		}
		return statusLbl;
	}
	
	/**
	 * Debit Limit Type Name COMBO BOX
	 * @return
	 */
	public SBJComboBox getLimitTypeNameCmbox() {
		if (limitTypeNameCmbx == null){
			// All six combos are built the same way with the fixed 150 by 22 size. Nothing here
			// adds items, so what they list must be supplied by callers through these getters.
			limitTypeNameCmbx = new SBJComboBox(true);
			limitTypeNameCmbx.setMinimumSize(new Dimension(width, height));
			limitTypeNameCmbx.setPreferredSize(new Dimension(width, height));
			limitTypeNameCmbx.setMaximumSize(new Dimension(width, height));
		
		}
		return limitTypeNameCmbx;
	}
	
	public SBJComboBox getProductCmbox() {
		if (productCmbx == null){
			productCmbx = new SBJComboBox(true);
			productCmbx.setMinimumSize(new Dimension(width, height));
			productCmbx.setPreferredSize(new Dimension(width, height));
			productCmbx.setMaximumSize(new Dimension(width, height));
		
		}
		return productCmbx;
	}
	
	
	/**
	 * limit amount TEXT FIELD 
	 * @return
	 */
	public SBIntegerFormattedField getLimitAmountNumericTxtField(){
		if(limitAmountTxtField == null){
			limitAmountTxtField = new SBIntegerFormattedField(15);
			limitAmountTxtField.setPreferredSize(new Dimension(width, height));
			// setSize is set along with the three size hints, but once the field is in the grid
			// the layout manager assigns its actual bounds.
			limitAmountTxtField.setSize(new Dimension(width, height));
			limitAmountTxtField.setMinimumSize(new Dimension(width, height));
			limitAmountTxtField.setMaximumSize(new Dimension(width, height));
			// The field is made editable so a typed amount can be entered and later read back
			// through this getter.
			limitAmountTxtField.setEditable(true);
			limitAmountTxtField.setText("");
		}
		return limitAmountTxtField;
	}
	
	public SBJComboBox getLimitTypeCmbox() {
		if (limitTypeCmbox == null){
			limitTypeCmbox = new SBJComboBox(true);
			limitTypeCmbox.setMinimumSize(new Dimension(width, height));
			limitTypeCmbox.setPreferredSize(new Dimension(width, height));
			limitTypeCmbox.setMaximumSize(new Dimension(width, height));
		
		}
		return limitTypeCmbox;
	}
	
	
	/**
	 * Amount Currency COMBO BOX
	 * 
	 * @return
	 */
	public SBJComboBox getCurrencyCmbox() {
		if (currencyCmbox == null)
	    {
	      currencyCmbox = new SBJComboBox(true);
	      currencyCmbox.setMinimumSize(new Dimension(width, height));
	      currencyCmbox.setPreferredSize(new Dimension(width, height));
	      currencyCmbox.setMaximumSize(new Dimension(width, height));
	    }

	    return currencyCmbox;
	}
	
	/**
	 * Status COMBO BOX
	 * 
	 * @return
	 */
	public SBJComboBox getStatusCmbox() {
		if (statusCmbox == null)
	    {
	      statusCmbox = new SBJComboBox(true);
	      statusCmbox.setMinimumSize(new Dimension(width, height));
	      statusCmbox.setPreferredSize(new Dimension(width, height));
	      statusCmbox.setMaximumSize(new Dimension(width, height));
	    }

	    return statusCmbox;
	}
	
	public SBJComboBox getLimitPeriodCmbox() {
		if (limitPeriodCmbox == null)
	    {
	    	limitPeriodCmbox = new SBJComboBox(true);
	    	limitPeriodCmbox.setMinimumSize(new Dimension(width, height));
	    	limitPeriodCmbox.setPreferredSize(new Dimension(width, height));
	    	limitPeriodCmbox.setMaximumSize(new Dimension(width, height));
	    }

	    return limitPeriodCmbox;
	}
	
	public SBJComboBox getLimitAppliedToCmbox() {
		// Creation happens once, but the hide and disable steps after this block run on every
		// call. A caller that wants the combo active must change it after this getter returns, and
		// must do so again after any later call.
		if (limitAppliedToCmbox == null)
	    {
	    	limitAppliedToCmbox = new SBJComboBox(true);
	    	limitAppliedToCmbox.setMinimumSize(new Dimension(width, height));
	    	limitAppliedToCmbox.setPreferredSize(new Dimension(width, height));
	    	limitAppliedToCmbox.setMaximumSize(new Dimension(width, height));
	    }
		
		// hidden and disabled on this panel
		limitAppliedToCmbox.setVisible(false);
		limitAppliedToCmbox.setEnabled(false);

	    return limitAppliedToCmbox;
	}
	
	 /**
     * Search limits filter border
     * @return
     */
	
	private SBI18NTitledBorder getBorderFilter() {
		if (borderFilter == null){
			// initialize puts this titled etched border on the panel itself, so it frames both the
			// filter grid and the button row. The title comes from the key string passed to
			// SBI18NTitledBorder.
			borderFilter = new SBI18NTitledBorder(BorderFactory
					.createEtchedBorder(), "PAY_INIsearchLimits"); 
			     		
		}
		return borderFilter;
	}
	
	
	/**
	 * Button panel
	 * @return
	 */
	private SBPanel getBtnPanel() {
		if (btnPanel == null){
			btnPanel = new SBPanel();
			// Placing the holder at BorderLayout NORTH keeps it at its preferred height at the top
			// of this container, whatever height the container is given.
			btnPanel.setLayout(new BorderLayout());
			btnPanel.add(getBtnHolderPanel(), java.awt.BorderLayout.NORTH);
			
		}
		return btnPanel;
	}

    /**
     * search button and reset button 
     * @return
     */
	private SBPanel getBtnHolderPanel() {
		if (btnHolderPanel == null){
			// Left-aligned flow with a 10 pixel horizontal gap, which FlowLayout also applies
			// before the first button, and no vertical gap. The buttons therefore sit at the left
			// edge directly under the grid.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			flowLayout.setHgap(10);
			flowLayout.setVgap(0);
			btnHolderPanel = new SBPanel();
			btnHolderPanel.setLayout(flowLayout);
			// With null constraints the buttons are laid out in the order they are added, so
			// search appears before reset.
			btnHolderPanel.add(getSearchBtn(), null);
			btnHolderPanel.add(getResetBtn(), null);
		}
		return btnHolderPanel;
	}
	
	
	/**
	 * search button
	 * @return
	 */
	public SBI18NButton getSearchBtn() {
		// No action listener is attached here. Search handling must be added by callers through
		// this getter, which always returns the same button.
		if (searchBtn == null){
			searchBtn = new SBI18NButton("INIsearch"); 
			
		}
		return searchBtn;
	}
	
	/**
	 * reset button
	 * @return
	 */
	public SBI18NButton getResetBtn() {
		if (resetBtn == null){
			// Like the search button, this one has no listener here. Clearing the combos and
			// amount field is left to whatever code attaches to it through this getter.
			resetBtn = new SBI18NButton("INIreset"); 
		
		}
		return resetBtn;
	}	



}
