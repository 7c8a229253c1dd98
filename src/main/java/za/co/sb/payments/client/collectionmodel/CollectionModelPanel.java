package za.co.sb.payments.client.collectionmodel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import za.co.sb.admin.to.bankingservice.ServiceAttributeListTO;
import za.co.sb.admin.to.bankingservice.ServiceAttributeTO;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO;

/**
 * The collection model tab of a collection type: the collection models of the agreement's service,
 * one check box each, ticked for the models the type uses. On update only the models the service
 * lets change are enabled; in view mode none is.
 */
public class CollectionModelPanel extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private final List<JCheckBox> models = new ArrayList<JCheckBox>();
	private boolean view;

	public CollectionModelPanel()
	{
		setLayout(new GridBagLayout());
	}

	public void setView(boolean view)
	{
		this.view = view;
	}

	/**
	 * @param attributes the collection models of the agreement's service
	 * @param attributesForUpdate the models that may be changed (null: all)
	 * @param selected the names of the models the type uses (null: none)
	 */
	public void setInitializationDataOnScreen(ServiceAttributeListTO attributes, ServiceAttributeListTO attributesForUpdate,
			List<String> selected)
	{
		removeAll();
		models.clear();
		List<String> changeable = attributesForUpdate == null || attributesForUpdate.getServiceAttributes() == null ? null
				: names(attributesForUpdate);
		int row = 0;
		for (String name : names(attributes))
		{
			JCheckBox box = new JCheckBox(Internationalizer.getInstance().retrieveValue(name));
			box.setName(name);
			box.setSelected(selected != null && selected.contains(name));
			box.setEnabled(!view && (changeable == null || changeable.contains(name)));
			models.add(box);
			add(box, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(5, 10, 0, 10), 0, 0));
		}
		add(new SBPanel(), new GridBagConstraints(0, row, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		revalidate();
	}

	/** Puts the ticked models (of those the service offers) on the type to save. */
	public void prepareCRUDTO(CollectionTypeCRUDTO crudTO, ServiceAttributeListTO attributes)
	{
		List<String> offered = names(attributes);
		List<String> chosen = new ArrayList<String>();
		for (JCheckBox box : models)
		{
			if (box.isSelected() && offered.contains(box.getName()))
			{
				chosen.add(box.getName());
			}
		}
		crudTO.setCollectionModelList(chosen);
	}

	private static List<String> names(ServiceAttributeListTO attributes)
	{
		List<String> names = new ArrayList<String>();
		if (attributes != null && attributes.getServiceAttributes() != null)
		{
			for (ServiceAttributeTO attribute : attributes.getServiceAttributes())
			{
				names.add(attribute.getAttributeDefinitionName());
			}
		}
		return names;
	}
}
