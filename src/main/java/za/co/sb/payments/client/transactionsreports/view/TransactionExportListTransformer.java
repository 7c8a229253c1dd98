/*
 * Converts a service-layer transaction export list into the client-side TransactionExportListTO.
 * It Dozer-maps the whole object, then replaces its credit transaction map with a map whose values
 * have been mapped entry by entry.
 */
package za.co.sb.payments.client.transactionsreports.view;

import java.util.Map;

import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.to.transactionsreports.CreditTransactionListTO;
import za.co.sb.payments.to.transactionsreports.TransactionExportListTO;

public class TransactionExportListTransformer {

	/**
	 * Prevent instantiation
	 */
	private TransactionExportListTransformer() {
	}

	/*
	 * The credit transaction map is mapped on its own so its values become client CreditTransactionListTOs.
	 */
	public static  TransactionExportListTO transform (za.co.sb.payments.transactionsreportsservice.to.TransactionExportListTO inputList) {
		// Runs before the whole-object mapping. inputList and its export map must be non-null
		// here, or this call chain throws a NullPointerException.
		Map<String, CreditTransactionListTO> creditTransactionMap = DozerMapper.mapHashMap(inputList.
				getTransactionsExportMapTO().getCreditTransactionMap(), CreditTransactionListTO.class);
		
		TransactionExportListTO mappedList = DozerMapper.map(inputList, TransactionExportListTO.class);
		// Overwrites whatever credit map the whole-object mapping produced, so the returned list
		// carries the map built in the first step.
		mappedList.getTransactionsExportMapTO().setCreditTransactionMap(creditTransactionMap);

		return mappedList;
	}
}
