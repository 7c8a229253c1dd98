/*
 * Shows the detailed verification result for one account-verification request as a Swing panel,
 * and builds the object used to print or export that result. initializeAndLayoutComponents reads a
 * feature toggle, creates the caption labels and lays out the grid. fetchInitializationData then
 * picks the request to show, and setInitializationDataOnScreen copies its codes and values into
 * the lazily created value labels. getPrintListTO turns the batch (avsBatchDetailTO) and the
 * request (requestResponseTO) into a cached one-row export object. validateScreen sends a print
 * query for the same request when the "Print" action runs.
 */
package za.co.sb.payments.client.avs.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.border.TitledBorder;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSExportListTO;
import za.co.sb.payments.accountverificationservice.to.AVSExportTO;
import za.co.sb.payments.accountverificationservice.to.AVSQueryTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;

/**
 * A representation of the detailed view panel for the Request Details Action.
 */
public class AVSDetailedResultView extends SBPanel implements ScreenComponent {

	/**
	 * Stands in for every null text in the export object and the account status label. It also
	 * seeds accountNumberString and countryString; field initializers run top to bottom, so it is
	 * already set when those two fields read it.
	 */
	private String emptyString = "";
    /**
     * Cache for getPrintListTO, built at most once while it is non-null. Later changes to
     * avsBatchDetailTO or requestResponseTO do not reach it unless setPrintListTO puts null back
     * first.
     */
    private AVSExportListTO printListTO;
    /**
     * The protected caption labels are made fresh on each setUpComponents call. The private value
     * labels below are created on first use by their getters.
     */
    protected SBLabel accountDetailsLbl = null;
    protected SBLabel verificationStatusLbl = null;
    protected SBI18NLabel accountFoundLbl = null;
    private SBLabel accountFound = null;
    protected SBI18NLabel accountStatusLbl = null;
    private SBLabel accountStatus = null;
    protected SBI18NLabel accountOpenLbl = null;
    private SBLabel accountOpen = null;
    protected SBI18NLabel acceptsCreditsLbl = null;
    private SBLabel acceptsCredits = null;
    protected SBI18NLabel acceptsDebitsLbl = null;
    private SBLabel acceptsDebits = null;
    protected SBI18NLabel accountTypeMatchLbl = null;
    private SBLabel accountTypeMatch = null;
    /**
     * The "Txt" labels show the value that was submitted for checking, such as the account type or
     * sort code, beside the caption. The matching non-Txt label shows the match status for that
     * value.
     */
    private SBLabel accountTypeMatchTxt = null;
    protected SBI18NLabel sortCodeMatchLbl = null;
    private SBLabel sortCodeMatch = null;
    private SBLabel sortCodeMatchTxt = null;
    protected SBI18NLabel idCompanyRegMatchLbl = null;
    private SBLabel idCompanyRegMatch = null;
    private SBLabel idCompanyRegMatchTxt = null;
    protected SBI18NLabel initialsMatchLbl = null;
    private SBLabel initialsMatch = null;
    private SBLabel initialsMatchTxt = null;
    protected SBI18NLabel surnameCompanyNameMatchLbl = null;
    private SBLabel surnameCompanyNameMatch = null;
    private SBLabel surnameCompanyNameMatchTxt = null;
    private SBNavButton printButton = null;
	private SBI18NButton exportButton = null;	
	protected SBI18NLabel emailMatchLbl = null;
	private SBLabel emailMatch = null;
	private SBLabel emailMatchTxt = null;
	protected SBI18NLabel cellPhoneNumberMatchLbl = null;
	private SBLabel cellPhoneNumberMatch = null;
	private SBLabel cellPhoneNumberMatchTxt = null;
    private SBNavButton backButton = null;
    /**
     * When set, this request wins over the first request of batchCRUDTO in
     * fetchInitializationData.
     */
    private AVSRequestResponseTO requestResponseTO;
    private String accountNumberString = emptyString;
    private String countryString = emptyString;
    /**
     * Supplies the batch fields for the export, the service type that decides whether sort-code
     * matching applies, and the batch ID for the print query.
     */
    private AVSBatchDetailTO avsBatchDetailTO;
    /**
     * Fallback data source: fetchInitializationData uses the first entry of its request list when
     * requestResponseTO is null.
     */
    private AVSBatchDetailTO batchCRUDTO;
    /**
     * Set from the feature toggle in initializeAndLayoutComponents before initialize runs, and
     * read only by initialize to decide whether the email and contact number rows are laid out.
     */
    private boolean isFeatureEnabled = false;
    /**
     * Each of these constants is passed as the only entry of the list given to the matching
     * button's constructor.
     */
    public static final String FAP_EXPORT = "FundTransfersAccountVerificationOnlineExport";
	public static final String FAP_PRINT = "FundTransfersAccountVerificationOnlinePrint";

    /**
	 * @param batchCRUDTO the batchCRUDTO to set
	 */
	public void setBatchCRUDTO(AVSBatchDetailTO batchCRUDTO) {
		this.batchCRUDTO = batchCRUDTO;
	}

	/**
	 * @return the batchCRUDTO
	 */
	public AVSBatchDetailTO getBatchCRUDTO() {
		return batchCRUDTO;
	}

    
    /**
     * Returns the cached export object, or builds it when nothing is cached and both
     * avsBatchDetailTO and requestResponseTO are set. If either is missing and nothing is cached,
     * it returns null. The built object holds formatted dates, a copy of the batch and a list with
     * exactly one export row.
     */
    public AVSExportListTO getPrintListTO() {
        if (printListTO == null && avsBatchDetailTO != null && requestResponseTO!=null) {
            printListTO = new AVSExportListTO();
            // The pattern gives year/month/day, a 24-hour time and a time zone name. A new
            // formatter is made on each build, and the same one formats all three dates.
            SimpleDateFormat d2sFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");

            printListTO.setCreatedDate(avsBatchDetailTO.getCreatedDate() == null ? emptyString : d2sFormatter.format(
                avsBatchDetailTO.getCreatedDate()));
            printListTO.setResponseDate(avsBatchDetailTO.getResponseDate() == null ? emptyString : d2sFormatter
                .format(avsBatchDetailTO.getResponseDate()));
            // Records when the export object was built. Because the result is cached, later prints
            // and exports keep this first time.
            printListTO.setCurrentDate(d2sFormatter.format(new Date()));
            //batch export TO
            AVSBatchDetailTO batchTO = new AVSBatchDetailTO();
            batchTO.setBatchID(avsBatchDetailTO.getBatchID());
            batchTO.setDescription(avsBatchDetailTO.getDescription() == null ? emptyString : avsBatchDetailTO
                .getDescription());
            batchTO.setBatchStatus(avsBatchDetailTO.getBatchStatus() == null ? emptyString : AVSutils
                .getCorrectBatchStatus(avsBatchDetailTO.getBatchStatus()));
            batchTO.setServiceType(avsBatchDetailTO.getServiceType() == null ? emptyString : avsBatchDetailTO
                .getServiceType());
            batchTO.setSubmissionMechanism(avsBatchDetailTO.getSubmissionMechanism() == null ? emptyString
                : avsBatchDetailTO.getSubmissionMechanism());
            printListTO.setBatchTO(batchTO);
            //request export list!
            List <AVSExportTO> avsExportList = new ArrayList<AVSExportTO>();
            // Only the one request held in requestResponseTO becomes a row, so the export list
            // always has size one.
            AVSExportTO avsExportTO = new AVSExportTO();
            
                avsExportTO.setAccountNumber(requestResponseTO.getAccountNumber() == null ? emptyString : requestResponseTO
                    .getAccountNumber());
                avsExportTO.setAccountType(requestResponseTO.getAccountType() == null ? emptyString : AVSutils
                    .getAccountTypeFromCode(requestResponseTO.getAccountType()));
                // Maps the status code without regard to case: "Y" or "y" gives "Open", "N" gives
                // "Not open", "U" gives "Not found". Any other code is copied unchanged, for
                // example "X" stays "X", and null becomes emptyString.
                // setInitializationDataOnScreen repeats this mapping, so keep the two in step.
                if (requestResponseTO.getAccountStatus() == null) {
                	avsExportTO.setAccountStatus(emptyString);
                } else {
                    if ("Y".equalsIgnoreCase((requestResponseTO.getAccountStatus()))) {
                    	avsExportTO.setAccountStatus("Open");
                    } else if ("N".equalsIgnoreCase((requestResponseTO.getAccountStatus()))) {                    	
                    	avsExportTO.setAccountStatus("Not open");
                    } else if ("U".equalsIgnoreCase((requestResponseTO.getAccountStatus()))) {                    	
                    	avsExportTO.setAccountStatus("Not found");
                    } else {
                    	avsExportTO.setAccountStatus(requestResponseTO.getAccountStatus());
                    }
                }
                // The request status is passed through AVSutils.getCorrectRequestStatus only when
                // it is non-null; otherwise it becomes emptyString.
                avsExportTO.setVerificationStatus(requestResponseTO.getRequestStatus() == null ? emptyString : AVSutils
                    .getCorrectRequestStatus(requestResponseTO.getRequestStatus()));
                avsExportTO.setInitials(requestResponseTO.getInitial() == null ? emptyString : requestResponseTO.getInitial());
                avsExportTO.setSortCode(requestResponseTO.getSortCode() == null ? emptyString : requestResponseTO.getSortCode());
                avsExportTO.setSurCompanyName(requestResponseTO.getSurname() == null ? emptyString : requestResponseTO.getSurname());
                avsExportTO.setIdCompanyRegistrationNumber(requestResponseTO.getCompanyRegisterNumber() == null ? emptyString
                    : requestResponseTO.getCompanyRegisterNumber());
                avsExportTO.setEmail(requestResponseTO.getEmail() == null ? emptyString : requestResponseTO.getEmail());
                avsExportTO.setContactNumber(requestResponseTO.getContactNumber() == null ? emptyString
                    : requestResponseTO.getContactNumber());
                // The match flags go straight to AVSutils.getStatusFromStatusCode with no null
                // check here, unlike the text fields above. How a null flag appears therefore
                // depends on that method.
                avsExportTO.setAccountFound(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsAccountFound()));
                avsExportTO.setAcceptCredit(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsCreditAccepted()));
                avsExportTO.setAcceptDebit(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsDebitAccepted()));
                avsExportTO.setIdCompanyRegistrationNumberMatch(AVSutils.getStatusFromStatusCode(requestResponseTO
                    .getIsRegNOMatching()));
                avsExportTO.setInitialsMatch(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsInitialMatching()));
                avsExportTO.setSurCompanyNameMatch(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsCompanyNameMatching()));
                avsExportTO.setAccountOpenMoreThanThreeMonths(AVSutils
                    .getStatusFromStatusCode(requestResponseTO.getIsAccount3MonthOld()));
                // The sort-code match counts only when the batch service type equals "AVS" in any
                // case, so "avs" uses the real flag. Any other type, or a null type, exports
                // "N/A".
                if (avsBatchDetailTO.getServiceType() != null && "AVS".equalsIgnoreCase(avsBatchDetailTO.getServiceType())) {
                    avsExportTO.setSortCodeMatch(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsSortCodeMatching()));
                } else {
                    avsExportTO.setSortCodeMatch("N/A");
                }
                avsExportTO.setAccountTypeMatch(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsAccountMatching()));
                // The email and contact number matches are always exported, whatever the feature
                // toggle that hides their rows on screen.
                avsExportTO.setIsEmailMatching(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsEmailMatching()));
                avsExportTO.setIsContactNumberMatching(AVSutils.getStatusFromStatusCode(requestResponseTO.getIsContactNumberMatching()));
                avsExportList.add(avsExportTO);
            printListTO.setAvsExportList(avsExportList);
        }
        return printListTO;
    }

    /**
     * @param printListTO the printListTO to set
     */
    public void setPrintListTO(AVSExportListTO printListTO) {
        this.printListTO = printListTO;
    }

    /**
     * @return the accountFound
     */
    public SBLabel getAccountFound() {
        // Creates the label on first use. The label added to the panel is the one present when
        // initialize runs; a later setter swaps the field only. After such a swap,
        // setInitializationDataOnScreen writes to the new label, which is not in the panel unless
        // it is added.
        if (accountFound == null) {
            accountFound = new SBLabel();
        }
        return accountFound;
    }

    /**
     * @param accountFound the accountFound to set
     */
    public void setAccountFound(SBLabel accountFound) {
        // Passing null here makes the next getAccountFound call create a new empty label.
        this.accountFound = accountFound;
    }

    /**
     * @return the accountStatus
     */
    public SBLabel getAccountStatus() {
        if (accountStatus == null) {
            accountStatus = new SBLabel();
        }
        return accountStatus;
    }

    /**
     * @param accountStatus the accountStatus to set
     */
    public void setAccountStatus(SBLabel accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * @return the accountOpen
     */
    public SBLabel getAccountOpen() {
        if (accountOpen == null) {
            accountOpen = new SBLabel();
        }
        return accountOpen;
    }

    /**
     * @param accountOpen the accountOpen to set
     */
    public void setAccountOpen(SBLabel accountOpen) {
        this.accountOpen = accountOpen;
    }

    /**
     * @return the acceptsCredits
     */
    public SBLabel getAcceptsCredits() {
        if (acceptsCredits == null) {
            acceptsCredits = new SBLabel();
        }
        return acceptsCredits;
    }

    /**
     * @param acceptsCredits the acceptsCredits to set
     */
    public void setAcceptsCredits(SBLabel acceptsCredits) {
        this.acceptsCredits = acceptsCredits;
    }

    /**
     * @return the acceptsDebits
     */
    public SBLabel getAcceptsDebits() {
        if (acceptsDebits == null) {
            acceptsDebits = new SBLabel();
        }
        return acceptsDebits;
    }

    /**
     * @param acceptsDebits the acceptsDebits to set
     */
    public void setAcceptsDebits(SBLabel acceptsDebits) {
        this.acceptsDebits = acceptsDebits;
    }

    /**
     * @return the accountTypeMatch
     */
    public SBLabel getAccountTypeMatch() {
        // The getters from here on follow the same create-on-first-use pattern as getAccountFound.
        if (accountTypeMatch == null) {
            accountTypeMatch = new SBLabel();
        }
        return accountTypeMatch;
    }

    /**
     * @param accountTypeMatch the accountTypeMatch to set
     */
    public void setAccountTypeMatch(SBLabel accountTypeMatch) {
        this.accountTypeMatch = accountTypeMatch;
    }

    /**
     * @return the sortCodeMatch
     */
    public SBLabel getSortCodeMatch() {
        if (sortCodeMatch == null) {
            sortCodeMatch = new SBLabel();
        }
        return sortCodeMatch;
    }

    /**
     * @param sortCodeMatch the sortCodeMatch to set
     */
    public void setSortCodeMatch(SBLabel sortCodeMatch) {
        this.sortCodeMatch = sortCodeMatch;
    }

    /**
     * @return the idCompanyRegMatch
     */
    public SBLabel getIdCompanyRegMatch() {
        if (idCompanyRegMatch == null) {
            idCompanyRegMatch = new SBLabel();
        }
        return idCompanyRegMatch;
    }

    /**
     * @param idCompanyRegMatch the idCompanyRegMatch to set
     */
    public void setIdCompanyRegMatch(SBLabel idCompanyRegMatch) {
        this.idCompanyRegMatch = idCompanyRegMatch;
    }

    /**
     * @return the initialsMatch
     */
    public SBLabel getInitialsMatch() {
        if (initialsMatch == null) {
            initialsMatch = new SBLabel();
        }
        return initialsMatch;
    }

    /**
     * @param initialsMatch the initialsMatch to set
     */
    public void setInitialsMatch(SBLabel initialsMatch) {
        this.initialsMatch = initialsMatch;
    }

    /**
     * @return the surnameCompanyNameMatch
     */
    public SBLabel getSurnameCompanyNameMatch() {
        if (surnameCompanyNameMatch == null) {
            surnameCompanyNameMatch = new SBLabel();
        }
        return surnameCompanyNameMatch;
    }

    /**
     * @param surnameCompanyNameMatch the surnameCompanyNameMatch to set
     */
    public void setSurnameCompanyNameMatch(SBLabel surnameCompanyNameMatch) {
        this.surnameCompanyNameMatch = surnameCompanyNameMatch;
    }


	/**
	 * @return the emailMatch
	 */
	public SBLabel getEmailMatch() {
		if (emailMatch == null) {
			emailMatch = new SBLabel();
		}
		return emailMatch;
	}

	/**
	 * @param emailMatch the emailMatch to set
	 */
	public void setEmailMatch(SBLabel emailMatch) {
		this.emailMatch = emailMatch;
	}

	/**
	 * @return the cellPhoneNumberMatch
	 */
	public SBLabel getCellPhoneNumberMatch() {
		if (cellPhoneNumberMatch == null) {
			cellPhoneNumberMatch = new SBLabel();
		}
		return cellPhoneNumberMatch;
	}

	/**
	 * @param cellPhoneNumberMatch the cellPhoneNumberMatch to set
	 */
	public void setCellPhoneNumberMatch(SBLabel cellPhoneNumberMatch) {
		this.cellPhoneNumberMatch = cellPhoneNumberMatch;
	}

    /**
     * @return the accountTypeMatchTxt
     */
    public SBLabel getAccountTypeMatchTxt() {
        if (accountTypeMatchTxt == null) {
            accountTypeMatchTxt = new SBLabel();
        }
        return accountTypeMatchTxt;
    }

    /**
     * @param accountTypeMatchTxt the accountTypeMatchTxt to set
     */
    public void setAccountTypeMatchTxt(SBLabel accountTypeMatchTxt) {
        this.accountTypeMatchTxt = accountTypeMatchTxt;
    }

    /**
     * @return the sortCodeMatchTxt
     */
    public SBLabel getSortCodeMatchTxt() {
        if (sortCodeMatchTxt == null) {
            sortCodeMatchTxt = new SBLabel();
        }
        return sortCodeMatchTxt;
    }

    /**
     * @param sortCodeMatchTxt the sortCodeMatchTxt to set
     */
    public void setSortCodeMatchTxt(SBLabel sortCodeMatchTxt) {
        this.sortCodeMatchTxt = sortCodeMatchTxt;
    }

    /**
     * @return the idCompanyRegMatchTxt
     */
    public SBLabel getIdCompanyRegMatchTxt() {
        if (idCompanyRegMatchTxt == null) {
            idCompanyRegMatchTxt = new SBLabel();
        }
        return idCompanyRegMatchTxt;
    }

    /**
     * @param idCompanyRegMatchTxt the idCompanyRegMatchTxt to set
     */
    public void setIdCompanyRegMatchTxt(SBLabel idCompanyRegMatchTxt) {
        this.idCompanyRegMatchTxt = idCompanyRegMatchTxt;
    }

    /**
     * @return the initialsMatchTxt
     */
    public SBLabel getInitialsMatchTxt() {
        if (initialsMatchTxt == null) {
            initialsMatchTxt = new SBLabel();
        }
        return initialsMatchTxt;
    }

    /**
     * @param initialsMatchTxt the initialsMatchTxt to set
     */
    public void setInitialsMatchTxt(SBLabel initialsMatchTxt) {
        this.initialsMatchTxt = initialsMatchTxt;
    }

    /**
     * @return the surnameCompanyNameMatchTxt
     */
    public SBLabel getSurnameCompanyNameMatchTxt() {
        if (surnameCompanyNameMatchTxt == null) {
            surnameCompanyNameMatchTxt = new SBLabel();
        }
        return surnameCompanyNameMatchTxt;
    }

    /**
     * @param surnameCompanyNameMatchTxt the surnameCompanyNameMatchTxt to set
     */
    public void setSurnameCompanyNameMatchTxt(SBLabel surnameCompanyNameMatchTxt) {
        this.surnameCompanyNameMatchTxt = surnameCompanyNameMatchTxt;
    }

	
	/**
	 * @return the emailMatchTxt
	 */
	public SBLabel getEmailMatchTxt() {
		if (emailMatchTxt == null) {
			emailMatchTxt = new SBLabel();
		}
		return emailMatchTxt;
	}

	/**
	 * @param emailMatchTxt the emailMatchTxt to set
	 */
	public void setEmailMatchTxt(SBLabel emailMatchTxt) {
		this.emailMatchTxt = emailMatchTxt;
	}

	/**
	 * @return the cellPhoneNumberMatchTxt
	 */
	public SBLabel getCellPhoneNumberTxt() {
		// Lazily creates the label for the submitted contact number. Both initialize and
		// setInitializationDataOnScreen reach cellPhoneNumberMatchTxt through this getter.
		if (cellPhoneNumberMatchTxt == null) {
			cellPhoneNumberMatchTxt = new SBLabel();
		}
		return cellPhoneNumberMatchTxt;
	}
	
	/**
     * @return the printButton
     */
    public SBNavButton getPrintButton() {
        // Built once, with FAP_PRINT as its only entry. Its first argument, "Print", is the same
        // action string that validateScreen checks before it sends the print query.
        if (printButton == null) {
            List <String> fap = new ArrayList<String>();
            fap.add(FAP_PRINT);
            printButton = new SBNavButton("Print",
						"INIprint",
						fap);
        }
        return printButton;
    }

    /**
     * @param printButton the printButton to set
     */
    public void setPrintButton(SBNavButton printButton) {
        this.printButton = printButton;
    }

	/**
	 * @return the exportButton
	 */
	public SBI18NButton getExportButton() {
		// Built as an SBNavButton but kept in an SBI18NButton field, so setExportButton accepts
		// any SBI18NButton. FAP_EXPORT is its only list entry.
		if (exportButton == null) {
			List <String> fap = new ArrayList<String>();
			fap.add(FAP_EXPORT);
			exportButton = new SBNavButton("Export",
					"INIexport", fap);
		}
		return exportButton;
	}

	/**
	 * @param exportButton the exportButton to set
	 */
	public void setExportButton(SBI18NButton exportButton) {
		this.exportButton = exportButton;
	}
	
    /**
     * @return the backButton
     */
    public SBNavButton getBackButton() {
        // Unlike the print and export buttons, this button gets no FAP list.
        if (backButton == null) {
            backButton = new SBNavButton("BackToListAction",
            		"INIbackTolistAVS");
        }
        return backButton;
    }

    /**
     * @param backButton the backButton to set
     */
    public void setBackButton(SBNavButton backButton) {
        this.backButton = backButton;
    }

    /**
     * @return the requestResponseTO
     */
    public AVSRequestResponseTO getRequestResponseTO() {
        return requestResponseTO;
    }

    /**
     * @param requestResponseTO the requestResponseTO to set
     */
    public void setRequestResponseTO(AVSRequestResponseTO requestResponseTO) {
        this.requestResponseTO = requestResponseTO;
    }

    /**
     * Sets up a panel containing two labels, which can be used to show a single
     * field label and value.
     *
     * @param labelText The field description.
     * @param labelValue The field value.
     * @return the added panel.
     */
    public SBPanel addTwoLabels(SBI18NLabel labelText, SBLabel labelValue) {
        // Either argument may be null, and the panel then holds only the other label at weight 0.
        // With both labels given, the caption gets weight 0 and the value gets weight 1, anchored
        // west. The value therefore takes the spare width and sits left-aligned next to the
        // caption.
        SBPanel labelPanel = new SBPanel();
        FluentGridBagHelper panelHelper = new FluentGridBagHelper(labelPanel);
        
        if (labelValue == null) {
            panelHelper.weightX(0).add(labelText);
        } else if (labelText == null) {
            panelHelper.weightX(0).add(labelValue);
        } else {
            panelHelper.weightX(0).add(labelText).weightX(1).anchorW().add(labelValue);
        }

        return labelPanel;
    }

    /**
     * The order matters. The toggle must be read before initialize, which uses it to decide on the
     * optional rows. setUpComponents must run before initialize, because initialize places the
     * caption labels it creates.
     */
    public void initializeAndLayoutComponents() {
        isFeatureEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(
				PaymentFeatureToggleConstants.AVSFEATURETOGGLEQUERYTO);
        setUpComponents();
        initialize();
        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGgIMVerificationResults"));
    }

    /**
     * Each call replaces every caption label with a new instance. The two column headings are
     * plain labels with fixed English text; the other captions are built from resource keys.
     */
    protected void setUpComponents() {
        accountDetailsLbl = new SBLabel("Account details");
        verificationStatusLbl = new SBLabel("Verification status");
        accountFoundLbl = new SBI18NLabel("INIaccountFound");
        accountStatusLbl = new SBI18NLabel("INIaccountStatus");
        accountOpenLbl = new SBI18NLabel("INIaccountOpenMoreThan3Months");
        acceptsCreditsLbl = new SBI18NLabel("INIacceptsCredits");
        acceptsDebitsLbl = new SBI18NLabel("INIacceptsDebits");
        accountTypeMatchLbl = new SBI18NLabel("INIaccountTypeMatch");
        sortCodeMatchLbl = new SBI18NLabel("INIsortCodeMatch");
        idCompanyRegMatchLbl = new SBI18NLabel("INIidCompanyRegNoMatch");
        initialsMatchLbl = new SBI18NLabel("INIinitialsMatch");
        surnameCompanyNameMatchLbl = new SBI18NLabel("INIsurnameCompanyNameMatch");
        emailMatchLbl = new SBI18NLabel("INIavsemail1");
        cellPhoneNumberMatchLbl = new SBI18NLabel("INIavscontactnumber1");
    }

    /**
     * Lays out a two-column grid with the caption (and any submitted value) at weight 0.1 on the
     * left and the status label at weight 1 on the right. The title reads accountNumberString and
     * countryString once, so set both before this call. For example, "123" and "ZA" give the
     * translated heading followed by " <123 : ZA>".
     */
    public void initialize() {
        FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);

        SimpleFieldContainer resultDetailPnl = new SimpleFieldContainer();
        String borderTitle =
            Internationalizer.getInstance().retrieveValue("PAY_INIdetailedAccountVerificationResults")
                + " <" + getAccountNumberString() + " : " + getCountryString() + ">";
        resultDetailPnl.setBorder(new TitledBorder(borderTitle));
        FluentGridBagHelper resultDetailHelper = new FluentGridBagHelper(resultDetailPnl);
        // The first row holds only headings: addTwoLabels(null, accountDetailsLbl) puts the
        // account details heading alone in the left cell.
        resultDetailHelper.insetBottom(10)
            .weightX(0.1F)
            .add(addTwoLabels(null, accountDetailsLbl))
            .weightX(1)
            .add(verificationStatusLbl)
            .newRow()
            .weightX(0.1F)
            .add(addTwoLabels(accountFoundLbl, null))
            .weightX(1)
            .add(getAccountFound())
            .newRow()
            .weightX(0.1F)
            .add(addTwoLabels(accountStatusLbl, null))
            .weightX(1)
            .add(getAccountStatus())
            .newRow()
            .weightX(0.1F)
            .add(addTwoLabels(accountOpenLbl, null))
            .weightX(1)
            .add(getAccountOpen())
            .newRow()
            .weightX(0.1F)
            .add(addTwoLabels(acceptsCreditsLbl, null))
            .weightX(1)
            .add(getAcceptsCredits())
            .newRow()
            .weightX(0.1F)
            .add(addTwoLabels(acceptsDebitsLbl, null))
            .weightX(1)
            .add(getAcceptsDebits())
            .newRow()
            .weightX(0.1F)
        .add(addTwoLabels(accountTypeMatchLbl, getAccountTypeMatchTxt())).weightX(1).add(getAccountTypeMatch()).newRow().weightX(0.1F)
        .add(addTwoLabels(sortCodeMatchLbl, getSortCodeMatchTxt())).weightX(1).add(getSortCodeMatch()).newRow().weightX(0.1F)
        .add(addTwoLabels(idCompanyRegMatchLbl, getIdCompanyRegMatchTxt())).weightX(1).add(getIdCompanyRegMatch()).newRow().weightX(0.1F)
        .add(addTwoLabels(initialsMatchLbl, getInitialsMatchTxt())).weightX(1).add(getInitialsMatch()).newRow().weightX(0.1F)
        .add(addTwoLabels(surnameCompanyNameMatchLbl, getSurnameCompanyNameMatchTxt())).weightX(1).add(getSurnameCompanyNameMatch()).newRow().weightX(0.1F);
		// The trailing weightX(0.1F) above carries over to the email row's caption. The email and
		// contact number labels are filled by setInitializationDataOnScreen whether or not the
		// toggle adds these rows.
		if (isFeatureEnabled) {
			resultDetailHelper.add(addTwoLabels(emailMatchLbl, getEmailMatchTxt())).weightX(1).add(getEmailMatch())
            .newRow().weightX(0.1F)
            .add(addTwoLabels(cellPhoneNumberMatchLbl, getCellPhoneNumberTxt())).weightX(1).add(getCellPhoneNumberMatch());
		}

        // Empty labels of weight 1 act as stretchable spacers. Print and export sit between two
        // spacers, and the back button sits at the far right, anchored south-east.
        SimpleFieldContainer buttonPnl = new SimpleFieldContainer();
        FluentGridBagHelper buttonHelper = new FluentGridBagHelper(buttonPnl);
        buttonHelper.weightX(1).add(new SBLabel()).weightX(0).anchorS().add(getPrintButton()).add(getExportButton())
            .weightX(1).add(new SBLabel()).weightX(0).anchorSE().add(getBackButton());

        // The results panel fills both ways and the button panel fills only horizontally. Both
        // have weightY 1, so extra height is split between them.
        mainPanelHelper.anchorNW().fillBoth().weightX(1).weightY(1).add(resultDetailPnl).newRow().anchorS().fillHoriz()
            .weightY(1).add(buttonPnl);
    }

    /**
     * The screen framework supplies data through this method. It returns requestResponseTO if set,
     * else the first request of batchCRUDTO, else null. The fallback reads element 0 directly, so
     * it needs a non-empty request list; the null check only covers a null first entry.
     */
    @Override
    public Object fetchInitializationData() {
        if (requestResponseTO != null) {
            return requestResponseTO;
        } else if (batchCRUDTO != null && batchCRUDTO.getRequestlistTO().get(0) != null) {
            return batchCRUDTO.getRequestlistTO().get(0);
        } else {
            return null;
        }
    }

    /**
     * Expects the object from fetchInitializationData; any other type fails the cast. On null, the
     * labels keep their text. Text values such as sort code and email are set as they come, with
     * no emptyString substitution as in the export.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        AVSRequestResponseTO avsRequestResponseTO = (AVSRequestResponseTO) dataFromFetch;
        if (avsRequestResponseTO != null) {
            // Same Y/N/U mapping as getPrintListTO, and unknown codes are shown unchanged.
            if (avsRequestResponseTO.getAccountStatus() == null) {
                getAccountStatus().setText(emptyString);
            } else {
                if ("Y".equalsIgnoreCase((avsRequestResponseTO.getAccountStatus()))) {
                    getAccountStatus().setText("Open");
                } else if ("N".equalsIgnoreCase((avsRequestResponseTO.getAccountStatus()))) {
                    getAccountStatus().setText("Not open");
                } else if ("U".equalsIgnoreCase((avsRequestResponseTO.getAccountStatus()))) {
                    getAccountStatus().setText("Not found");
                } else {
                    getAccountStatus().setText((avsRequestResponseTO.getAccountStatus()));
                }
            }
            getAccountTypeMatchTxt().setText(AVSutils.getAccountTypeFromCode(avsRequestResponseTO.getAccountType()));
            getSortCodeMatchTxt().setText(avsRequestResponseTO.getSortCode());
            getIdCompanyRegMatchTxt().setText(avsRequestResponseTO.getCompanyRegisterNumber());
            getInitialsMatchTxt().setText(avsRequestResponseTO.getInitial());
            getSurnameCompanyNameMatchTxt().setText(avsRequestResponseTO.getSurname());
            getEmailMatchTxt().setText(avsRequestResponseTO.getEmail());
            getCellPhoneNumberTxt().setText(avsRequestResponseTO.getContactNumber());
            getAccountFound().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsAccountFound()));
            getAccountOpen().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsAccount3MonthOld()));
            getAcceptsCredits().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsCreditAccepted()));
            getAcceptsDebits().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsDebitAccepted()));
            getAccountTypeMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsAccountMatching()));
            // Unlike getPrintListTO, this checks avsBatchDetailTO for null, so a missing batch
            // shows "N/A" instead of failing.
            if (avsBatchDetailTO != null &&
                    avsBatchDetailTO.getServiceType() != null &&
                    	"AVS".equalsIgnoreCase(avsBatchDetailTO
                            .getServiceType())) {
                getSortCodeMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsSortCodeMatching()));
            } else {
                getSortCodeMatch().setText("N/A");
            }
            getIdCompanyRegMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsRegNOMatching()));
            getInitialsMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsInitialMatching()));
            getSurnameCompanyNameMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsCompanyNameMatching()));
            getEmailMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsEmailMatching()));
            getCellPhoneNumberMatch().setText(AVSutils.getStatusFromStatusCode(avsRequestResponseTO.getIsContactNumberMatching()));
        }
    }

    /**
     * No actions are handled here, so notifications have no effect on this screen.
     */
    public void notifyAction(String actionKey) {
        
    }

    /**
     * Only the "Print" action does any work here. It needs avsBatchDetailTO and the request shown on
     * screen, with its request/response ID, to be set. The method always returns true, so it never blocks the
     * action.
     */
    public boolean validateScreen(String action) {
        // The request/response ID comes from fetchInitializationData, so it belongs to the same
        // record shown on screen, with requestResponseTO taking priority. The customer key comes
        // from the flow controller's current customer context. The result of getTO is ignored.
        // resetMessage clears the previous message before the success message is set.
        if ("Print".equals(action)) {
            AVSQueryTO query = new AVSQueryTO();
            query.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
            query.setBatchID(avsBatchDetailTO.getBatchID());
            query.setRequestResponseID(((AVSRequestResponseTO) fetchInitializationData()).getRequestResponseID().toString());
            FlowFactory.getInstance().getFlowController().getTO("printRequestResponseDetailsAVS", query);
            resetMessage();
            setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "INIprintSuccess"));
        }
        return true;
    }

	/**
	 * @return the countryString
	 */
	public String getCountryString() {
		// Read only when initialize builds the border title, so a later change does not update a
		// panel that is already laid out.
		return countryString;
	}

	/**
	 * @param countryString the countryString to set
	 */
	public void setCountryString(String countryString) {
		this.countryString = countryString;
	}

	/**
	 * @return the accountNumberString
	 */
	public String getAccountNumberString() {
		return accountNumberString;
	}

	/**
	 * @param accountNumberString the accountNumberString to set
	 */
	public void setAccountNumberString(String accountNumberString) {
		this.accountNumberString = accountNumberString;
	}

	/**
	 * @return the avsBatchDetailTO
	 */
	public AVSBatchDetailTO getAvsBatchDetailTO() {
		return avsBatchDetailTO;
	}

	/**
	 * @param avsBatchDetailTO the avsBatchDetailTO to set
	 */
	public void setAvsBatchDetailTO(AVSBatchDetailTO avsBatchDetailTO) {
		// Replacing the batch does not rebuild a cached printListTO. The new batch is used by the
		// next setInitializationDataOnScreen call and by validateScreen.
		this.avsBatchDetailTO = avsBatchDetailTO;
	}
    
    
    
}
