/*
 * Pairs an attribute definition's name with the value set for it; both are plain Strings, so each
 * value is held as text whatever the attribute holds.
 */
package za.co.sb.admin.to.bankingservice;

import za.co.sb.core.to.TransferObject;

/**
 * The value of one attribute of a banking service.
 */
public class ServiceAttributeTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private String attributeDefinitionName;

    /**
     * Null until set; nothing parses or checks it.
     */
    private String attributeValue;

    public String getAttributeDefinitionName() {
        return attributeDefinitionName;
    }

    public void setAttributeDefinitionName(String attributeDefinitionName) {
        this.attributeDefinitionName = attributeDefinitionName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
