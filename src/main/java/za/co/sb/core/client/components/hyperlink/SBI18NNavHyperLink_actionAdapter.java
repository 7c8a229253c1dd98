package za.co.sb.core.client.components.hyperlink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
  * Forwards each action event to actionButtonActionPerformed on the link it was created for.
  */
 class SBI18NNavHyperLink_actionAdapter implements ActionListener {

  private SBI18NNavHyperLink adaptee;

  /**
   * Creates a new instance of SBI18NNavHyperLink_actionAdapter
   */
  SBI18NNavHyperLink_actionAdapter(SBI18NNavHyperLink adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Forwards the event to the adaptee.
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.actionButtonActionPerformed(e);
  }
}
