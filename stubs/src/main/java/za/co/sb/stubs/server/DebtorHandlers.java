package za.co.sb.stubs.server;

import java.util.List;
import java.util.Map;

import za.co.sb.payments.collectionservice.cva.to.ACDebtorDetailsListTO;
import za.co.sb.payments.collectionservice.cva.to.ACDebtorDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.DebtorQueryTO;

/**
 * Stands in for the server's debtor lists: the session customer's debtors of the store matching the
 * query (status, account number, collection type, and a name containing the query's name), one
 * page at a time.
 */
public class DebtorHandlers implements Handlers
{
    public void register(StandInServer server)
    {
        server.on("DebtorBean", "loadDebtors", request -> {
            DebtorQueryTO query = request.getTO();
            String name = query.getCounterPartyName() == null ? "" : query.getCounterPartyName().toLowerCase();
            List<Map<String, Object>> rows = request.getStore().find("debtors",
                    Store.matching("customerKey", request.getCustomerKey(), "status", query.getStatus(), "accountNumber",
                            query.getAccountNumber(), "collectionType", query.getCollectionType())
                            .and(row -> String.valueOf(row.get("debtorName")).toLowerCase().contains(name)));
            return Store.page(query, Store.toBeans(rows, ACDebtorDetailsTO.class), new ACDebtorDetailsListTO());
        });
    }
}
