/*
 * Builds the table that lists the instructions of an own transfer batch. The column layout comes
 * from an XML resource and depends on whether several entries in the batch share an instruction
 * key. Tables built from a list colour rendered cells by the available-funds status of the model
 * row: orange when breached, yellow on a technical error. Both getInstructionListTbl overloads
 * store their table in the inherited instructionListTbl field. The renderers read that field when
 * a cell is painted, so the row conversion uses whichever table the field holds at that moment.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.Component;
import java.io.InputStream;
import java.util.List;
import java.util.TreeMap;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.payments.client.instructions.view.InstructionListPanel;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.instructionservice.to.InstructionTO;

/**
 * This panel shows the list of instructions of an own transfer batch.
 */
public class OwnTransferListPanel extends InstructionListPanel {

	private static final long serialVersionUID = 900026106937927556L;

    public OwnTransferListPanel() {
        super("owntransfers");
    }
	
	@Override
	protected SBScrollableTable3 getInstructionListTbl(List<InstructionTO> instructions) {
        // With more than one instruction, the layout depends on duplicate keys; with exactly one,
        // the standard layout is used. For a null or empty list no table is built, and the method
        // returns whatever instructionListTbl already holds, which may be null.
        if ((instructions != null) && (instructions.size() > 1)) {
            //---check if there are any many to one on the batch----------------------------------    
            TreeMap<Long, Long> treeMap = new TreeMap<Long, Long>();
            // Keys go into a TreeMap, which keeps one entry per distinct key. For example, keys
            // 10, 10, 11 leave two entries against three instructions.
            for (InstructionTO instr : instructions) {
                treeMap.put(instr.getInstructionKey(), instr.getInstructionKey());
            }
            // A size mismatch means at least one key repeats, so the many-to-one layout is chosen.
            // When all keys are distinct, the standard layout is used.
            if (treeMap.size() != instructions.size()) {
                // The layout is read from the classpath through the current thread's context class
                // loader.
                InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                        "pay_batchOTManyToOneListTable.xml"); //$NON-NLS-1$            
                instructionListTbl = new SBScrollableTable3(new SBTable3(inputStream) {
                    @Override
                    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                        Component comp = super.prepareRenderer(renderer, row, column);
                        // The view row is converted to a model row because sorting or filtering
                        // can reorder rows, and getAFCStatusValue is indexed by model row.
                        int modelRow = instructionListTbl.getSBTable3().convertRowIndexToModel(row);
                        // The raw status value is mapped to an AvailableFundsState. Any state
                        // other than the two checked below leaves the background that
                        // super.prepareRenderer set.
                        AvailableFundsState afcState = AvailableFundsState.getStateFor(getAFCStatusValue(modelRow));
                
                        if (afcState == AvailableFundsState.BREACHED) {
                            comp.setBackground(Color.ORANGE);
                        }
                        // These are separate ifs, but at most one can match, because afcState
                        // holds a single value.
                        if (afcState == AvailableFundsState.TECHNICAL_ERROR) {
                            comp.setBackground(Color.YELLOW);
                        }
                        return comp;
                    }             
                });
            } else {
                //if a standard multi debit
                InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                        "pay_batchOwnTransferListTable.xml"); //$NON-NLS-1$
                // This renderer colours cells the same way as the many-to-one table; only the XML
                // layout differs.
                instructionListTbl = new SBScrollableTable3(new SBTable3(inputStream) {
                    @Override
                    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                        Component comp = super.prepareRenderer(renderer, row, column);
                        int modelRow = instructionListTbl.getSBTable3().convertRowIndexToModel(row);
                        AvailableFundsState afcState = AvailableFundsState.getStateFor(getAFCStatusValue(modelRow));
                
                        if (afcState == AvailableFundsState.BREACHED) {
                            comp.setBackground(Color.ORANGE);
                        }
                        if (afcState == AvailableFundsState.TECHNICAL_ERROR) {
                            comp.setBackground(Color.YELLOW);
                        }
                        return comp;
                    }        
                });            
            }
            //---------------------------------------------------------------------------------
        } else if ((instructions != null) && (instructions.size() == 1)) {
            // A single instruction cannot repeat a key, so the standard layout is used without the
            // duplicate check.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_batchOwnTransferListTable.xml"); //$NON-NLS-1$
            instructionListTbl = new SBScrollableTable3(new SBTable3(inputStream) {
                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    Component comp = super.prepareRenderer(renderer, row, column);
                    int modelRow = instructionListTbl.getSBTable3().convertRowIndexToModel(row);
                    AvailableFundsState afcState = AvailableFundsState.getStateFor(getAFCStatusValue(modelRow));
            
                    if (afcState == AvailableFundsState.BREACHED) {
                        comp.setBackground(Color.ORANGE);
                    }
                    if (afcState == AvailableFundsState.TECHNICAL_ERROR) {
                        comp.setBackground(Color.YELLOW);
                    }
                    return comp;
                }   
            });
        }
        return instructionListTbl;
    }
	
    @Override
    protected SBScrollableTable3 getInstructionListTbl() {
        // The table is built once and then reused; unlike the list overload, this method never
        // replaces an existing table.
        if (instructionListTbl == null) {
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_batchOwnTransferListTable.xml"); //$NON-NLS-1$
            instructionListTbl = new SBScrollableTable3(new SBTable3(inputStream) {
                @Override
                public Component prepareEditor(TableCellEditor editor, int row, int column) {
                    // This table colours the cell editor rather than the renderer, so the colour
                    // appears while a cell is being edited. It compares the raw status codes
                    // directly instead of mapping them to AvailableFundsState.
                    Component comp = super.prepareEditor(editor, row, column);
                    int modelRow = instructionListTbl.getSBTable3().convertRowIndexToModel(row);
                
                    // 1 = funds breached, 2 = technical error
                    if (getAFCStatusValue(modelRow) == 1) {
                        comp.setBackground(Color.ORANGE);
                    }
                    if (getAFCStatusValue(modelRow) == 2) {
                        comp.setBackground(Color.YELLOW);
                    }                
                    return comp;
                }
            });
        }
        return instructionListTbl;
    }
}
