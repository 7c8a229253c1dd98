/*
 * Builds the shared parts of the cash deposit screens: a batch-details panel and a store-details
 * panel laid out with GridBagLayout, plus the labels, text fields and combo boxes placed in them.
 * Subclasses call getPnlBatchDetails and getPnlStoreDetails with a flag. True gives the details
 * layout, with text fields and an extra status column; false gives the entry layout, with store
 * and account combo boxes. Every component is created on its first getter call and cached, so
 * setters work at any time and each panel keeps the layout of the first flag passed. The two combo
 * boxes' item listeners write the chosen store and account into shared fields, and the store
 * listener also fills the cash centre destination field. statusMap is filled by setStatusMap,
 * keyed by each status's short name.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.TreeMap;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.cashdeposit.to.AccountTO;
import za.co.sb.payments.cashdeposit.to.CashStoreTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDAccountEntity;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDAccountRenderer;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDStoreEntity;
import za.co.sb.payments.client.cashdeposit.view.renderer.CDStoreRenderer;
import za.co.sb.payments.common.client.cashdeposit.view.CashDepositStatuses;
import za.co.sb.payments.common.client.cashdeposit.view.CustomerRefSBTextField;
import za.co.sb.payments.common.client.cashdeposit.view.renderer.CDEntity;

/**
 * Abstract cash deposit class to allow for common functionality to be in one place.
 *
 */
public abstract class AbstractCashDepositPanel<T>  extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = 8064388274520581883L;

	/**
	 * A TreeMap, so iteration runs in sorted order of the short-name keys. It stays empty until
	 * setStatusMap runs, and a later put with an existing key replaces the earlier value.
	 */
	protected Map<String, CDEntity> statusMap = new TreeMap<String, CDEntity>();
	
	//Components
	private SBPanel pnlBatchDetails = null;
	/**
	 * Each component field stays null until its getter first runs. From then on the getter returns
	 * that same instance, so every setter, which goes through its getter, reaches the component
	 * that is or will be placed in a panel.
	 */
	private SBPanel pnlStoreDetails = null;
	private SBI18NLabel storeNameLbl = null;
	private SBI18NLabel depositAccountNumberLbl = null;
	private SBI18NLabel cashCentreDestinationLbl = null;
	private SBI18NLabel customerBatchRefLbl = null;
	private SBI18NLabel totalDepositAmountLbl = null;
	private SBI18NLabel dateCreatedLbl = null;
	private SBI18NLabel cashDepositTypeLbl = null;
	private SBI18NLabel cashDepositStatusLbl = null;
	
	/**
	 * Only the entry layout adds this combo box; the details layout shows storeNameTxt in the same
	 * cell instead.
	 */
	private SBJComboBox storeNameCbx = null;
	
	private CustomerRefSBTextField customerBatchRefTxt = null;
	private SBTextField cashCentreDestinationTxt = null;
	private SBTextField storeNameTxt = null;
	/**
	 * The account pair follows the same rule: the entry layout adds the combo box and the details
	 * layout adds depositAccountNumberTxt.
	 */
	private SBJComboBox depositAccountNumberCbx = null;
	private SBTextField depositAccountNumberTxt = null;
	
	//Lbl names
	private SBLabel totalAmountTxt = null;
	private SBLabel dateCreatedTxt = null;
	private SBLabel cashDespositTxt = null;
	private SBLabel cashDespositStatusTxt = null;
	
	/**
	 * Unlike the components, the borders are created when the panel object is constructed, and
	 * each is reused by the lazily built panel that takes it.
	 */
	private SBI18NTitledBorder borderBatchDetails = new SBI18NTitledBorder("PAY_INIcashDepositBatchDetails");
	private SBI18NTitledBorder borderStoreDetails = new SBI18NTitledBorder("PAY_INIcashDepositStoreDetails");
	/**
	 * Protected, together with pnlBagSummary, so subclasses can build a bag summary section with
	 * the same kind of titled border.
	 */
	protected SBI18NTitledBorder borderBagSummary = new SBI18NTitledBorder("PAY_INIcashDepositBagSummary");
	
	protected SBPanel pnlBagSummary = null;
	
	/**
	 * Width passed to UserUtilities.setSBComponetsDimension for every sized field and combo box,
	 * so they all line up at one width.
	 */
	protected final static int COMPONENT_WIDTH = 160;

	/**
	 * Its type is chosen by the subclass through T. This class only stores and returns it.
	 */
	private T bagCreatedTO;
	/**
	 * Written by the store combo listener on each SELECTED event and null until the first one. The
	 * listener can also set it to null when the chosen entity carries no store.
	 */
	private CashStoreTO selectedCashStoreTO;
	private AccountTO selectedAccountTO;
	
	/**
	 * Gets the pnl batch details.
	 *
	 * @param isDetailsScreen the is details screen
	 * @return the pnl batch details
	 */
	protected SBPanel getPnlBatchDetails(boolean isDetailsScreen){
		// The flag matters only on the first call, because later calls return the cached panel
		// unchanged. For example, if the panel is first built with false and later requested with
		// true, it still has no status column.
		if(pnlBatchDetails == null){
			pnlBatchDetails = new SBPanel();
			pnlBatchDetails.setLayout(new GridBagLayout());
			pnlBatchDetails.setBorder(borderBatchDetails);
			
			// Calling the getter here creates the customer reference field if needed, so it is
			// sized before it is added in row 1.
			UserUtilities.setSBComponetsDimension(getCustomerBatchRefTxt(), AbstractCashDepositPanel.COMPONENT_WIDTH);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			// Row 0 holds the captions and row 1 the values beneath them, in columns 0, 1, 3, 4
			// and, on the details screen, 5. No component is placed in column 2.
			gbc.gridx = 0;
			gbc.gridy = 0;
			// GridBagLayout gives each column the largest weightx among its cells, so columns 1, 3
			// and 4 take 0.27 from their captions. On the entry layout the weights total 0.23 + 3
			// × 0.27 = 1.04, so column 0 gets about 22% of any spare width.
			gbc.weightx = 0.23;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getCustomerBatchRefLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 0.27;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getTotalDepositAmountLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 0.27;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getDateCreatedLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.weightx = 0.27;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getCashDepositTypeLbl(), gbc);

			// The status caption is added only on the details screen, which makes column 5 exist
			// only there.
			if(isDetailsScreen){
				gbc = new GridBagConstraints();
				gbc.insets = new Insets(0, 10, 7, 13);

				gbc.gridx = 5;
				gbc.gridy = 0;
				gbc.weightx = 0.27;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.fill = GridBagConstraints.NONE;
				pnlBatchDetails.add(getCashDepositStatusLbl(), gbc);
			}

			// Each value uses the same gridx as its caption, which keeps it directly under that
			// caption.
			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 0.23;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getCustomerBatchRefTxt(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 0.23;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getTotalAmountTxt(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 3;
			gbc.gridy = 1;
			gbc.weightx = 0.23;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getDateCreatedTxt(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 4;
			gbc.gridy = 1;
			gbc.weightx = 0.23;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlBatchDetails.add(getCashDespositTxt(), gbc);

			// Mirrors the caption condition above, so the status caption and its value are always
			// added together or not at all.
			if(isDetailsScreen){
				gbc = new GridBagConstraints();
				gbc.insets = new Insets(0, 10, 7, 13);

				gbc.gridx = 5;
				gbc.gridy = 1;
				gbc.weightx = 0.23;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.fill = GridBagConstraints.NONE;
				pnlBatchDetails.add(getCashDespositStatusTxt(), gbc);
			}
		}
		return pnlBatchDetails;
	}

	/**
	 * Gets the pnl store details.
	 *
	 * @param isDetailsScreen the is details screen
	 * @return the pnl store details
	 */
	protected SBPanel getPnlStoreDetails(boolean isDetailsScreen){
		// Same rule as the batch panel: it is built once, and the flag from the first call fixes
		// which controls appear.
		if(pnlStoreDetails == null){
			pnlStoreDetails = new SBPanel();
			pnlStoreDetails.setLayout(new GridBagLayout());
			pnlStoreDetails.setBorder(borderStoreDetails);

			// All four controls are sized even though each layout adds only one of each
			// store/account pair, so either variant comes out at COMPONENT_WIDTH.
			UserUtilities.setSBComponetsDimension(getStoreNameCbx(), AbstractCashDepositPanel.COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getCashCentreDestinationTxt(), AbstractCashDepositPanel.COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getDepositAccountNumberTxt(), AbstractCashDepositPanel.COMPONENT_WIDTH);
			UserUtilities.setSBComponetsDimension(getStoreNameTxt(), AbstractCashDepositPanel.COMPONENT_WIDTH);
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 0;
			gbc.gridy = 0;
			// Column 0 weighs 0.10 and column 1 weighs 0.90, so of 100 spare pixels column 0 gets
			// 10 and column 1 gets 90. With NORTHWEST anchor and no fill, the controls stay at
			// their own size in the top-left of their cells.
			gbc.weightx = 0.10;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlStoreDetails.add(getStoreNameLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 0.90;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlStoreDetails.add(getDepositAccountNumberLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 0.10;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			// Exactly one of the pair goes into the cell: the text field on the details layout,
			// the combo box on the entry layout.
			if(isDetailsScreen) {
				pnlStoreDetails.add(getStoreNameTxt(), gbc);
			}else {
				pnlStoreDetails.add(getStoreNameCbx(), gbc);
			}

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.weightx = 0.90;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			if(isDetailsScreen) {
				pnlStoreDetails.add(getDepositAccountNumberTxt(), gbc);
			}else {
				pnlStoreDetails.add(getDepositAccountNumberCbx(), gbc);
			}

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			// The destination caption and its field sit in rows 2 and 3 of column 0, stacking
			// under the store name rather than beside it.
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 0.10;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlStoreDetails.add(getCashCentreDestinationLbl(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 10, 7, 13);

			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.weightx = 0.10;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			pnlStoreDetails.add(getCashCentreDestinationTxt(), gbc);
		}
		return pnlStoreDetails;
	}

	/**
	 * Gets the store name cbx.
	 *
	 * @return the store name cbx
	 */
	public SBJComboBox getStoreNameCbx() {
		// The renderer and the item listener are attached only when the combo box is created, so
		// repeated getter calls never add a second listener.
		if(storeNameCbx == null){
			storeNameCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(storeNameCbx, COMPONENT_WIDTH);
			storeNameCbx.setRenderer(new CDStoreRenderer());
			storeNameCbx.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events are handled. A DESELECTED event leaves the stored store
					// in place until the next selection replaces it.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// The items must be CDStoreEntity instances, since the cast fails on any
						// other item type. A null item leaves the stored state unchanged.
						CDStoreEntity entity = (CDStoreEntity) e.getItem();
						if(entity != null){
							CashStoreTO storeTO = entity.getCashStoreTO();
							// The store from the entity is stored even when it is null, so
							// getSelectedCashStoreTO always reflects the latest selected entity.
							setSelectedCashStoreTO(storeTO);

							// If the store or its cash centre is null, the destination field is
							// cleared so it does not keep the name from the previous selection.
							if(storeTO != null && storeTO.getCashCentreTO() != null){
								setCashCentreDestinationTxt(storeTO.getCashCentreTO().getName());
							}else{
								setCashCentreDestinationTxt("");
							}
						}
					}
				}
			});
		}
		return storeNameCbx;
	}

	/**
	 * Gets the store name lbl.
	 *
	 * @return the store name lbl
	 */
	public SBI18NLabel getStoreNameLbl() {
		if(storeNameLbl == null){
			storeNameLbl = new SBI18NLabel("PAY_INIcashDepositStoreName");
		}
		return storeNameLbl;
	}

	/**
	 * Gets the deposit account number lbl.
	 *
	 * @return the deposit account number lbl
	 */
	public SBI18NLabel getDepositAccountNumberLbl() {
		if(depositAccountNumberLbl == null){
			depositAccountNumberLbl = new SBI18NLabel("PAY_INIcashDepositAccountNumber");
		}
		return depositAccountNumberLbl;
	}

	/**
	 * Gets the cash centre destination lbl.
	 *
	 * @return the cash centre destination lbl
	 */
	public SBI18NLabel getCashCentreDestinationLbl() {
		if(cashCentreDestinationLbl == null){
			cashCentreDestinationLbl = new SBI18NLabel("PAY_INIcashDepositCentreDestination");
		}
		return cashCentreDestinationLbl;
	}

	/**
	 * Gets the customer batch ref lbl.
	 *
	 * @return the customer batch ref lbl
	 */
	public SBI18NLabel getCustomerBatchRefLbl() {
		if(customerBatchRefLbl == null){
			customerBatchRefLbl = new SBI18NLabel("PAY_INIcashDepositCustomerBatch");
		}
		return customerBatchRefLbl;
	}

	/**
	 * Gets the total deposit amount lbl.
	 *
	 * @return the total deposit amount lbl
	 */
	public SBI18NLabel getTotalDepositAmountLbl() {
		if(totalDepositAmountLbl == null){
			totalDepositAmountLbl = new SBI18NLabel("PAY_INIcashDepositTotalAmount");
		}
		return totalDepositAmountLbl;
	}

	/**
	 * Gets the date created lbl.
	 *
	 * @return the date created lbl
	 */
	public SBI18NLabel getDateCreatedLbl() {
		if(dateCreatedLbl == null){
			dateCreatedLbl = new SBI18NLabel("PAY_INIcashDepositDateCreated");
		}
		return dateCreatedLbl;
	}

	/**
	 * Gets the cash deposit type lbl.
	 *
	 * @return the cash deposit type lbl
	 */
	public SBI18NLabel getCashDepositTypeLbl() {
		if(cashDepositTypeLbl == null){
			cashDepositTypeLbl = new SBI18NLabel("PAY_INIcashDepositType");
		}
		return cashDepositTypeLbl;
	}

	/**
	 * Gets the customer batch ref txt.
	 *
	 * @return the customer batch ref txt
	 */
	public CustomerRefSBTextField getCustomerBatchRefTxt() {
		if(customerBatchRefTxt == null){
			customerBatchRefTxt = new CustomerRefSBTextField(30);
		}
		return customerBatchRefTxt;
	}

	/**
	 * Sets the customer batch ref txt.
	 *
	 * @param customerBatchRefTxt the new customer batch ref txt
	 */
	public void setCustomerBatchRefTxt(String customerBatchRefTxt) {
		// Goes through the getter, so the text can be set before the batch panel exists and stays
		// on the component that is added later.
		getCustomerBatchRefTxt().setText(customerBatchRefTxt);
	}

	/**
	 * Gets the cash centre destination txt.
	 *
	 * @return the cash centre destination txt
	 */
	public SBTextField getCashCentreDestinationTxt() {
		if(cashCentreDestinationTxt == null){
			cashCentreDestinationTxt = new SBTextField("cashCentreDestinationTxt");
			cashCentreDestinationTxt.setMaxLength(35);
		}
		return cashCentreDestinationTxt;
	}

	/**
	 * Sets the cash centre destination txt.
	 *
	 * @param cashCentreDestinationTxt the new cash centre destination txt
	 */
	public void setCashCentreDestinationTxt(String cashCentreDestinationTxt) {
		// Called by the store combo listener as well as by other code, so text set here may be
		// overwritten on the next store selection.
		getCashCentreDestinationTxt().setText(cashCentreDestinationTxt);
	}

	/**
	 * Gets the total amount txt.
	 *
	 * @return the total amount txt
	 */
	public SBLabel getTotalAmountTxt() {
		if(totalAmountTxt == null){
			totalAmountTxt = new SBLabel();
			// The new font keeps the existing font's name and size and changes only the style. For
			// example, a 12-point plain font becomes the same face at 12-point bold.
			Font font = totalAmountTxt.getFont();
			Font boldFont= new Font(font.getFontName(), Font.BOLD, font.getSize());
			totalAmountTxt.setFont(boldFont);
		}
		return totalAmountTxt;
	}

	/**
	 * Sets the total amount txt.
	 *
	 * @param totalAmountTxt the new total amount txt
	 */
	public void setTotalAmountTxt(String totalAmountTxt) {
		getTotalAmountTxt().setText(totalAmountTxt);
	}

	/**
	 * Gets the date created txt.
	 *
	 * @return the date created txt
	 */
	public SBLabel getDateCreatedTxt() {
		if(dateCreatedTxt == null){
			dateCreatedTxt = new SBLabel();
			// Same bold-font step as the total amount label, so all value labels in row 1 share
			// one style.
			Font font = dateCreatedTxt.getFont();
			Font boldFont= new Font(font.getFontName(), Font.BOLD, font.getSize());
			dateCreatedTxt.setFont(boldFont);
		}
		return dateCreatedTxt;
	}

	/**
	 * Sets the date created txt.
	 *
	 * @param dateCreatedTxt the new date created txt
	 */
	public void setDateCreatedTxt(String dateCreatedTxt) {
		getDateCreatedTxt().setText(dateCreatedTxt);
	}

	/**
	 * Gets the cash despostit txt.
	 *
	 * @return the cash despostit txt
	 */
	public SBLabel getCashDespositTxt() {
		// Also made bold. Unlike the other value labels, this one has no setter, so its text is
		// set through the returned label.
		if(cashDespositTxt == null){
			cashDespositTxt = new SBLabel();
			Font font = cashDespositTxt.getFont();
			Font boldFont= new Font(font.getFontName(), Font.BOLD, font.getSize());
			cashDespositTxt.setFont(boldFont);
		}
		return cashDespositTxt;
	}

	/**
	 * Gets the cash desposti status txt.
	 *
	 * @return the cash desposti status txt
	 */
	public SBLabel getCashDespositStatusTxt() {
		// Shown only on the details layout, because getPnlBatchDetails adds it only when its flag
		// is true.
		if(cashDespositStatusTxt == null){
			cashDespositStatusTxt = new SBLabel();
			Font font = cashDespositStatusTxt.getFont();
			Font boldFont= new Font(font.getFontName(), Font.BOLD, font.getSize());
			cashDespositStatusTxt.setFont(boldFont);
		}
		return cashDespositStatusTxt;
	}

	/**
	 * Sets the cash desposti status txt.
	 *
	 * @param cashDespositStatusTxt the new cash desposti status txt
	 */
	public void setCashDespositStatusTxt(String cashDespositStatusTxt) {
		// Updates the label whether or not the panel includes it. On the entry layout the text is
		// set but not shown.
		getCashDespositStatusTxt().setText(cashDespositStatusTxt);
	}

	/**
	 * Gets the cash deposit status lbl.
	 *
	 * @return the cash deposit status lbl
	 */
	public SBI18NLabel getCashDepositStatusLbl() {
		if(cashDepositStatusLbl == null){
			cashDepositStatusLbl = new SBI18NLabel("PAY_INIstatus");
		}
		return cashDepositStatusLbl;
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
	 */
	@Override
	public void notifyReturn(String returnValue) {
		//Not used so not implemented
	}

	/**
	 * Gets the store name txt.
	 *
	 * @return the store name txt
	 */
	public SBTextField getStoreNameTxt() {
		if(storeNameTxt == null){
			storeNameTxt = new SBTextField("storeNameTxt");
			storeNameTxt.setMaxLength(35);
		}
		return storeNameTxt;
	}

	/**
	 * Gets the deposit account number txt.
	 *
	 * @return the deposit account number txt
	 */
	public SBTextField getDepositAccountNumberTxt() {
		if(depositAccountNumberTxt == null){
			depositAccountNumberTxt = new SBTextField("depositAccountNumberTxt");
			depositAccountNumberTxt.setMaxLength(35);
		}
		return depositAccountNumberTxt;
	}

	/**
	 * Gets the deposit account number cbx.
	 *
	 * @return the deposit account number cbx
	 */
	public SBJComboBox getDepositAccountNumberCbx() {
		if(depositAccountNumberCbx == null){
			depositAccountNumberCbx = new SBJComboBox();
			UserUtilities.setSBComponetsDimension(depositAccountNumberCbx, COMPONENT_WIDTH);
			depositAccountNumberCbx.setRenderer(new CDAccountRenderer());
			// Registered once, when the combo box is created, so each selection updates the stored
			// account a single time.
			depositAccountNumberCbx.addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events with a non-null CDAccountEntity item change the stored
					// account. Deselection leaves the previous account in place.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						CDAccountEntity entity = (CDAccountEntity) e.getItem();
						if(entity != null){
							// The account is stored as the entity returns it, which may be null.
							// Nothing else on the panel changes, unlike the store listener, which
							// also updates the destination field.
							setSelectedAccountTO(entity.getAccountTO());
						}
					}
				}
			});
		}
		return depositAccountNumberCbx;
	}

	/**
	 * Sets the store name txt.
	 *
	 * @param storeNameTxt the new store name txt
	 */
	public void setStoreNameTxt(String storeNameTxt) {
		// Writes through the getter, so the details layout shows this text in the store name cell
		// once the panel is built.
		getStoreNameTxt().setText(storeNameTxt);
	}
	
	/**
	 * Gets the bag created to.
	 *
	 * @return the bagCreatedTO
	 */
	public T getBagCreatedTO() {
		return bagCreatedTO;
	}
	
	/**
	 * Sets the bag created to.
	 *
	 * @param bagCreatedTO the bagCreatedTO to set
	 */
	public void setBagCreatedTO(T bagCreatedTO) {
		this.bagCreatedTO = bagCreatedTO;
	}

	/**
	 * Gets the selected cash store to.
	 *
	 * @return the selectedCashStoreTO
	 */
	public CashStoreTO getSelectedCashStoreTO() {
		return selectedCashStoreTO;
	}

	/**
	 * Sets the selected cash store to.
	 *
	 * @param selectedCashStoreTO the selectedCashStoreTO to set
	 */
	public void setSelectedCashStoreTO(CashStoreTO selectedCashStoreTO) {
		this.selectedCashStoreTO = selectedCashStoreTO;
	}
	
	/**
	 * Sets the status map.
	 */
	protected void setStatusMap(){
		// Not called anywhere in this class, so subclasses must call it before reading statusMap.
		// Each entry is keyed by the status's short name. Statuses that share a short name leave
		// only the last one put, and calling the method again rewrites the same entries.
		statusMap.put(CashDepositStatuses.AWAITING_REPAIR.getShortName(), CashDepositStatuses.AWAITING_REPAIR);
		statusMap.put(CashDepositStatuses.AWAITING_AUDIT.getShortName(), CashDepositStatuses.AWAITING_AUDIT);
		statusMap.put(CashDepositStatuses.AWAITING_AUTHORISATION.getShortName(), CashDepositStatuses.AWAITING_AUTHORISATION);
		statusMap.put(CashDepositStatuses.AWAITING_FEEDBACK.getShortName(), CashDepositStatuses.AWAITING_FEEDBACK);
		statusMap.put(CashDepositStatuses.FOR_MY_AUTHORISATION.getShortName(), CashDepositStatuses.FOR_MY_AUTHORISATION);
		statusMap.put(CashDepositStatuses.PROCESSING.getShortName(), CashDepositStatuses.PROCESSING);
		statusMap.put(CashDepositStatuses.RELEASED_PENDING_RECEIPT.getShortName(), CashDepositStatuses.RELEASED_PENDING_RECEIPT);
		statusMap.put(CashDepositStatuses.FINAL_AUDIT_DOWNLOADED.getShortName(), CashDepositStatuses.FINAL_AUDIT_DOWNLOADED);
		statusMap.put(CashDepositStatuses.REVERSED.getShortName(), CashDepositStatuses.REVERSED);
		statusMap.put(CashDepositStatuses.SUCCESSFUL.getShortName(), CashDepositStatuses.SUCCESSFUL);
		statusMap.put(CashDepositStatuses.SUBMITTED_FOR_PROCESSING.getShortName(), CashDepositStatuses.SUBMITTED_FOR_PROCESSING);
		statusMap.put(CashDepositStatuses.PROCESSING_FAILED.getShortName(), CashDepositStatuses.PROCESSING_FAILED);
		
		// The entries below are added in the same way; their order does not matter because the
		// TreeMap sorts by key.
		statusMap.put(CashDepositStatuses.PENDING_RECEIPT.getShortName(), CashDepositStatuses.PENDING_RECEIPT);
		statusMap.put(CashDepositStatuses.BALANCED.getShortName(), CashDepositStatuses.BALANCED);
		statusMap.put(CashDepositStatuses.NOT_BALANCED.getShortName(), CashDepositStatuses.NOT_BALANCED);
		statusMap.put(CashDepositStatuses.NOT_RECEIVED.getShortName(), CashDepositStatuses.NOT_RECEIVED);
		
		statusMap.put(CashDepositStatuses.BAG_RECORD_DELETED.getShortName(), CashDepositStatuses.BAG_RECORD_DELETED);
		statusMap.put(CashDepositStatuses.BAG_RECORD_COUNTED.getShortName(), CashDepositStatuses.BAG_RECORD_COUNTED);
		
		statusMap.put(CashDepositStatuses.REQUEST_PROCESSED.getShortName(), CashDepositStatuses.REQUEST_PROCESSED);
		statusMap.put(CashDepositStatuses.FAILED_REQUEST.getShortName(), CashDepositStatuses.FAILED_REQUEST);

		statusMap.put(CashDepositStatuses.PARTIALLY_PROCESSED.getShortName(), CashDepositStatuses.PARTIALLY_PROCESSED);	
		
		statusMap.put(CashDepositStatuses.PROCESSING_RECEIPT.getShortName(), CashDepositStatuses.PROCESSING_RECEIPT);
		
		// Each failure status gets its own entry, so a short-name lookup returns the exact failure
		// kind.
		statusMap.put(CashDepositStatuses.FAILED_COIN_COUNT.getShortName(), CashDepositStatuses.FAILED_COIN_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_NOTE_COUNT.getShortName(), CashDepositStatuses.FAILED_NOTE_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_BAG_SEQ_NO.getShortName(), CashDepositStatuses.FAILED_BAG_SEQ_NO);
		statusMap.put(CashDepositStatuses.FAILED_BAG.getShortName(), CashDepositStatuses.FAILED_BAG);
		statusMap.put(CashDepositStatuses.FAILED_COUNTRY_CODE.getShortName(), CashDepositStatuses.FAILED_COUNTRY_CODE);
		statusMap.put(CashDepositStatuses.FAILED_MESS_TYPE.getShortName(), CashDepositStatuses.FAILED_MESS_TYPE);
		statusMap.put(CashDepositStatuses.FAILED_SOURCE_SYSTEM.getShortName(), CashDepositStatuses.FAILED_SOURCE_SYSTEM);
		statusMap.put(CashDepositStatuses.FAILED_INTERCHANGE_ID.getShortName(), CashDepositStatuses.FAILED_INTERCHANGE_ID);
		statusMap.put(CashDepositStatuses.FAILED_INSTRUCTION_ID.getShortName(), CashDepositStatuses.FAILED_INSTRUCTION_ID);
		statusMap.put(CashDepositStatuses.FAILED_FUND_REVERSAL.getShortName(), CashDepositStatuses.FAILED_FUND_REVERSAL);
		statusMap.put(CashDepositStatuses.FAILED_VALUE_PROCESSING.getShortName(), CashDepositStatuses.FAILED_VALUE_PROCESSING);
		statusMap.put(CashDepositStatuses.FAILED_TOTAL_CASH_AMOUNT.getShortName(), CashDepositStatuses.FAILED_TOTAL_CASH_AMOUNT);
		statusMap.put(CashDepositStatuses.FAILED_BATCH_STATUS.getShortName(), CashDepositStatuses.FAILED_BATCH_STATUS);
		statusMap.put(CashDepositStatuses.FAILED_BAG_COUNT.getShortName(), CashDepositStatuses.FAILED_BAG_COUNT);
		statusMap.put(CashDepositStatuses.FAILED_DATE.getShortName(), CashDepositStatuses.FAILED_DATE);
		statusMap.put(CashDepositStatuses.FAILED_MANDATORY_FIELDS.getShortName(), CashDepositStatuses.FAILED_MANDATORY_FIELDS);
		statusMap.put(CashDepositStatuses.FAILED_ACC_NO.getShortName(), CashDepositStatuses.FAILED_ACC_NO);
	}

	/**
	 * @return the selectedAccountTO
	 */
	public AccountTO getSelectedAccountTO() {
		return selectedAccountTO;
	}

	/**
	 * @param selectedAccountTO the selectedAccountTO to set
	 */
	public void setSelectedAccountTO(AccountTO selectedAccountTO) {
		// Also written by the account combo listener, so a later selection replaces a value set
		// here.
		this.selectedAccountTO = selectedAccountTO;
	}
}
