/*
 * Pairs a list of AgreementBankingServiceDTO entries with a suspended flag, and converts to and
 * from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerlimitservice.to;

import java.util.List;
import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AgreementDetailTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored and returned as given, with no copy, so changes made through the getter
	 * reach this object.
	 */
	private List<AgreementBankingServiceDTO> listOfAgreementBankingServices;

	/**
	 * suspended is a primitive boolean, so it reads false until setSuspended(true) is called.
	 */
	private boolean suspended;

	public List<AgreementBankingServiceDTO> getListOfAgreementBankingServices() {
		return listOfAgreementBankingServices;
	}

	public void setListOfAgreementBankingServices(List<AgreementBankingServiceDTO> listOfAgreementBankingServices) {
		this.listOfAgreementBankingServices = listOfAgreementBankingServices;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
