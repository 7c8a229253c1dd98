package com.reportmill.shape;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.to.TransferObject;

/**
 * Stand-in for the ReportMill report engine's document (a renderer that can't be had here), with the members the
 * client calls. generateReport makes one record of the transfer object's values; the records are written as
 * delimited text, CSV, or a plain one-page-per-record PDF of "key: value" lines. The template is not laid out.
 */
public class RMDocument
{
    private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

    public RMDocument(Object template)
    {
    }

    public RMDocument generateReport(Object data, Object userInfo)
    {
        RMDocument report = new RMDocument(null);
        if (data instanceof TransferObject)
        {
            report.records.add(new LinkedHashMap<String, String>(((TransferObject) data).returnAsData().getValueMap()));
        }
        return report;
    }

    public void addPages(RMDocument pages)
    {
        records.addAll(pages.records);
    }

    public String getStringCSV()
    {
        return getStringDelimitedText(",", "\n", true);
    }

    public String getStringDelimitedText(String fieldDelimiter, String recordDelimiter, boolean quote)
    {
        StringBuilder text = new StringBuilder();
        if (!records.isEmpty())
        {
            append(text, records.get(0).keySet(), fieldDelimiter, quote).append(recordDelimiter);
        }
        for (Map<String, String> record : records)
        {
            append(text, record.values(), fieldDelimiter, quote).append(recordDelimiter);
        }
        return text.toString();
    }

    private static StringBuilder append(StringBuilder text, Iterable<String> fields, String delimiter, boolean quote)
    {
        String separator = "";
        for (String field : fields)
        {
            String value = field == null ? "" : field;
            text.append(separator).append(quote ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
            separator = delimiter;
        }
        return text;
    }

    public void writePDF(String fileName)
    {
        List<String> objects = new ArrayList<String>();
        StringBuilder kids = new StringBuilder();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (Map<String, String> record : records)
        {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL");
            for (Map.Entry<String, String> entry : record.entrySet())
            {
                String line = entry.getKey() + ": " + (entry.getValue() == null ? "" : entry.getValue());
                content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
            }
            content.append(" ET");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + records.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.size(); i++)
        {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
        {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(fileName))
        {
            out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
