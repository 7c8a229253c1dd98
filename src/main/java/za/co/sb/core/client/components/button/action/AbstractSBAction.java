/*
 * An Action base that keeps its name key, translated display name, FAP list and accessibility as
 * Action values through putValue, so the action's property-change listeners see changes.
 * Accessibility counts as true until it is set. perform calls actionPerformed with a null event,
 * so subclasses must accept null.
 */
package za.co.sb.core.client.components.button.action;

import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The default implementation of an {@link SBAction}
 */
public abstract class AbstractSBAction extends AbstractAction implements SBAction
{

	private static final long serialVersionUID = -315393306633765235L;

	public AbstractSBAction()
	{
	}

	public AbstractSBAction(final String nameKey)
	{
		setName(nameKey);
	}

	public AbstractSBAction(final String nameKey, final String... faps)
	{
		setName(nameKey);
		// Arrays.asList wraps the varargs array, so a call with no FAPs passes an empty list to
		// the check.
		setFAPs(Arrays.asList(faps));
	}

	protected void setName(final String nameKey)
	{
		putValue(NAME_KEY, nameKey);
		// The raw key goes under NAME_KEY and its translation under Action.NAME, which buttons
		// display.
		putValue(Action.NAME, Internationalizer.getInstance().retrieveValue(nameKey));
	}

	@Override
	public String getNameKey()
	{
		return (String) getValue(NAME_KEY);
	}

	public void setFAPs(final List<String> faps)
	{
		putValue(FAP_LIST, faps);
		// A valid list leaves accessibility as it was, so it does not restore an action already
		// marked inaccessible.
		if (!CheckFAP.isFAPSValid(faps))
		{
			setAccessible(false);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> getFAPs()
	{
		return (List<String>) getValue(FAP_LIST);
	}

	@Override
	public void setAccessible(final boolean newAccessibleValue)
	{
		final Boolean oldAccessibleValue = (Boolean) getValue(ACCESSIBLE);
		// An event fires only on a real change, but the first call always fires because the old
		// value is null.
		if (oldAccessibleValue == null || !oldAccessibleValue.equals(newAccessibleValue))
		{
			putValue(ACCESSIBLE, newAccessibleValue);
			firePropertyChange(ACCESSIBLE, oldAccessibleValue, newAccessibleValue);
		}
	}

	@Override
	public boolean isAccessible()
	{
		Boolean accessible = (Boolean) getValue(ACCESSIBLE);
		if (accessible == null)
		{
			accessible = true;
		}
		return accessible;
	}

	@Override
	public void perform()
	{
		actionPerformed(null);
	}
}
