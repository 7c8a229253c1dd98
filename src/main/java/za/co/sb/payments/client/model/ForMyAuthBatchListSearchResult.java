/*
 * Wraps the MultipleAuthTO returned for the for-my-authorisation search and presents its batches
 * as a BatchListSearchResult: row count, each row's batch key and version, cutoff flags, and
 * display rows. Named properties are served by small provider objects kept in two maps, one for
 * result-wide values and one for per-row values, both filled once by the constructor. getProperty
 * and getRowProperty look up the provider by name and call it. A row index addresses the TO's
 * batch list and its cutoff time list at the same position.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.instructionservice.to.MultipleAuthTO;
import za.co.sb.payments.instructionservice.to.VersionedInstructionGroupTO;

class ForMyAuthBatchListSearchResult implements BatchListSearchResult {

    public static final String OVERALL_LIMIT_PROPERTY = "OverallCustomerLimitExist";
    public static final String CUT_OFF_TIME_ROW_PROPERTY = "CutoffTimeExceeded";
    public static final String BATCH_VERSION_ROW_PROPERTY = "BatchVersion";

    /**
     * Each query reads from this object when it is called; the constructor copies nothing out of
     * it.
     */
    private MultipleAuthTO multipleAuthTO = null;

    private HashMap<String, PropertyProvider> propertyProviders = new HashMap<String, PropertyProvider>();

    private HashMap<String, RowPropertyProvider> rowPropertyProviders = new HashMap<String, RowPropertyProvider>();

    public ForMyAuthBatchListSearchResult(MultipleAuthTO multipleAuthTO) {
        this.multipleAuthTO = multipleAuthTO;
        installPropertyProviders();
    }

    private void installPropertyProviders() {
        // registers providers for result-wide and per-row properties, keyed by property name
        PropertyProvider p = null;

        p = new PropertyProvider(OVERALL_LIMIT_PROPERTY) {

            public Object getProperty() {
                return hasCustomerOverallLimit();
            }
        };
        this.propertyProviders.put(p.getPropertyName(), p);

        // Fixed to the same text as DefaultBatchInstructionListModel.STATUS_FOR_MY_AUTH, which is
        // what getSearchResultStatus there reads.
        p = new PropertyProvider("Status") {

            public Object getProperty() {
                return "For my authorisation";
            }
        };
        this.propertyProviders.put(p.getPropertyName(), p);

        RowPropertyProvider rowPropertyProvider = null;

        // Boxes the primitive so the row property is returned as a Boolean object.
        rowPropertyProvider = new RowPropertyProvider(CUT_OFF_TIME_ROW_PROPERTY) {

            public Object getProperty(int rowIndex) {
                return Boolean.valueOf(isCutoffExceeded(rowIndex));
            }
        };
        this.rowPropertyProviders.put(rowPropertyProvider.getPropertyName(), rowPropertyProvider);

        rowPropertyProvider = new RowPropertyProvider(BATCH_VERSION_ROW_PROPERTY) {
            public Object getProperty(int rowIndex) {
                return getBatchVersion(rowIndex);
            }
        };
        this.rowPropertyProviders.put(rowPropertyProvider.getPropertyName(), rowPropertyProvider);

        rowPropertyProvider = new RowPropertyProvider("BatchKey") {
            public Object getProperty(int rowIndex) {
                return getBatchKey(rowIndex);
            }
        };
        this.rowPropertyProviders.put(rowPropertyProvider.getPropertyName(), rowPropertyProvider);
    }

    public boolean isEmpty() {
        List<VersionedInstructionGroupTO> instructionGroups = this.multipleAuthTO.getBatchList();
        // A null batch list counts as empty, the same as a list with no entries.
        return instructionGroups == null || instructionGroups.isEmpty();
    }

    public List<Data> getData() {
        List<VersionedInstructionGroupTO> instructionGroups = this.multipleAuthTO.getBatchList();
        List<Data> instrDataList = new ArrayList<Data>();

        // A null batch list gives a new empty list rather than null.
        if (instructionGroups == null) {
            return instrDataList;
        }

        for (VersionedInstructionGroupTO instructionGroup : instructionGroups) {
            // Sets each group's display status from its raw status before converting it, so
            // reading the data also updates the wrapped transfer objects.
            instructionGroup.setDisplayStatus(
                    RetrieveStatusUtility.retrieveInstructionGroupStatus(
                    "cvainstructiongroupstatus",
                    instructionGroup.getStatus()));
            instrDataList.add(TransferObjectUtil.returnAsData(instructionGroup));
        }

        return instrDataList;
    }

    public boolean hasCustomerOverallLimit() {
        return this.multipleAuthTO.getOverallCustomerLimitExisted();
    }

    public VersionedInstructionGroupTO getBatch(int index) {
        // Unlike isEmpty, this assumes the batch list is not null; an index outside the list
        // throws IndexOutOfBoundsException.
        return this.multipleAuthTO.getBatchList().get(index);
    }

    public boolean isCutoffExceeded(int index) {
        // Reads the cutoff list at the same index as the batch list, so that list must line up
        // with the batches and be at least as long.
        return this.multipleAuthTO.getCutoffTimeList().get(index).isCutoffTimeExceeded();
    }

    /**
     * checks if cutoff time exceeded for any of the batches with indeces passed as
     * parameter
     *
     * @param modelIndeces -indeces of batches for which cutoff is required
     * @return true if cutoff time exceeded for one of the batches or false
     * otherwise
     *
     */
    public boolean isCutoffTimeExceeded(int[] modelIndeces) {
        boolean cutoffTimeExceeded = false;
        // Stops at the first exceeded batch. With indices {1, 4, 6} and row 4 exceeded, only rows
        // 1 and 4 are checked and the result is true. An empty array gives false.
        for (int i = 0; i < modelIndeces.length && !cutoffTimeExceeded; i++) {
            cutoffTimeExceeded = isCutoffExceeded(modelIndeces[i]);
        }

        return cutoffTimeExceeded;
    }

    public Long getBatchKey(int index) {
        return getBatch(index).getInstructionGroupKey();
    }

    public Long getBatchVersion(int index) {
        return getBatch(index).getVersion();
    }

    public int getBatchCount() {
        // Like getBatch, this assumes the batch list is not null.
        return this.multipleAuthTO.getBatchList().size();
    }

    public Object getProperty(String propertyName) {
        if (propertyName == null) {
            return null;
        }

        // Only the names installed above have a provider; any other name makes the map return
        // null, and the call on it throws NullPointerException.
        return this.propertyProviders.get(propertyName).getProperty();
    }

    public Object getRowProperty(int rowIndex, String propertyName) {
        if (propertyName == null) {
            return null;
        }

        // Same rule as getProperty: only CutoffTimeExceeded, BatchVersion and BatchKey are
        // registered.
        return this.rowPropertyProviders.get(propertyName).getProperty(rowIndex);
    }

    /**
     * Carries its own name so installPropertyProviders can key it in the map. It is an inner
     * class, so the anonymous subclasses can call the enclosing result's methods.
     */
    abstract class PropertyProvider {

        private String propertyName = null;

        public PropertyProvider(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyName() {
            return this.propertyName;
        }

        public abstract Object getProperty();
    }

    /**
     * Per-row counterpart, given the row index when it is looked up.
     */
    abstract class RowPropertyProvider {

        private String propertyName = null;

        public RowPropertyProvider(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyName() {
            return this.propertyName;
        }

        public abstract Object getProperty(int rowIndex);
    }
}
