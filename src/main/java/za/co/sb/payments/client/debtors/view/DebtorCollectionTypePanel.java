/*
 * Shows the names of the debtor's linked collection profiles in a disabled, fixed-size scrollable
 * list. The constructor has already placed the list through initialize, and populateScreen fills
 * the list model that getCollectionType created.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DebtorCollectionTypePanel extends SBPanel {

	private static final long serialVersionUID = 2357525688314368097L;

	/** SBScrollableList - collectionType */
	private SBScrollableList collectionType;

	/**
	 * Constructor method.
	 */
	public DebtorCollectionTypePanel() {
		super();
		initialize();
	}

	/**
	 * Sets the properties of the DebtorCollectionTypePanelVisualComposition Panel.
	 */
	public void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		fluentGridBagHelper.x(0).y(1).insetTop(20).anchorNW().weightX(1).weightY(1).addSimpleField("sid", getCollectionType(), false, FillBehavior.NONE,"PAY_INIselectedCollectionTypes");
	}


	
	/**
	 * @return the collectionType
	 */
	public SBScrollableList getCollectionType() {
		if (collectionType == null) {
			collectionType = new SBScrollableList(new SBList(new SBListModel()));
			collectionType.getList().setEnabled(false);
			// Minimum, preferred, maximum and actual size are all 300 by 176, so the layout cannot
			// grow or shrink the list.
			collectionType.setMinimumSize(new Dimension(300, 176));
			collectionType.setPreferredSize(new Dimension(300, 176));
			collectionType.setMaximumSize(new Dimension(300, 176));
			collectionType.setSize(new Dimension(300, 176));
		}
		return collectionType;
	}
	

	/**
	 * Fills the list with the names of the linked collection profiles.
	 * @param debtorCRUDTOToUse
	 */
	public void populateScreen(DebtorCRUDTO debtorCRUDTOToUse) {
		// Names are gathered in list order into a raw ArrayList, and a null name is added as it
		// is. An empty profile list yields an empty array, while a null list or a null profile
		// throws NullPointerException.
		ArrayList collectionList = new ArrayList();	
		for(int i = 0; i < debtorCRUDTOToUse.getLinkedCollectionProfiles().size(); i++){	

			collectionList.add(((debtorCRUDTOToUse.getLinkedCollectionProfiles().get(i))).getCustomerPaymentProfileName());										
		}
		((SBListModel)(getCollectionType().getList().getModel())).setElements(collectionList.toArray());
	}
	
	
}
