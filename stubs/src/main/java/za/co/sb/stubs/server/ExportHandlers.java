package za.co.sb.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.StreamedTO;

/**
 * Stands in for the server's legacy export (a download): the transactions of the store asked for,
 * either all of one instruction group (instructionGroupKey) or the listed transactions
 * (transactions: instructionKey and transactionId; the disputes when the report type is DISPUTE), as
 * ISO 20022 style XML when the format is ISO_20022_XML, else as a flat file of '|'-separated values,
 * one transaction a line.
 */
public class ExportHandlers implements Handlers
{
    public void register(StandInServer server)
    {
        server.onDownload("LegacyExportBean", "DownloadLegacyExportAction", request -> {
            Map<String, Object> query = Store.toRow(((StreamedTO) request.getTO()).getTransferObject());
            Store store = request.getStore();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            boolean disputes = "DISPUTE".equals(query.get("reportType"));
            if (query.get("instructionGroupKey") != null)
            {
                rows = store.find("transactions", "instructionGroupKey", query.get("instructionGroupKey"), "customerKey",
                        request.getCustomerKey());
            }
            else if (query.get("transactions") instanceof List)
            {
                for (Object transaction : (List<?>) query.get("transactions"))
                {
                    Map<String, Object> key = Store.toRow(transaction);
                    rows.addAll(store.find(disputes ? FinesDisputesHandlers.DISPUTES : "transactions", disputes ? "instructionKey"
                            : "instructionGroupKey", key.get("instructionKey"), "transactionId", key.get("transactionId"), "customerKey",
                            request.getCustomerKey()));
                }
            }
            Object format = query.get("selectedFormat") != null ? query.get("selectedFormat") : query.get("format");
            StringBuilder file = new StringBuilder("ISO_20022_XML".equals(format) ? "<Document>\n" : "");
            for (Map<String, Object> row : rows)
            {
                if ("ISO_20022_XML".equals(format))
                {
                    file.append("  <Transaction>");
                    for (Map.Entry<String, Object> column : row.entrySet())
                    {
                        file.append('<').append(column.getKey()).append('>').append(String.valueOf(column.getValue())
                                .replace("&", "&amp;").replace("<", "&lt;")).append("</").append(column.getKey()).append('>');
                    }
                    file.append("</Transaction>\n");
                }
                else
                {
                    file.append(String.join("|", row.values().stream().map(String::valueOf).toArray(String[]::new))).append('\n');
                }
            }
            return file.append("ISO_20022_XML".equals(format) ? "</Document>\n" : "").toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
