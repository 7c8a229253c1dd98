/*
 * Gives the batches to decline by count, plus each one's key and version, the decline reason and a
 * navigation action name.
 */
package za.co.sb.payments.client.model;

public interface MultipleDeclineModel {

    public abstract int getBatchCount();

    public abstract Long getBatchKey(int index);

    public abstract Long getBatchVersion(int index);

    public abstract String getDeclineReason();

    public abstract String getDeeclineNavigationActionName();
}
