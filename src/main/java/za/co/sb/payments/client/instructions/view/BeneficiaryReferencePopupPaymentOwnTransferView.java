package za.co.sb.payments.client.instructions.view;

import java.awt.Dimension;

import javax.swing.JButton;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;

/**
 * Read-only popup showing the beneficiary reference
 */
public class BeneficiaryReferencePopupPaymentOwnTransferView extends SBPanel implements ScreenComponent {

	private SBTextArea 						description     				  = null;
	private SBI18NLabel                   descriptionLbl            = null;
	private SBNavButton                   cancel                    = null;
	/**
	 * The only source of the displayed text. It must be set before setInitializationDataOnScreen
	 * runs.
	 */
	protected String                      beneficiaryRef            = null;

	/**
	 * @return the beneficiary reference
	 */
	public String getBeneficiaryRef() {
		return beneficiaryRef;
	}
	/**
	 * @param value the beneficiary reference to set
	 */
	public void setBeneficiaryRef(String value) {
		this.beneficiaryRef = value;
	}
	public SBI18NLabel getDescriptionLbl() {
		if (descriptionLbl == null) {
			descriptionLbl = new SBI18NLabel("PAY_INIdescription");
		}
		return descriptionLbl;
	}
	/**
	 * @param descriptionLbl the descriptionLbl to set
	 */
	
	public void setDescriptionLbl(SBI18NLabel descriptionLbl) {
		this.descriptionLbl = descriptionLbl;
	}
	/**
	 * Lazily builds the text area. Preferred, minimum and maximum size are all 350x150, so the
	 * layout keeps it at that size.
	 */
	public SBTextArea getDescription() {
		if (description == null) {
			int size = 300;
			description = new SBTextArea(size);
            description.setPreferredSize(new Dimension(350, 150));
            description.setSize(new Dimension(350, 150));
            description.setMinimumSize(new Dimension(350, 150));
            description.setMaximumSize(new Dimension(350, 150));
		}
		return description;
	}
	public void setDescription(SBTextArea description) {
		this.description = description;
	}
	public SBNavButton getCancel() {
		if (cancel == null) {
			cancel = new SBNavButton("Cancel","PAY_INIcancel");
		}
		return cancel;
	}
	public void setCancel(SBNavButton cancel) {  //NOSONAR
		this.cancel = cancel;
	}
	/**
	 * Logic method to lay out the screen components and initialize all the required objects
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}
	/**
	 * initialize of all the screen components
	 */
	public void initialize() {
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
		FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(searchListPnl);

		// Label on top, the fixed-size text area below it, and a full-width row holding only
		// Cancel.
		searchPanelHelper.anchorW().weightX(1.0f).insetBottom(18).add(getDescriptionLbl()).newRow().gridWidth(1)
		.anchorW().weightX(1.0f).fillNone().add(getDescription()).newRow()
		.weightX(1.0f).fillHoriz().add(addTwoButtons(getCancel()));

    mainPanelHelper.add(searchListPnl);
	  }
	/**
	 * Method used for placing the Buttons on the screen
	 * @param button1 the button to place
	 * @return SBPanel
	 */
	public SBPanel addTwoButtons(JButton button1) {
		// Despite the name, only the single button passed in is added.
		SBPanel buttonsPanel = new SBPanel();
		FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);

		panelHelper.weightX(1.0f).anchorW().anchorE().add(button1);

	  return buttonsPanel;
	}
	/**
	 * fetches most of the initialization data for the screen.
	 * @return Object
	 */
	@Override
	public Object fetchInitializationData() {
		// Nothing is fetched; the screen content comes only from setBeneficiaryRef.
		return null;
	}
	/**
	 * sets the given initialization data onto the screen.
	 * @param dataFromFetch
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	// Fills the box with the reference, then makes it both non-editable and disabled so the user
	// can only view it.
	getDescription().setText(beneficiaryRef);
	 getDescription().setEditable(false);
	 getDescription().setEnabled(false);
	}
	
	/**
	 * Notify the action on the screen.
	 * @param actionKey
	 */
	public void notifyAction(String actionKey) {
		//Not Used
	}
}
