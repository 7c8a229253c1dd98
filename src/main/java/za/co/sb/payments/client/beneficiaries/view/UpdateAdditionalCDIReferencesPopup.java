/*
 * Shows a beneficiary's additional references in an editable table and turns the table rows back
 * into a reference list when Save is pressed. The caller sets the update list TO first.
 * fetchInitializationData hands it, or an empty list TO, to setInitializationDataOnScreen, which
 * fills the table through setupTable and skips the first two entries. Selecting a row enables
 * Save, and notifyAction on Save reads every row through populateReferenceList and keeps the
 * result in the prepared TO for the caller to read with its getter. Cancel is confirmed in
 * validateScreen, and a renderer provider draws the mandatory marker from each row's Y/N flag.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NEditableColumnNoteLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceTO;

/**
 *
 * The UpdateAdditionalCDIReferencesPopup is a popup screen which will display the ListTable
 * This screen has a Save button and a Cancel button
 * Initial load of the screen displays the references of the update TO that was set on it
 *
 */

public class UpdateAdditionalCDIReferencesPopup extends SBPanel implements ScreenComponent
{

      /********************************/
     /*  Instance Variables          */
    /********************************/

    private static final long serialVersionUID = 1L;

    /**
     * Created lazily in getAdditionalReferenceListTbl; the tooltip override and the selection
     * listener inside that method also read this field.
     */
    SBScrollableTable3 additionalRefListTbl = null;
    /**
     * Disabled at the end of initializeAndLayoutComponents and switched on or off by the table's
     * selection listener after that.
     */
    SBNavButton saveBtn = null;
    SBNavButton closeBtn = null;
    /**
     * Holds the editable-column note label against its right edge; lblEditableColumnNote is
     * created in the same block.
     */
    private SBPanel notePnl = null;
    SBScrollableTable3 scrollableTable = null;
    private SBI18NEditableColumnNoteLabel lblEditableColumnNote = null;
    private SBPanel btnPnl = null;

    /**
     * Source list set by the caller before the screen loads; fetchInitializationData returns it
     * whenever it is non-null.
     */
    private BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTO;
    /**
     * Only written and read through its own accessors in this class.
     */
    private BeneficiaryAdditionalReferenceListTO updateBeneficiaryAdditionalReferenceListTOFromLookup;
    /**
     * Result of Save, rebuilt from the table rows; it stays null until notifyAction has handled a
     * "SaveId" action.
     */
    private BeneficiaryAdditionalReferenceListTO preparedBeneficiaryAdditionalReferenceListTO;

    /**
     * Scratch TO that populateReferenceList reassigns for each row, so after a Save it points at
     * the TO built for the last row.
     */
    private BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO;

      /*************************/
     /*  Layout Components    */
    /*************************/

    /**
     * initialize
     * Initialize  and layout the components
     *
     */
    public void initialize()
    {
        // Set the layout
        setLayout( new GridBagLayout() );

        // Row 0: the note spans three columns and fills the width, but weighty 0 gives it no extra
        // height.
        GridBagConstraints gcEditableColumnNotePnl = new GridBagConstraints( 0, 0, 3, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 2, 5, 0, 5 ), 0, 0 );
        add( getLblEditableColumnNote(), gcEditableColumnNotePnl );

        // Row 1 has weighty 1.0, so the table takes all leftover vertical space.
        GridBagConstraints gcTbl = new GridBagConstraints( 0, 1, 3, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 2, 5, 0, 5 ), 0, 0 );
        add( getAdditionalReferenceListTbl(), gcTbl );


        // gridy 30 keeps the button panel below the table; the empty grid rows in between take no
        // space.
        GridBagConstraints gcBtnPnl = new GridBagConstraints( 0, 30, 3, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 5, 5, 5 ), 0, 0 );
        add( getBtnPnl(), gcBtnPnl );
    }

    /**
     * Builds the button row on the first call and returns the same panel on every later call.
     */
    public SBPanel getBtnPnl()
    {
        if ( btnPnl == null )
        {
            btnPnl = new SBPanel();
            btnPnl.setLayout( new GridBagLayout() );

            GridBagConstraints gcSaveBtn = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 );
            btnPnl.add( getSaveBtn(), gcSaveBtn );

            // The filler label in the middle column has weightx 1.0, so it absorbs all spare width
            // and pushes Save to the left edge and Close to the right edge.
            GridBagConstraints gcFiller = new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 );
            btnPnl.add( new SBLabel(), gcFiller );

            GridBagConstraints gcCancelBtn = new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 );
            btnPnl.add( getCloseBtn(), gcCancelBtn );

        }
        return btnPnl;
    }

    /**
     * "SaveId" is the action id that notifyAction compares against.
     */
    public SBNavButton getSaveBtn()
    {
        if ( saveBtn == null )
        {
            saveBtn = new SBNavButton( "SaveId", "PAY_INISave" );
            saveBtn.setPreferredSize( new Dimension( 150, 22 ) );
        }
        return saveBtn;
    }

    /**
     * Returns the surrounding panel rather than the label; both are created together on the first
     * call.
     */
    private SBPanel getLblEditableColumnNote()
    {
        if ( notePnl == null )
        {
            lblEditableColumnNote = new SBI18NEditableColumnNoteLabel();
            notePnl = new SBPanel();
            notePnl.setLayout( new BorderLayout() );
            notePnl.add( lblEditableColumnNote, BorderLayout.EAST );
        }
        return notePnl;
    }
    
    /**
     * Builds the table once from the pay_additionalRefListTable.xml definition read through the
     * context class loader, adding a tooltip override and a selection listener that drives the
     * Save button.
     */
    public SBScrollableTable3 getAdditionalReferenceListTbl()
    {
        if ( additionalRefListTbl == null )
        {
            additionalRefListTbl = new SBScrollableTable3( new SBTable3( Thread.currentThread().getContextClassLoader().
                                             getResourceAsStream( "pay_additionalRefListTable.xml" ) )
            {
                // Hint text cells show a tooltip naming the reference in the first column
                @Override
                public String getToolTipText( MouseEvent mouseEvnt )
                {
                    String tip = null;

                    Point mouseEvntPnt = mouseEvnt.getPoint();
                    int rowIndex = rowAtPoint( mouseEvntPnt );
                    int colIndex = columnAtPoint( mouseEvntPnt );
                    // The view column is converted to a model index, so the comparison with the
                    // HintText definition index still holds when columns have been moved.
                    int realColumnIndex = convertColumnIndexToModel( colIndex );

                    if ( realColumnIndex == additionalRefListTbl.getSBTable3().getTableModel()
                            .getColumnDefinitionIndex( "HintText" ) )
                    {
                        // For a hint cell with a value, the tip names the text in the row's first
                        // column; for example, a row whose first column holds X gives
                        // "<html>Please enter X</html>". An empty hint cell leaves tip null, which
                        // shows no tooltip.
                        if ( getValueAt( rowIndex, colIndex ) != null )
                        {
                            tip = "<html>Please enter " + ( String ) getValueAt( rowIndex, 0 ) + "</html>";
                        }
                    }
                    else
                    {
                        // Cells in every other column fall back to the table's default tooltip.
                        tip = super.getToolTipText( mouseEvnt );
                    }
                    return tip;
                }
            } );
            
            // Minimum, maximum and preferred sizes are all 590x150, so the layout keeps the table
            // at a fixed size.
            additionalRefListTbl.setMaximumSize( new Dimension( 590, 150 ) );
            additionalRefListTbl.setMinimumSize( new Dimension( 590, 150 ) );
            additionalRefListTbl.setPreferredSize( new Dimension( 590, 150 ) );
            ListSelectionModel listSelectionModel = additionalRefListTbl.getSBTable3().getSelectionModel();
            listSelectionModel.addListSelectionListener( new ListSelectionListener()
            {
                @Override
                public void valueChanged( ListSelectionEvent e )
                {
                // getSelectedRow returns -1 when no row is selected, for example after the
                // selection is cleared, and that disables Save; any selected row enables it.
                if(  additionalRefListTbl.getSBTable3().getSelectedRow() < 0)
                {
                    getSaveBtn().setEnabled(false);
                }
                else
                {
                    getSaveBtn().setEnabled(true);
                }
                // The mandatory-column renderer provider is installed here, anew on each selection
                // event, rather than when the table is built.
                additionalRefListTbl.getSBTable3().setExternalTableCellRendererProvider( new ExternalRendererProvider() );
                }

            } );
        }
        return additionalRefListTbl;
    }

    public SBNavButton getCloseBtn()
    {
        if ( closeBtn == null )
        {
            // "CancelId" is the action id that validateScreen checks before it lets a cancel go
            // ahead.
            closeBtn = new SBNavButton( "CancelId", "INIcancel" );
            closeBtn.setPreferredSize( new Dimension( 100, 22 ) );
        }
        return closeBtn;
    }

    /**
     * initializeAndLayoutComponents
     * Initialize  components and disable the save button until a row is selected
     */
    public void initializeAndLayoutComponents()
    {
        initialize();
        setupQueryTO();
        // Save is disabled last, so the screen opens with it off until the selection listener
        // enables it.
        getSaveBtn().setEnabled(false);

    }


    /**
     * fetchInitializationData
     * This method is invoked from the framework to fetch
     * data to initialize the screen.
     *
     * @return Object containing data to initialize the screen.
     */
    @Override
    public Object fetchInitializationData()
    {
        // An empty list TO is the default, so this method never returns null.
        BeneficiaryAdditionalReferenceListTO referenceListTO = new BeneficiaryAdditionalReferenceListTO();
        if(updateBeneficiaryAdditionalReferenceListTO != null)
        {
            referenceListTO = updateBeneficiaryAdditionalReferenceListTO;
        }
        return referenceListTO;
    }

    /**
     * setInitializationDataOnScreen
     * This method is invoked from the framework to set the initialization
     * data retrieved from the <code>fetchInitializationData</code> method.
     *
     * @param dataFromFetch Object containing data to initialize the screen.
     */
    public void setInitializationDataOnScreen( Object dataFromFetch )
    {
        // The cast requires a BeneficiaryAdditionalReferenceListTO, and a null value skips the
        // table setup entirely.
        BeneficiaryAdditionalReferenceListTO referenceListTO = ( BeneficiaryAdditionalReferenceListTO ) dataFromFetch;

        if( referenceListTO != null)
        {
            // A null or empty reference list makes setupTable show the no-matching-results message
            // instead of adding rows.
            setupTable(referenceListTO.getAdditionalRefList());
        }

    }


    /**
     * validateScreen
     * validate the values on screen
     *
     * @param action the action the panel is sending
     */
    public boolean validateScreen( String action )
    {
        // Only Cancel asks for a yes/no confirmation, and only YES returns true; any other answer
        // returns false. Every other action passes.
        if ( "CancelId".equals( action ) )
        {
            String[] options =
            { "INIyes", "INIno" };
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog( "gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, options );
            if ( returnValue == JOptionPane.YES_OPTION )
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        return true;
    }

    /**
     * setupQueryTO
     * No query TO is needed for this screen
     */
    public void setupQueryTO()
    {
       
    }

    

    /**
     * setupTable
     * Set the references on the table, starting from the third entry
     */
     public void setupTable( List<BeneficiaryAdditionalReferenceTO> additionalReferenceTOs)
     {
         // A list of one or two entries passes this check, but the loop below adds no rows and no
         // message is shown; only a null or empty list reaches the message.
         if(additionalReferenceTOs != null && additionalReferenceTOs.size() > 0)
         {
             List dataList = new ArrayList();
                            
              // Starts at index 2. For example, 5 references give indices 2, 3 and 4, so the table
              // has 3 rows, and the first two entries are also absent from the list that Save
              // rebuilds.
              for (int i = 2; i < additionalReferenceTOs.size() ; i++)
              {
                   BeneficiaryAdditionalReferenceTO additionalReferenceTO =
                                                      additionalReferenceTOs.get(i);

                   Data data = new DataImpl();

                   data.addValue( "ReferenceDisplay",  additionalReferenceTO.getReferenceDisplay() );

                   data.addValue( "HintText", additionalReferenceTO.getHintText());

                   // The flag is normalised: "y" in any case is stored as "Y", and anything else,
                   // including null, becomes "N". The renderer's exact "Y" match and the Save
                   // output therefore only ever see Y or N.
                   if("Y".equalsIgnoreCase(additionalReferenceTO.getReferenceMandatory()))
                   {
                       data.addValue( "Mandatory", "Y");
                   }
                   else
                   {
                       data.addValue( "Mandatory", "N");
                   }
                   dataList.add( data );
               }
              // All rows are inserted in one call after the loop.
              getAdditionalReferenceListTbl().getSBTable3().insertData( dataList );

         }
         else
         {
             setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE,"gMSGnoMatchingResults"));
         }
         
     }

    /**
     * notifyAction
     * Called by the framework on selection of a Button.
     *
     * @param action String identifying the selection
     */
    public void notifyAction( String action )
    {
          // Only "SaveId" is handled, and each Save replaces the prepared TO with a fresh list
          // built from the table.
          if ( "SaveId".equals( action ) )
          {
             setPreparedBeneficiaryAdditionalReferenceListTO(populateReferenceList());
          }
    }

    
    /**
     * Rebuilds a list TO from every current table row, in row order, reading the same three keys
     * that setupTable wrote.
     */
    public BeneficiaryAdditionalReferenceListTO populateReferenceList()
    {
        int rowCount = getAdditionalReferenceListTbl().getSBAbstractTable3().getRowCount();
        List<BeneficiaryAdditionalReferenceTO> additionalRefList = new ArrayList<BeneficiaryAdditionalReferenceTO>();
        BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO =
                new BeneficiaryAdditionalReferenceListTO();

        for(int i = 0 ; i < rowCount ; i++)
        {
            beneficiaryAdditionalReferenceTO = new BeneficiaryAdditionalReferenceTO();

            Data datalist = getAdditionalReferenceListTbl().getSBAbstractTable3().getDataForRow(i);

            beneficiaryAdditionalReferenceTO.setReferenceDisplay(datalist.getValue("ReferenceDisplay"));

            // Hint text is copied only when the row has one; otherwise the new TO keeps its
            // default value.
            if(datalist.getValue("HintText") != null)
            {
                beneficiaryAdditionalReferenceTO.setHintText(datalist.getValue("HintText"));
            }
            // The flag is copied as stored, which is "Y" or "N" for rows loaded through
            // setupTable.
            beneficiaryAdditionalReferenceTO.setReferenceMandatory(datalist.getValue("Mandatory"));

            additionalRefList.add(beneficiaryAdditionalReferenceTO);
        }
        beneficiaryAdditionalReferenceListTO.setAdditionalRefList(additionalRefList);
        return beneficiaryAdditionalReferenceListTO;
    }

    /**
     * Get method for the TO containing the values for the update
     *
     * @return the updateBeneficiaryAdditionalReferenceListTO
     */
    public BeneficiaryAdditionalReferenceListTO getUpdateBeneficiaryAdditionalReferenceListTO()
    {
        return updateBeneficiaryAdditionalReferenceListTO;
    }

    /**
     * @param updateBeneficiaryAdditionalReferenceListTO the updateBeneficiaryAdditionalReferenceListTO to set
     */
    public void setUpdateBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO
                                                                          updateBeneficiaryAdditionalReferenceListTO)
    {
        this.updateBeneficiaryAdditionalReferenceListTO = updateBeneficiaryAdditionalReferenceListTO;
    }

    /**
     * @return the updateBeneficiaryAdditionalReferenceListTOFromLookup
     */
    public BeneficiaryAdditionalReferenceListTO getUpdateBeneficiaryAdditionalReferenceListTOFromLookup()
    {
        return updateBeneficiaryAdditionalReferenceListTOFromLookup;
    }

    /**
     * @param updateBeneficiaryAdditionalReferenceListTOFromLookup the updateBeneficiaryAdditionalReferenceListTOFromLookup to set
     */
    public void setUpdateBeneficiaryAdditionalReferenceListTOFromLookup(BeneficiaryAdditionalReferenceListTO
                                                                                        updateBeneficiaryAdditionalReferenceListTOFromLookup)
    {
        this.updateBeneficiaryAdditionalReferenceListTOFromLookup = updateBeneficiaryAdditionalReferenceListTOFromLookup;
    }

    /**
     * @return the preparedBeneficiaryAdditionalReferenceListTO
     */
    public BeneficiaryAdditionalReferenceListTO getPreparedBeneficiaryAdditionalReferenceListTO()
    {
        return preparedBeneficiaryAdditionalReferenceListTO;
    }

    /**
     * @param preparedBeneficiaryAdditionalReferenceListTO the preparedBeneficiaryAdditionalReferenceListTO to set
     */
    public void setPreparedBeneficiaryAdditionalReferenceListTO(BeneficiaryAdditionalReferenceListTO
                                                                            preparedBeneficiaryAdditionalReferenceListTO)
    {
        this.preparedBeneficiaryAdditionalReferenceListTO = preparedBeneficiaryAdditionalReferenceListTO;
    }

     /**
      * Supplies a component only for MandatoryIcon cells and returns null for every other data
      * key.
      */
     private class ExternalRendererProvider implements ExternalTableCellRendererProvider
     {

        public Component getTableCellRendererComponent( SBAbstractTable3 table3, Object value, String dataKey,
                Data dataForRow, SBExternalRenderer3 externalRenderer )
        {
            if ( "MandatoryIcon".equals( dataKey ) )
            {
                SBI18NLabel mandatoryLabel = null;

                // Rows flagged "Y" get a label built with an empty text, true and centre
                // alignment; all other rows get a plain label.
                if ( "Y".equals( dataForRow.getValue( "Mandatory" ) ) )
                {
                    mandatoryLabel = new SBI18NLabel("",
                        true, SwingConstants.CENTER );
                }
                else
                {
                    mandatoryLabel = new SBI18NLabel();
                }
                return mandatoryLabel;
            }
            return null;
        }
    }

}
