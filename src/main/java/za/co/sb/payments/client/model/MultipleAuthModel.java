/*
 * Gives the batch count, and each batch's key and version by index, for multiple authorisation.
 */
package za.co.sb.payments.client.model;

public interface MultipleAuthModel {

    public abstract int getBatchCount();

    public abstract Long getBatchKey(int batchIndex);

    public abstract Long getBatchVersion(int batchIndex);
}
