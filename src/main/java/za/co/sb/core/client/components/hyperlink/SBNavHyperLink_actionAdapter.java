package za.co.sb.core.client.components.hyperlink;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
  * Forwards each action event to actionButtonActionPerformed on the link it was created for.
  */
 class SBNavHyperLink_actionAdapter implements ActionListener {

  private SBNavHyperLink adaptee;

  /**
   * Creates a new instance of SBNavHyperLink_actionAdapter
   */
  SBNavHyperLink_actionAdapter(SBNavHyperLink adaptee) {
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
