/*
 * Describes a statement reference type with its editing and posting options as six String
 * properties, and converts to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class StatementReferenceTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String, not a boolean, so callers compare its text, and an unset value reads as
	 * null rather than false.
	 */
	private String appliedtoDebitStatementReference;

	/**
	 * A single String; nothing here splits or checks it.
	 */
	private String postingOptions;

	private String shortName;

	private String statementReference;

	private String statementReferenceType;

	/**
	 * This editable setting is also text. Its accessor spelling fixes the bean property name, so
	 * renaming the accessor also renames the property seen by any name-based mapping.
	 */
	private String statmentReferenceEditable;

	public String getAppliedtoDebitStatementReference() {
		return appliedtoDebitStatementReference;
	}

	public void setAppliedtoDebitStatementReference(String appliedtoDebitStatementReference) {
		this.appliedtoDebitStatementReference = appliedtoDebitStatementReference;
	}

	public String getPostingOptions() {
		return postingOptions;
	}

	public void setPostingOptions(String postingOptions) {
		this.postingOptions = postingOptions;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStatementReference() {
		return statementReference;
	}

	public void setStatementReference(String statementReference) {
		this.statementReference = statementReference;
	}

	public String getStatementReferenceType() {
		return statementReferenceType;
	}

	public void setStatementReferenceType(String statementReferenceType) {
		this.statementReferenceType = statementReferenceType;
	}

	public String getStatmentReferenceEditable() {
		return statmentReferenceEditable;
	}

	public void setStatmentReferenceEditable(String statmentReferenceEditable) {
		this.statmentReferenceEditable = statmentReferenceEditable;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
