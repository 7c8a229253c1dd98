package za.co.sb.payments.cva.utils.bulkupload.parser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverThirdParty;

/**
 * Reads the transactions of one upload file.
 */
abstract class Parser {

  /**
   * @param fileType the file's extension, e.g. "csv"
   * @param isPayAlertsEnabled with isPayAlertEnabledOnAgreement and hasPermission: whether the pay
   *          alerts column is read
   * @param instrumentResolveParam the payment's "AccountKey", "TransferCurrency" and
   *          "PurposeCodes" (comma separated transaction purpose codes allowed)
   */
  abstract List<TransactionCRUDTO> parse(InputStreamReader reader, String fileType, Boolean isPayAlertsEnabled,
      Boolean isPayAlertEnabledOnAgreement, HashMap<String, String> instrumentResolveParam,
      InstrumentResolverThirdParty instrumentResolverThirdParty, Boolean hasPermission)
      throws InvalidFileFormatException, IOException;
}
