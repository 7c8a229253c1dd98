/*
 * Shows a read-only summary of one chosen beneficiary as captions with their values beneath them.
 * The caller must pass the beneficiary's Data through setClickedBeneficiaryData before
 * initializeAndLayoutComponents runs, because the layout reads every value from that record while
 * it builds the labels. Values are looked up with the keys from SelectBeneficiaryConstants. The
 * transaction limit is formatted for the user's locale using the currency held in the same record.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabelLite;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

public class SelectBeneficiaryDetailsView extends SBPanel implements ScreenComponent, SelectBeneficiaryConstants
{
	private static final long serialVersionUID = 4776468058947477403L;
	private static final String BENEFICIARY_NAME_I18N_KEY = "INIbeneficiaryName";
	private static final String SORT_CODE_I18N_KEY = "INIsortCode";
	private static final String BIC_I18N_KEY = "INIbicSwift";
	private static final String TRANSACTION_LIMIT_I18N_KEY = "PAY_INItransactionLimit";
	private static final String TRANSACTION_LIMIT_CURRENCY_I18N_KEY = "PAY_INItransactionLimitCurrency";
	private static final String CDI_NUMBER_I18N_KEY = "PAY_INIcdiNumber";
	private Data clickedBeneficiaryData;

	/**
	 * Lays out two bands of three columns. Rows 0 and 1 hold the captions and values for name,
	 * sort code and BIC; rows 2 and 3 hold those for limit, currency and CDI number. Top insets
	 * are 10 for the first caption row, 30 for the second to separate the bands, and 5 under each
	 * caption. Left insets are 10 in column 0 and 20 elsewhere.
	 */
	public void initializeAndLayoutComponents()
	{
	setLayout(new GridBagLayout());
		
		add(new SBI18NLabelLite(BENEFICIARY_NAME_I18N_KEY), buildConstrains(0, 0, 10, 10));
		add(new SBLabel(clickedBeneficiaryData.getValue(BENEFICIARY_NAME_DATA_KEY)), buildConstrains(0, 1, 5, 10));
		add(new SBI18NLabelLite(SORT_CODE_I18N_KEY), buildConstrains(1, 0, 10, 20));
		add(new SBLabel(clickedBeneficiaryData.getValue(SORT_CODE_DATA_KEY)), buildConstrains(1, 1, 5, 20));
		add(new SBI18NLabelLite(BIC_I18N_KEY), buildConstrains(2, 0, 10, 20));
		add(new SBLabel(clickedBeneficiaryData.getValue(BIC_DATA_KEY)), buildConstrains(2, 1, 5, 20));
		
		add(new SBI18NLabelLite(TRANSACTION_LIMIT_I18N_KEY), buildConstrains(0, 2, 30, 10));
		// Formats the raw limit with the user's locale and the currency code from the same record,
		// so the amount shown depends on both fields.
		add(new SBLabel(CurrencyDetails.getInstance().getFormattedAmount(UserSingleton.getLocale(),clickedBeneficiaryData.getValue(TRANSACTION_LIMIT_DATA_KEY)
				,clickedBeneficiaryData.getValue(TRANSACTION_LIMIT_CURRENCY_DATA_KEY)) ), buildConstrains(0, 3, 5, 10));
		add(new SBI18NLabelLite(TRANSACTION_LIMIT_CURRENCY_I18N_KEY), buildConstrains(1, 2, 30, 20));
		add(new SBLabel(clickedBeneficiaryData.getValue(TRANSACTION_LIMIT_CURRENCY_DATA_KEY)), buildConstrains(1, 3, 5, 20));
		add(new SBI18NLabelLite(CDI_NUMBER_I18N_KEY), buildConstrains(2, 2, 30, 20));
		add(new SBLabel(clickedBeneficiaryData.getValue(CDI_NUMBER_DATA_KEY)), buildConstrains(2, 3, 5, 20));
		
		// All detail cells have zero weight, so this empty label in column 4 with weightx 1 takes
		// the spare width and keeps the grid packed to the left.
		GridBagConstraints gcHorizontalFiller = new GridBagConstraints(4, 0, 1, 1, 1, 0.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcHorizontalFiller);

		// Likewise, weighty 1 on this filler takes the spare height, so the rows stay at the top
		// instead of being centred vertically.
		GridBagConstraints gcVerticalFiller = new GridBagConstraints(0, 3, 1, 1, 0.0, 1,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0);
		add(new SBLabel(), gcVerticalFiller);
	}
	
	/**
	 * Every detail cell spans one cell, anchors to its top-left corner and fills horizontally;
	 * only the top and left insets vary per call.
	 */
	protected GridBagConstraints buildConstrains(int gridx, int gridy, int insetTop, int insetLeft)
	{
		return new GridBagConstraints(gridx, gridy, 1, 1, 0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(insetTop, insetLeft, 0, 0), 0, 0);
	}

	/**
	 * Returns no data; this view gets its content through setClickedBeneficiaryData rather than
	 * through the ScreenComponent fetch step.
	 */
	@Override
	public Object fetchInitializationData()
	{
		    
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{ 
		
	}

	public void notifyAction(String actionKey)
	{

	}

    
	public Data getClickedBeneficiaryData()
	{
		return clickedBeneficiaryData;
	}

	public void setClickedBeneficiaryData(Data clickedBeneficiaryData)
	{
		this.clickedBeneficiaryData = clickedBeneficiaryData;
	}

}
