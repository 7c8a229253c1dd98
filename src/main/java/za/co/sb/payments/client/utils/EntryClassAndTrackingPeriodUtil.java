/*
 * Flattens an instrument's nested transaction-type structure into code/description rows and combo
 * items for tracking periods and entry classes. Each populate method walks from transaction types
 * down to the leaf entries. It pushes values into a combo box, either on the lazily built
 * collect-from panel or one the caller supplies. It then appends to a list or map held by this
 * instance. Nothing here clears those collections, so repeated calls on one instance keep earlier
 * entries.
 */
package za.co.sb.payments.client.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.collection.create.CollectionCollectFromPanel;
import za.co.sb.payments.collectionservice.cva.to.ClassOfEntryTO;
import za.co.sb.payments.collectionservice.cva.to.ClassOfEntryTypeTO;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTO;
import za.co.sb.payments.collectionservice.cva.to.InstrumentTransactionTypeTO;
import za.co.sb.payments.collectionservice.cva.to.TrackingPeriodTO;
import za.co.sb.payments.collectionservice.cva.to.TrackingPeriodTypeTO;
import za.co.sb.payments.collectionservice.cva.to.TracknPeriodTracknPeriodTypeTO;

/**
 * This class is used to populate tracking references & entry class corresponds to collection type
 *
 */

public class EntryClassAndTrackingPeriodUtil {

	/**
	 * Created on the first getCollectFromPnl call. Both list-building methods go through that
	 * getter, so calling either one may construct the panel.
	 */
	private CollectionCollectFromPanel collectFromPnl = null;
	/**
	 * Returned directly rather than copied, so the caller and later calls share and extend the
	 * same list.
	 */
	private List<Data> trackingPeriodList = new ArrayList<Data>();
	private List<Data> entryClassList = new ArrayList<Data>();
	/**
	 * Maps code to description. A code that appears twice keeps the last description seen.
	 */
	private Map<String, String> trackingPeriodMap = new HashMap<String, String>();
	
	/**
	 * This method will give the collect from panel instance
	 * @return
	 */
	public CollectionCollectFromPanel getCollectFromPnl() {
		if (collectFromPnl == null) {
			collectFromPnl = new CollectionCollectFromPanel();
		}
		return collectFromPnl;
	}

	/**
	 * This is the method to show the tracking period info
	 * @param instrumentTO
	 * @return
	 */
	public List<Data> populateTrackingPeriod(final InstrumentTO instrumentTO) {
		// No null checks here. A null instrument or any null nested list throws
		// NullPointerException, unlike populateTrackingPeriodCombo.
		for (final InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTO.getInstrumentTransactionTypeTOs()) {
			for (final TrackingPeriodTypeTO trackingPeriodTypeTO : instrumentTransactionTypeTO.getTrackingPeriodTypeList()) {
				for (final TracknPeriodTracknPeriodTypeTO trackingPeriodAndTypeTO : trackingPeriodTypeTO
						.getTracknPeriodTracknPeriodTypeTOList()) {
					for (final TrackingPeriodTO trackingPeriodTO : trackingPeriodAndTypeTO.getTrackingPeriodTOList()) {
						// The panel combo receives the code, while the row keeps the code under
						// "Code" and the description under "Value".
						getCollectFromPnl().getUpdateTrackingDaysReference().addItem(trackingPeriodTO.getCode());
						final Data row = new DataImpl();
						row.addValue("Code", trackingPeriodTO.getCode());
						row.addValue("Value", trackingPeriodTO.getDescription());
						trackingPeriodList.add(row);
					}
				}
			}
		}
		return trackingPeriodList;
	}
	/**
	 *  This is the method to show the entry class info
	 * @param instrumentTO
	 * @return
	 */

	public List<Data> populateEntryClass(final InstrumentTO instrumentTO) {
		for (final InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTO.getInstrumentTransactionTypeTOs()) {
			for (final ClassOfEntryTypeTO classOfEntryTypeTO : instrumentTransactionTypeTO.getEntryClassTypeList()) {
				for (final ClassOfEntryTO classOfEntryTO : classOfEntryTypeTO.getClassOfEntryTOList()) {
					// Follows the same pattern as tracking periods: the code goes into the panel's
					// class-of-entry combo, and a Code/Value row is appended.
					getCollectFromPnl().getUpdateClassOfEntryReference().addItem(classOfEntryTO.getCode());
					final Data row = new DataImpl();
					row.addValue("Code", classOfEntryTO.getCode());
					row.addValue("Value", classOfEntryTO.getDescription());
					entryClassList.add(row);
				}
			}
		}
		return entryClassList;
	}
	
	/**
	 *  This is the method to show the tracking period info
	 * @param instrumentTO
	 * @param combo
	 * @return
	 */

	public Map<String, String> populateTrackingPeriodCombo(final InstrumentTO instrumentTO,final SBJComboBox combo) {
		// Guards only the instrument and its transaction-type list. Null lists deeper down still
		// throw.
		if(instrumentTO != null && instrumentTO.getInstrumentTransactionTypeTOs() != null) {
			for (final InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrumentTO.getInstrumentTransactionTypeTOs()) {
				for (final TrackingPeriodTypeTO trackingPeriodTypeTO : instrumentTransactionTypeTO.getTrackingPeriodTypeList()) {
					for (final TracknPeriodTracknPeriodTypeTO trackingPeriodAndTypeTO : trackingPeriodTypeTO
							.getTracknPeriodTracknPeriodTypeTOList()) {
						for (final TrackingPeriodTO trackingPeriodTO : trackingPeriodAndTypeTO.getTrackingPeriodTOList()) {
							if (combo != null) {
								// Unlike populateTrackingPeriod, the combo here shows the
								// description, not the code. A null combo is allowed and the map
								// is still filled. For example, code A with description B adds B
								// to the combo and A→B to the map.
								combo.addItem(trackingPeriodTO.getDescription());
							}
							trackingPeriodMap.put(trackingPeriodTO.getCode(), trackingPeriodTO.getDescription());
						}
					}
				}
			}
		}
		return trackingPeriodMap;
	}
}
