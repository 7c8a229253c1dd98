/*
 * Hosts the third-party list panel as one screen component and relays screen actions to it. On
 * "BOPThirdPartyClick" it reads the selected table row and records the row's name plus a new query
 * holding the entity category and third-party key. Any action other than Cancel, Export and Print
 * runs the panel's search, and a non-null result replaces the table data. Initialization data is
 * fetched for the current customer key and handed back to the panel. initializeAndLayoutComponents
 * must run before the other methods, since they all use the list panel it creates.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridLayout;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyListPrintTO;
import za.co.sb.payments.to.bopthirdparty.BOPThirdPartyTO;

/**
 * A screen shell of the BOPThirdParties Screen.
 */
public class BOPThirdPartiesList extends SBPanel implements ScreenComponent {
    private final static long serialVersionUID = -2511296984254720103L;
    private final static String EXPORT_ACTION = "Export";
    private final static String PRINT_ACTION = "Print";
    private final static String CANCEL = "Cancel";

    /** The list panel. */
    private BOPThirdPartiesListPanel bopThirdPartyListPanel = null;
    private BOPThirdPartyQueryTO bopThirdPartyQueryTO;
    protected List<BOPThirdPartyTO> selectedListTO;
    private String entityName;
    protected BOPThirdPartyListPrintTO bopThirdPartyListPrintTO;

    /**
     * A one-by-one GridLayout makes the list panel fill this screen. Until this runs the panel
     * field is null.
     */
    public void initializeAndLayoutComponents() {
        setLayout(new GridLayout(1, 1));
        bopThirdPartyListPanel = new BOPThirdPartiesListPanel();
        add(bopThirdPartyListPanel);
    }

    public void notifyAction(String actionKey) {
        if ("BOPThirdPartyClick".equals(actionKey)) {
            // Each row click replaces the previous query object, so only the latest click is kept.
            bopThirdPartyQueryTO = new BOPThirdPartyQueryTO();
            int rowNo = bopThirdPartyListPanel.getSearchTable().getSBTable3().getSelectedRow();
            Data data = bopThirdPartyListPanel.getSearchTable().getSBTable3().getDataForRow(rowNo);
            entityName = data.getValue("BOPName");
            String entityStatus = data.getValue("EntityStatus");
            // The table's "Entity" maps to 'E' and "Individual" maps to 'I'. Any other status text
            // leaves the category unset.
            if ("Entity".equals(entityStatus)) {
                bopThirdPartyQueryTO.setEntityCategory('E');
            } else if ("Individual".equals(entityStatus)) {
                bopThirdPartyQueryTO.setEntityCategory('I');
            }
            // The row's "Key" value must be a decimal number, or Long.valueOf throws
            // NumberFormatException.
            bopThirdPartyQueryTO.setBopThirdPartyKey(Long.valueOf(data.getValue("Key")));
        }
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        // Every other action key, including the row-click key, starts a fresh search through the
        // list panel.
        if (!CANCEL.equals(originalActionKey) && !EXPORT_ACTION.equals(originalActionKey)
                && !PRINT_ACTION.equals(originalActionKey)) {
            return bopThirdPartyListPanel.doSearch();
        }
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Uses the same action filter as the fetch. A null result leaves the table unchanged, and
        // any other result is cast to List<Data>.
        if (!CANCEL.equals(originalActionKey) && !EXPORT_ACTION.equals(originalActionKey)
                && !PRINT_ACTION.equals(originalActionKey)) {
            if (dataFromFetch != null) {
                List<Data> data = (List<Data>) dataFromFetch;
                bopThirdPartyListPanel.getSearchTable().getSBTable3().setData(data);
            }
        }
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        bopThirdPartyListPanel.setInitializationDataOnScreen(dataFromFetch);

    }

    @Override
    public Object fetchInitializationData() {
        // The customer key from UserSingleton is parsed with Long.valueOf and passed to the
        // panel's fetch.
        return bopThirdPartyListPanel.fetchInitializationData(Long.valueOf(UserSingleton.getCustomerKey()));
    }

    public BOPThirdPartyQueryTO getBopThirdPartyQueryTO() {
        return bopThirdPartyQueryTO;
    }

    public void setBopThirdPartyQueryTO(BOPThirdPartyQueryTO bopThirdPartyQueryTO) {
        this.bopThirdPartyQueryTO = bopThirdPartyQueryTO;
    }

    public String getEntityName() {
        return entityName;
    }

    /**
     * Reads the current selection from the list panel at call time.
     */
    public List<BOPThirdPartyTO> getSelectedListTO() {
        return bopThirdPartyListPanel.getSelectedListTO();
    }

    public void setSelectedListTO(List<BOPThirdPartyTO> selectedListTO) {
        this.selectedListTO = selectedListTO;
    }

    public BOPThirdPartyListPrintTO getBopThirdPartyListPrintTO() {
        return bopThirdPartyListPanel.getBopThirdPartyListPrintTO();
    }

    public void setBopThirdPartyListPrintTO(BOPThirdPartyListPrintTO bopThirdPartyListPrintTO) {
        this.bopThirdPartyListPrintTO = bopThirdPartyListPrintTO;
    }
}
