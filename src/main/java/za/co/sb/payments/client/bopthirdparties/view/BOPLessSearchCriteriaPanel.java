/*
 * Builds a Swing search form for BOP third parties: an entity-category combo, name and surname
 * fields, an address-country combo and a status combo, placed on a four-row GridBagLayout grid.
 * Every component is created on the first call to its getter and reused after that. The
 * constructor fills the country and status models from its arguments and then lays the components
 * out. getPanelTO turns the current inputs into a BOPThirdPartyQueryTO and leaves out blank ones.
 * getSearchCriteria and setSearchCriteria save and restore the raw selections through a map with
 * fixed string keys, and reset and setSearchCriteria both clear error markers on every input.
 */
package za.co.sb.payments.client.bopthirdparties.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.bopthirdpartyservice.to.BOPThirdPartyQueryTO;
import za.co.sb.payments.client.bopthirdparties.utils.UserUtilities;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.client.bopthirdparties.view.CustomComboBoxRenderer;

/**
 * Search criteria panel of the BOPThirdParties Search
 * Screen.
 */
public class BOPLessSearchCriteriaPanel extends BOPThirdPartiesSearchCriteriaPanel {

    private static final long serialVersionUID = -8978946023506877989L;
    private SBI18NLabel entityStatusLbl = null;
    private SBI18NLabel thirdPartyNameLbl = null;
    private SBI18NLabel thirdPartySurnameLbl=null;
    private SBI18NLabel addressCountryLbl = null;
    private SBI18NLabel thirdPartyStatusLbl = null;
    private SBJComboBox entityStatusCbx = null;
    private SBJComboBox addressCountryCbx = null;
    private SBJComboBox thirdPartyStatusCbx=null;
    private SBTextField thirdPartyNameTxt=null;
    private SBTextField thirdPartySurnameTxt=null;
    protected final static int COMPONENT_WIDTH = 150;
    private CustomComboBoxRenderer comboBoxRenderer;
    /**
     * Keys of the two entity-category items. getPanelTO sends the first character of the selected
     * key as the category, and createEntityStatusItem appends the key to a translation key to get
     * the item's label.
     */
    public final static String ENTITY_STATUS = "E";
    public final static String INDIVIDUAL_STATUS = "I";
    

   
    /**
     * Constructor method of the BOP-less Search Criteria Panel. Invoke the
     * method responsible to initialize the panel components.
     */
    public BOPLessSearchCriteriaPanel(List<ComboBoxItem> countryEntities, ComboBoxItem[] statuses) {
        // Because the getters create each component on first use, initialize and setup work on the
        // same instances. The models are filled before setup adds the components to the grid.
        initialize(countryEntities,statuses);
        setup();
    }
    
    private void initialize(List<ComboBoxItem> countryEntities, ComboBoxItem[] statuses) {
        // statuses must be a non-empty array. Selecting index 0 on an empty model makes Swing
        // throw IllegalArgumentException. The first status becomes the default, the same one
        // clearValues restores.
        getThirdPartyStatusCbx().setModel(new DefaultComboBoxModel<>(statuses));
        getThirdPartyStatusCbx().setSelectedIndex(0);
        setupCountryComboBox(getAddressCountryCbx(),countryEntities);

    }
    
    /**
     * toArray gives the model its own array, so later changes to the caller's list do not reach
     * the combo. Index -1 leaves no country chosen, so getComboboxValue returns null and
     * getPanelTO adds no country filter.
     */
    private static void setupCountryComboBox(final JComboBox combobox, final List<ComboBoxItem> countryEntities) {
        // set items on countrycombobox
        combobox.setModel(new DefaultComboBoxModel<>(countryEntities.toArray(new ComboBoxItem[0])));

        // set selected item to null
        combobox.setSelectedIndex(-1);
    }

    /**
     * This method sets up the panel components using a GridBagLayout format.
     */
    public void setup() {
        
        
        // Row 0 holds the labels for entity category, name and surname, and row 1 holds their
        // inputs in the same columns. Row 2 holds the country and status labels and row 3 their
        // inputs, which leaves column 2 empty in those rows. Every cell fills horizontally with
        // weightx 1, so spare width is split evenly across the three columns. Each component is
        // given COMPONENT_WIDTH through UserUtilities.
        setLayout(new GridBagLayout());
        GridBagConstraints gbcEntityStatusLbl = new GridBagConstraints();
        gbcEntityStatusLbl.fill = GridBagConstraints.HORIZONTAL;
        gbcEntityStatusLbl.gridx = 0;
        gbcEntityStatusLbl.gridy = 0;
        gbcEntityStatusLbl.weightx = 1d;
        gbcEntityStatusLbl.insets = UserUtilities.LABEL_INSETS;
        add(getEntityStatusLbl(), gbcEntityStatusLbl);
        UserUtilities.setSBComponetsDimension(getEntityStatusLbl(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartyNameLbl = new GridBagConstraints();
        gbcThirdPartyNameLbl.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartyNameLbl.gridx = 1;
        gbcThirdPartyNameLbl.gridy = 0;
        gbcThirdPartyNameLbl.weightx = 1d;
        gbcThirdPartyNameLbl.insets = UserUtilities.LABEL_INSETS;
        add(getThirdPartyNameLbl(), gbcThirdPartyNameLbl);
        UserUtilities.setSBComponetsDimension(getThirdPartyNameLbl(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartySurnameLbl = new GridBagConstraints();
        gbcThirdPartySurnameLbl.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartySurnameLbl.gridx = 2;
        gbcThirdPartySurnameLbl.gridy = 0;
        gbcThirdPartySurnameLbl.weightx = 1d;
        gbcThirdPartySurnameLbl.insets = UserUtilities.LABEL_INSETS;
        add(getThirdPartySurnameLbl(), gbcThirdPartySurnameLbl);
        UserUtilities.setSBComponetsDimension(getThirdPartySurnameLbl(), COMPONENT_WIDTH);

        // The second label row starts at gridy 2, below the first row of inputs. It uses only
        // columns 0 and 1.
        GridBagConstraints gbcAddressCountryLbl = new GridBagConstraints();
        gbcAddressCountryLbl.fill = GridBagConstraints.HORIZONTAL;
        gbcAddressCountryLbl.gridx = 0;
        gbcAddressCountryLbl.gridy = 2;
        gbcAddressCountryLbl.weightx = 1d;
        gbcAddressCountryLbl.insets = UserUtilities.LABEL_INSETS;
        add(getAddressCountryLbl(), gbcAddressCountryLbl);
        UserUtilities.setSBComponetsDimension(getAddressCountryLbl(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartyStatusLbl = new GridBagConstraints();
        gbcThirdPartyStatusLbl.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartyStatusLbl.gridx = 1;
        gbcThirdPartyStatusLbl.gridy = 2;
        gbcThirdPartyStatusLbl.weightx = 1d;
        gbcThirdPartyStatusLbl.insets = UserUtilities.LABEL_INSETS;
        add(getThirdPartyStatusLbl(), gbcThirdPartyStatusLbl);
        UserUtilities.setSBComponetsDimension(getThirdPartyStatusLbl(), COMPONENT_WIDTH);
        
        
        // Each input sits at the same gridx as its label, one row lower. It uses
        // INPUT_FIELD_INSETS in place of LABEL_INSETS.
        GridBagConstraints gbcEntityStatusCbx = new GridBagConstraints();
        gbcEntityStatusCbx.fill = GridBagConstraints.HORIZONTAL;
        gbcEntityStatusCbx.gridx = 0;
        gbcEntityStatusCbx.gridy = 1;
        gbcEntityStatusCbx.weightx = 1d;
        gbcEntityStatusCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
        add(getEntityStatusCbx(), gbcEntityStatusCbx);
        UserUtilities.setSBComponetsDimension(getEntityStatusCbx(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartyNameTxt = new GridBagConstraints();
        gbcThirdPartyNameTxt.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartyNameTxt.gridx = 1;
        gbcThirdPartyNameTxt.gridy = 1;
        gbcThirdPartyNameTxt.weightx = 1d;
        gbcThirdPartyNameTxt.insets = UserUtilities.INPUT_FIELD_INSETS;
        add(getThirdPartyNameTxtItem(), gbcThirdPartyNameTxt);
        UserUtilities.setSBComponetsDimension(getThirdPartyNameTxtItem(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartySurnameTxt = new GridBagConstraints();
        gbcThirdPartySurnameTxt.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartySurnameTxt.gridx = 2;
        gbcThirdPartySurnameTxt.gridy = 1;
        gbcThirdPartySurnameTxt.weightx = 1d;
        gbcThirdPartySurnameTxt.insets = UserUtilities.INPUT_FIELD_INSETS;
        add(getThirdPartySurnameTxtItem(), gbcThirdPartySurnameTxt);
        UserUtilities.setSBComponetsDimension(getThirdPartySurnameTxtItem(), COMPONENT_WIDTH);

        GridBagConstraints gbcAddressCountryCbx = new GridBagConstraints();
        gbcAddressCountryCbx.fill = GridBagConstraints.HORIZONTAL;
        gbcAddressCountryCbx.gridx = 0;
        gbcAddressCountryCbx.gridy = 3;
        gbcAddressCountryCbx.weightx = 1d;
        gbcAddressCountryCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
        add(getAddressCountryCbx(), gbcAddressCountryCbx);
        UserUtilities.setSBComponetsDimension(getAddressCountryCbx(), COMPONENT_WIDTH);
        
        GridBagConstraints gbcThirdPartyStatusCbx = new GridBagConstraints();
        gbcThirdPartyStatusCbx.fill = GridBagConstraints.HORIZONTAL;
        gbcThirdPartyStatusCbx.gridx = 1;
        gbcThirdPartyStatusCbx.gridy = 3;
        gbcThirdPartyStatusCbx.weightx = 1d;
        gbcThirdPartyStatusCbx.insets = UserUtilities.INPUT_FIELD_INSETS;
        add(getThirdPartyStatusCbx(), gbcThirdPartyStatusCbx);
        UserUtilities.setSBComponetsDimension(getThirdPartyStatusCbx(), COMPONENT_WIDTH);
       

    }
   
    /**
     * The label is created on the first call and the same instance is returned after that. Layout,
     * reset and criteria handling therefore always touch the one component that is on screen.
     */
    public SBI18NLabel getEntityStatusLbl() {
        if(entityStatusLbl == null){
            entityStatusLbl = new SBI18NLabel("PAY_INIbopEntityCategory");
        }
        return entityStatusLbl;
    }
    
    public SBI18NLabel getThirdPartyNameLbl() {
        if(thirdPartyNameLbl == null){
            thirdPartyNameLbl = new SBI18NLabel("PAY_INIbopThirdPartyName");
        }
        
        return thirdPartyNameLbl;
    }

    public SBI18NLabel getThirdPartySurnameLbl() {
        if (thirdPartySurnameLbl == null) {
            thirdPartySurnameLbl = new SBI18NLabel("PAY_INIbopThirdPartySurname");
        }
        return thirdPartySurnameLbl;
    }

    public SBI18NLabel getAddressCountryLbl() {
        if(addressCountryLbl == null){
            addressCountryLbl = new SBI18NLabel("PAY_INIbopAddressCountry");
        }
        return addressCountryLbl;
    }


    public SBI18NLabel getThirdPartyStatusLbl() {
        if(thirdPartyStatusLbl == null){
            thirdPartyStatusLbl = new SBI18NLabel("PAY_INIbopThirdPartyStatus");
        }
        return thirdPartyStatusLbl;
    }

    /**
     * Name input is capped at 35 characters and named "thirdPartyNameTxt". Like the other getters,
     * it is created only once.
     */
    public SBTextField getThirdPartyNameTxtItem() {
        if(thirdPartyNameTxt == null){
            thirdPartyNameTxt = new SBTextField("thirdPartyNameTxt");
            thirdPartyNameTxt.setMaxLength(35);
        }
        return thirdPartyNameTxt;
    }
    
    /**
     * Goes through the getter, so it also works before setup has placed the field.
     */
    public void setThirdPartyNameTxt(String text) {
        getThirdPartyNameTxtItem().setText(text);
    }
    
    public SBTextField getThirdPartySurnameTxtItem() {
        if(thirdPartySurnameTxt == null){
            // Surname has the same 35-character cap as the name field.
            thirdPartySurnameTxt = new SBTextField("thirdPartySurnameTxt");
            thirdPartySurnameTxt.setMaxLength(35);
        }
        return thirdPartySurnameTxt;
    }
    
    public void setThirdPartySurnameTxt(String text) {
        getThirdPartySurnameTxtItem().setText(text);
    }

    /**
     * Has no items until setupCountryComboBox runs from the constructor.
     */
    public SBJComboBox getAddressCountryCbx() {
        if(addressCountryCbx == null){
            addressCountryCbx = new SBJComboBox();


        }
        return addressCountryCbx;
    }

    /**
     * The status combo is the only one given the shared custom renderer. The renderer is attached
     * once, when the combo is first created.
     */
    public SBJComboBox getThirdPartyStatusCbx() {
        if(thirdPartyStatusCbx == null){
            thirdPartyStatusCbx = new SBJComboBox();
            // add renderer to this combobox
            thirdPartyStatusCbx.setRenderer(getCustomComboBoxRenderer());
        }
        return thirdPartyStatusCbx;
    }
    
    // custom combobox renderer, created once
    private CustomComboBoxRenderer getCustomComboBoxRenderer() {
        if (comboBoxRenderer == null) {
            comboBoxRenderer = new CustomComboBoxRenderer();
        }
        return comboBoxRenderer;
    }

    /**
     * Unlike the country and status combos, this model does not depend on constructor arguments.
     * It is built here from the two constants in the order entity, individual, and starts with
     * nothing selected.
     */
    public SBJComboBox getEntityStatusCbx() {
        if (entityStatusCbx == null) {
            entityStatusCbx = new SBJComboBox();
            ComboBoxItem[] entityStatuses = new ComboBoxItem[] { createEntityStatusItem(ENTITY_STATUS),
                    createEntityStatusItem(INDIVIDUAL_STATUS) };
            entityStatusCbx.setModel(new DefaultComboBoxModel<>(entityStatuses));
            entityStatusCbx.setSelectedIndex(-1);
        }
        return entityStatusCbx;
    }

    /**
     * The label is looked up by appending the key to a fixed prefix. For example, value "E" looks
     * up "PAY_INIbopThirdPartyEntityStatusE".
     */
    private ComboBoxItem createEntityStatusItem(String value) {
        return new ComboBoxItem(value, Internationalizer.getInstance()
                .retrieveValue("PAY_INIbopThirdPartyEntityStatus" + value));
    }

    /**
     * Fills only the query fields that have a value, so an empty form yields a query with every
     * filter left unset.
     */
    @Override
    public BOPThirdPartyQueryTO getPanelTO() {
        BOPThirdPartyQueryTO searchQuertTO = new BOPThirdPartyQueryTO();
        if(getComboboxValue(getEntityStatusCbx())!=null){
            // The key's first character becomes the category. Selecting the item built from
            // ENTITY_STATUS sends 'E', and INDIVIDUAL_STATUS sends 'I'.
            searchQuertTO.setEntityCategory(getComboboxValue(getEntityStatusCbx()).charAt(0));
        }
        // Name and surname are set only when StringUtility.isEmpty rejects them as empty.
        // Otherwise they stay unset on the query.
        if (!StringUtility.isEmpty(getThirdPartyNameTxtItem().getText())) {
            searchQuertTO.setName(getThirdPartyNameTxtItem().getText());
        }
        if (!StringUtility.isEmpty(getThirdPartySurnameTxtItem().getText())) {
            searchQuertTO.setSurname(getThirdPartySurnameTxtItem().getText());
        }
        if(getComboboxValue(getAddressCountryCbx())!=null){
            searchQuertTO.setPhysicalAddressCountry(getComboboxValue(getAddressCountryCbx()));
        }
        if (getComboboxValue(getThirdPartyStatusCbx()) != null) {
            // A status key of "ALL" is sent as an empty string rather than left unset. Any other
            // key, for example "A", is passed through as is.
            if ("ALL".equals(getComboboxValue(getThirdPartyStatusCbx()))) {
                searchQuertTO.setStatus("");
            } else {
                searchQuertTO.setStatus(getComboboxValue(getThirdPartyStatusCbx()));
            }
        }
        
        return searchQuertTO;
    }
    
    /**
     * Returns null when nothing is selected, and otherwise the key of the selected item. The cast
     * holds because every model in this panel is built from ComboBoxItem arrays.
     */
    private String getComboboxValue(SBJComboBox comboBox) {
        if (comboBox.getSelectedIndex() == -1) {
            return null;
        }
        ComboBoxItem selectedType = (ComboBoxItem) comboBox.getSelectedItem();
        return selectedType.getKey();
    }

    /**
     * This method resets the panel content.
     */
    @Override
    public void reset(){
        
        // clear all values
        clearValues();
        
        // remove errors
        clearErrors();
    } 
    
    // clear all values
    private void clearValues() {
        // Entity category and country go back to no selection. Status goes back to index 0, the
        // same default the constructor sets, so status always has a value after a reset.
        getEntityStatusCbx().setSelectedIndex(-1);
        getAddressCountryCbx().setSelectedIndex(-1);
        getThirdPartyStatusCbx().setSelectedIndex(0);
        setThirdPartySurnameTxt("");
        setThirdPartyNameTxt("");
        
    }

    // clear all errors
    private void clearErrors() {
        // Every input has its error marker reset, including the two text fields.
        getThirdPartySurnameTxtItem().resetError();
        getThirdPartyNameTxtItem().resetError();
        getEntityStatusCbx().resetError();
        getAddressCountryCbx().resetError();
        getThirdPartyStatusCbx().resetError();
    }
    
    // set values of search criteria panel
    private void setValues(HashMap<String, Object> criteria) {
        // These keys must match the ones getSearchCriteria writes, or restored values are lost. A
        // key missing from the map clears its input.
        setComboBoxValue(getEntityStatusCbx(),"Entity Category",criteria);
        setTextFieldValue(getThirdPartyNameTxtItem(),"BOP Name",criteria);
        setTextFieldValue(getThirdPartySurnameTxtItem(),"BOP Surname",criteria);
        setComboBoxValue(getAddressCountryCbx(),"Address Country",criteria);;
        setComboBoxValue(getThirdPartyStatusCbx(),"BOP Status",criteria);
       
    }

    
    /**
     * criteria must not be null, because each lookup calls criteria.get. Errors are cleared first,
     * and then every input is overwritten from the map.
     */
    @Override
    public void setSearchCriteria(HashMap<String, Object> criteria) {
        // remove all errors
        clearErrors();
        // set values from the criteria
        setValues(criteria);
    }

    // sets combobox value from map
    private void setComboBoxValue(final JComboBox comboBox, final String criteriaName, final HashMap<String, Object> criteria) {
        // A null or absent entry clears the selection. Otherwise the item is passed to
        // setSelectedItem, and on a non-editable combo Swing ignores an item that equals no model
        // entry, so the previous selection stays.
        ComboBoxItem item = (ComboBoxItem) criteria.get(criteriaName);
        if (item == null) {
            comboBox.setSelectedIndex(-1);
        } else {
            comboBox.setSelectedItem(item);
        }
    }
    
    // sets textfield value from map
    private void setTextFieldValue(final SBTextField textField, final String criteriaName, final HashMap<String, Object> criteria) {

        // The value must be a String. A null or absent value empties the field instead of leaving
        // the old text in place.
        String item = (String) criteria.get(criteriaName);
        if (item == null) {
            textField.setText("");
        } else {
            textField.setText(item);
        }
    }

    
    
    @Override
    public HashMap<String, Object> getSearchCriteria() {
        // Stores the selected ComboBoxItem objects (null when none) and the raw field text, even
        // when empty. It uses the same keys setValues reads, so passing this map back to
        // setSearchCriteria restores the form.
        HashMap<String, Object> criteria = new HashMap<>();
        criteria.put("Entity Category", getEntityStatusCbx().getSelectedItem());
        criteria.put("BOP Name", getThirdPartyNameTxtItem().getText());
        criteria.put("BOP Surname", getThirdPartySurnameTxtItem().getText());
        criteria.put("Address Country", getAddressCountryCbx().getSelectedItem());
        criteria.put("BOP Status", getThirdPartyStatusCbx().getSelectedItem());

        return criteria;
    }

}
