/*
 * MapStruct implements both methods, each returning a new instance of the same class filled by
 * property name.
 */
package za.co.sb.payments.interfacemapper;

import org.mapstruct.Mapper;
import za.co.sb.payments.cashdeposit.to.AccountTO;
import za.co.sb.payments.cashdeposit.to.CashStoreTO;

@Mapper
public interface CashDepositServiceMapper {

	CashStoreTO map(CashStoreTO cashStoreTO);

	AccountTO map(AccountTO accountTO);
}
