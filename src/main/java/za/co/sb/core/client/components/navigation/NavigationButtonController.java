/*
 * Receives navigation button clicks as the button's NavigationKey, with a second callback that
 * also carries an SSO transaction id.
 */
package za.co.sb.core.client.components.navigation;

public interface NavigationButtonController {

    /**
     * @param navigationKey
     */
    public void navigationButtonClicked(NavigationKey navigationKey);

    /**
     * @param navigationKey
     * @param ssoTransactionId
     */
    public void navigationSsoButtonClicked(NavigationKey navigationKey, String ssoTransactionId);
}
