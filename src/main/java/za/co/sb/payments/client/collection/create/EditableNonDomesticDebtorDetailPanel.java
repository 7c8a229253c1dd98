/*
 * Builds a titled Swing panel for entering a non-domestic debtor's name, code, country and two
 * address lines, laid out on a GridBagLayout. Each component comes from a lazy getter. The getter
 * creates the component on first use unless a caller has already injected one through the
 * constructor or a setter, so the layout uses whichever instance exists when initialize runs.
 * reset clears the entries and resetError clears error marks on four of the fields. prepareAddress
 * copies the trimmed address text into a transfer object the caller supplies.
 */
package za.co.sb.payments.client.collection.create;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.payments.collectionservice.cva.to.AddressTO;

public class EditableNonDomesticDebtorDetailPanel extends SBPanel
{
	// Controls for the Panel
	private SBI18NLabel debtorNamelbl = null;
	private SBTextField debtorNametxt = null;
	private SBJComboBox countryCmbox = null;
	private SBI18NLabel countrylbl = null;
	private SBI18NLabel debtorCodelbl = null;
	private SBTextField debtorCodetxt = null;
	private SBI18NLabel addressLine1lbl = null;
	private SBScrollableTextArea addressLine1txt = null;
	private SBI18NLabel addressLine2lbl = null;
	private SBScrollableTextArea addressLine2txt = null;
	private SBI18NTitledBorder border = null;
	private SBI18NLabel statusLbl = null;
	private SBLabel status = null;
	/**
	 * With this constructor, initialize creates every lazily built component through its getter.
	 */
	public EditableNonDomesticDebtorDetailPanel()
	{
		super();
		initialize();
	}
	public EditableNonDomesticDebtorDetailPanel(SBTextField debtorName, 
			SBTextField debtorCode, 
			SBJComboBox countryCmbox,
			SBScrollableTextArea addressLine1txt,SBI18NLabel statusLbl,
			SBLabel status ,
			SBTextField referenceTxt)
	{
		super();
		// These setters must run before initialize, because the getters only create a component
		// when the field is null; a component injected after initialize would never be added to
		// the layout.
		setdebtorCodetxt(debtorCode);
		setdebtorNametxt(debtorName);
		setCountryCmbox(countryCmbox);
		setAddressLine1txt(addressLine1txt);
		setStatus(status);
		setStatusLbl(statusLbl);
		initialize();
	}
	private void initialize()
	{
		this.setLayout(new GridBagLayout());
		// Row 0 holds name, code and country in columns 0 to 2, and row 2 holds the two address
		// areas in columns 0 and 1. Rows 4 and 5 stack the status label and the status text in
		// column 0.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// Add First Row:
		//0,0 -> Debtor Name
		helper.x(0)
		.y(0)
		.insets(0,10, 0, 0)
		.anchorNW()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.addSimpleField("txtDebtorName", getDebtorNametxt(), true, FillBehavior.NONE,"PAY_INIdebtorName");
		//1,0 -> Debtor Code
		helper.x(1)
		.y(0)
		.insets(0,95, 0, 0)
		.anchorNW()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.addSimpleField("txtDebtorCode", getDebtorCodetxt(), true, FillBehavior.NONE,"PAY_INIdebtorCode");
		//Add country Combo & Label
		helper.x(2)
		.y(0)
		.insets(0,60, 0, 0)
		.anchorNW()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.addSimpleField("cbxCountrylbl", getCountryCmbox(), true, FillBehavior.NONE,"INIcountryRegion");
		//Add second Row for Address Details
		//0,2 -> Address Line1
		helper.x(0)
		.y(2)
		.insets(10, 10, 0, 0)
		.anchorNW()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.addSimpleField("txtAddressline1", getAddressLine1txt(), false, FillBehavior.NONE,"INIaddressLine1");

		//Add second Row for Address Details
		//1,2 -> Address Line2
		helper.x(1)
		.y(2)
		.insets(10, 95, 0, 0)
		.anchorNW()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.addSimpleField("txtAddressline2", getAddressLine2txt(), false, FillBehavior.NONE,"INIaddressLine2");
		
		//status row: status label
		helper.x(0)
		.y(4)
		.insets(0,10,0,0)
		.anchorNW()
		.fillHoriz()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.add(getStatusLbl());
		//status row: status text
		helper.x(0)
		.y(5)
		.insets(0, 10, 0, 0)
		.anchorNW()
		.fillHoriz()
		.weightX(0)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.add(getStatus());
		
		// The filler labels have weightX 1 while every field cell has weightX 0, so they take all
		// the extra width and the fields stay packed against the left edge. They sit in column 3
		// for rows 0 and 1, and span columns 2 to 3 for rows 2 and 3.
		helper.x(3)
		.y(0)
		.insets(0,0,0,0)
		.anchorNW()
		.fillHoriz()
		.weightX(1)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.add(new SBLabel());
		helper.x(3)
		.y(1)
		.insets(0,0,0,0)
		.anchorNW()
		.fillHoriz()
		.weightX(1)
		.weightY(0)
		.gridWidth(1)
		.gridHeight(1)
		.add(new SBLabel());
		helper.x(2)
		.y(2)
		.insets(0,0,0,0)
		.anchorNW()
		.fillNone()
		.weightX(1)
		.weightY(0)
		.gridWidth(2)
		.gridHeight(1)
		.add(new SBLabel());
	
		helper.x(2)
		.y(3)
		.insets(0,0,0,0)
		.anchorNW()
		.fillNone()
		.weightX(1)
		.weightY(0)
		.gridWidth(2)
		.gridHeight(1)
		.add(new SBLabel());
		

		// getBorder is overridden, so this call and any later call use the same lazily created
		// titled border.
		setBorder(getBorder());
	}
	/**
	 * Lazily creates the localized titled border keyed "PAY_INIdebtorDetails" and caches it in the
	 * field.
	 */
	@Override
	public SBI18NTitledBorder getBorder()
	{
		if(border == null)
			border = new SBI18NTitledBorder("PAY_INIdebtorDetails");
		return border;
	}
	
	public SBI18NLabel getDebtorCodelbl()
	{
		if(debtorCodelbl == null){
			debtorCodelbl = new SBI18NLabel("PAY_INIdebtorCode");
		}
		return debtorCodelbl;
	}
	public SBTextField getDebtorCodetxt()
	{
		if(debtorCodetxt == null){
			debtorCodetxt = new SBTextField();
		}
		return debtorCodetxt;
	}
	public SBI18NLabel getDebtorNamelbl()
	{
		if(debtorNamelbl == null){
			debtorNamelbl = new SBI18NLabel("PAY_INIdebtorName");
		}
		return debtorNamelbl;
	}
	public SBTextField getDebtorNametxt()
	{
		if(debtorNametxt == null){
			debtorNametxt = new SBTextField();
		}
		return debtorNametxt;
	}
	public SBJComboBox getCountryCmbox()
	{
		if(countryCmbox == null){
			countryCmbox =  new SBJComboBox();
		}
		return countryCmbox;
	}
	public SBI18NLabel getCountrylbl()
	{
		if(countrylbl == null){
			countrylbl = new SBI18NLabel("INIcountryRegion");
		}
		return countrylbl;
	}
	public SBI18NLabel getAddressLine1lbl()
	{
		if(addressLine1lbl == null){
			addressLine1lbl = new SBI18NLabel("INIaddressLine1");
		}
		return addressLine1lbl;
	}
	/**
	 * Line wrap is on, and Enter is bound to the action name "none", which has no entry in the
	 * action map. Pressing Enter therefore does nothing instead of inserting a line break: the
	 * address stays one logical line that wraps only visually.
	 */
	public SBScrollableTextArea getAddressLine1txt(){
		if(addressLine1txt == null){
			addressLine1txt = new SBScrollableTextArea();
			addressLine1txt.getTextArea().setLineWrap(true);
			KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
			addressLine1txt.getTextArea().getInputMap().put(stroke, "none");
		}
		return addressLine1txt;
	}
	public SBI18NLabel getAddressLine2lbl()
	{
		if(addressLine2lbl == null){
			addressLine2lbl = new SBI18NLabel("INIaddressLine2");
		}
		return addressLine2lbl;
	}
	public SBScrollableTextArea getAddressLine2txt(){
		if(addressLine2txt == null){
			addressLine2txt = new SBScrollableTextArea(2,22,33);
			addressLine2txt.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			addressLine2txt.setSize(new Dimension(200,40));
			addressLine2txt.setPreferredSize(new Dimension(200,40));
			addressLine2txt.setMinimumSize(new Dimension(200,40));
			addressLine2txt.setMaximumSize(new Dimension(200,40));
			addressLine2txt.getTextArea().setLineWrap(true);
			KeyStroke stroke = KeyStroke.getKeyStroke("ENTER");
			addressLine2txt.getTextArea().getInputMap().put(stroke, "none");
			
			
		}
		return addressLine2txt;
	}
    /**
     * These two getters create nothing, so they return null unless the constructor or a setter
     * supplied a component.
     */
    public SBI18NLabel getStatusLbl() {
		return statusLbl;
	}
	public SBLabel getStatus() {
		return status;
	}
	
	public void setdebtorCodetxt(SBTextField debtorCodetxt) {
		this.debtorCodetxt = debtorCodetxt;
	}
	public void setdebtorNametxt(SBTextField debtorNametxt) {
		this.debtorNametxt = debtorNametxt;
	}
	public void setCountryCmbox(SBJComboBox countryCmbox) {
		this.countryCmbox = countryCmbox;
	}
	public void setAddressLine1txt(SBScrollableTextArea textArea) {
		this.addressLine1txt = textArea;
	}
	public void setStatus(SBLabel status) {
		this.status = status;
	}
	public void setStatusLbl(SBI18NLabel statusLbl) {
		this.statusLbl = statusLbl;
	}
	public void resetError(){
		getDebtorNametxt().resetError();
		getDebtorCodetxt().resetError();
		getCountryCmbox().resetError();
		getAddressLine1txt().resetError();
	}
	/**
	 * The country selection is cleared to index -1 (no item) only while the combo is enabled, so a
	 * country held in a disabled combo survives a reset.
	 */
	public void reset(){
		getDebtorNametxt().setText("");
		getDebtorCodetxt().setText("");
		SBJComboBox country = getCountryCmbox();
		if(country.isEnabled())
		{
			getCountryCmbox().setSelectedIndex(-1);
		}
		getAddressLine1txt().setText("");
		getAddressLine2txt().setText("");
	}
	public AddressTO prepareAddress(AddressTO addressTo)
	{
		addressTo.setAddressLine1 (getAddressLine1txt().getText().trim());
		addressTo.setAddressLine2 (getAddressLine2txt().getText().trim());
		return addressTo;
	}
	
}
