/*
 * Marks the inherited import popup as a ScreenComponent, adding no members of its own.
 */
package za.co.sb.payments.client.avs.create;

import za.co.sb.core.client.components.navigation.ScreenComponent;

@SuppressWarnings("serial")
public class CVAImportAccountVerificationRequestsPopup extends ImportAccountVerificationRequestsPopup implements ScreenComponent {

}
