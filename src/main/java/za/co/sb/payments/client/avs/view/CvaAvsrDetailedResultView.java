/*
 * Builds the detailed account-verification result screen inside a titled panel, with an OK button
 * below it. initializeAndLayoutComponents runs setUpComponents first, then initialize to lay out
 * the fields, then sets an information message. initialize builds one grid row per result item,
 * each pairing a narrow label column with a wide value column.
 */
package za.co.sb.payments.client.avs.view;

import javax.swing.border.TitledBorder;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;

	/**
	 * Class that extends the AVSDetailedResultView class, lays out the
	 * detailed verification results in a titled panel and adds an OK button.
	 * 
	 */
	public class CvaAvsrDetailedResultView extends AVSDetailedResultView implements ScreenComponent
	{

		/**
		 * Created lazily by getOkButton. A button passed to setOkButton before the first get
		 * replaces the default one.
		 */
		private SBNavButton okButton = null;

		public SBNavButton getOkButton()
		{
			if (okButton == null)
			{
				// Built only on the first call, so initialize places the same instance that later
				// callers receive.
				okButton = new SBNavButton("Ok", "INIok", 100, 22);
			}
			return okButton;
		}

		public void setOkButton(SBNavButton okButton)
		{
			this.okButton = okButton;
		}

		/**
		 * Set up the components and the layout.
		 */
		public void initializeAndLayoutComponents()
		{
			// setUpComponents runs before initialize, which then reads the labels and value
			// components to place them.
			setUpComponents();
			initialize();
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGgIMVerificationResults"));
		}

		@Override
		public void initialize()
		{
			FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
			SimpleFieldContainer resultDetailPnl = new SimpleFieldContainer();

			// Suffixes the translated title with the account and country. For example, account
			// "123" and country "ZA" give "<title> <123 : ZA>".
			String borderTitle = Internationalizer.getInstance().retrieveValue("PAY_INIdetailedAccountVerificationResults") + " <"
					+ getAccountNumberString() + " : " + getCountryString() + ">";
			resultDetailPnl.setBorder(new TitledBorder(borderTitle));

			FluentGridBagHelper resultDetailHelper = new FluentGridBagHelper(resultDetailPnl);

			// Header row with a 16-pixel bottom gap. The weights 0.1 and 1.0 give the value column
			// most of the spare width, a pattern every later row repeats.
			resultDetailHelper.insetBottom(16).weightX(.1f).add(addTwoLabels(null, accountDetailsLbl)).weightX(1.0f)
					.add(verificationStatusLbl);

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(accountFoundLbl, null)).weightX(1.0f).add(getAccountFound());
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(accountStatusLbl, null)).weightX(1.0f).add(getAccountStatus());
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(accountOpenLbl, null)).weightX(1.0f).add(getAccountOpen());
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(acceptsCreditsLbl, null)).weightX(1.0f).add(getAcceptsCredits());
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(acceptsDebitsLbl, null)).weightX(1.0f).add(getAcceptsDebits());

			// From this row on, addTwoLabels receives a second text component beside the label;
			// the rows above pass null in that slot.
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(accountTypeMatchLbl, getAccountTypeMatchTxt())).weightX(1.0f)
					.add(getAccountTypeMatch());
			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(sortCodeMatchLbl, getSortCodeMatchTxt())).weightX(1.0f)
					.add(getSortCodeMatch());

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(idCompanyRegMatchLbl, getIdCompanyRegMatchTxt()))
					.weightX(1.0f).add(getIdCompanyRegMatch());

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(initialsMatchLbl, getInitialsMatchTxt())).weightX(1.0f)
					.add(getInitialsMatch());

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(surnameCompanyNameMatchLbl, getSurnameCompanyNameMatchTxt()))
					.weightX(1.0f).add(getSurnameCompanyNameMatch());

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(emailMatchLbl, getEmailMatchTxt())).weightX(1.0f)
					.add(getEmailMatch());

			resultDetailHelper.newRow().weightX(.1f).add(addTwoLabels(cellPhoneNumberMatchLbl, getCellPhoneNumberTxt()))
					.weightX(1.0f).add(getCellPhoneNumberMatch());

			// add the resultDetailPnl - Results from response
			mainPanelHelper.anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).add(resultDetailPnl).newRow().newRow().anchorS().fillNone()
					.weightY(1.0f).add(getOkButton()).newRow();

		}

	}
