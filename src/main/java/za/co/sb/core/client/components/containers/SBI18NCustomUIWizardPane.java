package za.co.sb.core.client.components.containers;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * The Class SBI18NCustomUIWizardPane.
 */
public class SBI18NCustomUIWizardPane extends SBCustomUIWizardPane {

  /**
   * insertTab translates the title if it is an inikey.
   *
   * @param titleKey the title key
   * @param icon the icon
   * @param component the component
   * @param tip the tip
   * @param index the index
   */
  @Override
  public void insertTab(String titleKey, Icon icon, Component component, String tip, int index) {
    // Every tab-adding path translates its title the same way before reaching the superclass.
    super.insertTab(getI18NValue(titleKey), icon, component, tip, index);
  }

  /**
   * addTab translates the title if it is an inikey.
   *
   * @param titleKey the title key
   * @param icon the icon
   * @param component the component
   * @param tip the tip
   */
  @Override
  public void addTab(String titleKey, Icon icon, Component component, String tip) {
    super.addTab(getI18NValue(titleKey), icon, component, tip);
  }

  /**
   * addTab translates the title if it is an inikey.
   *
   * @param titleKey the title key
   * @param icon the icon
   * @param component the component
   */
  @Override
  public void addTab(String titleKey, Icon icon, Component component) {
    super.addTab(getI18NValue(titleKey), icon, component);
  }

  /**
   * addTab translates the title if it is an inikey.
   *
   * @param titleKey the title key
   * @param component the component
   */
  @Override
  public void addTab(String titleKey, Component component) {
    super.addTab(getI18NValue(titleKey), component);
  }

  /**
   * add translates the component name if it is an inikey.
   *
   * @param component the component
   * @return the component
   */
  @Override
  public Component add(Component component) {
    // The component must not be null. Its name is replaced by its translation before it is added.
    // A null name stays null.
    component.setName(getI18NValue(component.getName()));
    return super.add(component);
  }

  /**
   * add translates the title if it is an inikey.
   *
   * @param titleKey the title key
   * @param component the component
   * @return the component
   */
  @Override
  public Component add(String titleKey, Component component) {
    // Here the string is the tab title, so it is translated like any other title.
    return super.add(getI18NValue(titleKey), component);
  }

  /**
   * add translates the component name if it is an inikey.
   *
   * @param component the component
   * @param index the index
   * @return the component
   */
  @Override
  public Component add(Component component, int index) {
    component.setName(getI18NValue(component.getName()));
    return super.add(component, index);
  }

  /**
   * Not supported; always throws.
   *
   * @param component the component
   * @param constraints the constraints
   */
  @Override
  public void add(Component component, Object constraints) {
    // Constraint-based adds are refused, so every component passes through name translation.
    throw new TanzaniteRuntimeException("Not implemented");
  }

  /**
   * Not supported; always throws.
   *
   * @param component the component
   * @param constraints the constraints
   * @param index the index
   */
  @Override
  public void add(Component component, Object constraints, int index) {
    throw new TanzaniteRuntimeException("Not implemented");
  }

  /**
   * gets the component name or title from the inikey if it is a key.
   *
   * @param titleKey the title key
   * @return the i18 n value
   */
  private String getI18NValue(String titleKey) {
    // A null title or name passes through untranslated.
    if (titleKey == null) {
      return titleKey;
    }

    // is this an I18N key(INI) or just text?
    if (titleKey.contains("INI")) {
      return Internationalizer.getInstance().retrieveValue(titleKey);
    } else {
      return titleKey;
    }
  }

  /**
   * Creates the tool tip.
   *
   * @return the j tool tip
   */
  @Override
  public JToolTip createToolTip() {
    return (new ToolTipFactory()).createToolTip();
  }

}
