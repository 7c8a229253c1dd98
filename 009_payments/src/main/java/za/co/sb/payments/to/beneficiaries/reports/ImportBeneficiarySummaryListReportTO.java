package za.co.sb.payments.to.beneficiaries.reports;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class ImportBeneficiarySummaryListReportTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String bic;

	private List<BeneficiaryReportTO> errorRecords;

	private List<BeneficiaryReportTO> newRecords;

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	public List<BeneficiaryReportTO> getErrorRecords() {
		return errorRecords;
	}

	public void setErrorRecords(List<BeneficiaryReportTO> errorRecords) {
		this.errorRecords = errorRecords;
	}

	public List<BeneficiaryReportTO> getNewRecords() {
		return newRecords;
	}

	public void setNewRecords(List<BeneficiaryReportTO> newRecords) {
		this.newRecords = newRecords;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
