package za.co.sb.payments.client.debitlimits.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;

import za.co.sb.admin.to.auditlog.AuditRecordTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.debitlimits.CashDepositTypeUtils;
import za.co.sb.payments.client.debitlimits.model.DebitLimitsDataModel;
import za.co.sb.payments.client.paymenttypes.view.CommonAuthAuditUtils;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsCRUDTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

public class EditDebitLimit extends CommonAuthAuditUtils implements ScreenComponent {
    private SBPanel detailsPnl = null;
    private SBNavButton updateBtn = null;
    private SBNavButton repairBtn = null;
    private SBNavButton deleteBtn = null;
    private SBNavButton backBtn = null;
    private SBI18NLabel limitTypeLbl;
    private SBI18NLabel limitTypeNameLbl;
    private SBI18NLabel limitAmountLbl;
    private SBI18NLabel currencyLbl;
    private SBI18NLabel limitPeriodLbl;
    private SBI18NLabel statusLbl;
    private SBI18NLabel limitAppliedToLbl;

    private SBLabel limitTypeValueLbl = new SBLabel();
    private SBLabel limitTypeNameValueLbl = new SBLabel();
    private SBLabel limitAmountValueLbl = new SBLabel();
    private SBLabel currencyValueLbl = new SBLabel();
    private SBLabel limitPeriodValueLbl = new SBLabel();
    private SBLabel limitAppliedToValueLbl = new SBLabel();
    private SBLabel statusValueLbl = new SBLabel();


    private SBI18NTitledBorder borderName = null;


    private String limitTypeName = null;

    private DebitLimitsDataModel limitsNavigationDataModel = null;
    public LimitsListTO limitsListTOForDisplay = null;
    public LimitsCRUDTO deleteLimitCRUDTO = null;
    public LimitsCRUDTO limitsCRUDTO = null;

    private SBPanel buttonPanel = null;
    private StaticAuthorisationEventTO authorisationEventTO;


    GridBagConstraints gbc = new GridBagConstraints();

    private String currentAction = null;

    private String limitTypeNameAlreadySet = null;
    private String limitCurrencyAlreadySet = null;
    private SBI18NLabel productLbl;
    private SBLabel productValueLbl = new SBLabel();


    private String productAlreadySet = null;

    public String getLimitTypeNameAlreadySet() {
        return limitTypeNameAlreadySet;
    }

    public void setLimitTypeNameAlreadySet(String limitTypeNameAlreadySet) {
        this.limitTypeNameAlreadySet = limitTypeNameAlreadySet;
    }

    public String getProductAlreadySet() {
        return productAlreadySet;
    }

    public void setProductAlreadySet(String productAlreadySet) {
        this.productAlreadySet = productAlreadySet;
    }


    public void initializeAndLayoutComponents() {
        intialize();
    }

    /**
     * @return the currencyLbl
     */
    private SBI18NLabel getCurrencyLbl() {
        if (currencyLbl == null) {
            currencyLbl = new SBI18NLabel("INIlimitCurrency");
        }
        return currencyLbl;
    }

    /**
     * @return the currencyValueLbl
     */
    private SBLabel getCurrencyValueLbl() {
        return currencyValueLbl;
    }

    private SBPanel getDetailsPanel() {
        if (detailsPnl == null) {
            detailsPnl = new SBPanel();
            detailsPnl.setLayout(new GridBagLayout());
            detailsPnl.setBorder(getBorderName());

            GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
            detailsPnl.add(getLimitTypeLbl(), gc1);

            GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
            detailsPnl.add(getLimitTypeValueLbl(), gc2);

            GridBagConstraints gc_3 = new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
            detailsPnl.add(getProductLbl(), gc_3);

            GridBagConstraints gc_4 = new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
            detailsPnl.add(getProductValueLbl(), gc_4);

            GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
            detailsPnl.add(getLimitTypeNameLbl(), gc3);

            GridBagConstraints gc4 = new GridBagConstraints(2, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
            detailsPnl.add(getLimitTypeNameValueLbl(), gc4);

            GridBagConstraints gc5 = new GridBagConstraints(3, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
            detailsPnl.add(getLimitAmountLbl(), gc5);

            GridBagConstraints gc6 = new GridBagConstraints(3, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
            detailsPnl.add(getLimitAmountValueLbl(), gc6);

            GridBagConstraints gc7 = new GridBagConstraints(4, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
            detailsPnl.add(getCurrencyLbl(), gc7);

            GridBagConstraints gc8 = new GridBagConstraints(4, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
            detailsPnl.add(getCurrencyValueLbl(), gc8);


            GridBagConstraints gc11 = new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 60), 0, 0);
            detailsPnl.add(getLimitPeriodLbl(), gc11);

            GridBagConstraints gc12 = new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0);
            detailsPnl.add(getLimitPeriodValueLbl(), gc12);

            GridBagConstraints gc13 = new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 10), 0, 0);
            detailsPnl.add(getStatusLbl(), gc13);

            GridBagConstraints gc14 = new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0);
            detailsPnl.add(getStatusValueLbl(), gc14);

            // Shares the limit period cells; only one of the two is visible at a time
            detailsPnl.add(getLimitAppliedToLbl(), gc11);
            detailsPnl.add(getLimitAppliedToValueLbl(), gc12);
        }

        return detailsPnl;
    }

    /**
     * @return The border for the list panel
     */
    private SBI18NTitledBorder getBorderName() {
        if (borderName == null) {
            borderName = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIlimitDetails");
        }

        return borderName;

    }

    private SBI18NLabel getLimitAmountLbl() {
        if (limitAmountLbl == null) {
            limitAmountLbl = new SBI18NLabel("INIlimitAmount");
        }
        return limitAmountLbl;
    }


    private SBLabel getLimitAmountValueLbl() {
        return limitAmountValueLbl;
    }

    private SBI18NLabel getLimitPeriodLbl() {
        if (limitPeriodLbl == null) {
            limitPeriodLbl = new SBI18NLabel("INIlimitPeriod");
        }
        return limitPeriodLbl;
    }

    private SBI18NLabel getLimitAppliedToLbl() {
        if (limitAppliedToLbl == null) {
            limitAppliedToLbl = new SBI18NLabel("INIlimitAppliedTo");
        }
        return limitAppliedToLbl;
    }

    private SBLabel getLimitPeriodValueLbl() {
        return limitPeriodValueLbl;
    }

    private SBLabel getLimitAppliedToValueLbl() {
        return limitAppliedToValueLbl;
    }

    private SBI18NLabel getLimitTypeLbl() {
        if (limitTypeLbl == null) {
            limitTypeLbl = new SBI18NLabel("INIlimitType");
        }
        return this.limitTypeLbl;
    }

    private SBI18NLabel getLimitTypeNameLbl() {
        if (limitTypeNameLbl == null) {
            limitTypeNameLbl = new SBI18NLabel("INIlimitTypeName");
        }
        return this.limitTypeNameLbl;
    }

    private SBI18NLabel getProductLbl() {
        if (productLbl == null) {
            productLbl = new SBI18NLabel("INIproduct");
        }
        return this.productLbl;
    }

    private SBLabel getLimitTypeNameValueLbl() {
        return limitTypeNameValueLbl;
    }

    private SBLabel getLimitTypeValueLbl() {

        return this.limitTypeValueLbl;
    }

    private SBI18NLabel getStatusLbl() {
        if (statusLbl == null) {
            statusLbl = new SBI18NLabel("INIstatus");
        }
        return this.statusLbl;
    }

    private SBLabel getStatusValueLbl() {
        return statusValueLbl;
    }

    private SBLabel getProductValueLbl() {

        return this.productValueLbl;
    }

    private void intialize() {
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc1 = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
        this.add(getDetailsPanel(), gbc1);
        GridBagConstraints gbc2 = new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
        this.add(getCustom3ButtonPanelWithPanel(getButtonPanel()), gbc2);
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new GridBagLayout());
            gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 2, 2, 15);
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.3D;
            buttonPanel.add(getUpdateBtn(), gbc);

            gbc.gridx = 1;
            gbc.anchor = GridBagConstraints.CENTER;
            buttonPanel.add(getDeleteBtn(), gbc);


            gbc.gridx = 2;
            gbc.anchor = GridBagConstraints.EAST;
            buttonPanel.add(getBackBtn(), gbc);
        }
        return buttonPanel;
    }

    private SBNavButton getUpdateBtn() {
        if (updateBtn == null) {
            List<String> faps = new ArrayList();
            faps.clear();
            faps.add("SelfAdminCustomerLimitUpdate");
            updateBtn = new SBNavButton("Update", "PAY_INIupdate", faps);
            updateBtn.setPreferredSize(new Dimension(100, 22));
        }
        return updateBtn;
    }

    private SBNavButton getRepairBtn() {
        if (repairBtn == null) {
            List<String> faps = new ArrayList();
            faps.clear();
            faps.add("SelfAdminCustomerLimitRepair");
            repairBtn = new SBNavButton("Repair", "PAY_INIrepair", faps);
            repairBtn.setPreferredSize(new Dimension(100, 22));
        }
        return repairBtn;
    }

    private SBNavButton getBackBtn() {
        if (backBtn == null) {
            backBtn = new SBNavButton("Back", "PAY_INIbackToList");
            backBtn.setPreferredSize(new Dimension(100, 22));
        }
        return backBtn;
    }

    private SBNavButton getDeleteBtn() {
        if (deleteBtn == null) {
            List<String> faps = new ArrayList();
            faps.clear();
            faps.add("SelfAdminCustomerLimitDelete");
            deleteBtn = new SBNavButton("Delete", "INIdelete", faps);
            deleteBtn.setPreferredSize(new Dimension(100, 22));
        }
        return deleteBtn;
    }

    @Override
    public Object fetchInitializationData() {
        LimitsCRUDTO lcrudto = new LimitsCRUDTO();
        lcrudto.setEntityKey(getLimitsNavigationDataModel().getEntityKey());
        lcrudto.setLimitTypeName(getLimitsNavigationDataModel().getLimitTypeName());
     lcrudto.setProductType(ProductTypeEnum.getProductCode(getLimitsNavigationDataModel().getProduct()));
        setUpReportData();
        return FlowFactory.getInstance().getFlowController().getTO("FetchLimitDetails", lcrudto);
    }

    private void setUpReportData() {
        StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
        Long entKey = new Long(0);

        if (getLimitsNavigationDataModel() != null) {
            entKey = getLimitsNavigationDataModel().getEntityKey();

            String limitType = getLimitsNavigationDataModel().getLimitType();
            if (limitType != null && (limitType.equals("User Limit")  ) ){
                authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.UserLimit");
            } else if (limitType != null && (limitType.equals("Account Limit"))){
                authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.AccountLimit");
            }else if (limitType != null && (limitType.equals(LimitTypeEnum.CASH_DEPOSIT_LIMIT.getDescription()))){
                authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.CashDepositLimit");
            }
            else {
                authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.CustomerLimit");
            }
          }
        authListQueryTO.setTargetEntityKey(entKey);

        StaticAuthorisationEventListTO authorisationListTO = (StaticAuthorisationEventListTO) FlowFactory.getInstance().getFlowController().getTO("AuditPaymentReportDetails", authListQueryTO);

        if (authorisationListTO != null && authorisationListTO.getList() != null && authorisationListTO.getList().size() > 0) {
            authorisationEventTO = authorisationListTO.getList().get(0);
            authorisationEventTO.setSimpleEntityType(getSimpleEntityName(authorisationEventTO.getEntityType()));
            currentAction = authorisationEventTO.getAction();
        }


    }



    /**
     * Determine the screens Authority to Initiate/Create, Update and/or Delete state, based on the returned load/initialization data.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        limitsListTOForDisplay = (LimitsListTO) TypeCastTransferObject.typeCast(dataFromFetch);
        List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();

        for (DebitLimitsTO debitLimitsTO : list) {


            limitTypeNameValueLbl.setText(debitLimitsTO.getLimitTypeName());
            limitTypeValueLbl.setText(getLimitTypeValue(debitLimitsTO.getLimitType()));
            limitAmountValueLbl.setText(debitLimitsTO.getLimitAmount().toString());
            currencyValueLbl.setText(debitLimitsTO.getLimitCurrency());

            limitPeriodValueLbl.setText(debitLimitsTO.getLimitPeriod().toString());
            limitAppliedToValueLbl.setText(CashDepositTypeUtils.getCorrectValueForApplied(debitLimitsTO.getLimitAppliedTo()));
            productValueLbl.setText(Internationalizer.getInstance().retrieveValue("gINI", ProductTypeEnum.getProductDesc(debitLimitsTO.getProductType().toString())));
            String statusValue = null;
            String entityStatus = null;
            if (debitLimitsTO.getStatus().equals("N")) {
                entityStatus = Internationalizer.getInstance().retreiveEntityStatus(debitLimitsTO.getStatus());
                if (entityStatus.equalsIgnoreCase("Active"))
                    statusValue = Internationalizer.getInstance().retrieveValue("INIactive");
                else if (entityStatus.equalsIgnoreCase("Inactive"))
                    statusValue = Internationalizer.getInstance().retrieveValue("INIinactive");
                else
                    statusValue = entityStatus;
            } else {
                statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(debitLimitsTO.getStatus(), debitLimitsTO.getAuthoriseStatus());
            }

            statusValueLbl.setText(statusValue);
            if (!debitLimitsTO.getStatus().equalsIgnoreCase("N")) {

                getUpdateBtn().setEnabled(false);
                getDeleteBtn().setEnabled(false);
            } else {
                getUpdateBtn().setEnabled(true);
                getDeleteBtn().setEnabled(true);
            }

            if (LimitTypeEnum.CASH_DEPOSIT_LIMIT.getDescription().equals(debitLimitsTO.getLimitType())) {
                setLimitPeriodVisible(false);
                setLimitAppliedToVisible(true);
            } else {
                setLimitPeriodVisible(true);
                setLimitAppliedToVisible(false);
            }

            GridBagConstraints gbcRepair = new GridBagConstraints();
            gbcRepair.insets = new Insets(5, 2, 2, 15);
            gbcRepair.gridx = 0;
            gbcRepair.gridy = 0;
            gbcRepair.anchor = GridBagConstraints.WEST;
            gbcRepair.fill = GridBagConstraints.NONE;
            gbcRepair.weightx = 0.3D;

            if (debitLimitsTO != null && debitLimitsTO.getAuthoriseStatus() != null && debitLimitsTO.getAuthoriseStatus().equals("ACR")) {
                buttonPanel.remove(updateBtn);
                buttonPanel.add(getRepairBtn(), gbcRepair);
            }

            if (debitLimitsTO.isCanAuthorise()) {
                if (debitLimitsTO.isInitiator()) {
                    //disable it
                    resetMessage();
                    setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
                    activateAuthoriseButton(false);
                } else {
                    activateAuthoriseButton(true);
                }
                activateDeclineButton(true);
            } else {
                if ("ACA".equalsIgnoreCase(debitLimitsTO.getAuthoriseStatus()) || "PCA".equalsIgnoreCase(debitLimitsTO.getAuthoriseStatus())) {
                    resetMessage();
                    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
                }
                activateAuthoriseButton(false);
                activateDeclineButton(false);
            }

            if (debitLimitsTO != null && debitLimitsTO.isHasDAPPermission() && debitLimitsTO.getAuthoriseStatus() != null && debitLimitsTO.getAuthoriseStatus().equalsIgnoreCase("ACI")) {
                activateAuditButton(true);
            } else if (debitLimitsTO != null && debitLimitsTO.getAuthoriseStatus() != null && debitLimitsTO.getAuthoriseStatus().equals("ACI")) {
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
                activateAuditButton(false);
            } else {
                activateAuditButton(false);

            }
        }

    }

    private void setLimitPeriodVisible(boolean isVisisble) {
        getLimitPeriodLbl().setVisible(isVisisble);
        getLimitPeriodValueLbl().setVisible(isVisisble);
    }

    private void setLimitAppliedToVisible(boolean isVisisble) {
        getLimitAppliedToLbl().setVisible(isVisisble);
        getLimitAppliedToValueLbl().setVisible(isVisisble);
    }

    public String getLimitTypeValue(String limitType) {
        return (limitType.contains(" ")) ? Internationalizer.getInstance().retrieveValue("INI" + limitType.replace(" ", "")) : limitType;
    }

    /**
     * Return a TransferObject containing the modified data for Auth or Audit for the given CRUD action
     */
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        setSupportTextData();
        if (authorisationEventTO != null)
            setAuthEventAction();
        FlowFactory.getInstance().getFlowController().fireAction("Back");
        return authorisationEventTO;
    }

    private void setAuthEventAction() {
        String action = authorisationEventTO.getAction();
        switch (action) {
            case "U":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
                break;
            case "C":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
                break;
            case "D":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
                break;
            case "S":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
                break;
            case "N":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
                break;
            case "R":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
                break;
            case "X":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
                break;
            case "T":
                authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
                break;
            default:
                break;
        }

    }

    private void setSupportTextData() {

        if (authorisationEventTO != null && authorisationEventTO.getAuditRecordListTO() != null) {

            List detailsList = authorisationEventTO.getAuditRecordListTO().getAuditRecordList();

            if (detailsList != null && detailsList.size() > 0) {
                Iterator iterator = detailsList.iterator();
                StringBuffer supportText = new StringBuffer();
                while (iterator.hasNext()) {
                    AuditRecordTO arto = (AuditRecordTO) iterator.next();
                    try {
                        if (arto.getMessageSubCategory() == null) {

                            supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageCategory(), getTokens(arto.getTokens())) + "\n");
                        } else {

                            supportText.append(Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(arto.getMessageDomain(), arto.getMessageSubCategory(), getTokens(arto.getTokens())) + "\n");
                        }
                    } catch (UnableToFindInternationalizationKeyException e) {
                        supportText.append(e.getMessage() + "\n");
                    }
                }

                authorisationEventTO.setSupportTextReport(supportText);
            }

        }

    }

    private String getSimpleEntityName(String entityClassName) {

        int dot = entityClassName.lastIndexOf('.');
        if (dot > 0)
            return entityClassName.substring(dot + 1);

        return entityClassName;
    }

    private String[] getTokens(String[] data) {

        String[] tokens = new String[10];

        String token_0 = data[0];
        String token_1 = data[1];
        String token_2 = data[2];
        String token_3 = data[3];
        String token_4 = data[4];
        String token_5 = data[5];
        String token_6 = data[6];
        String token_7 = data[7];
        String token_8 = data[8];
        String token_9 = data[9];


        token_0 = (token_0 == null) ? "" : token_0;
        token_1 = (token_1 == null) ? "" : token_1;
        token_2 = (token_2 == null) ? "" : token_2;
        token_3 = (token_3 == null) ? "" : token_3;
        token_4 = (token_4 == null) ? "" : token_4;
        token_5 = (token_5 == null) ? "" : token_5;
        token_6 = (token_6 == null) ? "" : token_6;
        token_7 = (token_7 == null) ? "" : token_7;
        token_8 = (token_8 == null) ? "" : token_8;
        token_9 = (token_9 == null) ? "" : token_9;

        if (token_0.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIvascoGo3Caps"))) {
            token_0 = Internationalizer.getInstance().retrieveValue("INItoken");
        }

        tokens = new String[]{token_0, token_1, token_2, token_3, token_4, token_5, token_6, token_7, token_8, token_9};

        return tokens;
    }

    public void showErrorMessage(String iniMessage) {
        resetMessage();
        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
        setMessage(message[0]);
    }

    /**
     * Invoked to allow the ScreenComponent to set the overriding boolean flag for unresolved Issue's that were returned during CRUD
     * pre-processing.
     *
     * @param actionKey that called for unresolved Issue override
     * @param issues    that were generated during crud preprocess
     * @return true to indicate to the SB Framework to allow the issue to be over ridden, false otherwise
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        if (IssueFinder.hasIssue("HistoryOrm", "7009", issues)) {
            return false;
        }
        return false;
    }

    public void setLimitTypeName(String name) {
        this.limitTypeName = name;
    }

    public String getLimitTypeName() {
        return this.limitTypeName;
    }

    public DebitLimitsDataModel getLimitsNavigationDataModel() {
        return limitsNavigationDataModel;
    }

    public void setLimitsNavigationDataModel(DebitLimitsDataModel model) {
        this.limitsNavigationDataModel = model;
    }

    public LimitsListTO getLimitsListTOForDisplay() {
        return limitsListTOForDisplay;
    }

    public void setLimitsListTOForDisplay(LimitsListTO limitsListTO) {
        this.limitsListTOForDisplay = limitsListTO;
    }


    @Override
    public void initializeScreen() {
    }

    /**
     * @return the TransferObject Containing the CRUD action data fields.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        return deleteLimitCRUDTO;
    }

    public void setCRUDTO(TransferObject crudTO) {
        if (crudTO instanceof LimitsCRUDTO) {
            deleteLimitCRUDTO = (LimitsCRUDTO) crudTO;
        }
    }

    public void notifyAction(String action) {
        if (action.equalsIgnoreCase("Update") || action.equalsIgnoreCase("Repair")) {

            setLimitsListTOForDisplay(limitsListTOForDisplay);
            setLimitTypeNameAlreadySet(limitTypeNameValueLbl.getText());
            setLimitCurrencyAlreadySet(currencyValueLbl.getText());
            setProductAlreadySet(productValueLbl.getText());

        }

        if (action.equalsIgnoreCase("Delete")) {
            deleteLimitCRUDTO = new LimitsCRUDTO();

            if (currentAction != null)
                deleteLimitCRUDTO.setAction(currentAction);


            List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();

            for (DebitLimitsTO debitLimitsTO : list) {
                deleteLimitCRUDTO.setEntityKey(debitLimitsTO.getEntityKey());
                deleteLimitCRUDTO.setVersionNumber(debitLimitsTO.getVersion());
                deleteLimitCRUDTO.setLimitType(debitLimitsTO.getLimitType());
                deleteLimitCRUDTO.setLimitTypeName(debitLimitsTO.getLimitTypeName());
                deleteLimitCRUDTO.setProductType(debitLimitsTO.getProductType());
            }


        }
        if (action.equalsIgnoreCase("Authorise")) {
            deleteLimitCRUDTO = new LimitsCRUDTO();

            if (currentAction != null)
                deleteLimitCRUDTO.setAction(currentAction);


            List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();

            for (DebitLimitsTO debitLimitsTO : list) {
                deleteLimitCRUDTO.setEntityKey(debitLimitsTO.getEntityKey());
                deleteLimitCRUDTO.setVersionNumber(debitLimitsTO.getVersion());
                deleteLimitCRUDTO.setLimitType(debitLimitsTO.getLimitType());
                deleteLimitCRUDTO.setLimitTypeName(debitLimitsTO.getLimitTypeName());
                deleteLimitCRUDTO.setProductType(debitLimitsTO.getProductType());
            }


        }
        if (action.equalsIgnoreCase("Decline")) {
            deleteLimitCRUDTO = new LimitsCRUDTO();

            if (currentAction != null)
                deleteLimitCRUDTO.setAction(currentAction);

            List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();

            for (DebitLimitsTO debitLimitsTO : list) {
                deleteLimitCRUDTO.setEntityKey(debitLimitsTO.getEntityKey());
                deleteLimitCRUDTO.setVersionNumber(debitLimitsTO.getVersion());
                deleteLimitCRUDTO.setLimitType(debitLimitsTO.getLimitType());
                deleteLimitCRUDTO.setLimitTypeName(debitLimitsTO.getLimitTypeName());
                deleteLimitCRUDTO.setProductType(debitLimitsTO.getProductType());
            }
            setLimitsCRUDTO(deleteLimitCRUDTO);
        }

        if (action.equalsIgnoreCase("Audit")) {
            deleteLimitCRUDTO = new LimitsCRUDTO();

            if (currentAction != null)
                deleteLimitCRUDTO.setAction(currentAction);


            List<DebitLimitsTO> list = limitsListTOForDisplay.getDebitLimitsList();

            for (DebitLimitsTO debitLimitsTO : list) {
                deleteLimitCRUDTO.setEntityKey(debitLimitsTO.getEntityKey());
                deleteLimitCRUDTO.setVersionNumber(debitLimitsTO.getVersion());
                deleteLimitCRUDTO.setLimitType(debitLimitsTO.getLimitType());
                deleteLimitCRUDTO.setLimitTypeName(debitLimitsTO.getLimitTypeName());
                deleteLimitCRUDTO.setProductType(debitLimitsTO.getProductType());
            }
            setLimitsCRUDTO(deleteLimitCRUDTO);
        }

    }

    public boolean validateScreen(String action) {

        if (action.equalsIgnoreCase("Delete")) {
            resetMessage();
            if (getLimitTypeValueLbl().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit")) && productValueLbl.getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductpayment"))){
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpaymentLimitMandatory", new String[0]));
                 return false;
             }
            else if(getLimitTypeValueLbl().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit")) && productValueLbl.getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductowntransfer"))){
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRtransferLimitMandatory", new String[0]));
                return false;
             }
            else if(getLimitTypeValueLbl().getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIOveralllimit")) && productValueLbl.getText().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("INIProductcollection"))){
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRcollectionLimitMandatory", new String[0]));
                return false;
            }
          String[] options = {"INIdeleteLimitsOption", "INIcancel"};
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "INIdeleteLimitConfirmMessage");
            String[] titleParams = new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIlimit")};
            int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams, 0, 2, options);

            if (optionSelected == 0) {
                return true;
            } else {
                return false;
            }
        } else if ((action != null) && action.equalsIgnoreCase("Audit")) {

            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");

            String[] options = {"INIproceed", "INIcancel"};
            int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIauditConfirmation",
                    0, 2, options);

            if (optionSelected == 0) {
                return true;
            } else {
                return false;
            }

        }
        return true;
    }


    public LimitsCRUDTO getLimitsCRUDTO() {
        return limitsCRUDTO;
    }

    public void setLimitsCRUDTO(LimitsCRUDTO limitsCRUDTO) {
        this.limitsCRUDTO = limitsCRUDTO;
    }

    public void notifyReturn(String action) {
    }

    public String getLimitCurrencyAlreadySet() {
        return limitCurrencyAlreadySet;
    }

    public void setLimitCurrencyAlreadySet(String limitCurrencyAlreadySet) {
        this.limitCurrencyAlreadySet = limitCurrencyAlreadySet;
    }
}
