package za.co.sb.payments.to.customerpaymenttypes;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PaymentTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountKeys;

	private String[] defaultAdhocLimits;

	private List<StatementReferenceTypeTO> statementReferenceListTO;

	public String getAccountKeys() {
		return accountKeys;
	}

	public void setAccountKeys(String accountKeys) {
		this.accountKeys = accountKeys;
	}

	public String[] getDefaultAdhocLimits() {
		return defaultAdhocLimits;
	}

	public void setDefaultAdhocLimits(String[] defaultAdhocLimits) {
		this.defaultAdhocLimits = defaultAdhocLimits;
	}

	public List<StatementReferenceTypeTO> getStatementReferenceListTO() {
		return statementReferenceListTO;
	}

	public void setStatementReferenceListTO(List<StatementReferenceTypeTO> statementReferenceListTO) {
		this.statementReferenceListTO = statementReferenceListTO;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
