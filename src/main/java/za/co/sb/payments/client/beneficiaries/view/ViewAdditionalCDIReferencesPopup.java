/*
 * Shows a read-only table of the additional references held for one beneficiary. The caller sets
 * the beneficiary key and name. initializeAndLayoutComponents lays out the table and builds a
 * query TO from them, fetchInitializationData sends that TO to the flow controller's
 * fetchAdditionalReferencesCVA request, and setInitializationDataOnScreen copies every returned
 * reference into the table. The setters must run before initializeAndLayoutComponents, because the
 * query TO takes whatever they hold at that moment. A renderer provider marks mandatory rows, and
 * Cancel is confirmed in validateScreen.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.to.beneficiaries.BeneficiaryAdditionalReferenceTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryEntityQueryTO;

public class ViewAdditionalCDIReferencesPopup extends SBPanel implements ScreenComponent
{
    private static final long serialVersionUID = 1L;

    /**
     * Only written and read through its own accessors in this class.
     */
    private String selectedReferenceDisplay = null;
    private String selectedHintText = null;
    SBScrollableTable3 additionalRefListTbl = null;
    SBScrollableTable3 scrollableTable = null;
    /**
     * The key and name are copied into the query TO in initializeAndLayoutComponents, so later
     * calls to their setters do not reach that TO.
     */
    private Long selectedBeneficiaryKey = null;
    private String beneficiaryName = null;
    private BeneficiaryEntityQueryTO beneficiaryEntityQueryTO = null;
    /**
     * The last fetched CRUD TO, kept after setInitializationDataOnScreen has filled the table from
     * it.
     */
    private BeneficiaryCRUDTO beneficiaryCRUDTo = null;

    public void setSelectedBeneficiaryKey( Long entityKey )
    {
        this.selectedBeneficiaryKey = entityKey;
    }

    public void setBeneficiaryName( String beneficiaryName )
    {
        this.beneficiaryName = beneficiaryName;
    }

    public void initialize()
    {
        // Set the layout
        setLayout( new GridBagLayout() );

        // The table is the only component; weights of 1.0 with BOTH fill let it fill the panel.
        GridBagConstraints gcTbl = new GridBagConstraints( 0, 1, 3, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 2, 5, 0, 5 ), 0, 0 );
        add( getAdditionalReferenceListTbl(), gcTbl );


    }

    /**
     * Builds the table once from pay_viewAdditionalRefListTable.xml, with no tooltip override and
     * no selection listener.
     */
    public SBScrollableTable3 getAdditionalReferenceListTbl()
    {
        if ( additionalRefListTbl == null )
        {
            additionalRefListTbl = new SBScrollableTable3( new SBTable3( Thread.currentThread().getContextClassLoader().
                    getResourceAsStream( "pay_viewAdditionalRefListTable.xml" ) ) );
            additionalRefListTbl.setMaximumSize( new Dimension( 590, 150 ) );
            additionalRefListTbl.setMinimumSize( new Dimension( 590, 150 ) );
            additionalRefListTbl.setPreferredSize( new Dimension( 590, 150 ) );
            // The renderer provider is installed once, when the table is created.
            additionalRefListTbl.getSBTable3().setExternalTableCellRendererProvider( new ExternalRendererProvider() );
        }
        return additionalRefListTbl;
    }

    /**
     * Left empty; the screen's setup happens in initializeAndLayoutComponents.
     */
    @Override
    public void initializeScreen()
    {
    }

    /**
     * initializeAndLayoutComponents
     * Initialize  components and prepare the query TO used to fetch from flow controller
     */
    public void initializeAndLayoutComponents()
    {
        initialize();

        // A new query TO is built on each call from the key and name held at that moment.
        beneficiaryEntityQueryTO = new BeneficiaryEntityQueryTO();
        beneficiaryEntityQueryTO.setEntityKey( selectedBeneficiaryKey );
        beneficiaryEntityQueryTO.setBeneficiaryName( beneficiaryName );
    }

    @Override
    public Object fetchInitializationData()
    {
        // The flow controller's result is cast to BeneficiaryCRUDTO, so any other type raises
        // ClassCastException here.
        return ( BeneficiaryCRUDTO ) FlowFactory.getInstance().getFlowController().getTO( "fetchAdditionalReferencesCVA", beneficiaryEntityQueryTO );
    }

    @Override
    public AbstractCRUDTO getCRUDTO()
    {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    public void setCRUDTO( TransferObject transferObject )
    {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    /**
     * No action is handled on this screen.
     */
    public void notifyAction( String action )
    {
    }

    public void notifyReturn( String returnAction )
    {
        throw new UnsupportedOperationException( "Not supported yet." );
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
            {
                "INIyes", "INIno"
            };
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
     * @return the selectedReferenceDisplay
     */
    public String getSelectedReferenceDisplay()
    {
        return selectedReferenceDisplay;
    }

    /**
     * @param selectedReferenceDisplay the selectedReferenceDisplay to set
     */
    public void setSelectedReferenceDisplay( String selectedReferenceDisplay )
    {
        this.selectedReferenceDisplay = selectedReferenceDisplay;
    }

    /**
     * @return the selectedHintText
     */
    public String getSelectedHintText()
    {
        return selectedHintText;
    }

    /**
     * @param selectedHintText the selectedHintText to set
     */
    public void setSelectedHintText( String selectedHintText )
    {
        this.selectedHintText = selectedHintText;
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
        // The chained calls expect the CRUD TO, its list TO and the list itself to be present; an
        // empty list leaves the table untouched and shows no message.
        beneficiaryCRUDTo = ( BeneficiaryCRUDTO ) dataFromFetch;

        if ( beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList().size() > 0 )
        {
            List<BeneficiaryAdditionalReferenceTO> additionalRefList = beneficiaryCRUDTo.getBeneficiaryAdditionalReferenceListTO().getAdditionalRefList();

            ArrayList<Data> dataList = new ArrayList<Data>();
            // Every reference from index 0 becomes a row; for example, 3 references give 3 rows.
            for ( BeneficiaryAdditionalReferenceTO beneficiaryAdditionalReferenceTO : additionalRefList )
            {
                Data data = new DataImpl();

                data.addValue( "ReferenceDisplay", beneficiaryAdditionalReferenceTO.getReferenceDisplay() );

                data.addValue( "HintText", beneficiaryAdditionalReferenceTO.getHintText() );

                // "y" in any case is stored as "Y", and anything else, including null, as "N", so
                // the renderer's exact match sees only those two values.
                if ( "Y".equalsIgnoreCase( beneficiaryAdditionalReferenceTO.getReferenceMandatory() ) )
                {
                    data.addValue( "Mandatory", "Y" );
                }
                else
                {
                    data.addValue( "Mandatory", "N" );
                }
                dataList.add( data );

            }
            getAdditionalReferenceListTbl().getSBAbstractTable3().insertData( dataList );
        }
    }

    /**
     * Supplies a component only for MandatoryIcon cells and returns null for every other data key.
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
                    mandatoryLabel = new SBI18NLabel( "", true, SwingConstants.CENTER );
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
