package com.jalremex.bph.dataaccess.search;

import java.io.Serializable;

/**
 * A single attribute of an order by clause together with its direction.
 */
class SingleOrderBy implements Serializable {

    private static final long serialVersionUID = -8106955179864780339L;

    /** Represents ascending */
    private static final String ASCENDING = " asc";

    /** Represents descending */
    private static final String DESCENDING = " desc";

    /** The order. */
    protected boolean ascending = true;

    /** The attribute being ordered on. */
    protected String attribute;

    private boolean caseSensitive = true;

    private boolean aliasAware = true;

    /**
     * Default constructor.
     */
    protected SingleOrderBy() {
        // The default constructor.
    }

    /**
     * Constructs a new single order instance for the specified attribute in the
     * specified order.
     * 
     * @param attribute
     *          The attribute.
     * @param isAsc
     *          <code>true</code> for ascending, <code>false</code> for descending.
     */
    protected SingleOrderBy(final String attribute, final boolean isAsc) {

        this.attribute = attribute;
        ascending = isAsc;

    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /**
     * Returns string containing single order by expression.
     * 
     * @param prefix
     *          A prefix to associate with the order by attribute.
     * @return The order by expression.
     */
    public String toExpression(final String prefix) {

        final StringBuilder strbuffer = new StringBuilder();
        if (!isCaseSensitive()) {
            strbuffer.append("UPPER(");
        }

        //
        // Allow us to by pass the aliases if we do not want to include them.
        //
        if (prefix != null && isAliasAware()) {
            strbuffer.append(prefix + ".");
        }

        strbuffer.append(this.attribute);

        if (!isCaseSensitive()) {
            strbuffer.append(")");
        }
        strbuffer.append(this.ascending ? ASCENDING : DESCENDING);

        return strbuffer.toString();

    }

    /**
     * Check the order of this ordering.
     * 
     * @return The order of this ordering.
     */
    public boolean isAsc() {
        return this.ascending;
    }

    /**
     * Is this ordered descending?
     * 
     * @return <code>true</code> if the order is descending.
     */
    public boolean isDesc() {
        return !this.ascending;
    }

    /**
     * Set the order of the same order instance to descending.
     */
    public void desc() {
        this.ascending = false;
    }

    /**
     * Set the order of the same order instance to ascending.
     */
    public void asc() {
        this.ascending = true;
    }

    /**
     * Gets the attribute.
     * 
     * @return The name of the attribute being ordered on.
     */
    public String getAttribute() {
        return this.attribute;
    }

    public void setAliasAware(boolean aliasAware) {
        this.aliasAware = aliasAware;
    }

    public boolean isAliasAware() {
        return aliasAware;
    }

}
