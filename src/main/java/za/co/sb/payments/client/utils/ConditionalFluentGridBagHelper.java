/*
 * Lays fields onto a grid-bag panel and skips any field whose registered conditions do not all
 * pass. Callers fill the field map and the condition map through the getters or setters, then call
 * populate. populate adds the surviving fields through the inherited add and starts a new row once
 * four have been added.
 */
package za.co.sb.payments.client.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.payments.client.itt.Condition;

/**
 *
 * This class extend {@link FluentGridBagHelper} and provide feature of
 * conditional adding of element in the grid based on the extensibility feature
 *
 */
public class ConditionalFluentGridBagHelper extends FluentGridBagHelper {

	/**
	 * A LinkedHashMap, so fields are placed in the order they were put in.
	 */
	private Map<String, SimpleField> simpleFields;

	/**
	 * Keyed by the same names as simpleFields. A field with no entry here is always added, and an
	 * empty condition list also passes, because allMatch on an empty stream is true.
	 */
	private Map<String, List<Condition>> conditionsForSimpleFields;

	public ConditionalFluentGridBagHelper(final SBPanel paymentDetailsPanel) {
		super(paymentDetailsPanel);
		initilzeTheGrid();
	}

	public ConditionalFluentGridBagHelper(final SBPanel paymentDetailsPanel, final SBI18NTitledBorder border) {
		super(paymentDetailsPanel);
		paymentDetailsPanel.setBorder(border);
		initilzeTheGrid();
	}

	public void populate() {
		// An AtomicInteger serves as a mutable counter inside the lambda, because a captured local
		// int could not be incremented there.
		final AtomicInteger ordinal = new AtomicInteger(0);

		getSimpleFields().entrySet().forEach(field -> {
			if (getConditionsForSimpleFields().containsKey(field.getKey())) {
				if (getConditionsForSimpleFields().get(field.getKey()).stream().allMatch(Condition::isPassed)) {
					add(field.getValue());
					ordinal.getAndIncrement();
				}
			} else {
				add(field.getValue());
				ordinal.getAndIncrement();
			}
			if (ordinal.get() % 4 == 0) {
				newRow();
			}
		});
	}

	public Map<String, SimpleField> getSimpleFields() {
		return simpleFields;
	}

	public void setSimpleFields(Map<String, SimpleField> simpleFields) {
		this.simpleFields = simpleFields;
	}

	public Map<String, List<Condition>> getConditionsForSimpleFields() {
		return conditionsForSimpleFields;
	}

	public void setConditionsForSimpleFields(Map<String, List<Condition>> conditionsForSimpleFields) {
		this.conditionsForSimpleFields = conditionsForSimpleFields;
	}

	private void initilzeTheGrid() {
		simpleFields = new LinkedHashMap<>();
		conditionsForSimpleFields = new HashMap<>();
	}
	
}
