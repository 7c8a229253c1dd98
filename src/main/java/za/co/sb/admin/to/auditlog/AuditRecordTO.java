/*
 * Holds the three text parts that name an audit message and an array of tokens for it; every field
 * starts null.
 */
package za.co.sb.admin.to.auditlog;

import za.co.sb.core.to.TransferObject;

/**
 * One audit entry: the message (domain, category, optional subcategory) and its up to ten tokens.
 */
public class AuditRecordTO implements TransferObject {

    private static final long serialVersionUID = 1L;

    private String messageDomain;

    private String messageCategory;

    private String messageSubCategory;

    /**
     * The array is stored and returned as passed, with no copy and no length check, so changes to
     * it by the caller show here, and it may hold any number of entries or be null.
     */
    private String[] tokens;

    public String getMessageDomain() {
        return messageDomain;
    }

    public void setMessageDomain(String messageDomain) {
        this.messageDomain = messageDomain;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public String getMessageSubCategory() {
        return messageSubCategory;
    }

    public void setMessageSubCategory(String messageSubCategory) {
        this.messageSubCategory = messageSubCategory;
    }

    public String[] getTokens() {
        return tokens;
    }

    public void setTokens(String[] tokens) {
        this.tokens = tokens;
    }
}
