/*
 * Builds a read-only Swing view of one biller's details from a BillerTO. The constructor stores
 * the transfer object and lays out a single detail panel. The biller category (entity or
 * individual) chooses that panel. Its grid rows depend on the biller type, compared
 * case-insensitively against type names looked up from the Internationalizer. For individuals, the
 * rows also depend on whether the identification type is a passport and whether a CDI number is
 * present. Each displayed value is a label created on first request and cached in a field, so
 * later calls return the same instance. An address panel with two read-only text areas is built
 * only when getAddressPanel is called.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * The panel's state is the transfer object plus the cached child components. Labels get their text
 * only when first created, so the view is a snapshot of billerTO at that moment.
 */
public class BillerDetailsViewPanel extends SBPanel
{
	private SBPanel addressPanel = null;
	/**
	 * Shared by the entity and the individual builder. Whichever builder runs first creates and
	 * fills it, and the other then returns that same panel unchanged.
	 */
	private SBPanel billersDetailsViewPanel = null;
	private SBLabel billerId = null;
	private SBLabel entityCategory = null;
	private SBLabel billerName = null;
	private SBLabel surName = null;
	private SBLabel description = null;
	private SBLabel country = null;
	private SBLabel postingOption = null;
	private SBLabel gender = null;
	private SBLabel nationality = null;
	private SBLabel type = null;
	private SBLabel identificationType = null;
	private SBLabel identificationNumber = null;
	/**
	 * Written by both getIdentificationCountry and getIdentificationCounrty. Whichever runs first
	 * creates the label and decides whether it starts visible.
	 */
	private SBLabel identificationCountry = null;
	private SBLabel cdiNumber = null;
	private SBLabel rrsIdentifier = null;
	private SBLabel status = null;
	private SBLabel companyRegistration = null;
	private SBPanel identificationCountryPanel = null;
	private SBI18NLabel identificationCountrylbl = null;

	private SBScrollableTextArea addressLine1 = null;
	private SBScrollableTextArea addressLine2 = null;
	
	/**
	 * This default instance is replaced by the constructor argument before any getter reads from
	 * it.
	 */
	private BillerTO billerTO = new BillerTO();
		
	/**
	 * These type names come from the Internationalizer when the instance is created. Java runs
	 * field initializers before the constructor body, so they are already set when initialize()
	 * leads to the biller type being compared against them.
	 */
	String mybillsCheck = Internationalizer.getInstance().retrieveValue("INImyBillsBM");
	String mybillsRRelectronicCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRElectronicBM");
	String mybillsRRbranchCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRBranchBM");
	String mybillsRRbranchRRelectronicCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRElectronic_RRBranchBM");
	String mybillsPredefinedCheck = Internationalizer.getInstance().retrieveValue("INImyBills_Predined");
	String rrbranchCheck = Internationalizer.getInstance().retrieveValue("INIrrPhysical");
	String rrbranch_RRelectonicCheck = Internationalizer.getInstance().retrieveValue("INIRRBranch_RRElectronic");
	String rrelectronicCheck = Internationalizer.getInstance().retrieveValue("INIrr-Electronic");
	String predefinedCheck = Internationalizer.getInstance().retrieveValue("INIReceiptReferencing");

	/**
	 * The panel builders test against the same literal text. Both must stay equal for the
	 * identification-country cell and the identification-type label to agree.
	 */
	public static final String PASSPORT_NUMBER = "Passport number";

	
	/**
	 * The transfer object must be stored before initialize() runs, because every getter reads it
	 * on first call. A null argument fails in initialize() when the category is read.
	 */
	public BillerDetailsViewPanel(BillerTO billerTO)
	{
		this.billerTO=billerTO;
		initialize();
	}

	private void initialize() 
	{
		// The helper places components into this panel's grid. Weights of 1.0 with fill in both
		// directions let the chosen detail panel take all available space.
		FluentGridBagHelper helper=new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
				
		// At most one detail panel is added. "E" (exact case) or "Entity" (any case) gives the
		// entity layout, and "I" or "Individual" gives the individual layout. Any other value,
		// such as "e" or null, leaves this panel empty.
		if("E".equals(billerTO.getBillerCategory()) || "Entity".equalsIgnoreCase(billerTO.getBillerCategory()))
		{
			 helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getBillerDetailsViewEntityPanel());
			 
		}

		if("I".equals(billerTO.getBillerCategory()) || "Individual".equalsIgnoreCase(billerTO.getBillerCategory()))
		{
			helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getBillerDetailsViewIndividualPanel());
		}
	}

	


	/**
	 * Builds the entity layout once and caches it in the shared panel field. getBillerType() is
	 * dereferenced directly, so the transfer object must carry a type. A type that matches none of
	 * the four conditions gets an empty panel.
	 */
	public SBPanel getBillerDetailsViewEntityPanel()
	{
		if(billersDetailsViewPanel == null)
		{
			billersDetailsViewPanel = new SBPanel();
			
			FluentGridBagHelper helper=new FluentGridBagHelper(billersDetailsViewPanel);

			
			// All field wrappers are built up front. This creates every label through its getter
			// even when the chosen branch leaves that label out of the layout. Each wrapper takes
			// a field name, the component to show, and a message key for its caption.
			StateAwareField billersId=new StateAwareField("billersId",getBillerID(),false,FillBehavior.NONE,"INIId.");
			StateAwareField billerEntityCategory = new StateAwareField("billerEntityCategory", getEntityCategory(),false, FillBehavior.NONE,"INIentityCategory");
			StateAwareField name = new StateAwareField("name", getBillerName(),false, FillBehavior.NONE, "INItxtName");
			StateAwareField descriptionBiller = new StateAwareField("descriptionBiller",getDescription(),false, FillBehavior.NONE, "INIdescription");
			StateAwareField postingOptionBiller = new StateAwareField("postingOptionBiller",getPostingOption(),false, FillBehavior.NONE, "INIpostingOption");
			StateAwareField billerNationality = new StateAwareField("billerNationality", getNationality(),false, FillBehavior.NONE, "INInationality");
			StateAwareField typeBiller = new StateAwareField("typeBiller", getType(),false, FillBehavior.NONE, "INItype");
			StateAwareField statusBiller = new StateAwareField("statusBiller", getStatus(),false, FillBehavior.NONE, "INIstatus");
			StateAwareField company = new StateAwareField("company",getCompanyRegistration(),false, FillBehavior.NONE, "INIcompanyRegistration1");
			StateAwareField cdiNumberBiller = new StateAwareField("cdiNumberBiller", getCdiNumber(),false, FillBehavior.NONE, "INIcdiNumber");
			// Branches are tried in order and the first match wins. For example, a type equal to
			// rrbranch_RRelectonicCheck satisfies both halves of the first test, so it gets the
			// three-row layout and never reaches the electronic-only or branch-only layouts below.
			// The final predefined branch handles only types that none of the earlier lists
			// contain.
			StateAwareField rrsIdentifierBiller = new StateAwareField("rrsIdentifierBiller", getRrsIdentifier(),false, FillBehavior.NONE, "INIcin");
			
			// Types that are both RR electronic and RR branch show the CDI number and the RRS identifier
			if((billerTO.getBillerType().equalsIgnoreCase(rrelectronicCheck)  ||  billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck)
				||	billerTO.getBillerType().equalsIgnoreCase(mybillsRRelectronicCheck) 
							|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)) 
								   && (billerTO.getBillerType().equalsIgnoreCase(rrbranchCheck)  
											|| billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck) 
											 || billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchCheck) 
													|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)))
			
			{
				//Row1: billersId, billerEntityCategory, name, description, postingOption
				helper.weightX(1.0F).add(billersId).add(billerEntityCategory).add(name).add(descriptionBiller).add(postingOptionBiller);
				//Row2: billerNationality, company, status, type, cdiNumberBiller
				helper.newRow().weightX(1.0F).add(billerNationality).add(company).add(statusBiller).add(typeBiller).add(cdiNumberBiller);
				//Row3: rrsIdentifierBiller
				helper.newRow().add(rrsIdentifierBiller);
				
			}
			
			else if((billerTO.getBillerType().equalsIgnoreCase(rrelectronicCheck)  
							||  billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck)) 
							||  (billerTO.getBillerType().equalsIgnoreCase(mybillsRRelectronicCheck) 
									||  billerTO.getBillerType().equalsIgnoreCase(mybillsCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(mybillsPredefinedCheck)) )  
			{
				
				// The CDI cell is dropped only when the number is null. An empty string still
				// produces a fifth column in row two, showing a blank label.
				if(billerTO.getCdiNumber()==null)
				{
					//Row1: billersId, billerEntityCategory, name, description, postingOption
					helper.weightX(1.0F).add(billersId).add(billerEntityCategory).add(name).add(descriptionBiller).add(postingOptionBiller);
					
					//Row2: billerNationality, company, status, type
					helper.newRow().weightX(1.0F).add(billerNationality).add(company).add(statusBiller).add(typeBiller);
				}
				else 
				{
					//Row1: billersId, billerEntityCategory, name, description, postingOption
					helper.weightX(1.0F).add(billersId).add(billerEntityCategory).add(name).add(descriptionBiller).add(postingOptionBiller);
							
					//Row2: billerNationality, company, status, type, cdiNumberBiller
					helper.newRow().weightX(1.0F).add(billerNationality).add(company).add(statusBiller).add(typeBiller).add(cdiNumberBiller);
							
						
				}
				
					
			}
			
			
			else if((billerTO.getBillerType().equalsIgnoreCase(rrbranchCheck)   || 
							 billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck) )||  
								 (billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchCheck) || billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)))			
			{
				//Row1: billersId, billerEntityCategory, name, description, postingOption
				helper.weightX(1.0F).add(billersId).add(billerEntityCategory).add(name).add(descriptionBiller).add(postingOptionBiller);
						
				//Row2: billerNationality, company, status, type, rrsIdentifierBiller
				helper.newRow().weightX(1.0F).add(billerNationality).add(company).add(statusBiller).add(typeBiller).add(rrsIdentifierBiller);
						
			
			}
			
			else if(billerTO.getBillerType().equalsIgnoreCase(predefinedCheck))
			{
				//Row1: billersId, billerEntityCategory, name, description, postingOption
				helper.weightX(1.0F).add(billersId).add(billerEntityCategory).add(name).add(descriptionBiller).add(postingOptionBiller);
				
				//Row2: billerNationality, company, status, type
				helper.newRow().weightX(1.0F).add(billerNationality).add(company).add(statusBiller).add(typeBiller);
			}
		}
		// Later calls, including calls to getBillerDetailsViewIndividualPanel, return this same
		// cached panel.
		return billersDetailsViewPanel;
	}


	/**
	 * Individual counterpart of the entity builder. The first row carries surname, nationality and
	 * gender instead of description and company. The second row starts with identification type
	 * and number, followed by the identification-country panel for passports.
	 */
	public SBPanel getBillerDetailsViewIndividualPanel()
	{
		if(billersDetailsViewPanel == null)
		{
			billersDetailsViewPanel = new SBPanel();
			
			FluentGridBagHelper helper=new FluentGridBagHelper(billersDetailsViewPanel);			
			
			// As in the entity builder, every label is created here whether or not a branch later
			// places it.
			StateAwareField billerIds=new StateAwareField("billerIds",getBillerID(),false,FillBehavior.NONE,"INIId.");
			StateAwareField entityCategoryBiller = new StateAwareField("entityCategoryBiller", getEntityCategory(), false,FillBehavior.NONE, "INIentityCategory");
			StateAwareField name = new StateAwareField("name", getBillerName(), false,FillBehavior.NONE, "INItxtName");
			StateAwareField surNameBiller = new StateAwareField("surNameBiller", getSurName(), false,FillBehavior.NONE, "INIsurName");
			StateAwareField nationalityBiller = new StateAwareField("nationalityBiller", getNationality(), false,FillBehavior.NONE, "INInationality");
			StateAwareField postingOptionBiller = new StateAwareField("postingOptionBiller", getPostingOption(), false,FillBehavior.NONE, "INIpostingOption");
			StateAwareField genderBiller = new StateAwareField("genderBiller", getGender(), false,FillBehavior.NONE, "INIgender");
			StateAwareField identificationTypeBiller = new StateAwareField("identificationTypeBiller", getIdentificationType(), false,FillBehavior.NONE, "INIidentificationType");
			StateAwareField identificationNumberBiller = new StateAwareField("identificationNumberBiller", getIdentificationNumber(), false,FillBehavior.NONE, "INIidentificationNumber");
			StateAwareField typeBiller = new StateAwareField("typeBiller", getType(), false,FillBehavior.NONE, "INItype");
			StateAwareField statusBiller = new StateAwareField("statusBiller", getStatus(), false,FillBehavior.NONE, "INIstatus");
			
			StateAwareField billerCdiNumber = new StateAwareField("billerCdiNumber", getCdiNumber(), false,FillBehavior.NONE, "INIcdiNumber");
			// Branch order is significant: combined types first, then branch types, then
			// electronic and myBills types, then predefined types. A type listed under two
			// conditions is laid out by the earlier one.
			StateAwareField rrsIdentifierBiller = new StateAwareField("rrsIdentifierBiller", getRrsIdentifier(), false,FillBehavior.NONE, "INIcin");
			
			// Types that are both RR electronic and RR branch show the CDI number and the RRS identifier
			if((billerTO.getBillerType().equalsIgnoreCase(rrelectronicCheck)  ||  billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck)
					|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRelectronicCheck) || billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)) 
					   &&  (billerTO.getBillerType().equalsIgnoreCase(rrbranchCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck) 
									 || billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchCheck) 
											|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)))
			{
				//Row1: billerIds, entityCategoryBiller, name, surNameBiller, nationalityBiller, postingOptionBiller, genderBiller
				helper.weightX(1.0F).add(billerIds).add(entityCategoryBiller).add(name).add(surNameBiller).add(nationalityBiller).add(postingOptionBiller).add(genderBiller);
				// The passport test ignores case, so "PASSPORT NUMBER" also inserts the
				// identification-country panel right after the identification number. Any other
				// identification type, including null, skips it.
				if("Passport number".equalsIgnoreCase(billerTO.getBillerIdentificationType()))
				{
					// The country panel shifts the later cells right by one: passport rows in this
					// branch have seven cells, other rows six.
					helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller).add(getIdentificationCountryPanel())
						.add(statusBiller).add(typeBiller).add(billerCdiNumber).add(rrsIdentifierBiller);
				}
				else
				{
					helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller).add(statusBiller).add(typeBiller).add(billerCdiNumber)
						.add(rrsIdentifierBiller);
				}
				
			}
			
			else if((billerTO.getBillerType().equalsIgnoreCase(rrbranchCheck)   || 
							billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck))||  
								(billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchCheck) || billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck)))			
			{
				//Row1: billerIds, entityCategoryBiller, name, surNameBiller, nationalityBiller, postingOptionBiller, genderBiller
				helper.weightX(1.0F).add(billerIds).add(entityCategoryBiller).add(name).add(surNameBiller).add(nationalityBiller).add(postingOptionBiller).add(genderBiller);
						
				// Local copy of the passport text. It must match PASSPORT_NUMBER for this branch
				// to agree with the identification-type label.
				String BILLER_PASSPORT_NUMBER = "Passport number";
				if(BILLER_PASSPORT_NUMBER.equalsIgnoreCase(billerTO.getBillerIdentificationType()))
				{
					// Branch-only types show the RRS identifier but never the CDI number, whatever
					// the biller holds.
					helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
					.add(getIdentificationCountryPanel()).add(statusBiller).add(typeBiller).add(rrsIdentifierBiller);
				}
				else
				{
					helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller).add(statusBiller)
					.add(typeBiller).add(rrsIdentifierBiller);
					
				}
			
			}
			
			else if((billerTO.getBillerType().equalsIgnoreCase(rrelectronicCheck)  
							||  billerTO.getBillerType().equalsIgnoreCase(rrbranch_RRelectonicCheck)) 
							||  (billerTO.getBillerType().equalsIgnoreCase(mybillsRRelectronicCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchCheck) 
									||  billerTO.getBillerType().equalsIgnoreCase(mybillsCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(mybillsRRbranchRRelectronicCheck) 
									|| billerTO.getBillerType().equalsIgnoreCase(mybillsPredefinedCheck)) )  
					{
						//Row1: billerIds, entityCategoryBiller, name, surNameBiller, nationalityBiller, postingOptionBiller, genderBiller
						helper.weightX(1.0F).add(billerIds).add(entityCategoryBiller).add(name).add(surNameBiller).add(nationalityBiller).add(postingOptionBiller).add(genderBiller);
						
						
						
						// Two independent checks give four layouts here. A passport adds the
						// country panel, and a null CDI number removes the trailing CDI cell. For
						// example, a passport holder with a CDI number gets six cells in row two.
						if("Passport number".equalsIgnoreCase(billerTO.getBillerIdentificationType()))
						{
							if(billerTO.getCdiNumber()==null)
							{
								helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
								.add(getIdentificationCountryPanel()).add(statusBiller).add(typeBiller);
							}
							else 
							{
								helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller).add(getIdentificationCountryPanel())
									.add(statusBiller).add(typeBiller).add(billerCdiNumber);
							}
							
						}
						else
						{
							
							// Non-passport case: four cells in row two without a CDI number, five
							// with one.
							if(billerTO.getCdiNumber()==null)
							{
								helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
								.add(statusBiller).add(typeBiller);
							}
							else
							{
								helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
								.add(statusBiller).add(typeBiller).add(billerCdiNumber);
							}
							
						}
						
						
					}
					
					else if(billerTO.getBillerType().equalsIgnoreCase(mybillsCheck) || billerTO.getBillerType().equalsIgnoreCase(predefinedCheck))
					{
						//Row1: billerIds, entityCategoryBiller, name, surNameBiller, nationalityBiller, postingOptionBiller, genderBiller
						helper.weightX(1.0F).add(billerIds).add(entityCategoryBiller).add(name).add(surNameBiller).add(nationalityBiller).add(postingOptionBiller).add(genderBiller);
						
						// Neither the CDI number nor the RRS identifier appears in this layout,
						// whatever the biller holds.
						if("Passport number".equalsIgnoreCase(billerTO.getBillerIdentificationType()))
						{
							helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
							.add(getIdentificationCountryPanel()).add(statusBiller).add(typeBiller);
						}
						else
						{
							helper.newRow().weightX(1.0F).add(identificationTypeBiller).add(identificationNumberBiller)
							.add(statusBiller).add(typeBiller);
						}
					}


		}
		// Same shared cache as the entity builder; a second call returns this panel without
		// rebuilding.
		return billersDetailsViewPanel;
	}
	

	
	/**
	 * Creates the caption label hidden, so it is shown only if a caller sets it visible.
	 */
	public SBI18NLabel getIdentificationCountrylbl()
	{
		if(identificationCountrylbl == null)
		{
			identificationCountrylbl = new SBI18NLabel("INIidentificationCountry");
			identificationCountrylbl.setVisible(false);
		}
		return identificationCountrylbl;
	}
	
	/**
	 * Wraps the identification-country field in its own sub-panel, built once and reused. Zero
	 * horizontal weight means it claims no extra width when the outer row has spare space.
	 */
	public SBPanel getIdentificationCountryPanel()
	{
		if(identificationCountryPanel == null)
		{
			identificationCountryPanel = new SBPanel();
			FluentGridBagHelper helper=new FluentGridBagHelper(identificationCountryPanel);

			StateAwareField identificationCountryBiller = new StateAwareField("identificationCountryBiller", getIdentificationCountry(),false,FillBehavior.NONE, "INIidentificationCountry");

			helper.weightX(0.0F).add(identificationCountryBiller);

		}
		return identificationCountryPanel;
	}
	
	/**
	 * The value labels below share one pattern: created on first call, filled from billerTO, and
	 * given 250 by 22 as minimum, preferred, maximum and current size. Layouts that honour these
	 * sizes therefore keep every value cell the same width. String.valueOf turns the id into text
	 * whatever its type.
	 */
	public SBLabel getBillerID()
	{
		if(billerId == null)
		{
			billerId = new SBLabel();
			billerId.setText(String.valueOf(billerTO.getBillerId()));
			billerId.setPreferredSize(new Dimension(250, 22));
			billerId.setMaximumSize(new Dimension(250, 22));
			billerId.setMinimumSize(new Dimension(250, 22));
			billerId.setSize(new Dimension(250, 22));
		}
		return billerId;
	}
	
	
	/**
	 * Shows the country name that CountryConversionUtil returns for the stored code, not the code
	 * itself.
	 */
	public SBLabel getIdentificationCountry()
	{
		if(identificationCountry == null)
		{
			identificationCountry = new SBLabel();
			identificationCountry.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerIdentificationCountry()));
			identificationCountry.setPreferredSize(new Dimension(250, 22));
			identificationCountry.setMaximumSize(new Dimension(250, 22));
			identificationCountry.setMinimumSize(new Dimension(250, 22));
			identificationCountry.setSize(new Dimension(250, 22));
		}
		return identificationCountry;
	}


	/**
	 * Maps the single-letter category to display text, ignoring case: "e" gives "Entity" and "I"
	 * gives "Individual". Long forms accepted by initialize(), such as "Entity", match neither
	 * letter and display "Not applicable".
	 */
	public SBLabel getEntityCategory()
	{
		if(entityCategory == null)
		{
			entityCategory = new SBLabel();
			if("E".equalsIgnoreCase(billerTO.getBillerCategory()))
			{
				entityCategory.setText("Entity");
			}
			else if("I".equalsIgnoreCase(billerTO.getBillerCategory()))
			{
				entityCategory.setText("Individual");
			}
			else {
				entityCategory.setText("Not applicable");
			}
			
			entityCategory.setPreferredSize(new Dimension(250, 22));
			entityCategory.setMaximumSize(new Dimension(250, 22));
			entityCategory.setMinimumSize(new Dimension(250, 22));
			entityCategory.setSize(new Dimension(250, 22));
		}
		return entityCategory;
	}

	public SBLabel getBillerName()
	{
		if(billerName == null)
		{
			billerName = new SBLabel();
			billerName.setText(billerTO.getBillerName());
					
			billerName.setPreferredSize(new Dimension(250, 22));
			billerName.setMaximumSize(new Dimension(250, 22));
			billerName.setMinimumSize(new Dimension(250, 22));
			billerName.setSize(new Dimension(250, 22));
		}
		return billerName;
	}
	
	public SBLabel getSurName()
	{
		if(surName == null)
		{
			surName = new SBLabel();
			surName.setText(billerTO.getBillerSurname());
			surName.setPreferredSize(new Dimension(250, 22));
			surName.setMaximumSize(new Dimension(250, 22));
			surName.setMinimumSize(new Dimension(250, 22));
			surName.setSize(new Dimension(250, 22));
		}
		return surName;  
	}
	
	public SBLabel getGender()
	{
		if(gender == null)
		{
			gender = new SBLabel();
			gender.setText(billerTO.getBillerGender());
			gender.setPreferredSize(new Dimension(250, 22));
			gender.setMaximumSize(new Dimension(250, 22));
			gender.setMinimumSize(new Dimension(250, 22));
			gender.setSize(new Dimension(250, 22));
		}
		return gender;  
	}
	
	public SBLabel getDescription()
	{
		if(description == null)
		{
			description = new SBLabel();
			description.setText(billerTO.getBillerDescription());
			description.setPreferredSize(new Dimension(250, 22));
			description.setMaximumSize(new Dimension(250, 22));
			description.setMinimumSize(new Dimension(250, 22));
			description.setSize(new Dimension(250, 22));
		}
		return description;
	}

	/**
	 * Unlike nationality and identification country, this label shows the raw country code with no
	 * conversion to a name.
	 */
	public SBLabel getCountry() 
	{
		if(country == null)
		{
			country = new SBLabel();
			country.setText(billerTO.getBillerCountryCode());
			country.setMinimumSize(new Dimension(250, 22));
			country.setPreferredSize(new Dimension(250, 22));
			country.setMaximumSize(new Dimension(250, 22));
			country.setSize(new Dimension(250, 22));
		}
		return country;
	}

	/**
	 * "I" shows "Itemised" and "C" shows "Consolidated", ignoring case. Any other value, including
	 * null, leaves the label without text.
	 */
	public SBLabel getPostingOption()
	{
		if(postingOption == null)
		{
			postingOption = new SBLabel();
			if("I".equalsIgnoreCase(billerTO.getBillerPostingOption()))
			{
				postingOption.setText("Itemised");
			}
			else if("C".equalsIgnoreCase(billerTO.getBillerPostingOption()))
			{
				postingOption.setText("Consolidated");
			}
			postingOption.setPreferredSize(new Dimension(250, 22));
			postingOption.setMaximumSize(new Dimension(250, 22));
			postingOption.setMinimumSize(new Dimension(250, 22));
			postingOption.setSize(new Dimension(250, 22));
		}
		return postingOption;
	}
	
	/**
	 * Converts the nationality code to a country name, the same way as the identification country.
	 */
	public SBLabel getNationality()
	{
		if(nationality == null)
		{ 
			nationality = new SBLabel();
			nationality.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerNationality()));
			nationality.setPreferredSize(new Dimension(250, 22));
			nationality.setMaximumSize(new Dimension(250, 22));
			nationality.setMinimumSize(new Dimension(250, 22));
			nationality.setSize(new Dimension(250, 22));
		}
		return nationality;
	}
	

	/**
	 * Shows the raw biller type, the same string the panel builders compare against the looked-up
	 * type names.
	 */
	public SBLabel getType() 
	{
		if(type == null)
		{
			type = new SBLabel();
			type.setText(billerTO.getBillerType());
					
			type.setPreferredSize(new Dimension(250, 22));
			type.setMaximumSize(new Dimension(250, 22));
			type.setMinimumSize(new Dimension(250, 22));
			type.setSize(new Dimension(250, 22));

		}
		return type;
	}
	
	/**
	 * Only "SAID" and the passport text are recognised, ignoring case. A match is shown in its
	 * canonical spelling, so "passport NUMBER" displays as PASSPORT_NUMBER's text. Any other type
	 * leaves the label empty.
	 */
	public SBLabel getIdentificationType() 
	{
		if(identificationType == null)
		{ 
			identificationType = new SBLabel();
			if("SAID".equalsIgnoreCase(billerTO.getBillerIdentificationType()))
			{
				identificationType.setText("SAID");
			}
			else if(PASSPORT_NUMBER.equalsIgnoreCase(billerTO.getBillerIdentificationType()))
			{
				identificationType.setText(PASSPORT_NUMBER);
			}
			identificationType.setPreferredSize(new Dimension(250, 22));
			identificationType.setMaximumSize(new Dimension(250, 22));
			identificationType.setMinimumSize(new Dimension(250, 22));
			identificationType.setSize(new Dimension(250, 22));
		}
		return identificationType;
	}

	public SBLabel getIdentificationNumber() 
	{
		if(identificationNumber == null)
		{  
			identificationNumber = new SBLabel();
			identificationNumber.setText(billerTO.getBillerIdentificationNumber());
			
			identificationNumber.setPreferredSize(new Dimension(250, 22));
			identificationNumber.setMaximumSize(new Dimension(250, 22));
			identificationNumber.setMinimumSize(new Dimension(250, 22));
			identificationNumber.setSize(new Dimension(250, 22));
		}
		return identificationNumber;
	}
		
	/**
	 * Builds the same label as getIdentificationCountry, but hides it on creation. If this runs
	 * before the panel builders, the identification-country cell in passport rows starts hidden.
	 */
	public SBLabel getIdentificationCounrty() 
	{
		if(identificationCountry== null)
		{
			identificationCountry = new SBLabel();
			identificationCountry.setText(CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerIdentificationCountry()));
			identificationCountry.setPreferredSize(new Dimension(250, 22));
			identificationCountry.setMaximumSize(new Dimension(250, 22));
			identificationCountry.setMinimumSize(new Dimension(250, 22));
			identificationCountry.setSize(new Dimension(250, 22));
			identificationCountry.setVisible(false);
		}
		return identificationCountry;
	}

	/**
	 * The text is the raw CDI number. The builders decide separately, by testing that number for
	 * null, whether this label is placed at all.
	 */
	public SBLabel getCdiNumber() 
	{
		if(cdiNumber== null)
		{
			cdiNumber = new SBLabel();
			cdiNumber.setText(billerTO.getCdiNumber());
			cdiNumber.setPreferredSize(new Dimension(250, 22));
			cdiNumber.setMaximumSize(new Dimension(250, 22));
			cdiNumber.setMinimumSize(new Dimension(250, 22));
			cdiNumber.setSize(new Dimension(250, 22));
		}
		return cdiNumber;
	}

	/**
	 * Shows the stored RRS identifier as-is.
	 */
	public SBLabel getRrsIdentifier()
	{
		if(rrsIdentifier == null)
		{
			rrsIdentifier = new SBLabel();
			rrsIdentifier.setText(billerTO.getBillerRrsIdentifier());
			rrsIdentifier.setPreferredSize(new Dimension(250, 22));
			rrsIdentifier.setMaximumSize(new Dimension(250, 22));
			rrsIdentifier.setMinimumSize(new Dimension(250, 22));
			rrsIdentifier.setSize(new Dimension(250, 22));

		}
		return rrsIdentifier;
	}

	/**
	 * Displays the text RetrieveStatusUtility returns for the stored status under the
	 * "allBillerStatus" group, rather than the raw status value.
	 */
	public SBLabel getStatus() 
	{
		if(status == null)
		{   
			status = new SBLabel();
			String intLogicalName=RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus", billerTO.getBillerStatus());
			status.setText(intLogicalName);
			status.setPreferredSize(new Dimension(250, 22));
			status.setMaximumSize(new Dimension(250, 22));
			status.setMinimumSize(new Dimension(250, 22));
			status.setSize(new Dimension(250, 22));
		}
		return status;
	}
	
	/**
	 * Shows the stored company registration number as-is.
	 */
	public SBLabel getCompanyRegistration() 
	{
		if(companyRegistration== null)
		{   
			companyRegistration = new SBLabel();
			companyRegistration.setText(billerTO.getCompanyRegistrationNumber());
			companyRegistration.setPreferredSize(new Dimension(250, 22));
			companyRegistration.setMaximumSize(new Dimension(250, 22));
			companyRegistration.setMinimumSize(new Dimension(250, 22));
			companyRegistration.setSize(new Dimension(250, 22));
		}
		return companyRegistration;
	}
			
	/**
	 * Unlike the other getters, this builds a new bordered panel on every call and overwrites the
	 * field, while reusing the cached text areas. A Swing component has only one parent, so adding
	 * the areas here moves them out of any earlier address panel.
	 */
	public SBPanel getAddressPanel()
	{
		addressPanel = new SBPanel();
		addressPanel.setBorder(new SBI18NTitledBorder("INIAddress"));
		FluentGridBagHelper helper=new FluentGridBagHelper(addressPanel);

		StateAwareField addressLine1Biller = new StateAwareField("addressLine1Biller", getAddressLine1(), false,FillBehavior.NONE, "INIaddressLine1");
		StateAwareField addressLine2Biller = new StateAwareField("addressLine2Biller", getAddressLine2(), false,FillBehavior.NONE, "INIaddressLine2");
	
		// Both address fields share one row with equal weight and fill in both directions.
		helper.weightX(1.0F).fillBoth().add(addressLine1Biller).add(addressLine2Biller);

		return addressPanel;
	}
	
	/**
	 * Shows the first address line in a scrollable area whose inner text area is made read-only.
	 * All four sizes are set to the same small dimension.
	 */
	public SBScrollableTextArea getAddressLine1()
	{
		if(addressLine1 == null)
		{
			addressLine1 = new SBScrollableTextArea();
			addressLine1.setText(billerTO.getBillerAddressLine1()); 
			addressLine1.setPreferredSize(new Dimension(1, 2));
			addressLine1.setSize(new Dimension(1, 2));
			addressLine1.setMinimumSize(new Dimension(1, 2));
			addressLine1.setMaximumSize(new Dimension(1, 2));
			addressLine1.getTextArea().setEditable(false);
			
		}
		return addressLine1;
	}
	
	/**
	 * Same setup as the first address line, applied to the second line.
	 */
	public SBScrollableTextArea getAddressLine2()
	{
		if(addressLine2 == null)
		{
			addressLine2 = new SBScrollableTextArea();
			addressLine2.setText(billerTO.getBillerAddressLine2());      
			addressLine2.setPreferredSize(new Dimension(1, 2));
			addressLine2.setSize(new Dimension(1, 2));
			addressLine2.setMinimumSize(new Dimension(1, 2));
			addressLine2.setMaximumSize(new Dimension(1, 2));
			addressLine2.getTextArea().setEditable(false);
		}
		return addressLine2;
	}
	
}
