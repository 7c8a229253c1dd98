/*
 * Builds a single-row bar of navigation buttons: import at the left, save and submit in the
 * middle, cancel at the right, with empty labels in columns 1 and 4 taking the spare width. Each
 * getter creates its button on first call and caches it in a field, so initialize and later
 * callers get the same instance. Save, submit and cancel start disabled; save and update carry a
 * list holding FAP_SAVE, submit and update-submit one holding FAP_CREATE, and import one holding
 * FAP_IMPORT. The update buttons are created on request only and are not added by initialize.
 */
package za.co.sb.payments.client.avs.create;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;

public class CVAAVSButtonsPanel extends SBPanel {

	private static final long serialVersionUID = 1L;

	private SBNavButton btnFileImport;
	private SBNavButton btnSave;
	private SBNavButton btnSubmit;
	private SBNavButton btnCancel;
	private SBNavButton updateBtn;
	private SBNavButton updateSubmitBtn;

	public static final String FAP_CREATE = "FundTransfersAccountVerificationOnlineCreate";
	public static final String FAP_IMPORT = "FundTransfersAccountVerificationOnlineImport";
	public static final String FAP_SAVE = "FundTransfersAccountVerificationOnlineSave";

	/**
	 * Contains buttons panel for AVS Create Batch
	 */
	public CVAAVSButtonsPanel() {
		initialize();
	}

	/**
	 * Calling the getters here in column order is what creates the buttons shown; a subclass
	 * overriding a getter is called during construction, before its own fields are set.
	 */
	private void initialize() {
		final FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		helper.x(0).weightX(0f).add(getFileImportBtn()).
				x(1).weightX(1f).add(new SBLabel()).
				x(2).weightX(0f).add(getSaveBtn()).
				x(3).weightX(0f).add(getSubmitBtn()).
				x(4).weightX(1f).add(new SBLabel()).
				x(5).weightX(0f).add(getCancelBtn());
	}

	/**
	 * Initializes Import button
	 */
	protected SBNavButton getFileImportBtn() {

		if (btnFileImport == null) {
			
			final List<String> fap = new ArrayList<String>();
			fap.add(FAP_IMPORT);
			btnFileImport = new SBNavButton("ImportId", "INIfileImport", fap, 100, 22);
		}

		return btnFileImport;
	}

	/**
	 * Initializes Save button and sets default to disabled
	 */
	protected SBNavButton getSaveBtn() {
		
		if (btnSave == null) {
			final List<String> fap = new ArrayList<String>();
			fap.add(FAP_SAVE);
			// This button receives a one-entry list holding FAP_SAVE along with its id, label key
			// and 100 by 22 size, whereas cancel gets no list.
			btnSave = new SBNavButton("SaveId", "INIsave", fap, 100, 22);
			btnSave.setEnabled(false);
		}
		
		return btnSave;
	}
	
	protected void setSaveBtn(SBNavButton saveBtn) {
		btnSave = saveBtn;
		revalidate();
		repaint();
	}

	protected SBNavButton getUpdateBtn() {
		if (updateBtn == null) {
			final List<String> fap = new ArrayList<String>();
			fap.add(FAP_SAVE);
			updateBtn = new SBNavButton("updateBatch", "INIsave", fap, 100, 22);
		}
		
		return updateBtn;
	}

	/**
	 * @return the updateSubmitBtn
	 */
	public SBNavButton getUpdateSubmitBtn() {
		if (updateSubmitBtn == null) {
			final List<String> fap = new ArrayList<String>();
			fap.add(FAP_CREATE);
			updateSubmitBtn = new SBNavButton("updateSubmitBatch", "INIsubmit", fap, 100, 22);
		}
		
		return updateSubmitBtn;
	}

	/**
	 * Initializes Submit button and sets default to disabled
	 */
	protected SBNavButton getSubmitBtn() {
		
		if (btnSubmit == null) {
			
			final List<String> fap = new ArrayList<String>();
			fap.add(FAP_CREATE);
			btnSubmit = new SBNavButton("SubmitId", "INIsubmit", fap, 100, 22);
			btnSubmit.setEnabled(false);
		}

		return btnSubmit;
	}

	/**
	 * Initializes Cancel button and sets default to disabled
	 */
	protected SBNavButton getCancelBtn() { 
		
		if (btnCancel == null) {
			
			btnCancel = new SBNavButton("CloseId", "INIcancel", 100, 22);
			btnCancel.setEnabled(false);
		}

		return btnCancel;
	}
}
