/*
 * Holds nineteen independent on/off flags, one for each biller attribute that can be chosen for an
 * export. A new instance has every flag false because each is a primitive boolean. Each flag has
 * an isX getter and a setX setter. The accessor names capitalize only the first letter (as in
 * isHosttohostfreq), so each JavaBeans property name matches its field exactly. Renaming a field
 * without its accessors breaks that match. The object converts to and from Data through
 * TransferObjectUtil.
 */
package za.co.sb.payments.to.biller;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerExportFieldsTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * No flag depends on another; setting one never changes the rest.
	 */
	private boolean addressline2;

	/**
	 * Separate from sendersbic and receiversbic; each of the three is chosen on its own.
	 */
	private boolean bicswift;

	private boolean channelsavail;

	private boolean currency;

	private boolean hosttohostfreq;

	private boolean notification;

	/**
	 * posting, postingmethod and postingoption are three distinct flags, and turning on one does
	 * not imply the others.
	 */
	private boolean posting;

	private boolean postingmethod;

	private boolean postingoption;

	/**
	 * The sender and receiver flags form three pairs (bank, bic, city), and each side is set
	 * independently.
	 */
	private boolean receiversbank;

	private boolean receiversbic;

	private boolean receiverscity;

	private boolean referencename;

	private boolean sendersbank;

	private boolean sendersbic;

	private boolean senderscity;

	private boolean transport;

	/**
	 * Independent of validationtype; either can be true without the other.
	 */
	private boolean validationrule;

	private boolean validationtype;

	public boolean isAddressline2() {
		return addressline2;
	}

	public void setAddressline2(boolean addressline2) {
		this.addressline2 = addressline2;
	}

	public boolean isBicswift() {
		return bicswift;
	}

	public void setBicswift(boolean bicswift) {
		this.bicswift = bicswift;
	}

	public boolean isChannelsavail() {
		return channelsavail;
	}

	public void setChannelsavail(boolean channelsavail) {
		this.channelsavail = channelsavail;
	}

	public boolean isCurrency() {
		return currency;
	}

	public void setCurrency(boolean currency) {
		this.currency = currency;
	}

	public boolean isHosttohostfreq() {
		return hosttohostfreq;
	}

	public void setHosttohostfreq(boolean hosttohostfreq) {
		this.hosttohostfreq = hosttohostfreq;
	}

	public boolean isNotification() {
		return notification;
	}

	public void setNotification(boolean notification) {
		this.notification = notification;
	}

	public boolean isPosting() {
		return posting;
	}

	public void setPosting(boolean posting) {
		this.posting = posting;
	}

	public boolean isPostingmethod() {
		return postingmethod;
	}

	public void setPostingmethod(boolean postingmethod) {
		this.postingmethod = postingmethod;
	}

	public boolean isPostingoption() {
		return postingoption;
	}

	public void setPostingoption(boolean postingoption) {
		this.postingoption = postingoption;
	}

	public boolean isReceiversbank() {
		return receiversbank;
	}

	public void setReceiversbank(boolean receiversbank) {
		this.receiversbank = receiversbank;
	}

	public boolean isReceiversbic() {
		return receiversbic;
	}

	public void setReceiversbic(boolean receiversbic) {
		this.receiversbic = receiversbic;
	}

	public boolean isReceiverscity() {
		return receiverscity;
	}

	public void setReceiverscity(boolean receiverscity) {
		this.receiverscity = receiverscity;
	}

	public boolean isReferencename() {
		return referencename;
	}

	public void setReferencename(boolean referencename) {
		this.referencename = referencename;
	}

	public boolean isSendersbank() {
		return sendersbank;
	}

	public void setSendersbank(boolean sendersbank) {
		this.sendersbank = sendersbank;
	}

	public boolean isSendersbic() {
		return sendersbic;
	}

	public void setSendersbic(boolean sendersbic) {
		this.sendersbic = sendersbic;
	}

	public boolean isSenderscity() {
		return senderscity;
	}

	public void setSenderscity(boolean senderscity) {
		this.senderscity = senderscity;
	}

	public boolean isTransport() {
		return transport;
	}

	public void setTransport(boolean transport) {
		this.transport = transport;
	}

	public boolean isValidationrule() {
		return validationrule;
	}

	public void setValidationrule(boolean validationrule) {
		this.validationrule = validationrule;
	}

	public boolean isValidationtype() {
		return validationtype;
	}

	public void setValidationtype(boolean validationtype) {
		this.validationtype = validationtype;
	}

	/**
	 * Converts the whole instance through TransferObjectUtil, so a new flag field needs its own
	 * isX/setX pair to match the existing ones.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
