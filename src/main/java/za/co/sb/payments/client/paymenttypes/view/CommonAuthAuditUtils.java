/*
 * Supplies shared authorise, audit and decline support for detail screens: a lazily built button
 * panel and the calls that send an authorisation event to the flow controller. Whichever of the
 * three panel getters runs first builds the single default3ButtonPanel, and every later call gets
 * that same panel back, including calls from the button enable/disable methods. An action name
 * goes through processAction, which picks audit, authorise or decline. It builds a
 * StaticAuthorisationEventCRUDTO from the stored entity type and key and hands it to the matching
 * named model. The last TO built is kept and readable through getCommonCrudTO.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

import za.co.sb.admin.to.staticauthorisations.StaticAuthorisationEventCRUDTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.Field;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.to.AbstractCRUDTO;

public abstract class CommonAuthAuditUtils extends SimpleFieldContainer implements AuthAuditCommonsInterface {

	// entity names
	protected static final String ENTITY_AUTHORISATION_PROFILE = "za.co.sb.channel.domain.AuthorisationProfile";
	protected static final String ENTITY_CUSTOMER_ROLE = "za.co.sb.channel.domain.CustomerRole";
	protected static final String ENTITY_SERVICE_AGREEMENT = "za.co.sb.channel.domain.Agreement";
	protected static final String ENTITY_CUSTOMER_PERSON = "za.co.sb.channel.domain.CustomerPerson";
	protected static final String ENTITY_MESSAGE_ALERT = "za.co.sb.channel.domain.MessageAlert";
	protected static final String ENTITY_CUSTOMER_USER_ACCOUNT = "za.co.sb.channel.domain.CustomerUser";
	
	// button names
	protected static final String BTN_AUTHORISE = "btnAuthorise";
	/**
	 * Together with BTN_AUTHORISE, these are the field names the buttons are added under, and the
	 * activate methods look the buttons up by the same literal strings.
	 */
	protected static final String BTN_AUDIT = "btnAudit";
	protected static final String BTN_DECLINE = "btnDecline";
	
	// model TO call name
	protected static final String AUTHORISER_MODEL_NAME = "AuthoriseModel";
	/**
	 * Model names handed to the flow controller's getTO, one per event kind.
	 */
	protected static final String AUDIT_MODEL_NAME = "AuditModel";
	protected static final String DECLINE_MODEL_NAME = "DeclineModel";
	
	// model actions
	protected static final String DECLINE_ACTION = "Decline";
	/**
	 * Action names given to each SBNavButton; processAction compares incoming action strings with
	 * these exact, case-sensitive values.
	 */
	protected static final String AUTHORISE_ACTION = "Authorise";
	protected static final String AUDIT_ACTION = "Audit";
	
	
	protected static final int BUTTON_HEIGHT = 22; // auth audit panel button dimensions
	/**
	 * The default panel sizes its buttons to BUTTON_WIDTH by BUTTON_HEIGHT (120 by 22); the custom
	 * panels use SMALLER_BUTTON_WIDTH by the same height (100 by 22).
	 */
	protected static final int BUTTON_WIDTH = 120;
	protected static final int SMALLER_BUTTON_WIDTH = 100;
	/**
	 * Null until the first audit, authorise or decline call, then set to "actionActivated" each
	 * time an event TO is built.
	 */
	protected String globalAction = null;
	
	private String declineReason = null;
	private String entityType = null;
	private Long entityKey = null;
	/**
	 * Last event TO built by getStaticAuthorisationEventCRUDTO, replaced on every call.
	 */
	private StaticAuthorisationEventCRUDTO crudDTO = null;
	
	/**
	 * Shared by all three panel getters; once set it is never rebuilt, so the first getter called
	 * decides the layout.
	 */
	private SimpleFieldContainer default3ButtonPanel = null;

	/**
	 * Default auth and audit button panel. To use overriding of the name of buttons is needed.
	 * 
	 * @return SimpleFieldContainer
	 */
	public SimpleFieldContainer getDefault3ButtonPanel() {
		// Built only on the first call; later calls return the existing container even if a custom
		// getter created it.
		if (this.default3ButtonPanel == null) {
			default3ButtonPanel = new SimpleFieldContainer();
			
			FluentGridBagHelper buttonPanelHelper = new FluentGridBagHelper(default3ButtonPanel);
			// authorise
			buttonPanelHelper.anchorNW()
					.addSimpleField(BTN_AUTHORISE, 
							new SBNavButton(AUTHORISE_ACTION, "INIauthorise"), 
					false, FillBehavior.NONE, null)	
					// audit
					.addSimpleField(BTN_AUDIT, 
							new SBNavButton(AUDIT_ACTION, "INIaudit"), 
					false, FillBehavior.NONE, null)
					// decline
					.addSimpleField(BTN_DECLINE, 
							new SBNavButton(DECLINE_ACTION, "INIdecline"), 
					false, FillBehavior.NONE, null);	
			// buttons size
			adjustButtonSizes(default3ButtonPanel, BTN_AUTHORISE, BTN_AUDIT, BTN_DECLINE);
		}
		return default3ButtonPanel;
	}
	/**
	 * Button panel with the default buttons followed by the given buttons.
	 * 
	 * @param buttonList
	 * @return SimpleFieldContainer
	 */
	public SimpleFieldContainer getCustom3ButtonPanel(JButton... buttonList) {
		// Does nothing when a panel already exists or no buttons are given; the stored panel,
		// possibly still null, is then returned.
		if (this.default3ButtonPanel == null && buttonList != null && buttonList.length > 0) {
			default3ButtonPanel = new SimpleFieldContainer();
			
			FluentGridBagHelper buttonPanelHelper = new FluentGridBagHelper(default3ButtonPanel);
			// Sized to the argument count while null buttons are skipped, so e.g. three arguments
			// with one null fill two names and leave the last slot null.
			final String[] buttonNames = new String[buttonList.length];
			int buttonNameCount = 0;
			// The three standard buttons are added first, so the extra buttons follow them in the
			// grid.
			buttonPanelHelper = getHelper(buttonPanelHelper);
			
			// set button sizes to smaller ones
			adjustToSmallerButtonSizes(default3ButtonPanel, BTN_AUTHORISE, BTN_AUDIT, BTN_DECLINE);
			
			// reposition the buttons
			for(JButton buttonComponent : buttonList) {
				if(buttonComponent != null) {
					// Each extra button is registered under its own text, which is also the name
					// later used to find and resize it.
					buttonPanelHelper.addSimpleField(buttonComponent.getText(), buttonComponent,
							false, FillBehavior.NONE, null);
						buttonNames[buttonNameCount] = buttonComponent.getText();
						buttonNameCount++;
				}
			}
			
			//invoke method to resize the extra buttons added
			adjustToSmallerButtonSizes(default3ButtonPanel, buttonNames);
		}
		
		return default3ButtonPanel;
	}
	/**
	 * Button panel with the default buttons followed by the given panel.
	 * 
	 * @param buttonPanel
	 * @return SimpleFieldContainer
	 */
	public SimpleFieldContainer getCustom3ButtonPanelWithPanel(JPanel buttonPanel) {
		// Built only when no panel exists yet and a panel is given; otherwise the stored panel is
		// returned.
		if (this.default3ButtonPanel == null && buttonPanel != null) {
			default3ButtonPanel = new SimpleFieldContainer();
			
			FluentGridBagHelper buttonPanelHelper = new FluentGridBagHelper(default3ButtonPanel);
			// After the three standard buttons, horizontal glue is added, then the given panel is
			// placed last with no fill and a north-east anchor.
			buttonPanelHelper = getHelper(buttonPanelHelper);
			
			// set button sizes to smaller ones
			adjustToSmallerButtonSizes(default3ButtonPanel, BTN_AUTHORISE, BTN_AUDIT, BTN_DECLINE);
			
			// reposition the buttons
			buttonPanelHelper.add(Box.createHorizontalGlue())  
			.fillNone().gridWidth(1).anchorNE()
			// panel
				.addSimpleField(null, buttonPanel,
						false, FillBehavior.NONE, null);
		}
		return default3ButtonPanel;
	}

	/**
	 * Adds authorise, audit and decline buttons left to right, with a left inset of 1 before the
	 * first only, and returns the same helper so callers keep adding cells after them.
	 */
	private FluentGridBagHelper getHelper(FluentGridBagHelper buttonPanelHelper) {
			buttonPanelHelper.insetLeft(1).anchorNW()
				.addSimpleField(BTN_AUTHORISE, 
						new SBNavButton(AUTHORISE_ACTION, "INIauthorise"), 
				false, FillBehavior.NONE, null)	
				// audit
			.insetLeft(0).anchorNW()
				.addSimpleField(BTN_AUDIT, 
						new SBNavButton(AUDIT_ACTION, "INIaudit"), 
				false, FillBehavior.NONE, null)
				// decline
			.insetLeft(0).anchorNW()
				.addSimpleField(BTN_DECLINE, 
						new SBNavButton(DECLINE_ACTION, "INIdecline"), 
				false, FillBehavior.NONE, null)
				.weightX(0.1f);
			return buttonPanelHelper;
	}
	/**
	 * Methods which pass in specific components the size using setComponentDimension. Taking off names
	 * on the array of componentNames which test against components names on the advanced panel.
	 *  
	 * @param advSearchPanel
	 * @param componentNames
	 */
	private void adjustButtonSizes(SimpleFieldContainer advSearchPanel, String... componentNames) {
		if (componentNames != null && componentNames.length > 0) {
			Field field;
			for (String component : componentNames) {
				field = findField(component);
				// Only fields found in advSearchPanel are resized; names with no match are passed
				// over.
				if (advSearchPanel != null && (field = advSearchPanel.findField(component)) != null) {
					field.setComponentDimensions(BUTTON_WIDTH, BUTTON_HEIGHT);
				}
			}
		}
	}
	/**
	 * Methods which pass in specific components the size using components setPreferredSize. Taking off names
	 * on the array of componentNames which test against components names on the advanced panel.
	 *  
	 * @param advSearchPanel
	 * @param componentNames
	 */
	private void adjustToSmallerButtonSizes(SimpleFieldContainer advSearchPanel, String... componentNames) {
		// Each found component is cast to JButton, so every name given must belong to a button;
		// names with no match are skipped.
		if (advSearchPanel != null && componentNames != null && componentNames.length > 0) {	
			JButton comp;
			for (String component : componentNames) {
				comp = (JButton) advSearchPanel.findComponent(component);
				if(comp != null) {
					comp.setPreferredSize(new Dimension(SMALLER_BUTTON_WIDTH, BUTTON_HEIGHT));
				}
			}
		}
	}
	
	@Override
	public void activateAuditButton(boolean isActive) {
		// Looks the button up on whichever panel was built first; getDefault3ButtonPanel builds
		// the default one if none exists yet.
		getDefault3ButtonPanel().findSBI18NButton("btnAudit").setEnabled(isActive);
	}
	
	@Override
	public void activateAuthoriseButton(boolean isActive) {
		getDefault3ButtonPanel().findSBI18NButton("btnAuthorise").setEnabled(isActive);
	}
	
	@Override
	public void activateDeclineButton(boolean isActive) {
		getDefault3ButtonPanel().findSBI18NButton("btnDecline").setEnabled(isActive);
	}
	/**
	 * Applies one enabled state to all three buttons, in authorise, audit, decline order.
	 */
	protected void activateAllButtons(boolean isActive) {
		activateAuthoriseButton(isActive);
		activateAuditButton(isActive);
		activateDeclineButton(isActive);
	}
	
	/**
	 * Each of the three event calls builds a fresh TO and returns whatever the matching model
	 * replies; only decline carries a reason.
	 */
	@Override
	public AbstractCRUDTO audit(String entityType, Long entityKey) {
		return getAuditCRUDTOCall(getStaticAuthorisationEventCRUDTO(entityType, entityKey, null));
	}
	@Override
	public AbstractCRUDTO authorise(String entityType, Long entityKey) {
		return getAuthoriserCRUDTOCall(getStaticAuthorisationEventCRUDTO(entityType, entityKey, null));
	}
	@Override
	public AbstractCRUDTO decline(String entityType, Long entityKey, String reason) {
		return getDeclineCRUDTOCall(getStaticAuthorisationEventCRUDTO(entityType, entityKey, reason));
	}
	
	/**
	 * Also stores the TO in crudDTO and sets globalAction. The decline reason is set only when
	 * non-empty, so null or "" leave it unset.
	 */
	private StaticAuthorisationEventCRUDTO getStaticAuthorisationEventCRUDTO(String entityType, Long entityKey, String reason) {
		globalAction = "actionActivated";
		 crudDTO = new StaticAuthorisationEventCRUDTO();
			// The action is "update" for all three event kinds; the model name decides which event
			// is recorded.
			crudDTO.setAction("update");
			crudDTO.setEntityKey(entityKey);
			crudDTO.setEntityType(entityType);
			if(reason != null && reason.length()>0) {
				crudDTO.setDeclineReason(reason);
			}
			return crudDTO;
	}
	
	// methods used for calling to/from common to calling class
		protected AbstractCRUDTO getAuthoriserCRUDTOCall(AbstractCRUDTO crudTO) {
			// Sends the TO to the authorise model through the flow controller and returns its
			// reply as a CRUD TO; the audit and decline variants below differ only in model name.
			return (AbstractCRUDTO) FlowFactory.getInstance().getFlowController().<AbstractCRUDTO>getTO(AUTHORISER_MODEL_NAME, crudTO);
	    }
		protected AbstractCRUDTO getAuditCRUDTOCall(AbstractCRUDTO crudTO) {
			return (AbstractCRUDTO) FlowFactory.getInstance().getFlowController().<AbstractCRUDTO>getTO(AUDIT_MODEL_NAME, crudTO);
	    }
		protected AbstractCRUDTO getDeclineCRUDTOCall(AbstractCRUDTO crudTO) {
			return (AbstractCRUDTO) FlowFactory.getInstance().getFlowController().<AbstractCRUDTO>getTO(DECLINE_MODEL_NAME, crudTO);
	    }
		
		/**
		 * Dispatches on exact action names; null, empty or unknown actions do nothing, and the
		 * model's reply is discarded, leaving only the sent TO in crudDTO.
		 */
		protected void processAction(String action) {
			
			if(action != null && action.length() > 0) {
				if(action.equals(DECLINE_ACTION)) {
					
					// Entity type and key come from the getters, which subclasses may override;
					// decline uses the fixed text from getReasonFromDialog.
					this.decline(getEntityType(), getEntityKey(), getReasonFromDialog());
					
				} else if(action.equals(AUDIT_ACTION)) {
					
					this.audit(getEntityType(), getEntityKey());
				} else if(action.equals(AUTHORISE_ACTION)) {
					
					this.authorise(getEntityType(), getEntityKey());
				}
				
			}
		}
		
		/**
		 * Must run before processAction so the event carries the right entity.
		 */
		protected void setEntityData(String entityType, Long entityKey) {
			this.setEntityType(entityType);
			this.setEntityKey(entityKey);
		}
		
		//general getter/setters
		public Long getEntityKey() {
			return entityKey;
		}

		public void setEntityKey(Long entityKey) {
			this.entityKey = entityKey;
		}

		public String getEntityType() {
			return entityType;
		}

		public void setEntityType(String entityType) {
			this.entityType = entityType;
		}


		/**
		 * Returns the TO sent, not the model's reply; null before the first event call.
		 */
		public AbstractCRUDTO getCommonCrudTO() {
			return crudDTO;
		}

		public String getDeclineReason() {
			return declineReason;
		}

		public void setDeclineReason(String declineReason) {
			this.declineReason = declineReason;
		}
		
		private String getReasonFromDialog() {
			// fixed reason, no dialog is shown
			return "Default test reason";
		}

		
}
