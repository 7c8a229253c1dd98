package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.reference.to.BICCodeListTO;
import za.co.sb.core.reference.to.BICCodeQueryTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * View Class used to implement the Select Bank By Name Page.
 * 
 *  
 */
public class SelectBankNameView extends AbstractSelectBank implements ScreenComponent
{
	/**
	 * The bank list table
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getBankListTbl()
	{
		// Created once, with its columns from "pay_bankListTable.xml" and a fixed 560x80 size.
		// listModel is bound to the table's selection model only at creation.
		if (bankListTbl == null)
		{

			bankListTbl = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_bankListTable.xml")));
			bankListTbl.setMaximumSize(new Dimension(560, 80));
			bankListTbl.setMinimumSize(new Dimension(560, 80));
			bankListTbl.setPreferredSize(new Dimension(560, 80));
			listModel = bankListTbl.getSBTable3().getSelectionModel();

		}

		// The hide calls run on every call of this getter, not just at creation, so these address
		// and branch columns stay out of view whenever the table is fetched.
		bankListTbl.getSBTable3().hideColumn("SortCode");
        bankListTbl.getSBTable3().hideColumn("AddressLine1");
        bankListTbl.getSBTable3().hideColumn("AddressLine2");
        bankListTbl.getSBTable3().hideColumn("PostZipCode");
        bankListTbl.getSBTable3().hideColumn("StateProvince");
        bankListTbl.getSBTable3().hideColumn("CountryCode");

		bankListTbl.getSBTable3().hideColumn("PreferredBranchName");
        bankListTbl.getSBTable3().hideColumn("PreferredSortCode");

		return bankListTbl;
	}

 
    /**
     * List of Banks label
     * @return SBI18NLabel
     */
    protected SBI18NLabel getListOfLbl()
    {
		if (listOfLbl == null)
		{
			listOfLbl = new SBI18NLabel("INIlistofBanks");
		}

        return listOfLbl;
    }

    /**
     * The search panel border
     * 
     * @return SBI18NTitledBorder
     */
    protected SBI18NTitledBorder getSearchPanelBorder()
    {
		if (searchPanelBorder == null)
		{
			searchPanelBorder = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIsearchBank");
		}

        return searchPanelBorder;
    }

    /**
	 * The BIC/Swift or SortCode Label
	 * 
	 * @return SBI18NLabel
	 */
    protected SBI18NLabel getBicSwiftOrSortCodeLbl()
    {
		if (bicSwiftOrSortCodeLbl == null)
		{
			bicSwiftOrSortCodeLbl = new SBI18NLabel("INIbicSwift", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}

        return bicSwiftOrSortCodeLbl;
    }

    /**
	 * The BICSwift Or SortCode Text field
	 * 
	 * @return SBTextField
	 * 
	 */
    protected SBTextField getBicSwiftOrSortCodeTxt()
    {
		if (bicSwiftOrSortCodeTxt == null)
		{
			bicSwiftOrSortCodeTxt = new SBTextField("bicSwiftTxtfield");
			bicSwiftOrSortCodeTxt.setPreferredSize(new Dimension(150,22));
	        bicSwiftOrSortCodeTxt.setSize(new Dimension(150,22));
	        bicSwiftOrSortCodeTxt.setMinimumSize(new Dimension(150,22));
	        bicSwiftOrSortCodeTxt.setMaximumSize(new Dimension(150,22));
		}

        return bicSwiftOrSortCodeTxt;
    }

	/** 
	 * The bank name
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getBankNameLbl()
	{
		if (bankNameLbl == null)
		{
			bankNameLbl = new SBI18NLabel("INIbankName", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}

		return bankNameLbl;
	}    
    
    /**
	 * This label is used for the fieldsMustBePopulated labels
	 * 
	 * @return SBI18NLabel
	 */
	protected SBI18NLabel getFieldsMustBePopulatedLbl()
	{
		if ( fieldsMustBePopulatedLbl == null)
		{
			fieldsMustBePopulatedLbl = new SBI18NLabel("INIFieldsMustBePopulated", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE );

		}

		return fieldsMustBePopulatedLbl;
	}
    
	/**
	 * Checks to see if one of the fields is completed with the BankName and BICSwift fields been checked
	 * 
	 * @return boolean indicator as to if the field was completed
	 */
	public boolean fieldCompleted()
	{
		// Needs more than two characters, after trimming, in the bank name or the BIC/sort code
		// field; either one is enough. For example, " ab " trims to 2 characters and fails, while
		// "abc" passes.
		if(getBankNameTxt().getText().trim().length() > 2 || getBicSwiftOrSortCodeTxt().getText().trim().length() > 2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Method that overides the parent class method to check to see that atleast one of the fields complies with
	 * the requirements to be completed.
	 */
	protected void checkFieldCompleted()
	{
		// Checks to see if atleast one of the fields are completed with the leniency on the bic length
		if((!fieldCompleted()))
    	{
    		// Both fields are marked with the same error and a screen message is set. Nothing is
    		// returned, so callers go by the error state.
    		getBankNameTxt().setInError("ERRBankNameBICNotProvided");
    		getBicSwiftOrSortCodeTxt().setInError("ERRBankNameBICNotProvided");
    		this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,"ERRBankNameBICNotProvided"));
    	}	
	}
	
    /**
     * Sets BICSwift or SortCode
     * 
     * @param selectBankNavigationDataModel
     *            the DataModel containing the data for the selected bank
     */    
    protected void setBicOrSort(SelectBankNavigationDataModel selectBankNavigationDataModel)
    {
        // Only the BIC/Swift value from the model is written to this field.
        getBicSwiftOrSortCodeTxt().setText(selectBankNavigationDataModel.getBicSwift());
    }
    
    /**
     * Returns the select bank dataModel.
     * 
     * @return The dataModel containing data for the select Bank View
     */
    public SelectBankNavigationDataModel getSelectedBank()
    {

        // The plain, "Int" and "Cor" getters and setters all share one model field. The last
        // setter called decides what all three getters return.
        return selectBankNavigationDataModel;

    }
    
    /**
     * Returns the select bank dataModel.
     * 
     * @return The dataModel containing data for the select Bank View
     */
    public SelectBankNavigationDataModel getSelectedIntBank()
    {

        return selectBankNavigationDataModel;

    }
    
    /**
     * Returns the select bank dataModel.
     * 
     * @return The dataModel containing data for the select Bank View
     */
    public SelectBankNavigationDataModel getSelectedCorBank()
    {

        return selectBankNavigationDataModel;

    }
    
    /**
     * sets the select bank dataModel for the navigation FlowKey.
     * 
     * @param selectBankNavigationDataModel
     *            The dataModel containing data for the select Bank View
     */
    public void setSelectBankDataModel(SelectBankNavigationDataModel selectBankNavigationDataModel)
    {

        this.selectBankNavigationDataModel = selectBankNavigationDataModel;

    }
    
    /**
     * sets the select bank dataModel for the navigation FlowKey.
     * 
     * @param selectBankNavigationDataModel
     *            The dataModel containing data for the select Bank View
     */
    public void setSelectIntBankDataModel(SelectBankNavigationDataModel selectBankNavigationDataModel)
    {

        this.selectBankNavigationDataModel = selectBankNavigationDataModel;

    }
    
    /**
     * sets the select bank dataModel for the navigation FlowKey.
     * 
     * @param selectBankNavigationDataModel
     *            The dataModel containing data for the select Bank View
     */
    public void setSelectCorBankDataModel(SelectBankNavigationDataModel selectBankNavigationDataModel)
    {

        this.selectBankNavigationDataModel = selectBankNavigationDataModel;

    }
    /**
     * Executes the Bank Query
     * 
     * @return bicCodeListTO The list of Bank details that match the search criteria
     */
    protected BICCodeListTO executeQuery()
    {
		// Sends the inherited queryTO to the "fetchBanks" flow as it stands; it is not rebuilt
		// here. The result is cast through Object, so a result of any other type raises
		// ClassCastException.
		return ( BICCodeListTO ) ( Object ) FlowFactory.getInstance().getFlowController().getTO( "fetchBanks", queryTO );
    }

    /**
     * Sets up the Query TO for querying the banks
     * 
     * @return bicQueryTO The Query TO containing the search criteria.
     */
    public BICCodeQueryTO setupQueryTO()
    {
        BICCodeQueryTO bicQueryTO = new BICCodeQueryTO();

        // Values are trimmed, so a field holding only spaces is sent as an empty string.
        bicQueryTO.setBankName(getBankNameTxt().getText().trim());
        bicQueryTO.setBicSwift(getBicSwiftOrSortCodeTxt().getText().trim());
        bicQueryTO.setBranchName(getBranchNameTxt().getText().trim());
        bicQueryTO.setCity(getCityTxt().getText().trim());
        bicQueryTO.setProvidePreferredBranchCodes(true);
        // The navigation data model must be set before this call, or this line fails with a
        // NullPointerException.
        bicQueryTO.setAccountNumber(selectBankNavigationDataModel.getAccountNumber());

        // The country code is sent only when a country is selected. The selected item must be a
        // CountryTO.
        if (getCountryCmbox().getSelectedIndex() != -1)
        {
            bicQueryTO.setCountryCode(((CountryTO) getCountryCmbox().getSelectedItem()).getCountryCode());
        }

        return bicQueryTO;
    }
}
