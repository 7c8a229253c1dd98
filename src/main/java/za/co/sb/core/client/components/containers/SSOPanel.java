package za.co.sb.core.client.components.containers;

import java.util.List;

/**
 * Implemented by panels that take part in SSO (Single Sign On).
 *
 */
public interface SSOPanel {

	/**
	 * @return the URLs that need to be reloaded
	 */
	public List<String> getListOfURLReloadRequired();

}
