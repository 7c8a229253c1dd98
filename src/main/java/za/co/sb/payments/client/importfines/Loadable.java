/*
 * Declares one load operation that returns a boolean result to its caller.
 */
package za.co.sb.payments.client.importfines;

public interface Loadable {
  boolean load();
}
