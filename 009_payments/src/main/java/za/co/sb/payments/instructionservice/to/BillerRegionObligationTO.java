package za.co.sb.payments.instructionservice.to;

import java.util.List;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerRegionObligationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private List<String> billerOblCategoryMap;

	private List<String> billerObligationMap;

	private List<String> billerRegionMap;

	public List<String> getBillerOblCategoryMap() {
		return billerOblCategoryMap;
	}

	public void setBillerOblCategoryMap(List<String> billerOblCategoryMap) {
		this.billerOblCategoryMap = billerOblCategoryMap;
	}

	public List<String> getBillerObligationMap() {
		return billerObligationMap;
	}

	public void setBillerObligationMap(List<String> billerObligationMap) {
		this.billerObligationMap = billerObligationMap;
	}

	public List<String> getBillerRegionMap() {
		return billerRegionMap;
	}

	public void setBillerRegionMap(List<String> billerRegionMap) {
		this.billerRegionMap = billerRegionMap;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
