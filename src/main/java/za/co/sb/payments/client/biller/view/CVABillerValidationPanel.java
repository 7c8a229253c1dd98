/*
 * Shows a fixed-size table of biller validation rows inside a titled panel and turns those rows
 * into a BillerValidationRuleListTO. The constructor builds the whole component tree at once.
 * initialize asks for the sub-panel, which lazily creates the table, seeds it with one starter row
 * from getTableList and installs the plus/minus button renderer and editor. reset puts the table
 * back to a single starter row. The two getScreenData overloads walk the current rows, match each
 * row's KeyValue against caller-supplied maps of rule TOs, copy the row's cells onto those TOs or
 * onto new ones, and collect them into a fresh list that is also kept in listTO.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerRuleDetailsTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleListTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;

/**
 * Implements ScreenComponent, but its fetch, set-data and notify hooks are empty or return null
 * here; the state that matters is the table model, which getScreenData reads back.
 */
public class CVABillerValidationPanel extends SBPanel implements ScreenComponent {

    private SBScrollableTable3 scrollableTable = null;
    private SBPanel validationSubPanel=null;
    /**
     * Replaced by every getScreenData call, so it holds the result of the latest call unless
     * setListTO ran after it.
     */
    protected BillerValidationRuleListTO  listTO= null;
    String validationRule;
    String referenceName;
    String hintText;


    /**
     * Base for the row-key counter in getTableList; nothing in this class changes it, so keys are
     * counted from 1.
     */
    private int initial=1;
    /**
     * Scratch slot shared by the constructors of both button providers: each loads plus.png and
     * then minus.png into it, so after construction it holds the last scaled minus image.
     */
    Image image;
    /**
     * WIDTH and HEIGHT are used for minimum, preferred and maximum size alike, so the scroll pane
     * always asks for exactly 1000 by 300 pixels.
     */
    private static final int WIDTH = 1000;
    private static final int HEIGHT = 300;

    private final String className = CVABillerValidationPanel.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger( className );
    BillerValidationRuleListTO prepareBillerValidationRuleListTO;
    BillerValidationRuleTO      billerValidationRuleTO;
    BillerTO billerTO = new BillerTO();

    public CVABillerValidationPanel() {
        super();
        initialize();
    }

    protected void initialize(){

        final FluentGridBagHelper helper = new FluentGridBagHelper( this );

        this.setLayout( new GridBagLayout() );

        // Add the validationSubPanel panel
        helper.weightX( 1f ).weightY( 1f ).fillBoth().add( this.getValidationSubPanel() );
        // By this point getValidationSubPanel has already created the table, so this getter
        // returns that same instance. Dragging header columns is turned off, so columns stay in
        // the order the table definition gives.
        this.getScrollableTable().getSBTable3().getTableHeader().setReorderingAllowed( false ); 
    }
    
    
    /**
     * Lazily builds the container that holds the table's scroll pane, and repeated calls return
     * the same panel. Building it is what first creates the table, because it calls
     * getScrollableTable.
     */
    public SBPanel getValidationSubPanel() {

        if( validationSubPanel == null ){
        	validationSubPanel = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper( validationSubPanel );

            helper.weightX( 1f ).weightY( 1f ).fillBoth().add( this.getScrollableTable() );
            // The border's title is looked up through the i18n key PAY_INIValidationRules.
            validationSubPanel.setBorder( new SBI18NMandatoryTitledBorder( "PAY_INIValidationRules" ) );
        }

        return validationSubPanel;
    }

    /**
     * Builds a one-element list holding a blank starter row whose KeyValue is "KEYVALUE" plus
     * initial plus the current row count. For example, with 3 rows already in the table the key is
     * KEYVALUE4, and on an empty table it is KEYVALUE1. getScreenData uses this key to find the
     * row's rule TO in the caller's maps, so the key a row carries must match the key under which
     * its TO is stored.
     */
    public List<Data> getTableList(){

        final int rowCount = this.getScrollableTable().getSBTable3().getRowCount();
        int keyValue =  initial + rowCount;
        // keyGenerator takes keyValue before the increment, so it equals initial + rowCount.
        int keyGenerator =  keyValue++;
        final String key = "KEYVALUE"+keyGenerator;
        final List<Data> dataList = new ArrayList<Data>();
        final Data newRow = new DataImpl();
        newRow.addValue( "KeyValue", key );
        newRow.addValue( "referenceName", "" );
        newRow.addValue( "hintText", "" );
        newRow.addValue( "validationRule", "" );
        // Defaults for a fresh row: the validationDetails cell shows More, length is 0, and
        // createorupdate is "C", which getScreenData copies onto the rule TO unchanged. The empty
        // Confirmationtype, ComplexIndicator and DatabaseIndicator values fail getScreenData's
        // non-empty checks, so a fresh row sets none of those TO fields.
        newRow.addValue( "validationDetails", "More" );
        newRow.addValue( "length", "0" );
        newRow.addValue( "billerAdd", "                +" );
        newRow.addValue( "billerremove", "                -" );
        newRow.addValue( "createorupdate", "C" );
        newRow.addValue( "Confirmationtype", "" );
        newRow.addValue( "ComplexIndicator", "" );
        newRow.addValue( "DatabaseIndicator", "" );
        dataList.add( newRow );
        return dataList;

    }

    /**
     * Lazily creates the scroll-wrapped table from the pay_BillerRequestsTable.xml resource on the
     * context class loader and configures it once; later calls return the same instance.
     */
    public SBScrollableTable3 getScrollableTable() {
        if( scrollableTable == null ){
        	final SBTable3 table;
            table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream( "pay_BillerRequestsTable.xml" ));
            // The field is assigned here, before insertData below, so the nested
            // getScrollableTable call inside getTableList returns this table instead of starting
            // another build; if the freshly loaded table has no rows, the starter row gets
            // KEYVALUE1.
            scrollableTable = new SBScrollableTable3( table );

            scrollableTable.setMinimumSize( new Dimension( WIDTH, HEIGHT ) );
            scrollableTable.setPreferredSize( new Dimension( WIDTH, HEIGHT ) );
            scrollableTable.setMaximumSize( new Dimension( WIDTH, HEIGHT ) );
            scrollableTable.getSBTable3().setComboRendererDataProvider( new  SpecificValidationTypeComboBoxRenderer() );
            scrollableTable.getSBTable3().getTableModel().insertData( this.getTableList() );
            // The renderer and editor each build their own plus and minus buttons, so the table
            // holds two separate button pairs, one for painting and one for editing.
            scrollableTable.getSBTable3().setExternalTableCellRendererProvider( new ValidationAddCellRenderer() );
            scrollableTable.getSBTable3().setExternalTableCellEditorProvider( new ValidationAddCellEditor() );          
        }

        return scrollableTable;
    }

    /**
     * Hands the table a plus button for the billerAdd key and a minus button for the billerRemove
     * key, with the same two button instances shared by every row; any other key gets null.
     */
    public class ValidationAddCellEditor implements ExternalTableCellEditorProvider{

        private SBNavButton lblPlusSign;
        private SBNavButton lblMinusSign;

        public ValidationAddCellEditor(){

            try {
                // Each icon comes from the context class loader and is scaled to 15 by 10 pixels
                // before it is wrapped in an ImageIcon. Only IOException is caught: a missing
                // resource yields a null URL, which ImageIO.read rejects with
                // IllegalArgumentException, so that case passes through uncaught.
                image = ImageIO.read( Thread.currentThread().getContextClassLoader().getResource( "icon/plus.png" ) );
                image = image.getScaledInstance( 15, 10, 100 );
                lblPlusSign = new SBNavButton( "add" );

                lblPlusSign.setIcon( new ImageIcon(image));
                lblPlusSign.addMouseListener( new MouseAdapter(){

                    @Override
                    public void mouseClicked( final MouseEvent e ){

                        super.mouseClicked( e );
                    }

                } );

                // The shared image field is reused for the minus icon, so the plus button has to
                // take its ImageIcon before this line overwrites the field.
                image = ImageIO.read( Thread.currentThread().getContextClassLoader().getResource( "icon/minus.png" ) );
                image = image.getScaledInstance( 15, 10, 100 );
                lblMinusSign = new SBNavButton( "remove" );

                lblMinusSign.setIcon( new ImageIcon( image ) );
            } catch( final IOException e ){
                // A read failure is logged at SEVERE with its stack trace and rethrown as
                // TanzaniteRuntimeException with key ERRloadingFailure; since getScrollableTable
                // creates this provider during construction, the whole panel then fails to
                // construct.
                log.logp( Level.SEVERE, className, "BVABillerValidationPanel - setup", CommonLogUtil.stack2string( e ) );
                throw new TanzaniteRuntimeException( "ERRloadingFailure" );
            }
        }


        @Override
        public Component getTableCellEditorComponent( final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow, final SBExternalEditor3 externalEditor ){

            // Matching ignores case, so a key spelled billerremove, as in getTableList's rows,
            // still selects the minus button.
            if( dataKey.equalsIgnoreCase( "billerAdd" ) ){
                return lblPlusSign;
            }
            if( dataKey.equalsIgnoreCase( "billerRemove" ) ){
                return lblMinusSign;
            }
            return null;
        }

        /**
         * Returns null, so the button cells yield no edited value.
         */
        public Object getCellEditorValue(final Component displayedComponent){
            return null;
        }


    }

    /**
     * Render-side twin of ValidationAddCellEditor, with the same icon resources, sizes and failure
     * handling, but with its own button instances.
     */
    public class ValidationAddCellRenderer implements ExternalTableCellRendererProvider{

        private SBNavButton lblPlusSign;
        private SBNavButton lblMinusSign;

        public ValidationAddCellRenderer(){

            try {
                image = ImageIO.read( Thread.currentThread().getContextClassLoader().getResource( "icon/plus.png" ) );
                image = image.getScaledInstance( 15, 10, 100 );
                lblPlusSign = new SBNavButton( "add" );

                lblPlusSign.setIcon(new ImageIcon(image));
                lblPlusSign.addMouseListener( new MouseAdapter(){

                    @Override
                    public void mouseClicked( final MouseEvent e ){

                        super.mouseClicked( e );
                    }

                } );

                image = ImageIO.read( Thread.currentThread().getContextClassLoader().getResource( "icon/minus.png" ) );
                image = image.getScaledInstance( 15, 10, 100 );
                lblMinusSign = new SBNavButton( "remove" );

                lblMinusSign.setIcon(new ImageIcon(image));
            } catch( final IOException e ){
                log.logp( Level.SEVERE, className, "BVABillerValidationPanel - setup", CommonLogUtil.stack2string( e ) );
                throw new TanzaniteRuntimeException( "ERRloadingFailure" );
            }
        }

        public Component getTableCellRendererComponent( final SBAbstractTable3 table3, final Object value, final String dataKey, final Data dataForRow, final SBExternalRenderer3 externalRenderer ){

            if( dataKey.equalsIgnoreCase( "billerAdd" ) ){
                return lblPlusSign;
            }
            if( dataKey.equalsIgnoreCase( "billerRemove" ) ){
                return lblMinusSign;
            }
            return null;
        }
    }


    
    /**
     * Plain holder; getScreenData takes rule text from the table rows, not from this field.
     */
    public String getValidationRule() {
        return validationRule;
    }


    public void setValidationRule( final String validationRule ){
        this.validationRule = validationRule;
    }

    public String getReferenceName() {
        return referenceName;
    }


    public void setReferenceName( final String referenceName ){
        this.referenceName = referenceName;
    }


    public String getHintText() {
        return hintText;
    }


    public void setHintText( final String hintText ){
        this.hintText = hintText;
    }


    /**
     * Repeats the header-reordering setting made in initialize; because getScrollableTable is
     * lazy, it returns the existing table and creates nothing new.
     */
    public void initializeAndLayoutComponents() {
        this.getScrollableTable().getSBTable3().getTableHeader().setReorderingAllowed( false );
    }


    /**
     * Supplies no start-up data; the table's content comes from getTableList and from whatever the
     * table model later receives.
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }


    public void setInitializationDataOnScreen( final Object dataFromFetch ) {
    }


    public void notifyAction( final String actionKey ) {
    }


    /**
     * Leaves the table with one starter row, by one of two routes. With a single column, the
     * model's data is replaced outright, and getTableList runs before the replacement, so the key
     * reflects the old row count: with 4 rows the new row is KEYVALUE5. Otherwise, rows are
     * removed first, so getTableList sees 0 rows and the new row is KEYVALUE1.
     */
    public void reset() {
        if(getScrollableTable().getSBTable3().getColumnCount() == 1 ){
            getScrollableTable().getSBTable3().getTableModel().setData( this.getTableList() );          
        }
        else {
        	getScrollableTable().getSBTable3().removeAllRows();        
            getScrollableTable().getSBTable3().getTableModel().insertData( this.getTableList() );
        }
    }

    public BillerValidationRuleListTO getPrepareBillerValidationRuleListTO() {
        return prepareBillerValidationRuleListTO;
    }


    public void setPrepareBillerValidationRuleListTO( final BillerValidationRuleListTO prepareBillerValidationRuleListTO ){
        this.prepareBillerValidationRuleListTO = prepareBillerValidationRuleListTO;
    }

    /**
     * Rebuilds listTO from the table and returns it; a null billerValidation returns a new list TO
     * with no rules added. A non-complex row with a stored TO updates that TO in place, so the
     * caller's map sees the changes. A complex row, or a row with no stored TO, gets a new TO
     * built from the row, keeping only the rule-name, business-rule-name and test-data fields of
     * any stored TO; the map entry itself is not replaced.
     */
    public BillerValidationRuleListTO getScreenData( final Map<String, BillerValidationRuleTO> billerValidation ){
      

         listTO = new BillerValidationRuleListTO();
        // Reads the scrollableTable field directly; the constructor has already built the table,
        // so the field is not null here.
        final List<Data> tableData = scrollableTable.getSBTable3().getTableModel().getData();
        if(billerValidation != null){
            for( final Data data : tableData ){

                final String key = data.getValue( "KeyValue" );
                BillerValidationRuleTO ruleTO = billerValidation.get( key );

                // Any "Complex rule" row, in any letter case, takes the rebuild path even when a
                // stored TO exists. For example, a KEYVALUE2 row marked "complex rule" whose
                // stored TO has positive test data becomes a new TO marked Y that carries that
                // same test data.
                if( ruleTO != null && !"Complex rule".equalsIgnoreCase( data.getValue( "validationRule" ) ) ){
                    ruleTO.setReferenceName( data.getValue( "referenceName" ) );
                    ruleTO.setHintText( data.getValue( "hintText" ) );
                    ruleTO.setMandatory( data.getValue( "mandatoryField" ) );
                    ruleTO.setDefaultCheckBox( data.getValue( "default" ) );
                    ruleTO.setCreateOrUpdate( data.getValue( "createorupdate" ) );
                    ruleTO.setReferenceLength( data.getValue( "length" ) );

                    // An empty rule cell is stored as NA; a null cell does not equal "" and is
                    // copied as null.
                    if( "".equalsIgnoreCase( data.getValue( "validationRule" ) ) ){
                        ruleTO.setValidationRule( "NA" );
                    }
                    else{
                        ruleTO.setValidationRule( data.getValue( "validationRule" ) );
                    }

                   if(!"Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() )){
                        ruleTO.setComplexRuleIndicator( "N" );
                    }
                    else if( "Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() )){
                        ruleTO.setComplexRuleIndicator( "Y" );
                    }

                    if( data.hasValueKey( "Confirmationtype" ) && data.getValue( "Confirmationtype" ) != null && !"".equalsIgnoreCase( data.getValue( "Confirmationtype" ) )){
                        // Confirmationtype must be an integer string; anything else makes the
                        // BigInteger constructor throw NumberFormatException, which ends the call
                        // with listTO left partly filled.
                        ruleTO.setConfirmationType( new BigInteger( data.getValue( "Confirmationtype" ) ) );
                    }
					// An absent or empty DatabaseIndicator leaves the TO's existing value
					// untouched.
					if(data.hasValueKey( "DatabaseIndicator" ) && data.getValue( "DatabaseIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "DatabaseIndicator" ))){
                        ruleTO.setDatabaseInterfaceIndicator( data.getValue( "DatabaseIndicator" ) );
                    }
                    listTO.getBillerValidationRule().add( ruleTO );
                }else{
                    // Values worth keeping from a stored TO are captured here, before ruleTO is
                    // overwritten with a fresh object below.
                    String nameOfRule =null;
                    List<BillerRuleDetailsTO> positiveTestData =null;
                    List<BillerRuleDetailsTO> negativeTestData =null;
                    List<BillerRuleDetailsTO> optPositiveData =null;
                    List<BillerRuleDetailsTO> optNegativeData =null;
                    String nameOfBusinessRule=null;
                    if(ruleTO != null){
                        nameOfRule = ruleTO.getNameOfTheRule();
                        positiveTestData = ruleTO.getPositiveTestData();
                        negativeTestData = ruleTO.getNegativeTestData();
                        optPositiveData = ruleTO.getOptPositiveTestData();
                        optNegativeData = ruleTO.getOptNegativeTestData();
                        nameOfBusinessRule = ruleTO.getNameOfThBusinessRule();
                    }

                    ruleTO = new BillerValidationRuleTO();
                    ruleTO.setValidationRule( data.getValue( "validationRule" ) );
                    ruleTO.setReferenceName( data.getValue( "referenceName" ) );
                    ruleTO.setHintText( data.getValue( "hintText" ) );
                    ruleTO.setMandatory( data.getValue( "mandatoryField" ) );
                    ruleTO.setDefaultCheckBox( data.getValue( "default" ) );
                    ruleTO.setCreateOrUpdate( data.getValue( "createorupdate" ) );
                    ruleTO.setReferenceLength( data.getValue( "length" ) );

                    // Unlike the update path, a non-empty rule keeps the row text set above, and
                    // only a complex rule gets an indicator (Y); other rules keep whatever a new
                    // TO starts with.
                    if( "".equalsIgnoreCase( data.getValue( "validationRule" ) ) ){
                        ruleTO.setValidationRule( "NA" );
                    }

                    if( "Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() ) ){
                        ruleTO.setComplexRuleIndicator( "Y" );
                    }
                    if( data.hasValueKey( "Confirmationtype" ) && data.getValue( "Confirmationtype" ) != null && !"".equalsIgnoreCase( data.getValue( "Confirmationtype" ) )){
                        ruleTO.setConfirmationType( new BigInteger( data.getValue( "Confirmationtype" ) ) );
                    }
					// This path copies ComplexIndicator but not DatabaseIndicator, the reverse of
					// the update path.
					if(data.hasValueKey( "ComplexIndicator" ) && data.getValue( "ComplexIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "ComplexIndicator" ))){
                        ruleTO.setComplexRuleInterfaceIndicator( data.getValue( "ComplexIndicator" ) );
                    }
                    // Carried-over values are applied only when non-null, so the new TO keeps its
                    // own initial values for anything the stored TO lacked.
                    if(nameOfRule != null){
                        ruleTO.setNameOfTheRule(nameOfRule);
                    }
                    if(positiveTestData != null){
                        ruleTO.setPositiveTestData( positiveTestData );
                    }

                    if(negativeTestData != null){
                       ruleTO.setNegativeTestData( negativeTestData );
                    }
                    // A stored optional test-data list is carried over only when its first entry
                    // has a reference name. An empty list is skipped.
                    if(optPositiveData != null && !optPositiveData.isEmpty() && optPositiveData.get( 0 ).getReferenceName() != null){
                        ruleTO.setOptPositiveTestData( optPositiveData );
                    }

                    if(optNegativeData != null && !optNegativeData.isEmpty() && optNegativeData.get( 0 ).getReferenceName() != null){
                        ruleTO.setOptNegativeTestData( optNegativeData );
                    }

                    if(nameOfBusinessRule != null){
                        
                        ruleTO.setNameOfThBusinessRule( nameOfBusinessRule );
                    }
                    // Both paths add exactly one TO per row, so with a non-null map the list size
                    // equals the table's row count.
                    listTO.getBillerValidationRule().add( ruleTO );
                }
            }

        }

        return listTO;
    }


    /**
     * Two-map variant: each key is looked up first in billerValidation and then in map, and rows
     * found in neither are left out, so the result can be shorter than the table. Both lookups
     * update the stored TOs in place rather than building new ones. A null billerValidation
     * returns no rules even when map is non-null.
     */
    public BillerValidationRuleListTO getScreenData(final Map<String, BillerValidationRuleTO> billerValidation, final Map<String, BillerValidationRuleTO> map ){
        listTO = new BillerValidationRuleListTO();
        final List<Data> tableData = scrollableTable.getSBTable3().getTableModel().getData();
        if(billerValidation != null){
            for( final Data data : tableData ){
               final String key = data.getValue( "KeyValue" );
                
                BillerValidationRuleTO ruleTO = billerValidation.get( key );
                
                if(ruleTO != null){                   
                    ruleTO.setReferenceName( data.getValue( "referenceName" ) );
                    ruleTO.setHintText( data.getValue( "hintText" ) );
                    ruleTO.setMandatory( data.getValue( "mandatoryField" ) );
                    ruleTO.setDefaultCheckBox( data.getValue( "default" ) );
                    ruleTO.setReferenceLength( data.getValue( "length" ) );
                    ruleTO.setCreateOrUpdate( data.getValue( "createorupdate" ) );
                    // The rule cell is dereferenced directly, so each row must hold a non-null
                    // validationRule or this throws NullPointerException.
                    if( data.getValue( "validationRule" ).equalsIgnoreCase( "" ) ){
                        ruleTO.setValidationRule( "NA" );
                    }
                    else{
                        ruleTO.setValidationRule( data.getValue( "validationRule" ) );
                    }
                    // Only non-complex rules are forced to N; a complex rule keeps the indicator
                    // already on the TO.
                    if(!"Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() )){
                        ruleTO.setComplexRuleIndicator( "N" );
                    }
                    // For a Database rule with no upload type, the value in typeOfUploadCancel is
                    // copied into typeOfUpload; an existing typeOfUpload is left alone.
                    if( "Database".equalsIgnoreCase( ruleTO.getValidationRule() ) && ruleTO.getTypeOfUpload() ==null && ruleTO.getTypeOfUploadCancel() !=null ){
                        ruleTO.setTypeOfUpload( ruleTO.getTypeOfUploadCancel() );
                    }
                    if( data.hasValueKey( "Confirmationtype" ) && data.getValue( "Confirmationtype" ) != null && !"".equalsIgnoreCase( data.getValue( "Confirmationtype" ) )){
                        ruleTO.setConfirmationType( new BigInteger( data.getValue( "Confirmationtype" ) ) );
                    }
                   // Interface indicators are taken from the row only when the rule type matches,
                   // so a Database row ignores ComplexIndicator and a complex row ignores
                   // DatabaseIndicator.
                   if(  "Database".equalsIgnoreCase( ruleTO.getValidationRule() )  && data.hasValueKey( "DatabaseIndicator" ) && data.getValue( "DatabaseIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "DatabaseIndicator" ))){
                        ruleTO.setDatabaseInterfaceIndicator( data.getValue( "DatabaseIndicator" ) );
                    }
                   if("Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() ) &&  data.hasValueKey( "ComplexIndicator" ) && data.getValue( "ComplexIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "ComplexIndicator" ))){
                       ruleTO.setComplexRuleInterfaceIndicator( data.getValue( "ComplexIndicator" ) );
                   }
                    listTO.getBillerValidationRule().add( ruleTO );
                }else{
                   if(map!= null){
                       // Fallback lookup. Here the rule text already on the TO is kept unless the
                       // row's cell is empty, which sets NA, and both interface indicators are
                       // copied whatever the rule type.
                       ruleTO = map.get( key );
                       if(ruleTO != null){
                           ruleTO.setReferenceName( data.getValue( "referenceName" ) );
                           ruleTO.setHintText( data.getValue( "hintText" ) );
                           ruleTO.setMandatory( data.getValue( "mandatoryField" ) );
                           ruleTO.setDefaultCheckBox( data.getValue( "default" ) );
                           ruleTO.setReferenceLength( data.getValue( "length" ) );
                           ruleTO.setCreateOrUpdate( data.getValue( "createorupdate" ) );
                           
                           if( data.getValue( "validationRule" ).equalsIgnoreCase( "" ) ){
                              ruleTO.setValidationRule( "NA" );
                           }
                           if( "Complex rule".equalsIgnoreCase( ruleTO.getValidationRule() ) ){
                              ruleTO.setComplexRuleIndicator( "Y" );
                           }
                           if( data.hasValueKey( "Confirmationtype" ) && data.getValue( "Confirmationtype" ) != null && !"".equalsIgnoreCase( data.getValue( "Confirmationtype" ) )){
                               ruleTO.setConfirmationType( new BigInteger( data.getValue( "Confirmationtype" ) ) );
                           }
                           if( data.hasValueKey( "DatabaseIndicator" ) && data.getValue( "DatabaseIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "DatabaseIndicator" ))){
                               ruleTO.setDatabaseInterfaceIndicator( data.getValue( "DatabaseIndicator" ) );
                           }
                          if( data.hasValueKey( "ComplexIndicator" ) && data.getValue( "ComplexIndicator" ) != null && !"".equalsIgnoreCase( data.getValue( "ComplexIndicator" ))){
                              ruleTO.setComplexRuleInterfaceIndicator( data.getValue( "ComplexIndicator" ) );
                          }
                           listTO.getBillerValidationRule().add( ruleTO );
                       }
                   }
                }
            }

        }

        return listTO;
    }


    /**
     * Returns the list from the latest getScreenData call or the last setListTO value, whichever
     * came later; it is null until either runs.
     */
    public BillerValidationRuleListTO getListTO() {
        return listTO;
    }


    public void setListTO( final BillerValidationRuleListTO listTO ){
        this.listTO = listTO;
    }
    
}
