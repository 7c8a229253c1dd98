package za.co.sb.core.client.components.utility;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public abstract class VetoableRadioGroup<T> extends RadioGroup<T> {

   protected enum Response {
      PROCEED, CANCEL;
   }

   private T previous;
   /**
    * When false, selection changes skip the veto callback, so programmatic selections and reverts
    * do not ask stateChanges again.
    */
   private boolean executeCallback;

   public VetoableRadioGroup() {
        super();
        executeCallback = true;
   }

   private ItemListener listener = new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent e) {
         // Only SELECTED events are handled, so the deselection of the old button does not trigger
         // a second callback.
         if (ItemEvent.SELECTED != e.getStateChange()) {
            return;
         }
         T selected = getSelectedId();
         // On CANCEL, previous is reselected with the callback off and previous stays unchanged.
         if (executeCallback && Response.CANCEL == stateChanges(selected, previous)) {
            executeCallback = false;
            setSelected(previous);
            executeCallback = true;
            return;
         } else {
            previous = selected;
         }
      }
   };

   @Override
   public void add(JRadioButton button, T id) {
      super.add(button, id);
      // Refreshed on every add so the first veto compares against the current selection.
      previous = getSelectedId();
      button.addItemListener(listener);
   }

   /**
    * The huge difference between this implementation and the base implementation is that this will be vetoable.
    * 
    * @param source the newly selected id
    * @param target the previously selected id(BEFORE being changed)
    * @return whether the selection change proceeds or is cancelled
    */
   protected abstract Response stateChanges(T source, T target);

   @Override
   public void setSelected(T id) {
      previous = id;
      executeCallback = false;
      super.setSelected(id);
      executeCallback = true;
   }
}
