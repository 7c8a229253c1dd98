package za.co.sb.core.client.components.navigation;

import java.util.Map;
import java.util.UUID;

import za.co.sb.core.client.components.download.DownloadManagerInfo;
import za.co.sb.core.client.components.download.entity.DownloadEntity;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

/**
 * Data access by transaction id, by DAO name and for downloads. The overloads that take an
 * AsyncScreenComponent return a UUID, while getTOAsync without one returns a TransferObject. The
 * download overload that takes emailAddress accepts any Object as the address.
 */
public interface DataTransferController {

    /**
     * Fetches the TO (synchronously) for the specified transaction.
     *
     * @param tranId
     *
     * @return
     */
    TransferObject getTO(String tranId);

    /**
     * Fetches the TO asynchronously for the specified transaction.
     *
     * @param tranId
     *
     * @return
     */
    TransferObject getTOAsync(String tranId);

    /**
     * Fetches the TO asynchronously for the specified transaction.
     *
     * @param screenCmp
     * @param tranId
     */
    UUID getTOAsync(AsyncScreenComponent screenCmp, String tranId);

    /**
     * @param tranId
     * @param to
     * @param key
     *
     * @return
     */
    TransferObject getSSOTO(String tranId, TransferObject to, NavigationKey key);

    /**
     * Fetches the TO (synchronously) for the specified transaction.
     *
     * @param tranId
     * @param to
     *
     * @return
     */
    TransferObject getTO(String tranId, TransferObject to);

    /**
     * Fetches the TO asynchronously for the specified transaction.
     *
     * @param screenCmp
     * @param tranId
     * @param to
     */
    UUID getTOAsync(AsyncScreenComponent screenCmp, String tranId, TransferObject to);

    /**
     * fetches a collection of TO objects synchronously as specified by the
     * Collection of TOs in the tos parameter
     *
     * @param tos
     *
     * @return
     */
    Map<String, TransferObject> getTOs(Map<String, TransferObject> tos);

    /**
     * fetches a collection of TO objects asynchronously as specified by the
     * Collection of TOs in the tos parameter
     *
     * @param screenCmp
     * @param tos
     */
    UUID getTOsAsync(AsyncScreenComponent screenCmp, Map<String, TransferObject> tos);

    /**
     * @param tranId
     * @param to
     */
    TransferObject getTOAsync(String tranId, TransferObject to);

    /**
     * Fetches data from DAO.
     *
     * @param name of DAO
     *
     * @return
     */
    Data getTableData(String name);

    /**
     * Fetches data from DAO.
     *
     * @param name of DAO
     * @param queryTO query transfer object
     *
     * @return
     */
    Data getTableData(String name, TransferObject queryTO);

    /**
     * executes a transfer object request without returning TO. Rather returning
     * a download entity that can be saved to disk or email.
     *
     * @param transactionName - name of the service that performs the action
     * on the server
     * @param to - The to in which the action is executed upon serverside
     *
     * @param functionName - The Name used for screen/email, to identify the
     * function that the button is representing
     */
    DownloadEntity download(String transactionName, TransferObject to, String functionName);

    /**
     * Provide a email address that does not correspond to customer or bank
     * address
     *
     * @param transactionName
     * @param to
     * @param functionName
     * @param emailAddress
     * @return
     */
    DownloadEntity download(String transactionName, TransferObject to, String functionName, Object emailAddress);

    /**
     * Download state shared with the download framework. FlowController inherits all of these
     * operations.
     */
    DownloadManagerInfo getDownloadManagerInfo();
}
