/*
 * Round-trips a transfer object through DataTranslator. getListOfDataFromTOList turns each
 * transfer object into a Data row keyed by property name, and populateTransferObjectWith rebuilds
 * the same transfer object class from a row, including the nested sortable list. A second test
 * covers IssueFinder.hasIssue, which needs the domain and the message code to match together and
 * returns false for a null list.
 */
package za.co.sb.core.translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.sb.admin.filemapper.cva.to.FileMapperTemplateRequestListQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.SortItemListTO;
import za.co.sb.core.common.to.SortItemTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;

class DataTranslatorDataTest
{
    @Test
    void transferObjectBecomesDataRowAndComesBack()
    {
        FileMapperTemplateRequestListQueryTO query = new FileMapperTemplateRequestListQueryTO();
        query.setTemplateName("Salaries");
        query.setCustomerKey(77L);
        query.setPageSize(20);
        SortItemTO sortItem = new SortItemTO();
        sortItem.setSortItem("TemplateName");
        sortItem.setSortOrder(1);
        SortItemListTO sortable = new SortItemListTO();
        sortable.addSortableItem(sortItem);
        query.setSortable(sortable);

        // One transfer object in gives one Data row out.
        Data row = (Data) DataTranslator.getListOfDataFromTOList(Arrays.asList(query)).get(0);
        // The key is the property name with a leading capital, so setTemplateName gives
        // TemplateName.
        assertEquals("Salaries", row.getValue("TemplateName"));
        // A property that exists but was never set is present with a null value, whereas an
        // unknown key throws.
        assertNull(row.getValue("Destination"));
        assertThrows(KeyNotFoundException.class, () -> row.getValue("NoSuchKey"));

        // The cast succeeds, so the row carries enough to rebuild the concrete class.
        FileMapperTemplateRequestListQueryTO back = (FileMapperTemplateRequestListQueryTO) DataTranslator.populateTransferObjectWith(row);
        // The Long set as 77L and the int page size both come back with their types.
        assertEquals(Long.valueOf(77), back.getCustomerKey());
        assertEquals(20, back.getPageSize());
        // The nested SortItemListTO is rebuilt too, with its single item.
        SortItemTO sortedBy = ((SortItemListTO) back.getSortable()).getSortableItems().get(0);
        assertEquals("TemplateName", sortedBy.getSortItem());
        assertEquals(1, sortedBy.getSortOrder());
    }

    @Test
    void issueIsFoundOnlyByDomainAndCodeTogether()
    {
        IssueTO issue = new IssueTO();
        issue.setDomain("HistoryOrm");
        issue.setMessageCode("1400055");
        List<IssueTO> issues = Arrays.asList(issue);

        assertTrue(IssueFinder.hasIssue("HistoryOrm", "1400055", issues));
        // The same code in another domain is no match.
        assertFalse(IssueFinder.hasIssue("ValidationWarningOrm", "1400055", issues));
        // A null list gives false, not an exception.
        assertFalse(IssueFinder.hasIssue("HistoryOrm", "1400055", null));
    }
}
