/*
 * Moves focus through a fixed list of components in list order and wraps around at both ends. The
 * container argument is ignored by every method, so the same order applies wherever the policy is
 * installed.
 */
package za.co.sb.payments.common.client.cashdeposit.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the focus through the given components in list order, wrapping at both ends.
 */
public class CustomFocusTraversalPolicy extends FocusTraversalPolicy
{
	private final List<Component> order;

	public CustomFocusTraversalPolicy(List<Component> order)
	{
		// Copies the list, so changes the caller later makes to its own list do not alter the
		// focus order.
		this.order = new ArrayList<Component>(order);
	}

	@Override
	public Component getComponentAfter(Container container, Component component)
	{
		// Wraps forward with the modulo. With three components, the one at index 2 gives (2 + 1) %
		// 3 = 0, the first. A component that is not in the list has index -1, so it gives index 0.
		// An empty list makes the modulo divide by zero.
		return order.get((order.indexOf(component) + 1) % order.size());
	}

	@Override
	public Component getComponentBefore(Container container, Component component)
	{
		int index = order.indexOf(component) - 1;
		// A component at index 0, or one not in the list (index -1), yields a negative index and
		// wraps to the last component.
		return order.get(index < 0 ? order.size() - 1 : index);
	}

	@Override
	public Component getFirstComponent(Container container)
	{
		return order.get(0);
	}

	@Override
	public Component getLastComponent(Container container)
	{
		return order.get(order.size() - 1);
	}

	@Override
	public Component getDefaultComponent(Container container)
	{
		return getFirstComponent(container);
	}
}
