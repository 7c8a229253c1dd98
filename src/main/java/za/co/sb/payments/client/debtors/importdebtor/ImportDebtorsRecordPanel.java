package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.ImportDebtorSummaryListTO;

/**
 * This class shows the import debtors record panel. <br>
 * The controls of the panel are: <br>
 * 
 * 1. Total No of records <br>
 * 2. New Debtors<br>
 * 3. Debtors to be updated<br>
 * 4. Debtors locked for editing<br>
 * 5. Duplicate Debtors<br>
 * 6. Possible duplicate Debtors<br>
 * 7. Records with Error<br>
 * 
 */
public class ImportDebtorsRecordPanel extends SBPanel {

	/**
	 * Version for serialization
	 */
	private static final long serialVersionUID = -2293277737257654259L;


	/** The import record panel. */
	private SBPanel importRecordPanel;

	/** The total no records lbl. */
	private SBI18NLabel totalNoRecordsLbl = null;

	/** The total no records val. */
	private SBLabel totalNoRecordsVal = null;

	/** The new debtors lbl. */
	private SBI18NLabel newDebtorsLbl = null;

	/** The new debtors val. */
	private SBLabel newDebtorsVal = null;

	/** The updated debtors lbl. */
	private SBI18NLabel updatedDebtorsLbl = null;

	/** The updated debtors val. */
	private SBLabel updatedDebtorsVal = null;

	/** The duplicate debtors lbl. */
	private SBI18NLabel duplicateDebtorsLbl = null;

	/** The duplicate debtors val. */
	private SBLabel duplicateDebtorsVal = null;

	/** The records with error lbl. */
	private SBI18NLabel recordsWithErrorLbl = null;

	/** The records with error val. */
	private SBLabel recordsWithErrorVal = null;

	private SBI18NLabel possibleDupRecordsLbl = null;
	private SBLabel possibleDupRecordsVal = null;

	private SBI18NTitledBorder border = null;

	private SBI18NLabel debtorsLockedForEditingLbl = null;

	private SBLabel debtorsLockedForEditingVal = null;

	/**
	 * Instantiates a new import debtors record panel.
	 * 
	 */
	public ImportDebtorsRecordPanel() {
		// Building in the constructor guarantees the value labels exist. populateRecordPanel uses
		// the fields directly and would throw NullPointerException otherwise.
		this.initialize();

	}

	/**
	 * This method creates the import records panel.
	 */
	private void initialize() {
		this.setLayout(new GridLayout(1, 1));
		// getBorder is overridden to return the lazily created titled border, so this installs
		// that same border.
		this.setBorder(getBorder());
		if (importRecordPanel == null) {
			importRecordPanel = new SBPanel();
			importRecordPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(
					importRecordPanel);
			// Rows 0 to 6 follow the order in the class comment: total, new, updated, locked,
			// duplicate, possible duplicate, error. Column 0 holds labels and column 1 holds
			// values.
			helper.x(0).y(0).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getTotalNoRecordsLbl());
			// Grid bag gives each column the largest weight found in it, so column 1 takes 0.5 and
			// receives all extra width, while the labels in column 0 keep their size.
			helper.x(1).y(0).insets(0, 0, 0, 160).anchorW().weightX(0.5F)
					.weightY(0.0F).add(getTotalNoRecordsVal());
			helper.x(0).y(1).insets(0, 0, 0, 160).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getNewDebtorsLbl());
			helper.x(1).y(1).insets(0, 0, 0, 0).anchorW().weightX(0.5F)
					.weightY(0.0F).add(getNewDebtorsVal());
			helper.x(0).y(2).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getUpdatedDebtorsLbl());
			helper.x(1).y(2).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getUpdatedDebtorsVal());
			helper.x(0).y(3).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getDebtorsLockedForEditingLbl());
			helper.x(1).y(3).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getDebtorsLockedForEditingVal());
			helper.x(0).y(4).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getDuplicateDebtorsLbl());
			helper.x(1).y(4).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getDuplicateDebtorsVal());
			helper.x(0).y(5).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getPossibleDupDebtorsLbl());
			helper.x(1).y(5).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getPossibleDupDebtorsVal());
			helper.x(0).y(6).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getRecordsWithErrorLbl());
			helper.x(1).y(6).insets(0, 0, 0, 0).anchorW().weightX(0.0F)
					.weightY(0.0F).add(getRecordsWithErrorVal());
		}
		this.add(importRecordPanel);
	}

	@Override
	public SBI18NTitledBorder getBorder() {
		if (border == null) {
			border = new SBI18NTitledBorder(BorderFactory
					.createEtchedBorder(), "PAY_INIdebtorImportRecord");

		}
		return border;

	}

	/**
	 * This method is used to return the Total number of Records label.
	 * 
	 * @return the total no records.
	 */
	public SBI18NLabel getTotalNoRecordsLbl() {
		if (totalNoRecordsLbl == null) {

			totalNoRecordsLbl = new SBI18NLabel(
							"PAY_INItotalNumberOfRecords");
			Font totalNoRecordsLblFont = totalNoRecordsLbl.getFont();
			// The label is made bold at its current font size; every label getter below repeats
			// this step.
			totalNoRecordsLbl.setFont(new Font(
					totalNoRecordsLblFont.getName(), Font.BOLD,
					totalNoRecordsLblFont.getSize()));
			// All seven labels use the same setDimension value of 300 so they size alike.
			PaymentConstants.setDimension(totalNoRecordsLbl, 300);
		}

		return totalNoRecordsLbl;
	}

	/**
	 * This method is used to return the Total number of Records Value.
	 * 
	 * @return the total no records val.
	 */
	public SBLabel getTotalNoRecordsVal() {
		if (totalNoRecordsVal == null) {
			totalNoRecordsVal = new SBLabel();

		}
		return totalNoRecordsVal;
	}

	/**
	 * This method is used to return New Debtors label.
	 * 
	 * @return the new debtors lbl
	 */
	public SBI18NLabel getNewDebtorsLbl() {
		if (newDebtorsLbl == null) {

			newDebtorsLbl = new SBI18NLabel(
							"PAY_INInewDebtor");
			Font newDebtorsLblFont = newDebtorsLbl.getFont();
			newDebtorsLbl.setFont(new Font(newDebtorsLblFont.getName(),
					Font.BOLD, newDebtorsLblFont.getSize()));
			PaymentConstants.setDimension(newDebtorsLbl, 300);

		}

		return newDebtorsLbl;
	}

	/**
	 * This method is used to return the New Debtors value.
	 * 
	 * @return the new debtors val
	 */
	public SBLabel getNewDebtorsVal() {
		if (newDebtorsVal == null) {
			newDebtorsVal = new SBLabel("");

		}
		return newDebtorsVal;
	}

	/**
	 * This method is used to return the updated Debtors label.
	 * 
	 * @return the updated debtors lbl
	 */
	public SBI18NLabel getUpdatedDebtorsLbl() {
		if (updatedDebtorsLbl == null) {

			updatedDebtorsLbl = new SBI18NLabel(
							"PAY_INIdebtorsToBUpdated");
			Font updatedDebtorsLblFont = updatedDebtorsLbl.getFont();
			updatedDebtorsLbl.setFont(new Font(updatedDebtorsLblFont.getName(), Font.BOLD,
					updatedDebtorsLblFont.getSize()));
			PaymentConstants.setDimension(updatedDebtorsLbl, 300);
		}

		return updatedDebtorsLbl;
	}

	/**
	 * This method is used to return the Updated Debtors value.
	 * 
	 * @return the updated debtors val
	 */
	public SBLabel getUpdatedDebtorsVal() {
		if (updatedDebtorsVal == null) {
			updatedDebtorsVal = new SBLabel("");

		}
		return updatedDebtorsVal;
	}

	/**
	 * This method is used to return the duplicate Debtors label.
	 * 
	 * @return the duplicate debtors lbl
	 */
	public SBI18NLabel getDuplicateDebtorsLbl() {
		if (duplicateDebtorsLbl == null) {

			duplicateDebtorsLbl = new SBI18NLabel(
							"PAY_INIduplicateDebtors");
			Font duplicateDebtorsLblFont = duplicateDebtorsLbl.getFont();
			duplicateDebtorsLbl.setFont(new Font(duplicateDebtorsLblFont
					.getName(), Font.BOLD, duplicateDebtorsLblFont.getSize()));
			PaymentConstants.setDimension(duplicateDebtorsLbl, 300);

		}

		return duplicateDebtorsLbl;
	}

	/**
	 * This method is used to return the Duplicate Debtors value.
	 * 
	 * @return the duplicate debtors val
	 */
	public SBLabel getDuplicateDebtorsVal() {
		if (duplicateDebtorsVal == null) {
			duplicateDebtorsVal = new SBLabel("");

		}
		return duplicateDebtorsVal;
	}

	/**
	 * This method is used to return the Records with Error label.
	 * 
	 * @return the records with error lbl
	 */
	public SBI18NLabel getRecordsWithErrorLbl() {
		if (recordsWithErrorLbl == null) {

			recordsWithErrorLbl = new SBI18NLabel(
							"PAY_INIrecordsWIthErrors");
			Font recordsWithErrorLblFont = recordsWithErrorLbl.getFont();
			recordsWithErrorLbl.setFont(new Font(
					recordsWithErrorLblFont.getName(), Font.BOLD,
					recordsWithErrorLblFont.getSize()));
			PaymentConstants.setDimension(recordsWithErrorLbl, 300);
		}

		return recordsWithErrorLbl;
	}

	/**
	 * This method is used to return the Records with Error value.
	 * 
	 * @return the records with error val
	 */
	public SBLabel getRecordsWithErrorVal() {
		if (recordsWithErrorVal == null) {
			recordsWithErrorVal = new SBLabel("");

		}
		return recordsWithErrorVal;
	}

	public SBI18NLabel getPossibleDupDebtorsLbl() {
		if (possibleDupRecordsLbl == null) {

			possibleDupRecordsLbl = new SBI18NLabel(
					"PAY_INIpossibleDuplicateBeneficiaries");
			Font possibleDupRecordsLblFont = possibleDupRecordsLbl.getFont();
			possibleDupRecordsLbl.setFont(new Font(possibleDupRecordsLblFont
					.getName(), Font.BOLD, possibleDupRecordsLblFont.getSize()));
			PaymentConstants.setDimension(possibleDupRecordsLbl, 300);

		}

		return possibleDupRecordsLbl;
	}

	/**
	 * This method is used to return the possible duplicate Records value.
	 * 
	 * @return the possible duplicate records val
	 */
	public SBLabel getPossibleDupDebtorsVal() {
		if (possibleDupRecordsVal == null) {
			possibleDupRecordsVal = new SBLabel("");

		}
		return possibleDupRecordsVal;
	}
	
	/**
	 * This method is used to set values to Import Debtor Record Panel
	 * fields in import debtors popup screen.
	 * 
	 * @param validatedDebtorsList the validated debtors list
	 */
	public void populateRecordPanel(
			ImportDebtorSummaryListTO validatedDebtorsList) {
		// Appending the empty string turns each count into label text.
		String blank = "";
		int total =0;
		int dup =0;
		int error=0;
		int possibleDup=0;
		int newRec=0;
		int update =0;
		int inValid=0;
		// A null summary leaves every value label showing its previous text. Within a summary,
		// each null sub-list is shown as 0.
		if (validatedDebtorsList != null) {

			if(validatedDebtorsList.getDupRecords() != null){
				 dup = validatedDebtorsList.getDupRecords().size();
				duplicateDebtorsVal.setText(dup + blank);
			}else{
				duplicateDebtorsVal.setText(dup + blank);
			}
			
			if(validatedDebtorsList.getPotentialDupRecords()!=null){
				possibleDup = validatedDebtorsList.getPotentialDupRecords().size();
				possibleDupRecordsVal.setText(possibleDup+blank);
			}else{
				possibleDupRecordsVal.setText(possibleDup+blank);
			}
			
			if(validatedDebtorsList.getErrorRecords()!=null){
				error = validatedDebtorsList.getErrorRecords().size();
				recordsWithErrorVal.setText(error+blank);
			}else{
				recordsWithErrorVal.setText(error+blank);
			}
			
			// Invalid records are the ones counted as debtors locked for editing.
			if(validatedDebtorsList.getInValidRecords()!=null){
				inValid = validatedDebtorsList.getInValidRecords().size();
				debtorsLockedForEditingVal.setText(inValid+blank);
			}else{
				debtorsLockedForEditingVal.setText(inValid+blank);
			}
			if (validatedDebtorsList.getNewRecords() != null) 
			{
				newRec = validatedDebtorsList.getNewRecords().size();
				newDebtorsVal.setText(newRec + blank);
			} else
			{
				newDebtorsVal.setText(newRec + blank);
			}
			if (validatedDebtorsList.getExistingRecords() != null) 
			{
				update = validatedDebtorsList.getExistingRecords().size();
				updatedDebtorsVal.setText(update + blank);
			} else
			{
				updatedDebtorsVal.setText(update + blank);
			}
			// The total is the sum of the six categories. For example, 10 new, 5 updated, 3
			// duplicate, 2 possible duplicate, 1 error and 0 locked gives 21.
			total = dup+error+newRec+update+possibleDup+inValid;
			totalNoRecordsVal.setText(total+ blank);
		}

	}

	public SBI18NLabel getDebtorsLockedForEditingLbl() {
		if (debtorsLockedForEditingLbl == null) {

			debtorsLockedForEditingLbl = new SBI18NLabel(
					"PAY_INIdebtorsLockedForEditing");
			Font debtorsLockedForEditingLblFont = debtorsLockedForEditingLbl
					.getFont();
			debtorsLockedForEditingLbl.setFont(new Font(debtorsLockedForEditingLblFont
					.getName(), Font.BOLD, debtorsLockedForEditingLblFont
					.getSize()));
			PaymentConstants.setDimension(debtorsLockedForEditingLbl, 300);

		}

		return debtorsLockedForEditingLbl;
	}

	/**
	 * getter for {@link #debtorsLockedForEditingVal}
	 * @return debtors Locked For Editing
	 */
	public SBLabel getDebtorsLockedForEditingVal() {
		if (debtorsLockedForEditingVal == null) {
			debtorsLockedForEditingVal = new SBLabel("");

		}
		return debtorsLockedForEditingVal;
	}

}
