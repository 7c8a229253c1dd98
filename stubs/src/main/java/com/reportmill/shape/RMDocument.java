/*
 * Turns a transfer object's values into records and writes them as delimited text, CSV or a
 * minimal PDF, imitating only the output side of ReportMill's RMDocument.
 */
package com.reportmill.shape;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;

/**
 * Stand-in for the ReportMill report engine's document (a renderer that can't be had here), with the members the
 * client calls. generateReport makes one record of the transfer object's values, then one of each row of its lists
 * (each row followed by the rows of its own lists); the records are written as delimited text (a heading line
 * wherever the fields change), CSV, or a plain PDF of "key: value" lines. The template is not laid out.
 */
public class RMDocument
{
    private static final int LINES_PER_PAGE = 55;

    private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

    public RMDocument(Object template)
    {
    }

    /**
     * userInfo is ignored, and data that is not a TransferObject gives an empty report, unlike
     * ReportMill, which also fills a template from maps, lists and beans.
     */
    public RMDocument generateReport(Object data, Object userInfo)
    {
        RMDocument report = new RMDocument(null);
        if (data instanceof TransferObject)
        {
            report.add(((TransferObject) data).returnAsData());
        }
        return report;
    }

    private void add(Data data)
    {
        if (!data.getValueMap().isEmpty())
        {
            records.add(new LinkedHashMap<String, String>(data.getValueMap()));
        }
        for (Data child : data.getChildrenList())
        {
            add(child);
        }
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
        Set<String> fields = null;
        for (Map<String, String> record : records)
        {
            if (!record.keySet().equals(fields))
            {
                fields = record.keySet();
                append(text, fields, fieldDelimiter, quote).append(recordDelimiter);
            }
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
        List<String> lines = new ArrayList<String>();
        for (Map<String, String> record : records)
        {
            for (Map.Entry<String, String> entry : record.entrySet())
            {
                lines.add(entry.getKey() + ": " + (entry.getValue() == null ? "" : entry.getValue()));
            }
            lines.add("");
        }
        int pages = 0;
        for (int first = 0; first < lines.size(); first += LINES_PER_PAGE, pages++)
        {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL");
            for (String line : lines.subList(first, Math.min(lines.size(), first + LINES_PER_PAGE)))
            {
                content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
            }
            content.append(" ET");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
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
