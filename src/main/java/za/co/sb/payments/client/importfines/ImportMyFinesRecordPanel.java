/*
 * Shows the summary of a fines import as a two-column grid of bold translated captions and count
 * values: total records, new records, duplicates by number, duplicates by name and records with
 * errors. The constructor lays out the grid through lazy getters, which create each label once and
 * then return the cached one. populateRecordPanel later writes counts straight into the value
 * label fields, so it depends on the constructor having already built them. A null list in the
 * summary shows "0", while a null summary leaves every value label as it was.
 */
package za.co.sb.payments.client.importfines;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.to.myfines.ImportFinesSummaryListTO;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;

public class ImportMyFinesRecordPanel extends SBPanel {
	
	private static final long serialVersionUID = -2924685977368185541L;
	
	private SBI18NLabel totalNoRecordsLbl = null;
	private SBLabel totalNoRecordsVal = null;
	private SBI18NLabel newSearchCriteria = null;
	private SBLabel newSearchCriteriaVal = null;
	private SBI18NLabel duplicateSearchCriteriaLbl = null;
	private SBLabel duplicateSearchCriteriaVal = null;
	private SBI18NLabel recordsWithErrorLbl = null;
	private SBLabel recordsWithErrorVal = null;
	private SBI18NLabel duplicateSearchCriteriaNameLbl = null;
	private SBLabel duplicateSearchCriteriaNameVal = null;
	
	/**
	 * Used only to record the total imported count in populateRecordPanel.
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(ImportMyFinesRecordPanel.class.getName());
	
	/**
	 * Constructor
	 */
	public ImportMyFinesRecordPanel() 
	{
		super();
		// Must run here because populateRecordPanel writes to the value fields directly rather
		// than through their getters, so those fields would still be null and throw otherwise.
		initialize();
	}
	
	private void initialize()
	{
		setLayout(new GridBagLayout());

		// Captions go in column 0 with a 5-pixel left inset and values in column 1 with 450 pixels
		// kept free to their right. Rows 0 to 4 show total, new, duplicate by number, duplicate by
		// name and errors, an order that differs from the field declarations.
		final GridBagConstraints gcTotalNoRecordsLbl = new GridBagConstraints(0, 0, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),0, 0);
		add(getTotalNoRecordsLbl(), gcTotalNoRecordsLbl);
		final GridBagConstraints gcTotalNoRecordsVal = new GridBagConstraints(1, 0, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450),0, 0);
		add(getTotalNoRecordsVal(), gcTotalNoRecordsVal);
		
		final GridBagConstraints gcNewSearchCriteria = new GridBagConstraints(0, 1, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),0, 0);
		add(getNewSearchCriteriaLbl(), gcNewSearchCriteria);
		final GridBagConstraints gcNewSearchCriteriaName = new GridBagConstraints(1, 1, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450),0, 0);
		add(getNewSearchCriteriaVal(), gcNewSearchCriteriaName);
		
		final GridBagConstraints gcDuplicateSearchCriteriaNum = new GridBagConstraints(0, 2, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),0, 0);
		add(getDuplicateSearchCriteriaNumLbl(), gcDuplicateSearchCriteriaNum);
		final GridBagConstraints gcDuplicateSearchCriteriaNumVal = new GridBagConstraints(1, 2, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450),0, 0);
		add(getDuplicateSearchCriteriaNumVal(), gcDuplicateSearchCriteriaNumVal);
		
		final GridBagConstraints gcDuplicateSearchCriteriaNameLbl = new GridBagConstraints(0, 3, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),0, 0);
		add(getDuplicateSearchCriteriaNameLbl(), gcDuplicateSearchCriteriaNameLbl);
		final GridBagConstraints gcDuplicateSearchCriteriaNameVal = new GridBagConstraints(1, 3, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450),0, 0);
		add(getDuplicateSearchCriteriaNameVal(), gcDuplicateSearchCriteriaNameVal);
		
		final GridBagConstraints gcRecordsWithErrorLbl = new GridBagConstraints(0, 4, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),0, 0);
		add(getRecordsWithErrorLbl(), gcRecordsWithErrorLbl);
		final GridBagConstraints gcRecordsWithErrorVal = new GridBagConstraints(1, 4, 1, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 450),0, 0);
		add(getRecordsWithErrorVal(), gcRecordsWithErrorVal);
		
		// Rows 5 to 7 hold nothing, so GridBagLayout gives them no height and row 8 sits directly
		// under the errors row. The two empty labels give both columns the same weightx of 2.0, so
		// extra width is split equally, and their bottom inset of 20 leaves space under the grid.
		final GridBagConstraints gcFiller1 = new GridBagConstraints(0, 8, 1, 1, 2.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 20, 0), 0, 0);
		add(new SBLabel(), gcFiller1);
		final GridBagConstraints gcFiller2 = new GridBagConstraints(1, 8, 1, 1, 2.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 20, 0), 0, 0);
		add(new SBLabel(), gcFiller2);
	}
	
	/**
	 * Each caption getter follows the same pattern: create on first call, switch the font to bold,
	 * pass 300 to PaymentConstants.setDimension, then return the cached label on every later call.
	 */
	public SBI18NLabel getTotalNoRecordsLbl() 
	{
		if(totalNoRecordsLbl == null)
		{
			totalNoRecordsLbl = new SBI18NLabel("PAY_INItotalNumberOfRecords");
			final Font totalNoRecordsLblFont = totalNoRecordsLbl.getFont();
			// Only the style changes; the family name and size are copied from the label's current
			// font.
			totalNoRecordsLbl.setFont(new Font(totalNoRecordsLblFont.getName(), Font.BOLD, totalNoRecordsLblFont.getSize()));
			PaymentConstants.setDimension(totalNoRecordsLbl, 300);
		}
		return totalNoRecordsLbl;
	}
	
	public SBLabel getTotalNoRecordsVal() 
	{
		if(totalNoRecordsVal == null)
		{
			// Starts empty and is filled only by populateRecordPanel, as are the other value
			// labels.
			totalNoRecordsVal = new SBLabel("");
		}
		return totalNoRecordsVal;
	}
	
	public SBI18NLabel getNewSearchCriteriaLbl() 
	{	
		if(newSearchCriteria == null)
		{
			newSearchCriteria = new SBI18NLabel("PAY_INInewSearchCriteria");
			final Font newBeneficiaryLblFont = newSearchCriteria.getFont();
			newSearchCriteria.setFont(new Font(newBeneficiaryLblFont.getName(), Font.BOLD, newBeneficiaryLblFont.getSize()));
			PaymentConstants.setDimension(newSearchCriteria, 300);
		}
		return newSearchCriteria;
	}
	
	public SBLabel getNewSearchCriteriaVal() 
	{
		if(newSearchCriteriaVal == null)
		{
			newSearchCriteriaVal = new SBLabel("");
		}
		return newSearchCriteriaVal;
	}
	
	/**
	 * Backed by the field duplicateSearchCriteriaLbl; the getter name and the field name differ.
	 */
	public SBI18NLabel getDuplicateSearchCriteriaNumLbl() 
	{	
		if(duplicateSearchCriteriaLbl == null)
		{
			duplicateSearchCriteriaLbl = new SBI18NLabel("PAY_INIduplicateSearchCriteriaNum");
			final Font duplicateBneficiaryLblFont = duplicateSearchCriteriaLbl.getFont();
			duplicateSearchCriteriaLbl.setFont(new Font(duplicateBneficiaryLblFont.getName(), Font.BOLD, duplicateBneficiaryLblFont.getSize()));
			PaymentConstants.setDimension(duplicateSearchCriteriaLbl, 300);	
		}
		return duplicateSearchCriteriaLbl;
	}
	
	public SBLabel getDuplicateSearchCriteriaNumVal() 
	{	
		if(duplicateSearchCriteriaVal == null)
		{
			duplicateSearchCriteriaVal = new SBLabel("");
		}
		return duplicateSearchCriteriaVal;
	}
	
	public SBI18NLabel getRecordsWithErrorLbl() 
	{
		if(recordsWithErrorLbl == null)
		{
			recordsWithErrorLbl = new SBI18NLabel("PAY_INIrecordsWIthErrors");
			final Font recordsWithErrorLblFont = recordsWithErrorLbl.getFont();
			recordsWithErrorLbl.setFont(new Font(recordsWithErrorLblFont.getName(), Font.BOLD, recordsWithErrorLblFont.getSize()));
			PaymentConstants.setDimension(recordsWithErrorLbl, 300);
		}
		return recordsWithErrorLbl;
	}
	
	public SBLabel getRecordsWithErrorVal() 
	{
		if(recordsWithErrorVal == null)
		{
			recordsWithErrorVal = new SBLabel("");
		}
		return recordsWithErrorVal;
	}
	
	public SBI18NLabel getDuplicateSearchCriteriaNameLbl() 
	{
		if(duplicateSearchCriteriaNameLbl == null)
		{
			duplicateSearchCriteriaNameLbl = new SBI18NLabel("PAY_INIduplicateSearchCriteriaName");
			final Font possibleDupRecordsLblFont = duplicateSearchCriteriaNameLbl.getFont();
			duplicateSearchCriteriaNameLbl.setFont(new Font(possibleDupRecordsLblFont.getName(), Font.BOLD, possibleDupRecordsLblFont.getSize()));
			PaymentConstants.setDimension(duplicateSearchCriteriaNameLbl, 300);
		}	
		return duplicateSearchCriteriaNameLbl;
	}
	
	public SBLabel getDuplicateSearchCriteriaNameVal() 
	{
		if(duplicateSearchCriteriaNameVal == null)
		{
			duplicateSearchCriteriaNameVal = new SBLabel("");
		}
		return duplicateSearchCriteriaNameVal;
	}
	
	/**
	 * Populate record info values
	 */
	public void populateRecordPanel(ImportFinesSummaryListTO validatedFinesList)
	{
		// Appending the empty string turns a count into label text, for example 3 + "" gives "3".
		final String blank = "";
		int total = 0;
		int dup = 0;
		int error = 0;
		int possibleDup = 0;
		int newRec= 0;
		
		if (validatedFinesList != null)
		{			
			// When a list is null the else branch still writes the default 0, so a later summary
			// with a missing list resets the label to "0" instead of keeping the old count.
			if(validatedFinesList.getDupNumberRecords() != null)
			{
				dup = validatedFinesList.getDupNumberRecords().size();
				duplicateSearchCriteriaVal.setText(dup + blank);
			}
			else
			{
				duplicateSearchCriteriaVal.setText(dup + blank);
			}
			
			if(validatedFinesList.getDupNameRecords() != null)
			{
				possibleDup = validatedFinesList.getDupNameRecords().size();
				duplicateSearchCriteriaNameVal.setText(possibleDup + blank);
			}
			else
			{
				duplicateSearchCriteriaNameVal.setText(possibleDup + blank);
			}
			
			if(validatedFinesList.getErrorRecords()!= null)
			{
				error = validatedFinesList.getErrorRecords().size();
				recordsWithErrorVal.setText(error + blank);
			}
			else
			{
				recordsWithErrorVal.setText(error + blank);
			}
			
			if (validatedFinesList.getNewRecords() != null)
			{
				// Counts only entries whose issue log exists and reports no issues. With five new
				// records where one is null, one has no issue log and one has issues, the label
				// shows 2.
				int count  = 0;
				for(final MyFinesSetUpCRUDTO crudto:validatedFinesList.getNewRecords())
				{
					if(crudto != null && crudto.getIssueLogTO() != null)
					{
						if (!crudto.getIssueLogTO().hasIssues())
						{
							count++;
						}
					}
				}
				newRec = count;
				newSearchCriteriaVal.setText(newRec + blank);
			}
			else
			{
				newSearchCriteriaVal.setText(newRec + blank);
			}
			// Taken from its own list rather than summed from the other counts, so it need not
			// equal new plus duplicates plus errors.
			total = (validatedFinesList.getTotalRecords() != null?  validatedFinesList.getTotalRecords().size(): 0);
			log.info("Total record count importerd =" + total);
			totalNoRecordsVal.setText(total + blank);
		}
	}
}
