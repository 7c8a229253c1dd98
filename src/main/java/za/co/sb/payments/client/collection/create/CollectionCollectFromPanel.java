package za.co.sb.payments.client.collection.create;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;

/**
 * Panel for the "collect from" side of a collection: the tracking period and the class of entry
 * that the debtors' collections are updated with. EntryClassAndTrackingPeriodUtil fills both combos
 * with the codes of the collection type's instrument.
 */
public class CollectionCollectFromPanel extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private SBJComboBox updateTrackingDaysReference;
	private SBJComboBox updateClassOfEntryReference;

	public CollectionCollectFromPanel()
	{
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.weightX(1).add(new SBI18NLabel("PAY_INItrackingPeriod")).add(getUpdateTrackingDaysReference()).newRow()
				.add(new SBI18NLabel("PAY_INIclassOfEntry")).add(getUpdateClassOfEntryReference());
	}

	public SBJComboBox getUpdateTrackingDaysReference()
	{
		if (updateTrackingDaysReference == null)
		{
			updateTrackingDaysReference = new SBJComboBox();
		}
		return updateTrackingDaysReference;
	}

	public SBJComboBox getUpdateClassOfEntryReference()
	{
		if (updateClassOfEntryReference == null)
		{
			updateClassOfEntryReference = new SBJComboBox();
		}
		return updateClassOfEntryReference;
	}
}
