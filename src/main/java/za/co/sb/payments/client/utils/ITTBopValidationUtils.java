/*
 * Builds the BOP payload for an inward payment's first table row and records it in a
 * caller-supplied map keyed by that row's unique ID. The payload is built only when the row has no
 * entry yet and the transaction carries a non-empty monetary amount. The mapper turns the
 * inward-payment synthesis details and reporting decision into their third-party-service forms.
 * The decision is stamped with the payment's account number and attached to the mapped details.
 * Its reportable type goes into a second map under the constant key UNIQUE_COLUMN_ID, not under
 * the row ID.
 */
package za.co.sb.payments.client.utils;

import java.util.Map;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.bopthirdpartyservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.bopthirdpartyservice.to.BopReportingDecisionTO;
import za.co.sb.payments.interfacemapper.BopthirdpartyserviceMapper;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;

public class ITTBopValidationUtils {

	private static final BopthirdpartyserviceMapper BOPTHIRDYPARTY_SERIVCE_MAPPER = Mappers
			.getMapper(BopthirdpartyserviceMapper.class);
	
	private static final String UNIQUE_COLUMN_ID = "UniqueColumnID";
	
	private ITTBopValidationUtils() {
		// empty private default constructor
	}

	public static void getBopDetailsForITT(InwardPaymentsTO inwardPaymentsTO,
			Map<String, BOPSynthesisDetailsTO> updatedBopSynthesisDetailsTO, Map<String, String> bopReporatbleMap, SBTable3 table) {
		// Only row 0 is read, whatever row is selected, so the row ID always comes from the
		// table's first row.
		Data data = table.getDataForRow(0);
		String uniqueRowID = data.getValue(UNIQUE_COLUMN_ID);
		// An existing entry for the row ID is never overwritten, so repeat calls for the same row
		// keep the first mapping.
		if (updatedBopSynthesisDetailsTO.get(uniqueRowID) == null && isMonitoryAmtPresentOnTxn(inwardPaymentsTO)) {
			// The valid flag is set on the source object before mapping, so the mapper reads
			// details that are already marked valid.
			setCustomDataValid(inwardPaymentsTO.getBopSynthesisDetailsTO());
			updatedBopSynthesisDetailsTO.put(uniqueRowID, BOPTHIRDYPARTY_SERIVCE_MAPPER.map(inwardPaymentsTO.getBopSynthesisDetailsTO()));
			BopReportingDecisionTO bopReportingDecisionTO = BOPTHIRDYPARTY_SERIVCE_MAPPER.map(inwardPaymentsTO.getBopReportingDecisionTO());
			bopReportingDecisionTO.setAccountNumber(inwardPaymentsTO.getAccountNumber());
			// The map is read back straight after the put, so this relies on the mapper having
			// returned a non-null details object.
			updatedBopSynthesisDetailsTO.get(uniqueRowID).setBopReportingDecisionTo(bopReportingDecisionTO);
			bopReporatbleMap.put(UNIQUE_COLUMN_ID, getBopReportableType(bopReportingDecisionTO));
		}
	}

	/**
	 * Falls back to "Unknown" when either the decision or its reportable type is null.
	 */
	private static String getBopReportableType(BopReportingDecisionTO bopReportingDecisionTO) {
		if (bopReportingDecisionTO != null && bopReportingDecisionTO.getReportableType() != null)
			return bopReportingDecisionTO.getReportableType();
		else
			return "Unknown";

	}

	/**
	 * Each step of the getter chain is null-checked before the next one, and an empty amount
	 * counts as absent.
	 */
	public static boolean isMonitoryAmtPresentOnTxn(InwardPaymentsTO inwardPaymentsTO) {
		return inwardPaymentsTO.getBopSynthesisDetailsTO()!=null
				&& inwardPaymentsTO.getBopSynthesisDetailsTO().getTransaction() != null
				&& inwardPaymentsTO.getBopSynthesisDetailsTO().getTransaction().getMonetaryAmount() != null
				&& !inwardPaymentsTO.getBopSynthesisDetailsTO().getTransaction().getMonetaryAmount().isEmpty();
	}

	/**
	 * Fully qualified because this is the inward-payments BOPSynthesisDetailsTO, not the imported
	 * third-party one.
	 */
	private static void setCustomDataValid(
			za.co.sb.payments.inwardpaymentsservice.cva.to.BOPSynthesisDetailsTO bopSynthesisDetailsTO) {
		if (bopSynthesisDetailsTO.getCustomData() != null)
			bopSynthesisDetailsTO.getCustomData().setValid(true);
	}

}
