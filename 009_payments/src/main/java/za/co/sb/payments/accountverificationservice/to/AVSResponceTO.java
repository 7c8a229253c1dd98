package za.co.sb.payments.accountverificationservice.to;

import java.util.Locale;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class AVSResponceTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private Long interchangeKey;

	private Locale locale;

	private String timeZone;

	public Long getInterchangeKey() {
		return interchangeKey;
	}

	public void setInterchangeKey(Long interchangeKey) {
		this.interchangeKey = interchangeKey;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
