package za.co.sb.payments.client.debitlimits.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;

/**
 * Holds the values of one debit limit plus the lists that fill the screen's choices. Getters and
 * setters store and return the references as given.
 */
public class DebitLimitsDataModel extends NavigationDataModel {

    /**
     * Raw Map, so entries come back as Object and callers must cast them.
     */
    private Map rowData;
    private String bankGroupId;
    /**
     * The key and amount fields use wrapper types, so they stay null until set. Callers must allow
     * for null.
     */
    private Long customerKey;
    private Long entityKey;
    private Long lastUpdate;
    private BigDecimal limitAmount;
    private String limitCurrency;
    /**
     * Integer rather than int, so an unset period is null and not 0.
     */
    private Integer limitPeriod;
    private String limitType;
    private Long limitTypeKey;
    private String limitTypeName;
    /**
     * Primitive, so version starts at 0 rather than null, unlike the other numeric fields.
     */
    private long version;
    private String status;
    
    /**
     * The setters keep the caller's list and array, and the getters hand back that same object. A
     * change made through either side shows on the other.
     */
    private List<Data> dataList;
    private String[] arrayPeriod;
    private List<ValueDisplayTextTO> limitTypeList;
    private String product;
    
    public String getBankGroupId() {
        return bankGroupId;
    }

    /**
     * @param bankGroupId the bankGroupId to set
     */
    public void setBankGroupId(String bankGroupId) {
        this.bankGroupId = bankGroupId;
    }

    /**
     * @return the customerKey
     */
    public Long getCustomerKey() {
        return customerKey;
    }

    /**
     * @param customerKey the customerKey to set
     */
    public void setCustomerKey(Long customerKey) {
        this.customerKey = customerKey;
    }

    /**
     * @return the entityKey
     */
    public Long getEntityKey() {
        return entityKey;
    }

    /**
     * @param entityKey the entityKey to set
     */
    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    /**
     * @return the lastUpdate
     */
    public Long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * @param lastUpdate the lastUpdate to set
     */
    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * @return the limitAmount
     */
    public BigDecimal getLimitAmount() {
        return limitAmount;
    }

    /**
     * @param limitAmount the limitAmount to set
     */
    public void setLimitAmount(BigDecimal limitAmount) {
        this.limitAmount = limitAmount;
    }

    /**
     * @return the limitCurrency
     */
    public String getLimitCurrency() {
        return limitCurrency;
    }

    /**
     * @param limitCurrency the limitCurrency to set
     */
    public void setLimitCurrency(String limitCurrency) {
        this.limitCurrency = limitCurrency;
    }

    /**
     * @return the limitPeriod
     */
    public Integer getLimitPeriod() {
        return limitPeriod;
    }

    /**
     * @param limitPeriod the limitPeriod to set
     */
    public void setLimitPeriod(Integer limitPeriod) {
        this.limitPeriod = limitPeriod;
    }

    /**
     * @return the limitType
     */
    public String getLimitType() {
        return limitType;
    }

    /**
     * @param limitType the limitType to set
     */
    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    /**
     * @return the limitTypeKey
     */
    public Long getLimitTypeKey() {
        return limitTypeKey;
    }

    /**
     * @param limitTypeKey the limitTypeKey to set
     */
    public void setLimitTypeKey(Long limitTypeKey) {
        this.limitTypeKey = limitTypeKey;
    }

    /**
     * @return the limitTypeName
     */
    public String getLimitTypeName() {
        return limitTypeName;
    }

    /**
     * @param limitTypeName the limitTypeName to set
     */
    public void setLimitTypeName(String limitTypeName) {
        this.limitTypeName = limitTypeName;
    }
    
    
    public Map getRowData() 
    { 
        return rowData; 
    } 
    
    public void setRowData(Map rowData) 
    { 
        this.rowData = rowData; 
    }
    
        /**
     * Getter for status
     * 
     * @return String status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter forstatus
     * 
     * @param status
     *            String
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Getter forversion
     * 
     * @return long version
     */
    public long getVersion() {
        return version;
    }

    /**
     * Setter forversion
     * 
     * @param version
     *            long
     */
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Getter for List of Data
     * 
     * @return dataList
     */
    public List<Data> getDataList() {
        return dataList;
    }

    /**
     * Setter for dataList
     * 
     * @param dataList
     *            List
     */
    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }
    
    /**
     * Getter for array arrayPeriod
     * 
     * @return String array
     */
    public String[] getArrayPeriod() {
        return arrayPeriod;
    }

    /**
     * Setter for arrayPeriod
     * 
     * @param arrayPeriod
     *            String array
     */
    public void setArrayPeriod(String[] arrayPeriod) {
        this.arrayPeriod = arrayPeriod;
    }

    public List<ValueDisplayTextTO> getLimitTypeList() {
        return limitTypeList;
    }

    public void setLimitTypeList(List<ValueDisplayTextTO> limitTypeList) {
        this.limitTypeList = limitTypeList;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
