/*
 * Builds the detail view for one BOP third party. fetchInitializationData fills a country
 * code-to-name map, hands it to the individual, address and contact panels, and asks the flow
 * controller for the record that matches the query TO given to the constructor.
 * setInitializationDataOnScreen then places either the entity panel or the individual panel above
 * a tabbed pane of address and contact tabs, and populates each one from the fetched TO. The
 * getters create child panels lazily, so every caller shares the same instances. The fetched TO is
 * kept for getBopThirdPartyTO and for getDeletedBopThirdPartyCRUDTO, which needs the screen to
 * have been populated first.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyCRUDTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyTO;

public class BOPThirdPartyDetailPanel extends SBPanel {
	private static final long serialVersionUID = 6566737541997365009L;
	
	protected Insets labelInsets = new Insets(5, 5, 0, 10);
	protected Insets textFieldInsets = new Insets(0, 5, 5, 10);
	protected Insets panelInsets = new Insets(5, 5, 5, 5);	
	
	/**
	 * Compared with String.valueOf of the fetched TO's entity category to choose the entity or
	 * individual panel; any other category shows neither panel, only the tabs.
	 */
	public static final String ENTITY_STATUS = "E";
	public static final String INDIVIDUAL_STATUS = "I";
	public static final String MALE = "M";
	public static final String FEMALE = "F";
	public static final String ID = "1002";
	public static final String PASSPORT = "1000";
	public static final String TEMP_PERMIT = "1003";

	private SBI18NTabbedPane tabbedPnl;
	private BOPThirdPartyDetailsInnerEntityPanel entityDetailsPanel;
	private BOPThirdPartyDetailsInnerIndividualPanel individualDetailsPanel;
	private BOPThirdPartyAddressDetailsViewTab bopThirdPartyAddressDetailsPnl;
	private BOPThirdPartyContactDetailsViewTab bopThirdPartyContactDetailsPnl;
	protected static final int COMPONENT_WIDTH = 150;
	private BOPThirdPartyQueryTO bopThirdPartyQueryTO = null;
	/**
	 * Trimmed country code to trimmed country name; filled by retrieveCountryList and handed to
	 * the individual, address and contact panels in fetchInitializationData.
	 */
	private Map<String, String> countryMap = new HashMap<String, String>();
	private BOPThirdPartyTO bopThirdPartyTO = null;
	/**
	 * Built on first request and then reused; see getDeletedBopThirdPartyCRUDTO.
	 */
	private BOPThirdPartyCRUDTO deletedBopThirdPartyCRUDTO = null;
	
	
	public BOPThirdPartyDetailPanel(BOPThirdPartyQueryTO bopThirdPartyQueryTO){
		this.bopThirdPartyQueryTO = bopThirdPartyQueryTO;
	}	
	
	public Object fetchInitializationData() {
		// The map is filled before the child panels receive it; the entity panel is not given it.
		retrieveCountryList();
		getIndividualDetailsPanel().setCountryMap(countryMap);
		getBopThirdPartyAddressDetailsPnl().setCountryMap(countryMap);
		getBopThirdPartyContactDetailsPnl().setCountryMap(countryMap);
		// A null result is passed on, and setInitializationDataOnScreen treats it as no match.
		return (BOPThirdPartyTO)FlowFactory.getInstance().getFlowController().getTO("BOPThirdPartyDetails", bopThirdPartyQueryTO);
	}
	
	public void initializeAndLayoutComponents() {
		// Only the layout is set here; components are added in setInitializationDataOnScreen once
		// the entity category is known.
		this.setLayout(new GridBagLayout());

	}
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if(dataFromFetch != null){
			bopThirdPartyTO = (BOPThirdPartyTO) dataFromFetch;
			// Row 0 holds the category panel with weighty 0.5 and row 1 the tabs with weighty 0.6,
			// so extra height is split about 5:6 between them.
			GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, panelInsets, 0, 0);	
			if(ENTITY_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
				add(getEntityDetailsPanel(), gbc);
			} else if(INDIVIDUAL_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
				add(getIndividualDetailsPanel(), gbc);
			}
			
			gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.6, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, panelInsets, 0, 0);
			add(getTabbedPnl(), gbc);
		
			// The same category test picks which panel to fill, matching the one placed at row 0.
			if (ENTITY_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
				getEntityDetailsPanel().populate(bopThirdPartyTO);
			}
			if (INDIVIDUAL_STATUS.equals(String.valueOf(bopThirdPartyTO.getEntityCategory()))){
				getIndividualDetailsPanel().populate(bopThirdPartyTO);
			}
			
			// These are the instances already placed in the tabbed pane, so populating them fills
			// the visible tabs.
			getBopThirdPartyAddressDetailsPnl().populate(bopThirdPartyTO);
			
			getBopThirdPartyContactDetailsPnl().populate(bopThirdPartyTO);
		} else {
			// No record: an information message is appended to the list from getMessages, and that
			// list is then deduplicated in place.
			List<SBMessage> displayMessages = getMessages();
			SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
			displayMessages.add(message);
			removeDuplicateMessages(displayMessages);
			setMessages(new ArrayList<SBMessage>());
		}
		
	}	
	
	/**
	 * Drops later duplicates from aggregateMessages in place and keeps the first of each by
	 * equals, so [A, B, A] becomes [A, B]. The pass runs only when getMessages() is non-null, and
	 * each element costs one scan of the messages kept so far.
	 */
	protected void removeDuplicateMessages(List<SBMessage> aggregateMessages) {		
		List<SBMessage> displayMessages = new ArrayList<SBMessage>();
		if (getMessages() != null) {
			Iterator<SBMessage> iter = aggregateMessages.iterator();
			while (iter.hasNext()) {
				SBMessage message = iter.next();
				if (messageAlreadyDisplayed(displayMessages, message)){
					iter.remove();
				} else {
					displayMessages.add(message);
				}
			}
		}
	}


	/**
	 * Linear search with SBMessage.equals; an empty list always gives false.
	 */
	private boolean messageAlreadyDisplayed(List<SBMessage> displayMessages, SBMessage message) {
		Iterator<SBMessage> messageIter = displayMessages.iterator();
		while (messageIter.hasNext()){
			SBMessage displayMessage = messageIter.next();
			if (displayMessage.equals(message)){
				return true;
			}
		}	return false;
	}
	

	/**
	 * A later country with the same trimmed code overwrites the earlier one, and a null or empty
	 * list leaves the map as it was. Existing entries are not cleared, so a repeat call merges
	 * into the map.
	 */
	protected void retrieveCountryList(){
		Collection<CountryTO> countryTOs = CountryDetails.getInstance().getCountryList();
		if (countryTOs != null && countryTOs.size() > 0){
			for(CountryTO countryTO : countryTOs){
				countryMap.put(countryTO.getCountryCode().trim(), countryTO.getCountryName().trim());
			}
		}
	}

	
	// Methods to set up tabbed pane
	private SBI18NTabbedPane getTabbedPnl() {
		// Built once; the tab titles are i18n keys, and the tabs reuse the lazily created address
		// and contact panels.
		if (tabbedPnl == null) {
			tabbedPnl = new SBI18NTabbedPane();
			tabbedPnl.add("PAY_INIaddressDetails", getBopThirdPartyAddressDetailsPnl());
			tabbedPnl.add("PAY_INIcontactDetails", getBopThirdPartyContactDetailsPnl());
		}
		return tabbedPnl;
	}
	
	public BOPThirdPartyAddressDetailsViewTab getBopThirdPartyAddressDetailsPnl() {
		if(bopThirdPartyAddressDetailsPnl == null){
			bopThirdPartyAddressDetailsPnl = new BOPThirdPartyAddressDetailsViewTab();
		}
		return bopThirdPartyAddressDetailsPnl;
	}

	public BOPThirdPartyContactDetailsViewTab getBopThirdPartyContactDetailsPnl() {
		if(bopThirdPartyContactDetailsPnl == null){
			bopThirdPartyContactDetailsPnl = new BOPThirdPartyContactDetailsViewTab();
		}
		return bopThirdPartyContactDetailsPnl;
	}
	
	
	public BOPThirdPartyDetailsInnerEntityPanel getEntityDetailsPanel(){
		if(entityDetailsPanel == null){
			entityDetailsPanel = new BOPThirdPartyDetailsInnerEntityPanel();
		}
		return entityDetailsPanel;
	}
	public BOPThirdPartyDetailsInnerIndividualPanel getIndividualDetailsPanel(){
		if(individualDetailsPanel == null){
			individualDetailsPanel = new BOPThirdPartyDetailsInnerIndividualPanel();
		}
		return individualDetailsPanel;
	}

	public BOPThirdPartyTO getBopThirdPartyTO() {
		return bopThirdPartyTO;
	}

	public void setBopThirdPartyTO(BOPThirdPartyTO bopThirdPartyTO) {
		this.bopThirdPartyTO = bopThirdPartyTO;
	}

	/**
	 * Built once from the fetched TO, copying category, key, names and version and setting the
	 * action to "delete". bopThirdPartyTO must already be set, and later changes to it do not
	 * reach the cached request.
	 */
	protected BOPThirdPartyCRUDTO getDeletedBopThirdPartyCRUDTO() {
		if(deletedBopThirdPartyCRUDTO == null){
			deletedBopThirdPartyCRUDTO = new BOPThirdPartyCRUDTO();
			deletedBopThirdPartyCRUDTO.setEntityCategory(bopThirdPartyTO.getEntityCategory());
			deletedBopThirdPartyCRUDTO.setBopThirdPartyKey(bopThirdPartyTO.getBopThirdPartyKey());
			deletedBopThirdPartyCRUDTO.setName(bopThirdPartyTO.getName());
			deletedBopThirdPartyCRUDTO.setSurname(bopThirdPartyTO.getSurname());
			deletedBopThirdPartyCRUDTO.setVersionNumber(bopThirdPartyTO.getVersionNumber());
			deletedBopThirdPartyCRUDTO.setAction("delete");
		}
		return deletedBopThirdPartyCRUDTO;
	}

	protected Map<String, String> getCountryMap() {
		return countryMap;
	}

	/**
	 * Replaces only this reference; the panels that were given the earlier map are not touched
	 * here.
	 */
	public void setCountryMap(Map<String, String> countryMap) {
		this.countryMap = countryMap;
	}

}
