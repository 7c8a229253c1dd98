/*
 * Groups biller reference data into three maps keyed by Long: obligation categories, obligations
 * and regions, each mapping a key to a list of the matching transfer objects. Setters store the
 * given map reference and getters return it as is, so a change made through either side shows up
 * in the other.
 */
package za.co.sb.payments.instructionservice.to;

import java.util.List;
import java.util.Map;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class BillerRegionObligationTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here ties the keys of the three maps together or requires them to share a key set. A
	 * key that is absent from one map simply yields null from Map.get.
	 */
	private Map<Long, List<BillerObligationCategoryTO>> billerOblCategoryMap;

	private Map<Long, List<BillerObligationTO>> billerObligationMap;

	private Map<Long, List<BillerRegionTO>> billerRegionMap;

	public Map<Long, List<BillerObligationCategoryTO>> getBillerOblCategoryMap() {
		return billerOblCategoryMap;
	}

	public void setBillerOblCategoryMap(Map<Long, List<BillerObligationCategoryTO>> billerOblCategoryMap) {
		this.billerOblCategoryMap = billerOblCategoryMap;
	}

	public Map<Long, List<BillerObligationTO>> getBillerObligationMap() {
		return billerObligationMap;
	}

	public void setBillerObligationMap(Map<Long, List<BillerObligationTO>> billerObligationMap) {
		this.billerObligationMap = billerObligationMap;
	}

	public Map<Long, List<BillerRegionTO>> getBillerRegionMap() {
		return billerRegionMap;
	}

	public void setBillerRegionMap(Map<Long, List<BillerRegionTO>> billerRegionMap) {
		this.billerRegionMap = billerRegionMap;
	}

	/**
	 * Delegates to TransferObjectUtil, so how the nested lists of transfer objects are represented
	 * in Data is decided there and not in this class.
	 */
	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
