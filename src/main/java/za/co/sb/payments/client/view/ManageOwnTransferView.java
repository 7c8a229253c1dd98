/*
 * A Swing screen for viewing and acting on an own-account transfer instruction, built on
 * ManageInstructionView with own-transfer borders, labels, a transactions table defined in an XML
 * resource and a mid-tier flow lookup. transactionTableSetup turns each credit transaction into a
 * table row, converting the amount into the credit account's currency when that differs from the
 * transfer currency, and then pushes the currencies into columns 6 and 7. enableCreditColumn reads
 * the first row's currency code to show or hide the CreditAmount column. populateButtons maps the
 * instruction's status code to an action name and a button panel, and validateScreen later uses
 * that action name to pick a confirmation dialog or run field validation.
 */
package za.co.sb.payments.client.view;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

public class ManageOwnTransferView extends ManageInstructionView implements ScreenComponent {
	private static final long serialVersionUID = 1L;
	
	//class variables
	protected SBI18NTitledBorder borderPaymentDetails    = null;
	
	//finals
	private final String  className = ManageOwnTransferView.class.getName();
	private final Logger  log = LoggerFactory.getLoggerComponent().getLogger(className);
	

	public ManageOwnTransferView()  {
		//1 is own transfer
		super(PaymentButtonPanel.OWN_TRANSFER_TYPE);
		}
	
	@Override
	protected void enableCreditColumn() {
		// Any exception while reading row 0 or the column model is logged at SEVERE and not
		// rethrown, so a failure leaves the column layout as it was, though the currency and
		// column fields may already be updated.
		try{
			 
			 
			 @SuppressWarnings("rawtypes")
			HashMap rowValues = tblTransactions.getSBTable3().getTableModel().getAbsoluteValueAtRow(0);
			Object currencyCode = rowValues.get("CurrencyCode");
			
			//get the values from the table
			creditAccountBaseCurrency = currencyCode == null ? null : new String(String.valueOf(currencyCode));
			// Both definitions and the column object are taken from index 7, the position the
			// CreditAmount column is moved to when it is shown.
			creditAccountColumnDefination    = tblTransactions.getSBTable3().getTableModel().getColumnDefinition(7);
			creditAccountTotalColumnDefination    = tblTransactions.getSBTable3().getTableModel().getColumnDefinition(7);
			creditAccountColumn = tblTransactions.getSBTable3().getColumnModel().getColumn(7);
			
			log.logp(Level.FINE, className, "enableCreditColumn","enableCreditColumn, creditAccountBaseCurrency: " + creditAccountBaseCurrency);
			log.logp(Level.FINE, className, "enableCreditColumn","enableCreditColumn, debitAccountBaseCurrency: " + debitAccountBaseCurrency);
			// The column count guards each toggle: hiding only happens when 10 columns are present
			// with CreditAmount visible, and showing only when 9 are present with it hidden, so
			// repeated calls do not hide or show twice.
			int columnCount = tblTransactions.getSBTable3().getColumnCount();
			//we need to know if the credit currency equals the debit currency
			//if the credit account base currency is not equal to the debit account currency
			// then we need to do the conversion
			if (	creditAccountBaseCurrency != null  && !creditAccountBaseCurrency.trim().equals("")  &&
				debitAccountBaseCurrency != null  && !debitAccountBaseCurrency.trim().equals("" )
				){
				//are they the same 
				//if they are not the same - add the column
				if (creditAccountBaseCurrency.trim().equals(lblTransferCurrencyValue.getText().trim())){
					//hide the column 
					if (columnCount == 10 && tblTransactions.getSBTable3().isColumnVisible("CreditAmount")){
						tblTransactions.getSBTable3().hideColumn("CreditAmount");
						log.logp(Level.FINE, className, "enableCreditColumn","they are equal so hide the column");
					}
				}else{
					if (columnCount == 9 && ! tblTransactions.getSBTable3().isColumnVisible("CreditAmount")){
						tblTransactions.getSBTable3().showColumn("CreditAmount");
						// The last view column is moved to index 7, so after showing, CreditAmount
						// sits in the position the column definitions above were read from.
						tblTransactions.getSBTable3().getColumnModel().moveColumn(tblTransactions.getSBTable3().getColumnCount() - 1, 7);
						log.logp(Level.FINE, className, "enableCreditColumn","they are not equal so show the column");
					}
				}
			}else{
				log.logp(Level.FINE, className, "enableCreditColumn","Doing nothing");
			}
		}catch (Exception e){
			log.logp(Level.SEVERE, className, "enableCreditColumn faild",CommonLogUtil.stack2string(e));

		}
	}
	
	@Override
	protected SBI18NTitledBorder getBorderCurrencyDetails()  {
	    // The border and label getters in this class each build their component once from a
	    // resource key and return the same instance on later calls.
	    if(borderPaymentDetails == null)  {
	        borderPaymentDetails = new SBI18NTitledBorder("INIcurrencyDetails");
	    }
	    return borderPaymentDetails;
	}
	
	@Override
	protected SBI18NTitledBorder getBorderDetails()  {
	    if(borderDetails == null)  {
	        borderDetails = new SBI18NTitledBorder("INIownTransferDetails");
	    }
	    return borderDetails;
	}
	
	@Override
	protected SBI18NTitledBorder getBorderFrom()  {
	    if(borderFrom == null)  {
	    	borderFrom = new SBI18NTitledBorder("INItransferFrom");
	    }
	    return borderFrom;
	}
	
	@Override
	protected SBI18NLabel getInstructionID()  {
	    if(lblInstructionID == null)  {
	    	lblInstructionID = new SBI18NLabel("INIownTransferID");
	    }
	    return lblInstructionID;
	}
	
	@Override
	protected SBI18NLabel getInstructionProfile()  {
	    if(lblInstructionProfile == null)  {
	    	lblInstructionProfile = new SBI18NLabel("INIownTransferType");
	    }
	    return lblInstructionProfile;
	}
	
	@Override
	protected SBScrollableTable3 getTransactionsTable()  {
		
		// Unlike the getters above, this builds a new table from the classpath resource on every
		// call.
		InputStream instructionsInputStream =
            Thread.currentThread().getContextClassLoader().
            getResourceAsStream("pay_manageOwnTransferTable.xml");
		return new SBScrollableTable3(new SBTable3(instructionsInputStream));
	}
	
	@Override
	protected TransferObject midtierPopulateScreen(InstructionCRUDTO instructionCRUDTO) {
		// The instruction is handed to the flow controller under the "ProcessIATInstruction" key
		// and its transfer object is returned as is.
		return FlowFactory.getInstance().getFlowController().getTO("ProcessIATInstruction", instructionCRUDTO);
	}
	
	@Override
	protected void populateButtons(InstructionCRUDTO instructionCRUDTO)  {
		try {
			buttonPanel.setInstructionType(PaymentButtonPanel.OWN_TRANSFER_TYPE);
			buttonPanel.setInstructionEntityKey(instructionCRUDTO.getInstructionId());
			buttonPanel.setVersionNumber(instructionCRUDTO.getVersionNumber());

			log.logp(Level.FINE, className, "populateButtons" , "adding buttons, status: " + instructionCRUDTO.getStatusCode());

			// A null status code throws here, is logged by the catch, and leaves pnlButtons
			// unchanged and addListeners uncalled. The name passed to setInstruction is what
			// validateScreen reads back through getInstruction.
			if(instructionCRUDTO.getStatusCode().equals("AA") || instructionCRUDTO.getStatusCode().equals("PA"))  {
				setInstruction("authorise");
				pnlButtons = buttonPanel.getAuthoriseInstructionButtons();
			
			} else if(instructionCRUDTO.getStatusCode().equals("CA"))  {
				setInstruction("approve");
				pnlButtons = buttonPanel.getApproveInstructionButtons();

			} else if(instructionCRUDTO.getStatusCode().equals("WA") || instructionCRUDTO.getStatusCode().equals("BF") ||
					     instructionCRUDTO.getStatusCode().equals("BS") || instructionCRUDTO.getStatusCode().equals("BR")) {
								
				setInstruction("stop");
				pnlButtons = buttonPanel.getStopInstructionButtons();
			
			} else if(instructionCRUDTO.getStatusCode().equals("NR")) {
				setInstruction("delete");
				pnlButtons = buttonPanel.getDeleteInstructionButtons();
			
			} else if(instructionCRUDTO.getStatusCode().equals("CR")) {
				setInstruction("cancel");
				// The repair flag is set on the panel before the cancel buttons are built.
				buttonPanel.setCanRepair(instructionCRUDTO.getCanRepair());
				pnlButtons = buttonPanel.getCancelInstructionButtons();

			} else {
				setInstruction("none");
				pnlButtons = buttonPanel.getBackButton();
			}
			addListeners();
		}catch (Exception e){
			log.logp(Level.SEVERE, className, "populateButtons faild",CommonLogUtil.stack2string(e));

		}
	}
	
	@Override
	protected void setAssociatedCurrencies(String transferCurrency,String debitAccountCurrency ){
		 
		// Column 6 takes the debit account currency and column 7 the transfer currency; a null
		// argument leaves its column untouched, while the data-changed event below fires in every
		// case.
		if (debitAccountCurrency != null){
			SBTableModel3 model = tblTransactions.getSBTable3().getTableModel();
			ColumnDefinition oldColumn = model.getColumnDefinition(6);
			//we wont need the currency full name but the currency code
			oldColumn.setAssociatedCurrency(debitAccountCurrency);
			tblTransactions.getSBTable3().updateColumnDefination(6, oldColumn);
		}
		if (transferCurrency != null ){
			SBTableModel3 model = tblTransactions.getSBTable3().getTableModel();
			ColumnDefinition oldColumn = model.getColumnDefinition(7);
			
			//we wont need the currency full name but the currency code
			oldColumn.setAssociatedCurrency(transferCurrency);
			tblTransactions.getSBTable3().updateColumnDefination(7, oldColumn);
		}
		 ((SBTableModel3)tblTransactions.getSBTable3().getModel()).fireTableDataChanged();
		
	}
	
	@Override
	protected void transactionTableSetup() {
		try {
			ArrayList<Data> dataList = new ArrayList<Data>();
			// A null transaction list throws on size(), so the catch logs it and the table is not
			// refreshed.
			List<TransactionCRUDTO> transactionsList = instructionCRUDTO.getCreditTransactions();
		    BigDecimal transferAmount = null;
		    BigDecimal creditAmount = null;
		    BigDecimal rate= null;
		    String quotationType = null;
		    boolean pnlFecOrSpot = false;
		  
			for (int i = 0; i < transactionsList.size();i++){
				TransactionCRUDTO transactionCRUDTO = transactionsList.get(i);
				Data oneRow = new DataImpl();
			    // Each key is added to the row only when its value is non-null, so missing values
			    // leave the cell absent rather than set.
			    if(transactionCRUDTO.getTransactionId() != null)  {
			    	oneRow.addValue("TransactionId", transactionCRUDTO.getTransactionId().toString());
			    }
			    
			    if(transactionCRUDTO.getAccountNumber() != null)  {
			    	oneRow.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
			    }
			    
			    if(transactionCRUDTO.getBicCode() != null)  {
			    	oneRow.addValue("BicCode", transactionCRUDTO.getBicCode());
			    }
			    
			    if(transactionCRUDTO.getBranchSortCode() != null )  {
			    	oneRow.addValue("SortCode", transactionCRUDTO.getBranchSortCode());
			    }
			    
			    if(transactionCRUDTO.getAccountName() != null )  {
			    	oneRow.addValue("AccountName", transactionCRUDTO.getAccountName());
			    }
			    
			    if(transactionCRUDTO.getCurrency()  != null && transactionCRUDTO.getAccountCurrency() != null)  {
			    	// The Currency cell shows the account currency; getCurrency only has to be
			    	// non-null. transferCurrency keeps the value from the last row that set it.
			    	oneRow.addValue("Currency", transactionCRUDTO.getAccountCurrency().toString()	);
			    	transferCurrency = transactionCRUDTO.getAccountCurrency().toString();
			    }
			    
			    if(transactionCRUDTO.getAmount() != null )  {
			    	//add the assignment of the financial value - to be used to do the amount calculation for the credit amount field
			    	oneRow.addValue("Amount", transactionCRUDTO.getAmount().toString());
			    	// transferAmount is overwritten on each row that has an amount, and again
			    	// below from getAmount when a conversion runs.
			    	transferAmount = new BigDecimal (transactionCRUDTO.getAmount().toString());
			    }
			   
			    if(transactionCRUDTO.getDescription() != null )  {
			    	oneRow.addValue("CreditReference", transactionCRUDTO.getDescription());
			    }
			    
			  //if the account currency amount is set and the account currency differs from the transfer currency - do the conversion
			    if (transactionCRUDTO.getAccountCurrencyAmount() != null && !transactionCRUDTO.getAccountCurrency().toString().equals(lblTransferCurrencyValue.getText().trim())){
			    			    
			    		//check if it is fec or spot
					    if (transactionCRUDTO.getFxContract() != null){
					    	//this is an fec 
					    	pnlFecOrSpot = true;
					    }else if (transactionCRUDTO.getRateSource() != null ){
					    	// pnlFecOrSpot and quotationType are declared outside the loop, so a
					    	// row with neither FX contract nor rate source, or with no quotation
					    	// method, reuses the previous row's values.
					    	pnlFecOrSpot = false;
					    }
					    //quotationType
					    if (transactionCRUDTO.getQuotationMethod()!= null ){
					    	//I need to reverse the result 
					    	if (pnlFecOrSpot){
					    		// For a contract (FEC) the quotation method is used as given;
					    		// otherwise it is reversed, so "Divisor" becomes "Multiplier" and
					    		// "Multiplier" becomes "Divisor", and any other text also becomes
					    		// "Multiplier".
					    		quotationType  = transactionCRUDTO.getQuotationMethod() ;
					    	}else {
					    		if (transactionCRUDTO.getQuotationMethod().equals("Multiplier")){
					    			quotationType = "Divisor";
					    		}else {
					    			quotationType = "Multiplier";
					    		}
					    	}
					    }
					    //calculate the credit amount 
					    transferAmount = transactionCRUDTO.getAmount();
					  //calculate the credit amount 
					    rate = new BigDecimal ( new String(transactionCRUDTO.getExchangeRate()));
					    //this the credit on the same currency - on the top screen of the ownaccount 
					    creditAmount = calculateCreditAmount(transferAmount, rate, quotationType, pnlFecOrSpot);
					    
				    	oneRow.addValue("CreditAmount", creditAmount.toString());
			   
			    }
			  	
			    if (transactionCRUDTO.getAccountCurrency() != null){
			    	// CurrencyCode holds the raw account currency object; enableCreditColumn reads
			    	// it from row 0 to decide on the CreditAmount column.
			    	oneRow.addValue("CurrencyCode", transactionCRUDTO.getAccountCurrency());
			    }
			    
			   
			    dataList.add(oneRow);
			}

			
			// Rows are set before the currencies are applied, so the columns are refreshed against
			// the new data; debitAccountBaseCurrency is taken from the inherited field.
			tblTransactions.getSBTable3().setData(dataList);
			
			setAssociatedCurrencies(transferCurrency, debitAccountBaseCurrency);
			
			
			
		} catch (Exception e) {
			log.logp(Level.SEVERE, className, "Populate credit transactions -Cannot populate: ", CommonLogUtil.stack2string(e));		
		}
	}

	public BigDecimal calculateCreditAmount(BigDecimal transferAmountTotal,BigDecimal rate, String quotationType, boolean fecOrSpot){
		// The arithmetic is entirely in Calculator.calculateDebitAmount, called with the arguments
		// unchanged.
		return Calculator.calculateDebitAmount( transferAmountTotal,  rate,  quotationType,  fecOrSpot);
	}
	
	@Override
	public boolean validateScreen(String action)  {
	    // Earlier messages are cleared first, so only this call's errors are shown.
	    resetMessage();
	    if("InstructionActionCrud".equals(action))  {
	        List<SBMessage> errorMessages = validateScreenElements();
	        repaint();
	        revalidate();
	        if(errorMessages.size() == 0)  {
	            return true;
	        } else  {
	            setMessages(errorMessages);
	            return false;
	        }
	    } else if("InstructionCrud".equals(action))  {
			// For authorise and approve, the cut-off flag picks the warning text; only option
			// index 0, "INIproceed", returns true, and any other dialog result returns false.
			if(getInstruction().equals("authorise"))  {
			    int returnValue=0;
			    String[] options = {"INIproceed","INIcancel"};
			    if(buttonPanel.isCutOffTimeExceeded()){
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeAuthorisation", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			    } else {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGproceedAuthorisation", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			    }
				if(returnValue == 0)  {
				return true;
				} else  {
					return false;
				}
			} else if(getInstruction().equals("approve"))  {
			    int returnValue=0;
			    String[] options = {"INIproceed","INIcancel"};
			    if(buttonPanel.isCutOffTimeExceeded()){
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNcutOffTimeAuthorisation", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			    } else {
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("MSGproceedAuthorisation", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
			    }
				if(returnValue == 0)  {
				return true;
				} else  {
					return false;
				}
			} else if(getInstruction().equals("delete"))  {
				// Delete and cancel use their own option labels, and again only index 0 lets the
				// action proceed.
				String[] options = {"INIdeleteOwnTransfer", "INIdontDeleteOwnTransfer"};
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog
					("MSGproceedDeleteOwnTransfer", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				if(returnValue == 0)  {
					return true;
				} else  {
					return false;
				}
			} else if(getInstruction().equals("cancel"))  {
				String[] options = {"INIcancelOwnTransfer", "INIdontCancelOwnTransfer"};
				int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog
					("MSGproceedCancelOwnTransfer", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
				if(returnValue == 0)  {
					return true;
				} else  {
					return false;
				}
			} else  {
		        // Other action names, such as "stop" and "none", fall back to the same field
		        // validation used for "InstructionActionCrud".
		        List<SBMessage> errorMessages = validateScreenElements();
		        repaint();
		        revalidate();
		        if(errorMessages.size() == 0)  {
		            return true;
		        } else  {
		        	setMessages(errorMessages);
		    	    return false;
		        }
			}
	    } else  {
	    	// Any action other than the two named above passes without checks or dialogs.
	    	return true;
	    }
	}
	
	/**
	 * Both ScreenComponent methods here are empty, so calling them changes nothing on this screen.
	 */
	public void initializeAndLayoutComponents()  {
	}
	
	public void setInitializationDataOnScreen(Object initializationData)  {
	}
	
	@Override
	public Object fetchInitializationData()  {
		// Always null; this screen supplies no initialization data.
		return null;
	}
}
