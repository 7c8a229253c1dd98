/*
 * MapStruct generates the implementation, converting debtor, debtor list and counterparty TOs by
 * property name between the debtorservice package and the payments to packages.
 */
package za.co.sb.payments.interfacemapper;

import java.util.List;
import org.mapstruct.Mapper;
import za.co.sb.payments.debtorservice.to.CounterPartyExportTO;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

@Mapper
public interface DebtorServiceMapper {

	List<CounterPartyExportTO> mapCounterPartyExportTO(List<CounterPartyExportTO> list);

	za.co.sb.payments.to.debtors.DebtorCRUDTO map(DebtorCRUDTO debtorCRUDTO);

	za.co.sb.payments.to.counterparties.CounterPartyListTO map(CounterPartyListTO counterPartyListTO);

	DebtorCRUDListTO map(DebtorCRUDListTO debtorCRUDListTO);

	/**
	 * Has the same types as the map above, and each gets its own generated code; callers choose
	 * between them by method name.
	 */
	za.co.sb.payments.to.debtors.DebtorCRUDTO mapDebCrudTo(DebtorCRUDTO debtorCRUDTO);

	DebtorCRUDTO map(za.co.sb.payments.to.debtors.DebtorCRUDTO debtorCRUDTO);
}
