/*
 * A NavigationDataModel that also carries an instruction ID string and a raw map of row data. Each
 * is a plain field, set through a constructor or setter and returned as stored.
 */
package za.co.sb.payments.client.model;

import java.util.Map;

import za.co.sb.core.client.components.navigation.NavigationDataModel;

/**
 * This class extends the NavigationDataModel by adding the map of row data to it.
 */
public class InstructionNavigationModel extends NavigationDataModel {
    private String instructionId;
    private Map rowData;
    
    /**
     * Leaves both fields null until a setter is called.
     */
    public InstructionNavigationModel() {
        
    }
    
    public InstructionNavigationModel(Map rowData) {
        this.rowData = rowData;
    }
    
    public Map getRowData() {
        return rowData;
    }
    
    public void setRowData(Map rowData) {
        this.rowData = rowData;
    }

    public void setId(String inst) {
        this.instructionId = inst;
    }
    
    public String getId() {
        return instructionId;
    }
}
